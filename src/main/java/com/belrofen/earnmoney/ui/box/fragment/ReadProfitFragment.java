/*
 * Lists earning detail records page by page for currency code 1. initData wires the RecyclerView
 * to an adapter built on mDetailList, registers this fragment for load-more, sets the empty view
 * and requests page 1. EarningDetailsSucess writes each result into mDetailList, either replacing
 * or appending, then updates the adapter's load-more state. onLoadMoreRequested moves page forward
 * and fetches the next 20 rows whenever a network is available.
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

public  class ReadProfitFragment extends BaseFragment<EarningDetailsView, EarningDetailsPresenter> implements EarningDetailsView, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Passed as the currency argument in both the first request and every load-more request.
     */
    private static final int CURRENCY = 1;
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
        // Results later land in this same mDetailList, and the adapter is then told to refresh.
        goldDetailAdapter = new GoldDetailAdapter(mDetailList, R.layout.money_list_item);
        golddetailRv.setAdapter(goldDetailAdapter);

        goldDetailAdapter.setOnLoadMoreListener(this,golddetailRv);
        //设置空数据的来源
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.page_income_empty, null);
        //总的数据空时，这个必须要写
        goldDetailAdapter.setEmptyView(emptyView);

        // Requests page 1 of 20 rows with upStatus false, so its result replaces whatever the list
        // holds.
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
    public void onLoadMoreRequested() {
        // Offline requests are not sent: the adapter shows its load-more failure state and page is
        // left as is, so a retry asks for the same page.
        if (!NetWorkUtils.isNetworkAvailable()) {
            goldDetailAdapter.loadMoreFail();
            return;
        }
        // Raised first, so the request sent is the next page: 2 after the initial load, then 3.
        page++;
        mPresenter.loadRecordData(true, page, 20, CURRENCY,0);
    }

    @Override
    public void EarningDetailsSucess(EarningDetailsBean earningDetailsBean,boolean upStatus,int currency) {
        // true appends after the existing rows (20 existing plus 8 new gives 28); false empties
        // the list first, so only the new rows remain.
        if (upStatus){
            mDetailList.addAll(mDetailList.size(), earningDetailsBean.getDetailList());
        }else{
            mDetailList.clear();
            mDetailList.addAll(earningDetailsBean.getDetailList());
        }
        goldDetailAdapter.notifyDataSetChanged();
        // A page with rows keeps load-more active; an empty page calls loadMoreEnd(true), which
        // stops further requests and hides the end footer.
        if (earningDetailsBean.getDetailList().size() > 0) {
            goldDetailAdapter.loadMoreComplete();
        } else {
            goldDetailAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public void EarningDetailsFailed(boolean upStatus,int currency) {

    }
}
