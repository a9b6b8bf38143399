/*
 * Loads an OSS upload token and updates one user profile field, each as a signed request
 * subscribed through addSubscription; results reach UserView only while it is attached.
 */
package com.belrofen.earnmoney.ui.box.presenter;

import com.belrofen.earnmoney.net.BaseSubacriber;
import com.belrofen.earnmoney.net.DataManager;
import com.belrofen.earnmoney.ui.box.base.BasePresenter;
import com.belrofen.earnmoney.ui.box.bean.AppSignBean;
import com.belrofen.earnmoney.ui.box.bean.OssTokenBean;
import com.belrofen.earnmoney.ui.box.bean.UpDateUrseInfoBean;
import com.belrofen.earnmoney.ui.box.view.UserView;
import com.belrofen.earnmoney.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class UserPresenter extends BasePresenter<UserView> {


    public void getOssDate() {
        AppSignBean appSignBean = UIUtils.getAppSign(new HashMap<String, Object>());
        // Only onNext is overridden, so errors are left to BaseSubacriber's default handling and
        // the view is not told.
        addSubscription(DataManager.getInstance().getOssToken(appSignBean.headParams, appSignBean.mRequestBody), new BaseSubacriber<OssTokenBean>() {
            @Override
            public void onNext(OssTokenBean value) {
                super.onNext(value);
                if (isViewAttached())
                    getView().getOssDateScuess(value);
            }
        });
    }

    /**
     * 更新用户信息
     *
     * @param value
     * @param type
     */
    public void upDateUrseInfo(final String value, final int type) {
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("value", value);
        // The field being changed is chosen by type and its new content is given by value; both go
        // into the signed body.
        bodyMap.put("type", type);
        AppSignBean appSignBean = UIUtils.getAppSign(bodyMap);
        addSubscription(DataManager.getInstance().upDateUrseInfo(appSignBean.headParams, appSignBean.mRequestBody), new BaseSubacriber<UpDateUrseInfoBean>() {
            @Override
            public void onNext(UpDateUrseInfoBean bean) {
                super.onNext(bean);
                // type and value are final captures echoed back with the response, so the view can
                // apply the same change it requested.
                if (isViewAttached())
                    getView().upDateUserInfoScuess(bean, type, value);
            }
        });
    }
}
