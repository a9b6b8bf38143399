/*
 * Wraps one ZjTaskItemBean as an expandable parent row; its sub items are ZjTaskExpand1Item rows,
 * held by AbstractExpandableItem.
 */
package com.belrofen.earnmoney.ui.box.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class  ZjTaskExpandItem extends AbstractExpandableItem<ZjTaskExpand1Item> implements MultiItemEntity {
    private ZjTaskItemBean zjTaskItemBean;
    public ZjTaskItemBean getZjTaskItemBean() {
        return zjTaskItemBean;
    }

    public void setZjTaskItemBean(ZjTaskItemBean zjTaskItemBean) {
        this.zjTaskItemBean = zjTaskItemBean;
    }

    public ZjTaskExpandItem(ZjTaskItemBean zjTaskItemBean) {
        this.zjTaskItemBean = zjTaskItemBean;
    }

    @Override
    public int getItemType() {
        // Type 0 separates this parent from its type-1 children.
        return 0;
    }

    @Override
    public int getLevel() {

        // Level 0 places the row at the top of the expansion tree.
        return 0;
    }

}
