/*
 * Shows the user's current and total earnings in a header, with four titled earnings tabs in a
 * ViewPager below. init first shows the amounts passed in the launching intent and asks the
 * presenter for fresh totals. It then builds the fragment list, the tabs and the pager adapter.
 * loadGoldDataSuccess later replaces the header text with the fetched amounts. The title array and
 * the fragment list are shared with the inner adapter and must stay index-aligned, since position
 * i pairs mTitles[i] with mFragments.get(i).
 */
package com.belrofen.earnmoney.ui.box.activity;

import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.ui.box.base.BaseActivity;
import com.belrofen.earnmoney.ui.box.bean.EarningDetailsBean;
import com.belrofen.earnmoney.ui.box.bean.UserAllGoldBean;
import com.belrofen.earnmoney.ui.box.fragment.InvitedProfitFragment;
import com.belrofen.earnmoney.ui.box.fragment.PayTributeProfitFragment;
import com.belrofen.earnmoney.ui.box.fragment.ReadProfitFragment;
import com.belrofen.earnmoney.ui.box.fragment.TaskProfitFragment;
import com.belrofen.earnmoney.ui.box.presenter.EarningDetailsPresenter;
import com.belrofen.earnmoney.ui.box.view.EarningDetailsView;
import com.belrofen.earnmoney.utils.BigDecimalUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 金币收益页面
 */

public class GoldDetailActivity extends BaseActivity<EarningDetailsView, EarningDetailsPresenter> implements EarningDetailsView {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.fm_current_gold)
    TextView fmCurrentGold;
    @BindView(R.id.fm_currentgold_ll)
    LinearLayout fmCurrentgoldLl;
    @BindView(R.id.fm_all_gold)
    TextView fmAllGold;
    @BindView(R.id.fm_all_money)
    LinearLayout fmAllMoney;
    @BindView(R.id.tl_main)
    TabLayout mTabLayout;
    @BindView(R.id.vp_main)
    ViewPager mViewPager;

    /**
     * Tab labels by position; the adapter reads this array for page titles, so its length must
     * match the fragment count, which is four for each here.
     */
    private String[] mTitles = {
            "赚钱收益", "游戏收益", "任务收益", "邀请收益"
    };

    private List<Fragment> mFragments = new ArrayList<>();
    private WZProfitAdapter mWZProfitAdapter;

    /**
     * Header values read from the intent; the empty defaults leave the header blank when an extra
     * is absent.
     */
    private String mCurrentGold = "";
    private String mTotalGold = "";

    @Override
    protected void init() {

        setTitleBack();
        setTitleText("收益明细");

        // The intent values are shown at once, so the header has content before the presenter's
        // request answers.
        if (getIntent() != null) {
            if (getIntent().hasExtra("currentGold")) {
                mCurrentGold = getIntent().getStringExtra("currentGold");
            }

            if (getIntent().hasExtra("totalGold")) {
                mTotalGold = getIntent().getStringExtra("totalGold");
            }
        }
        fmCurrentGold.setText(""+mCurrentGold);
        fmAllGold.setText(""+mTotalGold);

        // The response comes back through loadGoldDataSuccess or loadGoldDataError below.
        mPresenter.loadGoldData();

        // The order of these adds fixes the page order and must match mTitles.
        mFragments.add(new ReadProfitFragment());
        mFragments.add(new TaskProfitFragment());
        mFragments.add(new PayTributeProfitFragment());
        mFragments.add(new InvitedProfitFragment());

        addTabToTabLayout();

        setupWithViewPager();
    }

    private void addTabToTabLayout() {
        //往TabLayout中添加Tab
        for (int i = 0; i < mTitles.length; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(mTitles[i]));
        }
    }

    private void setupWithViewPager() {
        // The adapter is set on the pager before setupWithViewPager, because TabLayout then
        // rebuilds its tabs from the adapter's page titles.
        mWZProfitAdapter = new WZProfitAdapter(getSupportFragmentManager());
        mWZProfitAdapter.addTitlesAndFragments(mTitles,mFragments);
        mViewPager.setAdapter(mWZProfitAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected EarningDetailsPresenter createPresenter() {
        return new EarningDetailsPresenter();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_gold_detail;
    }

    /**
     * Serves fragments straight from the activity's list; as a FragmentStatePagerAdapter it may
     * destroy pages and request them again, and getItem hands back the same instances each time.
     */
    private class WZProfitAdapter extends FragmentStatePagerAdapter {

        public WZProfitAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        /**
         * Assigns the activity's own fields, which getItem, getCount and getPageTitle read.
         */
        public void addTitlesAndFragments(String[] titles, List<Fragment> fragments) {
            mTitles = titles;
            mFragments = fragments;
        }
    }


    /**
     * Record lists are not shown on this screen, so this callback and the failure callback below
     * do nothing.
     */
    @Override
    public void EarningDetailsSucess(EarningDetailsBean bean, boolean loadMore, int code) {

    }

    @Override
    public void EarningDetailsFailed(boolean loadMore, int code) {

    }

    @Override
    public void loadGoldDataSuccess(UserAllGoldBean bean) {
        // Any exception from the bean or the division is printed and swallowed; the header then
        // keeps its earlier text, possibly with only the first line updated.
        try {
            //分转元
            fmCurrentGold.setText(BigDecimalUtil.div(String.valueOf(bean.getCurrentMoney()),"100",2) +"元");
            fmAllGold.setText(BigDecimalUtil.div(String.valueOf(bean.getTotalMoney()),"100",2) +"元");

        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * On error the intent-supplied values stay in the header.
     */
    @Override
    public void loadGoldDataError(Throwable e) {

    }
}
