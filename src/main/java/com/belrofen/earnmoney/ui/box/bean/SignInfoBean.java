/*
 * Holds a today flag and a list of entries, each a SignConfigListBean with an int flag and a gold
 * amount.
 */
package com.belrofen.earnmoney.ui.box.bean;

import java.util.List;

public class SignInfoBean {

    private boolean isSignToday;
    /**
     * Null until setSignConfigList runs; the getter hands back the same list object, not a copy.
     */
    private List<SignConfigListBean> signConfigList;

    /**
     * Named getIsSignToday rather than isIsSignToday; the flag is false until set.
     */
    public boolean getIsSignToday() {
        return isSignToday;
    }

    public void setIsSignToday(boolean isSignToday) {
        this.isSignToday = isSignToday;
    }

    public List<SignConfigListBean> getSignConfigList() {
        return signConfigList;
    }

    public void setSignConfigList(List<SignConfigListBean> signConfigList) {
        this.signConfigList = signConfigList;
    }

    public static class SignConfigListBean {

        private int signFlag;
        private int gold;

        public int getGold() {
            return gold;
        }

        public void setGold(int gold) {
            this.gold = gold;
        }

        public int getSignFlag() {
            return signFlag;
        }

        public void setSignFlag(int signFlag) {
            this.signFlag = signFlag;
        }
    }
}
