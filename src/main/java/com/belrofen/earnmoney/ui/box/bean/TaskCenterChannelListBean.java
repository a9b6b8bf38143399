/*
 * Holds the task centre's response: a total and two task lists, read from JSON. DatalistBean rows
 * add a record state, a tag string and a client-set type to the common task fields. TodaylistBean
 * rows carry only the common fields. Either list is null when the response omits it.
 */
package com.belrofen.earnmoney.ui.box.bean;

import java.util.List;

/**
 * 任务中心列表：可做的任务、今日必做任务和今日可赚总额（分）。
 */
public class TaskCenterChannelListBean {

    /**
     * Gson matches by field name, so this spelling must stay as the server sends it or the value
     * stays 0.
     */
    private int totleGold;
    private List<DatalistBean> datalist;
    private List<TodaylistBean> todaylist;

    public int getTotleGold() {
        return totleGold;
    }

    public List<DatalistBean> getDatalist() {
        return datalist;
    }

    public List<TodaylistBean> getTodaylist() {
        return todaylist;
    }

    /**
     * A row of the main list. Every field except type comes from the server.
     */
    public static class DatalistBean {

        private int taskId;
        private int taskType;
        private int recordState;
        private String packageName;
        private String name;
        private String logo;
        /**
         * Comma-separated tags.
         */
        private String title;
        private int rewardGold;
        /**
         * Set on the client to mark the row's place in the list.
         */
        private int type;

        public int getTaskId() {
            return taskId;
        }

        public int getTaskType() {
            return taskType;
        }

        public int getRecordState() {
            return recordState;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public String getTitle() {
            return title;
        }

        public int getRewardGold() {
            return rewardGold;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * A row of today's list. It has no record state, tags or client-set type, so it cannot be
     * marked with a place the way DatalistBean rows are.
     */
    public static class TodaylistBean {

        private int taskId;
        private int taskType;
        private String packageName;
        private String name;
        private String logo;
        private int rewardGold;

        public int getTaskId() {
            return taskId;
        }

        public int getTaskType() {
            return taskType;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public int getRewardGold() {
            return rewardGold;
        }
    }
}
