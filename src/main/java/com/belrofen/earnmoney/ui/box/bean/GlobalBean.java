/*
 * Holds one global setting flag, existMaster, which stays false until set.
 */
package com.belrofen.earnmoney.ui.box.bean;

/**
 * 封装数据
 */
public class GlobalBean {
    /**
     * existMaster : false 屏蔽绑定上级
     */

    private boolean existMaster;

    public boolean isExistMaster() {
        return existMaster;
    }

    public void setExistMaster(boolean existMaster) {
        this.existMaster = existMaster;
    }
}
