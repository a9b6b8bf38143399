/*
 * Holds the wx list of amount options read from JSON. Each option carries its amount as a string.
 */
package com.belrofen.earnmoney.ui.box.bean;

import java.util.List;

/**
 * 提现界面：微信可提现的金额档位。
 */
public class WithDrawAlBean {

    private List<WxBean> wx;

    public List<WxBean> getWx() {
        return wx;
    }

    public static class WxBean {

        private String money;

        public String getMoney() {
            return money;
        }
    }
}
