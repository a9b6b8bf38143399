/*
 * Lists a user's income and spending records page by page, in either money or gold, with the
 * current balance and running total above the list. The mode comes from the intent extra
 * detailType: the value "money" picks money, and any other value picks gold. The mode steers the
 * request arguments, the header labels, the amount format and a tag put on each record. init
 * requests page one and onLoadMoreRequested asks for later pages. Both answers arrive in
 * EarningDetailsSucess, which fills mDetailList, the same list the adapter draws from.
 */
package com.belrofen.earnmoney.ui.box.activity;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.ui.box.adpater.GoldDetailAdapter;
import com.belrofen.earnmoney.ui.box.base.BaseActivity;
import com.belrofen.earnmoney.ui.box.bean.EarningDetailsBean;
import com.belrofen.earnmoney.ui.box.bean.UserAllGoldBean;
import com.belrofen.earnmoney.ui.box.presenter.EarningDetailsPresenter;
import com.belrofen.earnmoney.ui.box.view.EarningDetailsView;
import com.belrofen.earnmoney.utils.BigDecimalUtil;
import com.belrofen.earnmoney.utils.NetWorkUtils;
import com.belrofen.earnmoney.utils.log.Logs;
import com.belrofen.earnmoney.wight.MyRVLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 收支明细界面
 */

public class GoldIncomeActivity extends BaseActivity<EarningDetailsView, EarningDetailsPresenter> implements EarningDetailsView, BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.fm_current_gold)
    TextView fmCurrentGold;
    @BindView(R.id.fm_currentgold_ll)
    LinearLayout fmCurrentgoldLl;
    @BindView(R.id.fm_all_gold)
    TextView fmAllGold;
    @BindView(R.id.fm_all_money)
    LinearLayout fmAllMoney;
    @BindView(R.id.rv_gold_income)
    RecyclerView rvGoldIncome;
    @BindView(R.id.fm_current_goldtitle)
    TextView fmCurrentGoldtitle;
    @BindView(R.id.fm_all_gold_title)
    TextView fmAllGoldTitle;
    /**
     * Backing list handed to the adapter; it is only changed in place so the adapter keeps seeing
     * the same object.
     */
    private List<EarningDetailsBean.DetailListBean> mDetailList = new ArrayList<>();
    private GoldDetailAdapter goldDetailAdapter;
    /**
     * Last page requested; it is bumped before each load-more call, so the first one asks for page
     * 2.
     */
    private int page = 1;
    private View emptyView;
    private String detailType = "money";

    @Override
    protected void init() {

        setTitleBack();

        detailType = getIntent().getStringExtra("detailType");
        Logs.e("<<<tester","detailType="+detailType);

        final MyRVLinearLayoutManager manager = new MyRVLinearLayoutManager(this);
        rvGoldIncome.setLayoutManager(manager);
        goldDetailAdapter = new GoldDetailAdapter(mDetailList, R.layout.money_list_item);
        rvGoldIncome.setAdapter(goldDetailAdapter);
        // The adapter calls onLoadMoreRequested when the list scrolls to its end.
        goldDetailAdapter.setOnLoadMoreListener(this, rvGoldIncome);
        emptyView = LayoutInflater.from(this).inflate(R.layout.page_income_empty, null);
        // The adapter shows this view whenever mDetailList is empty.
        goldDetailAdapter.setEmptyView(emptyView);
        if (detailType.equals("money")){
            setTitleText("收支明细");
            // Requests the first page of 20. The fourth argument is 0 for the first load and 1 for
            // later pages, and the last is 1 for money and 0 for gold.
            mPresenter.loadRecordData(false,1,20,0,1);
        }else {
            mPresenter.loadRecordData(false,1,20,0,0);
            setTitleText("金币收支明细");
        }
    }


    @Override
    protected EarningDetailsPresenter createPresenter() {
        return new EarningDetailsPresenter();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_gold_income;
    }


    @Override
    public void onLoadMoreRequested() {
        // With no network the page count is left alone and the footer shows a failure, so a retry
        // asks for the same page.
        if (!NetWorkUtils.isNetworkAvailable()) {
            goldDetailAdapter.loadMoreFail();
            return;
        }
        page++;
        if (detailType.equals("money")){
            mPresenter.loadRecordData(true,page,20,1,1);
        }else {
            mPresenter.loadRecordData(true,page,20,1,0);
        }
    }

    @Override
    public void EarningDetailsSucess(EarningDetailsBean bean, boolean loadMore, int code) {
        // A null bean changes nothing, including the load-more footer state.
        if (bean != null) {
            if (detailType.equals("money")){
                fmCurrentGoldtitle.setText("当前余额");
                fmAllGoldTitle.setText("累计金额");
                // Money amounts go through div with 100 and 2, so 12345 would show as 123.45; gold
                // counts are shown as they come.
                fmCurrentGold.setText(BigDecimalUtil.div(String.valueOf(bean.getCurrentMoney()),"100",2));
                fmAllGold.setText(BigDecimalUtil.div(String.valueOf(bean.getTotalMoney()),"100",2));
            }else {
                fmCurrentGoldtitle.setText("当前金币");
                fmAllGoldTitle.setText("累计金币");
                fmCurrentGold.setText(String.valueOf(bean.getCurrentGold()));
                fmAllGold.setText(String.valueOf(bean.getTotalGold()));
            }

            List<EarningDetailsBean.DetailListBean> detailList = bean.getDetailList();
            // Tags each record with the current mode, "money" or "gold", before it reaches the
            // adapter's list.
            for (int i = 0;i < detailList.size();i++){
                if (detailType.equals("money")) {
                    detailList.get(i).setDetailType("money");
                }else {
                    detailList.get(i).setDetailType("gold");
                }
            }
            if (loadMore) {
                // Later pages are appended at the end, while the first load clears and refills,
                // keeping the same list object.
                mDetailList.addAll(mDetailList.size(), detailList);
            } else {
                mDetailList.clear();
                mDetailList.addAll(detailList);
            }
            goldDetailAdapter.notifyDataSetChanged();

            // An empty page ends paging so no further requests are made; otherwise the footer is
            // re-armed for the next page.
            if (detailList.size() > 0) {
                goldDetailAdapter.loadMoreComplete();
            } else {
                goldDetailAdapter.loadMoreEnd(true);
            }
        }
    }

    /**
     * Does nothing, so the list and footer stay as they were.
     */
    @Override
    public void EarningDetailsFailed(boolean loadMore, int code) {

    }

    /**
     * Total-gold results are not used on this screen.
     */
    @Override
    public void loadGoldDataSuccess(UserAllGoldBean bean) {

    }

    @Override
    public void loadGoldDataError(Throwable e) {

    }
}
