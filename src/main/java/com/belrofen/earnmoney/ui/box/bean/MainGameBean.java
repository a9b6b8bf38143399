/*
 * Pairs a result with a type number so one list can hold results of different kinds, and a reader
 * uses type to decide how to treat result. Both fields are set by the client, not parsed.
 */
package com.belrofen.earnmoney.ui.box.bean;

import com.belrofen.earnmoney.interfac.IOnMainGameResultType;

/**
 * 游戏列表的一项：type 0 为 DyGameBean/DyIngBean，1 为 PCddGameBean。
 */
public class MainGameBean {

    private int type;
    private IOnMainGameResultType result;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public IOnMainGameResultType getResult() {
        return result;
    }

    public void setResult(IOnMainGameResultType result) {
        this.result = result;
    }
}
