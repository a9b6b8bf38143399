/*
 * Lists the user's withdrawal records one page at a time. init attaches PresentRecordAdapter over
 * mRecordList and asks for page 1. When the list reaches its end, the adapter calls
 * onLoadMoreRequested, which asks for the next page. The presenter answers through
 * getWithDrawRecordSucess or getWithDrawRecordFailed and hands back the isLoadMore flag, so each
 * reply knows whether to replace or append. page always holds the page asked for last.
 */
package com.belrofen.earnmoney.ui.box.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.ui.box.adpater.PresentRecordAdapter;
import com.belrofen.earnmoney.ui.box.base.BaseActivity;
import com.belrofen.earnmoney.ui.box.bean.PresentRecordBean;
import com.belrofen.earnmoney.ui.box.presenter.WithDrawRecordPresenter;
import com.belrofen.earnmoney.ui.box.view.WithDraawRecordView;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现记录：first page on open, the next page when the list is scrolled to its end.
 */
public class WithDrawalRecordActivity extends BaseActivity<WithDraawRecordView, WithDrawRecordPresenter> implements WithDraawRecordView, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.apr_rv)
    RecyclerView mRvList;

    /**
     * The adapter shows this same list object, so every change here must be followed by a notify
     * call before it appears on screen.
     */
    private List<PresentRecordBean.ListBean> mRecordList = new ArrayList<>();
    private PresentRecordAdapter mAdapter;
    private int page = 1;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_present_record;
    }

    @Override
    protected void init() {
        setTitleBack();
        setTitleText("提现记录");
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PresentRecordAdapter(R.layout.item_present_record, mRecordList);
        mRvList.setAdapter(mAdapter);
        // Passing the RecyclerView lets the adapter watch scrolling and call onLoadMoreRequested
        // when the end is reached.
        mAdapter.setOnLoadMoreListener(this, mRvList);
        mPresenter.loadData(false, page);
    }

    @Override
    protected WithDrawRecordPresenter createPresenter() {
        return new WithDrawRecordPresenter();
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request, e.g. after page 1 the first scroll to the end asks for page
        // 2.
        page++;
        mPresenter.loadData(true, page);
    }

    @Override
    public void getWithDrawRecordSucess(PresentRecordBean bean, boolean isLoadMore) {
        List<PresentRecordBean.ListBean> list = bean.getList();
        // A first-page reply replaces what is shown; a load-more reply appends to it.
        if (!isLoadMore) {
            mRecordList.clear();
        }
        mRecordList.addAll(list);
        mAdapter.notifyDataSetChanged();
        // An empty page means there is nothing more to load.
        if (list.size() > 0) {
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public void getWithDrawRecordFailed(boolean isLoadMore) {
        // A failed first load changes nothing: the list stays empty and page stays at 1.
        if (isLoadMore) {
            // The same page is asked again on the next load-more.
            page--;
            // This lets the adapter's footer show the failure, so loading can be tried again.
            mAdapter.loadMoreFail();
        }
    }
}
