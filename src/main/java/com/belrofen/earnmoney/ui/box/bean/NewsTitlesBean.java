/*
 * Holds a list of one-field entries, each keeping its text in key, read from JSON with getters
 * only.
 */
package com.belrofen.earnmoney.ui.box.bean;

import java.util.List;

/**
 * 轮播公告标题。
 */
public class NewsTitlesBean {

    private List<DatalistBean> datalist;

    public List<DatalistBean> getDatalist() {
        return datalist;
    }

    public static class DatalistBean {

        private String key;

        public String getKey() {
            return key;
        }
    }
}
