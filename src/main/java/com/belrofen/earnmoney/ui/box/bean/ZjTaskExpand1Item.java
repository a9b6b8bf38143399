/*
 * Wraps one ZjTaskItemBean as a list row for a multi-type adapter.
 */
package com.belrofen.earnmoney.ui.box.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ZjTaskExpand1Item  implements MultiItemEntity {
    private ZjTaskItemBean zjTaskItemBean;

    public ZjTaskItemBean getZjTaskItemBean() {
        return zjTaskItemBean;
    }

    public void setZjTaskItemBean(ZjTaskItemBean zjTaskItemBean) {
        this.zjTaskItemBean = zjTaskItemBean;
    }
    public ZjTaskExpand1Item(ZjTaskItemBean zjTaskItemBean) {
        this.zjTaskItemBean = zjTaskItemBean;
    }
    @Override
    public int getItemType() {
        // A fixed type 1, while ZjTaskExpandItem uses 0, so an adapter keyed on type can tell
        // child rows from expandable ones.
        return 1;
    }
}
