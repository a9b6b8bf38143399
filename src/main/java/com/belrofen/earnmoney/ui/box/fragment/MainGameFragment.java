/*
 * Builds the game tab area, a TabLayout above a ViewPager with a single MainGameIndexFragment page
 * titled from mTitles. initData fills mFragments, adds the tabs, and then creates MainGameAdapter
 * and links it to the pager. Linking the TabLayout to the ViewPager rebuilds the tabs from the
 * adapter's page titles. Tapping tv_game_ing opens MainGameIngActivity, or the login screen for
 * guests.
 */
package com.belrofen.earnmoney.ui.box.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.ui.box.activity.LoginNoTokenActivity;
import com.belrofen.earnmoney.ui.box.activity.MainGameIngActivity;
import com.belrofen.earnmoney.ui.box.base.BaseFragment;
import com.belrofen.earnmoney.ui.box.presenter.MainGamePresenter;
import com.belrofen.earnmoney.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class MainGameFragment extends BaseFragment {
    @BindView(R.id.tl_main)
    TabLayout mTabLayout;
    @BindView(R.id.vp_content)
    ViewPager mViewPager;
    /**
     * Must stay the same length as mFragments: getCount uses the fragment list size, while
     * getPageTitle indexes this array.
     */
    private String[] mTitles = {"今日赚"};
    private MainGameAdapter mMainGameAdapter;
    private List<Fragment> mFragments = new ArrayList<>();



    @Override
    protected void initData() {
        mFragments.add(new MainGameIndexFragment());
        addTabToTabLayout();

        setupWithViewPager();

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void loadData() {


    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_main_game;
    }

    @Override
    protected MainGamePresenter createPresenter() {
        // This fragment uses no presenter.
        return null;
    }

    /**
     * 给tabLayout添加数据
     */
    private void addTabToTabLayout() {
        for (int i = 0; i < mTitles.length; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(mTitles[i]));
        }
        //设置顶部点击的颜色
        mTabLayout.setTabRippleColor(ColorStateList.valueOf(getContext().getResources().getColor(R.color.transparent)));
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 绑定ViewPager
     */
    private void setupWithViewPager() {
        mMainGameAdapter = new MainGameAdapter(getActivity().getSupportFragmentManager());
        mMainGameAdapter.addTitlesAndFragments(mTitles, mFragments);
        mViewPager.setAdapter(mMainGameAdapter);
        // Called after the adapter is set so the tabs are built from getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);
    }


    private class MainGameAdapter extends FragmentStatePagerAdapter {
        public MainGameAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same stored instance each time instead of creating a new fragment.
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

        public void addTitlesAndFragments(String[] titles, List<Fragment> fragments) {
            // Assigns the outer fragment's own fields, which getItem, getCount and getPageTitle
            // read.
            mTitles = titles;
            mFragments = fragments;
        }
    }

    @OnClick(R.id.tv_game_ing)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_game_ing:
                // Guests go to LoginNoTokenActivity instead of the in-progress games screen.
                if (SPUtils.getIsGuest()) {
                    startActivity(new Intent(getActivity(), LoginNoTokenActivity.class));
                    return;
                }
                startActivity(new Intent(getActivity(), MainGameIngActivity.class));

                break;
            default:
                break;
        }
    }
}
