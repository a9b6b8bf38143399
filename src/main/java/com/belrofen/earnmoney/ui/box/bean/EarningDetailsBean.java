/*
 * Holds balance and gold totals plus one page of detail rows, all filled from JSON and read
 * through getters. The one setter, on detailType, lets the client overwrite the value the server
 * sent.
 */
package com.belrofen.earnmoney.ui.box.bean;

import java.util.List;

/**
 * 收益明细：当前余额（分）、金币，以及一页明细记录。
 */
public class EarningDetailsBean {

    private int currentMoney;
    private int totalMoney;
    private int currentGold;
    private int totalGold;
    /**
     * Gson leaves this null when the response has no detailList, so callers must check it before
     * iterating.
     */
    private List<DetailListBean> detailList;

    public int getCurrentMoney() {
        return currentMoney;
    }

    public int getTotalMoney() {
        return totalMoney;
    }

    public int getCurrentGold() {
        return currentGold;
    }

    public int getTotalGold() {
        return totalGold;
    }

    public List<DetailListBean> getDetailList() {
        return detailList;
    }

    /**
     * One detail row. Its fields come from JSON, and detailType alone can also be changed by the
     * client.
     */
    public static class DetailListBean {

        private String sourceName;
        /**
         * 1 is income; anything else is spending.
         */
        private int type;
        /**
         * The entry's amount. Whether it is shown as gold or money follows from detailType.
         */
        private int gold;
        private String createTime;
        /**
         * "money" or "gold", sent by the server; GoldIncomeActivity sets its own list type over it.
         * GoldDetailAdapter picks the unit shown from it.
         */
        private String detailType;

        public String getSourceName() {
            return sourceName;
        }

        public int getType() {
            return type;
        }

        public int getGold() {
            return gold;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDetailType() {
            return detailType;
        }

        public void setDetailType(String detailType) {
            this.detailType = detailType;
        }
    }
}
