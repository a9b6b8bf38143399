/*
 * Shows a paged list of earning detail records, requested with currency code 3. initData sets up
 * the RecyclerView, adapter, load-more hook and empty view, then asks the presenter for page 1.
 * The presenter reports back through EarningDetailsSucess, which refills mDetailList on a first
 * load or appends to it on a load-more, and tells the adapter whether more pages may follow.
 * onLoadMoreRequested advances page and requests the next batch.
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

public  class PayTributeProfitFragment extends BaseFragment<EarningDetailsView, EarningDetailsPresenter> implements EarningDetailsView, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Sent as the currency argument of every record request made here.
     */
    private static final int CURRENCY = 3;
    private int page = 1;// 页数

    @BindView(R.id.golddetail_rv)
    RecyclerView golddetailRv;

    private GoldDetailAdapter goldDetailAdapter;
    private List<EarningDetailsBean.DetailListBean> mDetailList = new ArrayList<>();//金币明细集合

    View emptyView;

    @Override
    protected int provideContentViewId() {
        return R.layout.ry_profit;
    }

    @Override
    protected void initData() {
        MyRVLinearLayoutManager manager = new MyRVLinearLayoutManager(getActivity());
        golddetailRv.setLayoutManager(manager);
        // The adapter is built on mDetailList, and later results are written into this same list
        // before the adapter is notified.
        goldDetailAdapter = new GoldDetailAdapter(mDetailList, R.layout.money_list_item);
        golddetailRv.setAdapter(goldDetailAdapter);

        goldDetailAdapter.setOnLoadMoreListener(this,golddetailRv);
        //设置空数据的来源
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.page_income_empty, null);
        //总的数据空时，这个必须要写
        goldDetailAdapter.setEmptyView(emptyView);

        // First load with upStatus false, so the success callback replaces the rows: page 1, 20
        // rows per page, matching page's initial value.
        mPresenter.loadRecordData(false, 1, 20, CURRENCY,0);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initListener() {

    }
    @Override
    protected EarningDetailsPresenter createPresenter() {
        return new EarningDetailsPresenter();
    }

    @Override
    public void loadGoldDataSuccess(UserAllGoldBean goldIncomeBean) {

    }

    @Override
    public void loadGoldDataError(Throwable throwable) {

    }

    @Override
    public void EarningDetailsSucess(EarningDetailsBean earningDetailsBean,boolean upStatus,int currency) {
        // upStatus true marks a load-more result, appended after the current rows; false clears
        // and refills. For example, 20 rows plus a 5-row page gives 25, while a first-load result
        // of 5 rows leaves 5.
        if (upStatus){
            mDetailList.addAll(mDetailList.size(), earningDetailsBean.getDetailList());
        }else{
            mDetailList.clear();
            mDetailList.addAll(earningDetailsBean.getDetailList());
        }
        goldDetailAdapter.notifyDataSetChanged();
        // Only an empty page ends paging, and loadMoreEnd(true) stops further requests without a
        // visible end footer. A non-empty page re-arms load-more, so a final 5-row page still
        // leads to one more request that returns 0 rows.
        if (earningDetailsBean.getDetailList().size() > 0) {
            goldDetailAdapter.loadMoreComplete();
        } else {
            goldDetailAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public void EarningDetailsFailed(boolean upStatus,int currency) {

    }

    @Override
    public void onLoadMoreRequested() {
        // With no network, the footer shows the failure and page stays unchanged, so the next
        // attempt asks for the same page.
        if (!NetWorkUtils.isNetworkAvailable()) {
            goldDetailAdapter.loadMoreFail();
            return;
        }
        // Incremented before the request, so after the page-1 load the first load-more asks for
        // page 2, then 3.
        page++;
        mPresenter.loadRecordData(true, page, 20, CURRENCY,0);
    }
}
