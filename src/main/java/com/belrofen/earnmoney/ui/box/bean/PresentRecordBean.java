/*
 * Holds one page of withdrawal records read from JSON. WithDrawalRecordActivity appends each
 * page's list and treats an empty list as the last page. Each ListBean is one request, with its
 * amount, times, remark and status code.
 */
package com.belrofen.earnmoney.ui.box.bean;

import java.util.List;

/**
 * 提现记录，一页。
 */
public class PresentRecordBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String money;
        private String createTime;
        /**
         * 0, 1, 2 or 99.
         */
        private int payStatus;
        private String auditorTime;
        private String remark;

        public String getMoney() {
            return money;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getPayStatus() {
            return payStatus;
        }

        public String getAuditorTime() {
            return auditorTime;
        }

        public String getRemark() {
            return remark;
        }
    }
}
