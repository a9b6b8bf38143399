/*
 * Hosts the home screen's six tab fragments in one container and switches among them by show/hide
 * transactions rather than replacement, so each tab keeps its state while hidden. init builds the
 * fragments, or recovers them by tag after a recreation. It wires the six labels to selectTab and
 * opens the tab named by the launch intent's "flag", or home when there is none. It then asks the
 * presenter for global and user config data and to bind the inviter. onNewIntent re-reads the flag
 * so a later start can switch tabs on the live screen.
 */
package com.belrofen.earnmoney;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.belrofen.earnmoney.ui.box.activity.SplashActivity;
import com.belrofen.earnmoney.ui.box.base.BaseActivity;
import com.belrofen.earnmoney.ui.box.fragment.GameFragment;
import com.belrofen.earnmoney.ui.box.fragment.MainGameFragment;
import com.belrofen.earnmoney.ui.box.fragment.MakeMoneyFragment;
import com.belrofen.earnmoney.ui.box.fragment.TaskFragment;
import com.belrofen.earnmoney.ui.box.fragment.WZMeFragment;
import com.belrofen.earnmoney.ui.box.fragment.ZJTaskFragment;
import com.belrofen.earnmoney.ui.box.presenter.MainPresenter;
import com.belrofen.earnmoney.ui.box.view.MainView;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen: six tab fragments (home, games, tasks, me, the H5 welfare and game centers) shown and
 * hidden in one container. The "flag" extra picks the tab, both on start and when the running screen
 * is started again.
 */
public class MainActivity extends BaseActivity<MainView, MainPresenter> implements MainView {
    /**
     * Indices into mFragments and mTabs; only the four tabs a "flag" extra can name get constants,
     * while indices 4 and 5 are reached only by tapping their labels.
     */
    private static final int TAB_HOME = 0;
    private static final int TAB_GAME = 1;
    private static final int TAB_TASK = 2;
    private static final int TAB_ME = 3;
    /**
     * Prefix plus the index, e.g. "main_tab_2", is the tag selectTab adds a fragment under and
     * init searches for after a recreation.
     */
    private static final String TAB_TAG = "main_tab_";
    private static final int COLOR_TAB_SELECTED = 0xFFFF4242;
    private static final int COLOR_TAB_NORMAL = 0xFF999999;

    /**
     * Parallel to mTabs: entry i is the fragment shown when label i is tapped, so the fragment
     * array and the label array must list the tabs in the same order and have the same length.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private TextView[] mTabs;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        // protectApp is already restarting from the splash screen.
        if (isFinishing()) {
            return;
        }
        // Fresh instances are made for all six even when restored ones exist; only those whose tag
        // is not found end up in mFragments.
        Fragment[] tabFragments = {new MakeMoneyFragment(), new MainGameFragment(), new ZJTaskFragment(), new WZMeFragment(),
                new TaskFragment(), new GameFragment()};
        for (int i = 0; i < tabFragments.length; i++) {
            // After a recreation the fragment manager has already restored the tabs.
            Fragment restored = getSupportFragmentManager().findFragmentByTag(TAB_TAG + i);
            mFragments.add(restored != null ? restored : tabFragments[i]);
        }
        mTabs = new TextView[]{findViewById(R.id.main_tab_home), findViewById(R.id.main_tab_game),
                findViewById(R.id.main_tab_task), findViewById(R.id.main_tab_me),
                findViewById(R.id.main_tab_welfare), findViewById(R.id.main_tab_game_center)};
        // index is copied into a final local because the anonymous listener captures it; each
        // label selects its own position.
        for (int i = 0; i < mTabs.length; i++) {
            final int index = i;
            mTabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
        }
        // An absent or unknown flag gives -1, which falls back to the home tab here but leaves the
        // current tab unchanged in onNewIntent.
        int tab = tabByFlag(getIntent());
        selectTab(tab == -1 ? TAB_HOME : tab);

        mPresenter.getGlobal();
        mPresenter.getUserConfigData();
        // 绑定启动页从剪贴板取到的邀请人
        mPresenter.BindMaster();
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so later getIntent() calls see the newest flag rather than the one the screen was
        // first started with.
        setIntent(intent);
        int tab = tabByFlag(intent);
        if (tab != -1) {
            selectTab(tab);
        }
    }

    /**
     * The process was restored by the system (MyApplication.flag is still -1): start over from the
     * splash screen instead of reopening this page, which would loop.
     */
    @Override
    protected void protectApp() {
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }

    /**
     * The tab a "flag" extra names, or -1 (no flag, or "videoflag"/"voidflag": there is no video tab).
     * "doWhat" (toApp/toJt/toMg) only comes with "homeflag" and needs nothing more than the home tab.
     */
    private int tabByFlag(Intent intent) {
        // equals is called on the literal, so a missing extra (null) falls through to -1 without
        // an exception; e.g. "taskflag" gives 2.
        String flag = intent.getStringExtra("flag");
        if ("homeflag".equals(flag)) {
            return TAB_HOME;
        } else if ("gameflag".equals(flag)) {
            return TAB_GAME;
        } else if ("taskflag".equals(flag)) {
            return TAB_TASK;
        } else if ("meflag".equals(flag)) {
            return TAB_ME;
        }
        return -1;
    }

    /**
     * Shows one tab and hides the others. BaseFragment loads lazily on setUserVisibleHint(true), so
     * the hint follows the shown tab.
     */
    private void selectTab(int index) {
        // Only the chosen fragment is added if needed; the others are hidden only once added, so
        // tabs never visited are never put into the container.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment fragment = mFragments.get(i);
            if (i == index) {
                if (!fragment.isAdded()) {
                    transaction.add(R.id.main_container, fragment, TAB_TAG + i);
                }
                transaction.show(fragment);
            } else if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        // Committed synchronously so isAdded() in the loop below already reflects this
        // transaction; the state-loss variant lets a switch from onNewIntent go through even after
        // state was saved.
        transaction.commitNowAllowingStateLoss();
        // Example: selecting 3 sets the hint true and the red colour only on index 3; fragments
        // never added get no hint call at all.
        for (int i = 0; i < mFragments.size(); i++) {
            if (mFragments.get(i).isAdded()) {
                mFragments.get(i).setUserVisibleHint(i == index);
            }
            mTabs[i].setTextColor(i == index ? COLOR_TAB_SELECTED : COLOR_TAB_NORMAL);
        }
    }
}
