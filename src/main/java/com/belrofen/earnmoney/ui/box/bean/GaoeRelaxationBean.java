/*
 * Holds a list of title and content pairs read from JSON, with getters only. datalist is null when
 * the response lacks it.
 */
package com.belrofen.earnmoney.ui.box.bean;

import java.util.List;

/**
 * 高额任务等待时的休闲内容：标题与答案。
 */
public class GaoeRelaxationBean {

    private List<DatalistBean> datalist;

    public List<DatalistBean> getDatalist() {
        return datalist;
    }

    public static class DatalistBean {

        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
