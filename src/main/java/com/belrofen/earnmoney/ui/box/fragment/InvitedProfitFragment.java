/*
 * Shows a paged list of earning records in a RecyclerView. initData ties the adapter to
 * mDetailList, installs an empty view, and asks EarningDetailsPresenter for page 1 of 20 records.
 * Reaching the list end calls onLoadMoreRequested, which asks for the next page.
 * EarningDetailsSucess appends or replaces the rows depending on isLoadMore and tells the adapter
 * whether more pages remain.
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

/**
 * 收益界面
 */

public class InvitedProfitFragment extends BaseFragment<EarningDetailsView, EarningDetailsPresenter> implements EarningDetailsView, BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.golddetail_rv)
    RecyclerView golddetailRv;
    private GoldDetailAdapter goldDetailAdapter;
    /**
     * The last page requested. The first load passes 1 directly, and each load-more increments
     * this before asking, so the first scroll to the end fetches page 2.
     */
    private int page = 1;
    View emptyView;
    /**
     * The adapter holds this same list, so it is changed in place and the adapter is then
     * notified.
     */
    private List<EarningDetailsBean.DetailListBean> mDetailList = new ArrayList<>();


    @Override
    protected int provideContentViewId() {
        return R.layout.ry_profit;
    }

    @Override
    protected void initListener() {


    }

    @Override
    protected void loadData() {

    }


    @Override
    protected void initData() {


        //设置适配器
        MyRVLinearLayoutManager linearLayoutManager = new MyRVLinearLayoutManager(getActivity());
        golddetailRv.setLayoutManager(linearLayoutManager);
        goldDetailAdapter = new GoldDetailAdapter(mDetailList, R.layout.money_list_item);
        golddetailRv.setAdapter(goldDetailAdapter);
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the user scrolls
        // to the end.
        goldDetailAdapter.setOnLoadMoreListener(this, golddetailRv);

        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.page_income_empty, null);
        goldDetailAdapter.setEmptyView(emptyView);

        // A non-load-more request for page 1, so the reply replaces the list contents.
        mPresenter.loadRecordData(false, 1, 20, CURRENCY, 0);

    }

    /**
     * Passed as the fourth argument to both requests, so the first page and every later page use
     * the same filter.
     */
    private static final int CURRENCY = 4;

    @Override
    protected EarningDetailsPresenter createPresenter() {
        return new EarningDetailsPresenter();
    }

    @Override
    public void EarningDetailsSucess(EarningDetailsBean earningDetailsBean, boolean isLoadMore, int type) {

        if (isLoadMore) {
            mDetailList.addAll(mDetailList.size(), earningDetailsBean.getDetailList());
        } else {
            mDetailList.clear();
            mDetailList.addAll(earningDetailsBean.getDetailList());
        }


        goldDetailAdapter.notifyDataSetChanged();
        // An empty page ends paging: loadMoreEnd(true) stops further load-more calls and hides the
        // footer. A non-empty page, even one shorter than 20, allows another request.
        if (earningDetailsBean.getDetailList().size() > 0) {
            goldDetailAdapter.loadMoreComplete();
        } else {
            goldDetailAdapter.loadMoreEnd(true);
        }


    }

    @Override
    public void EarningDetailsFailed(boolean isLoadMore, int type) {

    }

    @Override
    public void loadGoldDataSuccess(UserAllGoldBean userAllGoldBean) {

    }

    @Override
    public void loadGoldDataError(Throwable throwable) {

    }

    @Override
    public void onLoadMoreRequested() {
        // Offline, loadMoreFail shows the retry footer and page is not incremented, so a retry
        // asks for the same page.
        if (!NetWorkUtils.isNetworkAvailable()) {
            goldDetailAdapter.loadMoreFail();
            return;
        }
        page++;
        mPresenter.loadRecordData(true, page, 20, CURRENCY, 0);

    }
}
