/*
 * Stand-in for entity.MultiItemEntity of BaseRecyclerViewAdapterHelper 2.x (not served by any
 * registry): a row's view type for BaseMultiItemQuickAdapter.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
