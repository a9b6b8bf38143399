/*
 * Stand-in for entity.AbstractExpandableItem of BaseRecyclerViewAdapterHelper 2.x (not served by
 * any registry): an expandable row holding its sub items; BaseQuickAdapter.expand/collapse insert
 * and remove them.
 */
package com.chad.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractExpandableItem<T> {
    private boolean mExpanded;
    /**
     * Starts empty; in 2.x it stays null until addSubItem.
     */
    private final List<T> mSubItems = new ArrayList<>();

    public boolean isExpanded() {
        return mExpanded;
    }

    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
    }

    public List<T> getSubItems() {
        return mSubItems;
    }

    public void addSubItem(T subItem) {
        mSubItems.add(subItem);
    }

    public abstract int getLevel();
}
