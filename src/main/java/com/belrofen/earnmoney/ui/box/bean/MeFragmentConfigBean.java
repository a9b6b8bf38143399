/*
 * Holds a list of image and link pairs read from JSON, with getters only. The list is null when
 * the response does not include it.
 */
package com.belrofen.earnmoney.ui.box.bean;

import java.util.List;

/**
 * 我的页面 banner 配置，每项是一张卡片。
 */
public class MeFragmentConfigBean {

    private List<DatalistBean> datalist;

    public List<DatalistBean> getDatalist() {
        return datalist;
    }

    public static class DatalistBean {

        private String image;
        private String url;

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }
    }
}
