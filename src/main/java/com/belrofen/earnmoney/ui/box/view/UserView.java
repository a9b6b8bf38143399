/*
 * Profile callbacks: an update result passed along with a type and a data string, and an
 * OssTokenBean.
 */
package com.belrofen.earnmoney.ui.box.view;

import com.belrofen.earnmoney.ui.box.bean.OssTokenBean;
import com.belrofen.earnmoney.ui.box.bean.UpDateUrseInfoBean;

public interface UserView {

    void upDateUserInfoScuess(UpDateUrseInfoBean bean, int type, String data);

    void getOssDateScuess(OssTokenBean bean);
}
