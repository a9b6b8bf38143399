/*
 * Wraps one task as a top-level row of an expandable multi-type list. getItemType 0 selects the
 * parent layout and getLevel 0 places it at the outer level. Collapsing it hides the
 * ZjTaskOldExpand1Item rows held in the base class's sub-item list.
 */
package com.belrofen.earnmoney.ui.box.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * An expandable parent row of the daily list whose sub-items are ZjTaskOldExpand1Item.
 */
public class ZjTaskOldExpandItem extends AbstractExpandableItem<ZjTaskOldExpand1Item> implements MultiItemEntity {
    private ZjTaskItemBean zjTaskItemBean;

    public ZjTaskItemBean getZjTaskItemBean() {
        return zjTaskItemBean;
    }

    public ZjTaskOldExpandItem(ZjTaskItemBean zjTaskItemBean) {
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
