/*
 * Holds one share address. Its accessors are named getUrl and setUrl, although the field is
 * shareUrl.
 */
package com.belrofen.earnmoney.ui.box.bean;

public class InviteConfigBean {

    private String shareUrl;

    public String getUrl() {
        return shareUrl;
    }

    public void setUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
