/*
 * Shows a paged list of earning-detail records for currency type 2 in a RecyclerView, with an
 * empty-page layout when there are none. initData builds the adapter over mDetailList and asks the
 * presenter for page 1 of 20 records. Success callbacks either replace or extend that shared list,
 * and scrolling to the end fetches the next page. The page counter is raised before each load-more
 * request and lowered again when that request fails.
 */
package com.belrofen.earnmoney.ui.box.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.ui.box.adpater.GoldDetailAdapter;
import com.belrofen.earnmoney.ui.box.base.BaseFragment;
import com.belrofen.earnmoney.ui.box.bean.EarningDetailsBean;
import com.belrofen.earnmoney.ui.box.bean.UserAllGoldBean;
import com.belrofen.earnmoney.ui.box.presenter.EarningDetailsPresenter;
import com.belrofen.earnmoney.ui.box.view.EarningDetailsView;
import com.belrofen.earnmoney.utils.NetWorkUtils;
import com.belrofen.earnmoney.wight.MyRVLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class TaskProfitFragment extends BaseFragment<EarningDetailsView, EarningDetailsPresenter> implements EarningDetailsView, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Currency type passed as the fourth argument of every loadRecordData call here.
     */
    private static final int CURRENCY=2;
    @BindView(R.id.golddetail_rv)
    RecyclerView golddetailRv;
    /**
     * Last page asked for by load-more, so the first load-more asks for page 2.
     */
    private int page=1;
    View emptyView;

    private GoldDetailAdapter goldDetailAdapter;

    /**
     * List the adapter shows; it is changed in place and then the adapter is notified.
     */
    private List<EarningDetailsBean.DetailListBean> mDetailList = new ArrayList<>();


    @Override
    protected int provideContentViewId() {
        return R.layout.ry_profit;
    }

    @Override
    protected EarningDetailsPresenter createPresenter() {
        return new EarningDetailsPresenter();
    }

    @Override
    protected void initData() {
        MyRVLinearLayoutManager linearLayoutManager = new MyRVLinearLayoutManager(getActivity());
        golddetailRv.setLayoutManager(linearLayoutManager);
        goldDetailAdapter = new GoldDetailAdapter(mDetailList,R.layout.money_list_item);
        golddetailRv.setAdapter(goldDetailAdapter);
        goldDetailAdapter.setOnLoadMoreListener(this,golddetailRv);
        emptyView = LayoutInflater.from(this.getActivity()).inflate(R.layout.page_income_empty, null);

        goldDetailAdapter.setEmptyView(emptyView);
        // Starts with a replacing (non-append) fetch of page 1, size 20, without using the page
        // field.
        mPresenter.loadRecordData(false,1,20,CURRENCY,0);

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void loadGoldDataSuccess(UserAllGoldBean userAllGoldBean) {

    }

    @Override
    public void loadGoldDataError(Throwable throwable) {

    }

    @Override
    public void EarningDetailsSucess(EarningDetailsBean earningDetailsBean, boolean isAppend, int type) {
        // An append adds the new records after the existing ones; a fresh load first clears them.
        if (isAppend) {
            mDetailList.addAll(mDetailList.size(), earningDetailsBean.getDetailList());
        } else {
            mDetailList.clear();
            mDetailList.addAll(earningDetailsBean.getDetailList());
        }
        goldDetailAdapter.notifyDataSetChanged();
        // An empty page ends paging, so no further load-more requests follow; any records let it
        // continue.
        if(earningDetailsBean.getDetailList().size()>0){
            goldDetailAdapter.loadMoreComplete();
        }else {
            goldDetailAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public void EarningDetailsFailed(boolean isAppend, int type) {
        // A failed page is asked for again on the retry, as offline does.
        if (isAppend) {
            // Example: the request for page 3 fails, page drops back to 2, and the next retry
            // raises it to 3 again. A failed first load changes nothing.
            page--;
            goldDetailAdapter.loadMoreFail();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Offline, the request is marked failed without touching page, so a retry asks for the
        // same page.
        if (!NetWorkUtils.isNetworkAvailable()) {
            goldDetailAdapter.loadMoreFail();
        } else {
            page++;
            mPresenter.loadRecordData(true,page,20,CURRENCY,0);
        }
    }
}
