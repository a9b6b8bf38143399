/*
 * Holds the two task lists read from JSON. Either is null when the response omits it, so check
 * before iterating.
 */
package com.belrofen.earnmoney.ui.box.bean;

import java.util.List;

/**
 * 赚金币任务列表：新手任务 rookie 与日常任务 qd。
 */
public class ZjTaskListBean {

    private List<ZjTaskItemBean> rookie;
    private List<ZjTaskItemBean> qd;

    public List<ZjTaskItemBean> getRookie() {
        return rookie;
    }

    public List<ZjTaskItemBean> getQd() {
        return qd;
    }
}
