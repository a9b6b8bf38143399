/*
 * Supplies temporary credentials to the OSS SDK. The constructor copies the key id, secret,
 * security token and expiration out of an OssTokenBean, and getFederationToken wraps those copies
 * in a new OSSFederationToken.
 */
package com.belrofen.earnmoney.utils.oss;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.belrofen.earnmoney.ui.box.bean.OssTokenBean;

public class STSGetter extends OSSFederationCredentialProvider {
    private STSGetter ossFederationToken;
    String ak;
    String sk;
    String token;
    String expiration;

    public STSGetter(OssTokenBean ossTokenBean) {
        this.ak = ossTokenBean.getAccessKeyId();
        this.sk = ossTokenBean.getAccessKeySecret();
        this.token = ossTokenBean.getSecurityToken();
        this.expiration = ossTokenBean.getExpiration();
    }

    @Override
    public OSSFederationToken getFederationToken() {
        // The values are fixed at construction and nothing here refreshes them, so every call
        // returns the same credentials until a new instance is built.
        return new OSSFederationToken(ak, sk, token, expiration);
    }
}
