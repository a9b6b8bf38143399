/*
 * Wraps one task as a child row of an expandable multi-type list. getItemType 1 tells the adapter
 * to use the child layout, which sets it apart from the parent rows' 0.
 */
package com.belrofen.earnmoney.ui.box.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * The sub-item row under ZjTaskOldExpandItem (type 1).
 */
public class ZjTaskOldExpand1Item implements MultiItemEntity {
    private ZjTaskItemBean zjTaskItemBean;

    public ZjTaskItemBean getZjTaskItemBean() {
        return zjTaskItemBean;
    }

    public ZjTaskOldExpand1Item(ZjTaskItemBean zjTaskItemBean) {
        this.zjTaskItemBean = zjTaskItemBean;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
