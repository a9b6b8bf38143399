/*
 * Serves the profile page: it loads the user's gold and earnings data and the banner configuration
 * as signed requests, and opens a QQ group through a QQ deep link. Network results reach WZMeView
 * only while it is attached. Both requests report failures through the same onFailed callback.
 */
package com.belrofen.earnmoney.ui.box.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belrofen.earnmoney.net.BaseSubacriber;
import com.belrofen.earnmoney.net.DataManager;
import com.belrofen.earnmoney.ui.box.base.BasePresenter;
import com.belrofen.earnmoney.ui.box.bean.AppSignBean;
import com.belrofen.earnmoney.ui.box.bean.MeFragmentConfigBean;
import com.belrofen.earnmoney.ui.box.bean.UserAllGoldBean;
import com.belrofen.earnmoney.ui.box.view.WZMeView;
import com.belrofen.earnmoney.utils.ToastUtil;
import com.belrofen.earnmoney.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class WZMePresenter extends BasePresenter<WZMeView> {

    public void loadGoldData() {
        //登录签名
        Map<String, Object> mMap = new HashMap<>();
        AppSignBean appSignBean = UIUtils.getAppSign(mMap);
        Map<String, String> headParams = appSignBean.headParams;
        RequestBody mRequestBody = appSignBean.mRequestBody;
        addSubscription(DataManager.getInstance().getEarningData(headParams, mRequestBody), new BaseSubacriber<UserAllGoldBean>() {
            @Override
            public void onNext(UserAllGoldBean value) {
                super.onNext(value);
                if (isViewAttached())
                    getView().onSuccess(value);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (isViewAttached())
                    getView().onFailed(e);
            }
        });
    }

    public void getBanner() {

        //登录签名
        Map<String, Object> mMap = new HashMap<>();
        // The banner request always sends the fixed channel value tem, whatever the caller.
        mMap.put("channel", "tem");
        AppSignBean appSignBean = UIUtils.getAppSign(mMap);
        Map<String, String> headParams = appSignBean.headParams;
        RequestBody mRequestBody = appSignBean.mRequestBody;
        addSubscription(DataManager.getInstance().getMeBanner(headParams, mRequestBody), new BaseSubacriber<MeFragmentConfigBean>() {
            @Override
            public void onNext(MeFragmentConfigBean value) {
                super.onNext(value);
                if (isViewAttached())
                    getView().setBanner(value);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Failures here share onFailed with loadGoldData, so the callback itself does not
                // say which request failed.
                if (isViewAttached())
                    getView().onFailed(e);
            }
        });

    }

    /**
     * 公共方法，用于加群
     *
     * @param key     Q群key
     * @param context 上下文环境
     * @return 是否成功
     */

    public boolean joinQQGroup(String key, Context context) {
        // Returns false and shows a toast when the QQ client check fails; otherwise it launches
        // the deep link and returns true.
        if (UIUtils.isQQClientAvailable(context)) {
            Intent intent = new Intent();
            // key is appended unencoded after an already percent-encoded url parameter, so it
            // becomes the k value inside that inner URL.
            intent.setData(Uri
                    .parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
                            + key));
            context.startActivity(intent);
            return true;
        } else {
            ToastUtil.showShort("您未安装手机qq");
            return false;
        }

    }
}
