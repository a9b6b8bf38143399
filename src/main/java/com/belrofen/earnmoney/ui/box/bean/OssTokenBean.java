/*
 * Carries the four values of a temporary credential read from JSON. expiration stays the server's
 * string, so any expiry check has to parse it first.
 */
package com.belrofen.earnmoney.ui.box.bean;

/**
 * 阿里云 OSS 的 STS 临时凭证。
 */
public class OssTokenBean {

    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String expiration;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getExpiration() {
        return expiration;
    }
}
