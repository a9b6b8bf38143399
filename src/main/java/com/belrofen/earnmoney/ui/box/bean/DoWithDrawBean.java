/*
 * Carries only the id that WithDrawConfimActivity passes on to the result page.
 */
package com.belrofen.earnmoney.ui.box.bean;

/**
 * 确认提现返回：提现单 id，用于查询提现进度。
 */
public class DoWithDrawBean {

    private String id;

    public String getId() {
        return id;
    }
}
