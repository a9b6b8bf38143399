/*
 * Wraps one task so an expandable multi-type list can show it as a top-level row. getItemType 0
 * picks the parent layout and getLevel 0 marks the outermost level. Its ZjTaskFlExpand1Item
 * children go into the base class's sub-item list, which expanding and collapsing show or hide.
 */
package com.belrofen.earnmoney.ui.box.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * An expandable parent row whose sub-items are ZjTaskFlExpand1Item.
 */
public class ZjTaskFlExpandItem extends AbstractExpandableItem<ZjTaskFlExpand1Item> implements MultiItemEntity {
    private ZjTaskItemBean zjTaskItemBean;

    public ZjTaskItemBean getZjTaskItemBean() {
        return zjTaskItemBean;
    }

    public ZjTaskFlExpandItem(ZjTaskItemBean zjTaskItemBean) {
        this.zjTaskItemBean = zjTaskItemBean;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
