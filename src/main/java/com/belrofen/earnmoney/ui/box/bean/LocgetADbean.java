/*
 * Parsed with getters only. A caller must check code, and that data is non-null and non-empty,
 * before reading the first id.
 */
package com.belrofen.earnmoney.ui.box.bean;

import java.util.List;

/**
 * 广告位配置，由 /task/ad/getAd 的原始返回解析；code 为 1 表示成功，data 第一项的 id 是广告渠道。
 */
public class LocgetADbean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;

        public int getId() {
            return id;
        }
    }
}
