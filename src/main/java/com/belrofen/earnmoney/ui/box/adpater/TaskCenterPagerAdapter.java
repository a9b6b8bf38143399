/*
 * Supplies one task-list fragment per string in the list. The same string serves as the tab title
 * and as the fragment's constructor argument.
 */
package com.belrofen.earnmoney.ui.box.adpater;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.belrofen.earnmoney.ui.box.fragment.ScreenShotTaskListFragment;

import java.util.List;

public class TaskCenterPagerAdapter extends FragmentStatePagerAdapter {
    private List<String> mDataList;

    public TaskCenterPagerAdapter(FragmentManager fm, List<String> dataList) {
        super(fm);
        this.mDataList = dataList;
    }
    @Override
    public Fragment getItem(int position) {
            // Builds a new fragment on every call; the state pager asks only when a page must be
            // created.
            return new ScreenShotTaskListFragment(mDataList.get(position));
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mDataList.get(position);
    }
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so a
        // changed title list yields fresh fragments.
        return POSITION_NONE;
    }
}
