/*
 * Binds a tab strip to a ViewPager whose pages come from TaskCenterPagerAdapter, one page per
 * title, then jumps to the page the intent asks for; no presenter is used.
 */
package com.belrofen.earnmoney.ui.box.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.ui.box.adpater.TaskCenterPagerAdapter;
import com.belrofen.earnmoney.ui.box.base.BaseActivity;
import com.belrofen.earnmoney.ui.box.base.BasePresenter;

import java.util.Arrays;
import java.util.List;

/**
 * Task lists by type, one tab each. ScreenShotTaskListFragment maps the tab title to the task type,
 * and the "position" extra (1 下载注册, 2 关注, 3 the remaining type) picks the first tab shown.
 */
public class ScreenShotTaskActivity extends BaseActivity {

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_screenshot_task;
    }

    @Override
    protected void init() {
        setTitleBack();
        setTitleText("截图任务");
        // Order matters: each title's index is the position the "position" extra selects, e.g. 2
        // opens 关注; with no extra, page 0, 常规任务, opens.
        List<String> titles = Arrays.asList("常规任务", "下载注册", "关注", "其他任务");
        ViewPager viewPager = findViewById(R.id.screenshot_task_vp);
        TabLayout tabLayout = findViewById(R.id.screenshot_task_tab);
        viewPager.setAdapter(new TaskCenterPagerAdapter(getSupportFragmentManager(), titles));
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
