/*
 * Parses the upgrade response, telling whether it succeeded and what the server offers. isSuccess
 * looks only at code. data is null when the body has no data object, so read it only after a
 * successful check and a null check.
 */
package com.belrofen.earnmoney.ui.box.bean;

/**
 * 升级检查，由 /user/user/upgradeApp 的原始返回解析。
 */
public class UpdateAppBean {

    private int code;
    private DataBean data;

    /**
     * The body is the usual envelope, so code 0 is success.
     */
    public boolean isSuccess() {
        // If code is absent from the body, the int stays 0, which also counts as success here.
        return code == 0;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * 0 or less: up to date; 1: optional update; above 1: forced update.
         */
        private int upgradeType;
        private String latestVersion;
        private String downloadUrl;
        private String content;

        public int getUpgradeType() {
            return upgradeType;
        }

        public String getLatestVersion() {
            return latestVersion;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getContent() {
            return content;
        }
    }
}
