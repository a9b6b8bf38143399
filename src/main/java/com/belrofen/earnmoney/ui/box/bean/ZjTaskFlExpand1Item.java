/*
 * Wraps one ZjTaskItemBean as a list row for a multi-type adapter; the constructor and the setter
 * write the same field.
 */
package com.belrofen.earnmoney.ui.box.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ZjTaskFlExpand1Item implements MultiItemEntity {
    private ZjTaskItemBean zjTaskItemBean;
    public ZjTaskItemBean getZjTaskItemBean() {
        return zjTaskItemBean;
    }
    public void setZjTaskItemBean(ZjTaskItemBean zjTaskItemBean) {
        this.zjTaskItemBean = zjTaskItemBean;
    }

    public ZjTaskFlExpand1Item(ZjTaskItemBean zjTaskItemBean) {
        this.zjTaskItemBean = zjTaskItemBean;
    }
    @Override
    public int getItemType() {
        // Also type 1, the same as ZjTaskExpand1Item, so both get the same layout in one adapter.
        return 1;
    }
}
