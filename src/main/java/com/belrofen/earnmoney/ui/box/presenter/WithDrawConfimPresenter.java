/*
 * Submits a cash withdrawal as a signed request and reports the outcome to WithDrawConfimView
 * through a single callback.
 */
package com.belrofen.earnmoney.ui.box.presenter;

import android.widget.TextView;

import com.belrofen.earnmoney.net.BaseSubacriber;
import com.belrofen.earnmoney.net.DataManager;
import com.belrofen.earnmoney.ui.box.base.BasePresenter;
import com.belrofen.earnmoney.ui.box.bean.AppSignBean;
import com.belrofen.earnmoney.ui.box.bean.DoWithDrawBean;
import com.belrofen.earnmoney.ui.box.view.WithDrawConfimView;
import com.belrofen.earnmoney.utils.UIUtils;

import java.util.HashMap;

public class WithDrawConfimPresenter extends BasePresenter<WithDrawConfimView> {

    public void ConfimWithDraw(TextView txtNumber, String phone, String userWithdrawRmbPrice, String userWithdrawRmbCode, String userWithdrawRmbId, String remainGold, String realname) {
        HashMap<String, Object> map = new HashMap<>();
        // The withdrawal option's code is sent as type, its price as money, and the real name as
        // name.
        map.put("type", userWithdrawRmbCode);
        map.put("money", userWithdrawRmbPrice);
        map.put("name", realname);
        AppSignBean appSignBean = UIUtils.getAppSign(map);
        addSubscription(DataManager.getInstance().doWithDraw(appSignBean.headParams, appSignBean.mRequestBody), new BaseSubacriber<DoWithDrawBean>() {
            @Override
            public void onNext(DoWithDrawBean response) {
                super.onNext(response);
                if (isViewAttached()) {
                    // Success and failure both go to forWithDraw and are told apart by the
                    // boolean; on failure the bean is null, so the view must check the flag before
                    // using it.
                    getView().forWithDraw(true, response);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (isViewAttached()) {
                    getView().forWithDraw(false, null);
                }
            }
        });
    }
}
