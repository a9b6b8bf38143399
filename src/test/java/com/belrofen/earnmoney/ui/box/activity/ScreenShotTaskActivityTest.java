/*
 * Drives the task-type screen through its tabs. It opens on the tab at position 1 and checks its
 * list, robs and opens a task, then pulls to refresh. It then tries a second task while one is
 * held and gives the held task up from the dialog, switches to tab 0 and opens that tab's detail
 * page. A second test recreates the activity and hands a detail-page result to the tab fragment
 * the pager yields afterwards, which must still be attached once it has handled it.
 */
package com.belrofen.earnmoney.ui.box.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belrofen.earnmoney.AppTestBase;
import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.ui.box.base.BaseNet;
import com.belrofen.earnmoney.ui.box.fragment.ScreenShotTaskListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.belrofen.earnmoney.ui.box.fragment.MakeMoneyFragmentTest.*;
import static org.junit.Assert.*;

/** J16: the task-type tabs, their lists, refresh and rows (J14/J15 from a tab). */
public class ScreenShotTaskActivityTest extends AppTestBase {

    /**
     * Asks the pager's adapter for the fragment at the current item and takes its list. The
     * current item is read on every call, so callers must call this again after a tab switch
     * rather than keep an old list.
     */
    private static RecyclerView tabList(ScreenShotTaskActivity a) {
        ViewPager pager = (ViewPager) a.findViewById(R.id.screenshot_task_vp);
        ScreenShotTaskListFragment f = (ScreenShotTaskListFragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return (RecyclerView) f.getView().findViewById(R.id.rv_screenshottask);
    }

    @Test
    public void eachTabListsItsTaskTypeAndItsRowsOpenTheirPage() throws Exception {
        loginAsUser("wx-tabs");
        // The "position" extra of 1 makes the screen open on the second tab, which the title check
        // below confirms.
        ScreenShotTaskActivity a = start(ScreenShotTaskActivity.class, new Intent().putExtra("position", 1));
        TabLayout tabs = (TabLayout) a.findViewById(R.id.screenshot_task_tab);
        assertEquals("下载注册", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        final RecyclerView rv = tabList(a);
        assertEquals(2, rv.getAdapter().getItemCount()); // taskType 2
        assertEquals("趣读新闻", text(row(rv, 0), R.id.item_tv_gaoe_task_title));
        // Row 1 is first robbed and then its detail page opens; assertDetail checks what was
        // started.
        click(rv, 1); // robbed, then its page
        assertDetail(12, BaseNet.GAOE_DETAIL, "1");

        // Pulls on the view that wraps the list to refresh it; afterwards row 1 shows as
        // unfinished because the robbed task is now held.
        pull((View) rv.getParent());
        assertEquals("未完成", text(row(rv, 1), R.id.item_tv_gaoe_task_state));
        click(rv, 0); // another task while 省钱商城 is in hand
        // With a task in hand, opening another one starts nothing and shows a dialog instead; its
        // giveup_cacel button releases the held task.
        assertNull(nextStarted());
        ShadowDialog.getLatestDialog().findViewById(R.id.giveup_cacel).performClick();
        // Give-up answers asynchronously, so the test waits until both the toast and row 1's state
        // (its reward again) have changed.
        assertTrue(waitFor(() -> "放弃成功".equals(ShadowToast.getTextOfLatestToast())
                && text(row(rv, 1), R.id.item_tv_gaoe_task_state).equals("+1.50元")));

        tabs.getTabAt(0).select(); // 常规任务: the ASO task
        settle();
        // tabList is called afresh because selecting tab 0 changed the pager's current item.
        assertEquals(1, tabList(a).getAdapter().getItemCount());
        click(tabList(a), 0);
        assertDetail(15, BaseNet.ASO_TASK_DETAIL, "0");
    }

    @Test
    public void aTabRecreatedBySystemTakesTheDetailPagesReturn() throws Exception {
        loginAsUser("wx-recreated");
        // Built through a controller so that recreate can be called, standing for the system
        // destroying and restoring the activity.
        ActivityController<ScreenShotTaskActivity> screen = Robolectric.buildActivity(ScreenShotTaskActivity.class, new Intent()).setup();
        settle();
        screen.recreate();
        settle();
        ViewPager pager = (ViewPager) screen.get().findViewById(R.id.screenshot_task_vp);
        // The fragment for position 0 is taken only after recreation, so the result goes to the
        // tab that belongs to the new activity.
        ScreenShotTaskListFragment tab = (ScreenShotTaskListFragment) pager.getAdapter().instantiateItem(pager, 0);
        tab.onActivityResult(10001, 20001, null); // the detail page says the task was done
        settle();
        // Handling the detail page's result must leave the recreated tab attached.
        assertTrue(tab.isAdded());
    }
}
