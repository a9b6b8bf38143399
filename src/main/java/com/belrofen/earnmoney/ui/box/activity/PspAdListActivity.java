/*
 * Shows only a title bar with a back button and the trial-play title over its layout; init loads
 * no data and no presenter is created.
 */
package com.belrofen.earnmoney.ui.box.activity;

import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.ui.box.base.BaseActivity;
import com.belrofen.earnmoney.ui.box.base.BasePresenter;

/**
 * 试玩任务列表, opened by the H5 bridge ("interaction" from "tryPlay"). The trial-play ad offers
 * come from an ad service that is not part of this app, so the page lists none.
 */
public class PspAdListActivity extends BaseActivity {

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_psp_ad_list;
    }

    @Override
    protected void init() {
        setTitleBack();
        setTitleText("试玩任务");
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
