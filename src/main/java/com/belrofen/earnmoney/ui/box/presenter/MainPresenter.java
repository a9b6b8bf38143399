/*
 * Handles app-wide startup requests whose results are kept in SPUtils rather than shown in the
 * view. getGlobal stores whether the user already has a master, and getUserConfigData stores the
 * invite base URL. BindMaster sends a stored invite code once and then clears it. Each request
 * signs its parameters with UIUtils.getAppSign and is registered with addSubscription.
 */
package com.belrofen.earnmoney.ui.box.presenter;

import android.text.TextUtils;

import com.belrofen.earnmoney.net.BaseSubacriber;
import com.belrofen.earnmoney.net.DataManager;
import com.belrofen.earnmoney.ui.box.base.BasePresenter;
import com.belrofen.earnmoney.ui.box.bean.AppSignBean;
import com.belrofen.earnmoney.ui.box.bean.BingMasterBean;
import com.belrofen.earnmoney.ui.box.bean.GlobalBean;
import com.belrofen.earnmoney.ui.box.bean.InviteConfigBean;
import com.belrofen.earnmoney.ui.box.view.MainView;
import com.belrofen.earnmoney.utils.SPUtils;
import com.belrofen.earnmoney.utils.UIUtils;

import java.util.HashMap;

public class MainPresenter extends BasePresenter<MainView> {


    public void getGlobal() {
        HashMap<String, Object> params = new HashMap<>();

        AppSignBean paramsSign = UIUtils.getAppSign(params);
        // Only the existMaster flag is taken from the global config. Errors are left to the base
        // subscriber and change no stored state.
        addSubscription(DataManager.getInstance().getGlobal(paramsSign.headParams, paramsSign.mRequestBody), new BaseSubacriber<GlobalBean>() {
            @Override
            public void onNext(GlobalBean globalBean) {
                super.onNext(globalBean);
                SPUtils.setBindReliation(globalBean.isExistMaster());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });


    }
    public void getUserConfigData(){

        HashMap<String, Object> params = new HashMap<>();

        AppSignBean paramsSign = UIUtils.getAppSign(params);
        addSubscription(DataManager.getInstance().getInvitedData(paramsSign.headParams, paramsSign.mRequestBody), new BaseSubacriber<InviteConfigBean>() {
            @Override
            public void onNext(InviteConfigBean inviteConfig) {
                super.onNext(inviteConfig);

                // Whatever URL the server returns replaces the stored invite base URL, including a
                // null or empty one.
                SPUtils.setInviteBaseUrl(inviteConfig.getUrl());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });

    }
    public void getLocAd(String type) {

    }
    public void getGoldDailyLogin() {

    }

    public void getIsShowMarketComment() {

    }

    public void InteracttaskAdAddGold(final int type, String taskId, String adId) {
    }

    public void addVideoGold(String type) {
    }


    /**
     * Does nothing unless an invite code has been stored. bindType is always sent as 0.
     */
    public void BindMaster() {
        HashMap<String, Object> params = new HashMap<>();
        try {
            if (!TextUtils.isEmpty(SPUtils.getInvite())) {
                params.put("inviteCode", SPUtils.getInvite());
                params.put("bindType", 0);
                AppSignBean paramsSign = UIUtils.getAppSign(params);
                addSubscription(DataManager.getInstance().BindMaster(paramsSign.headParams, paramsSign.mRequestBody), new BaseSubacriber<BingMasterBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(BingMasterBean bingMaster) {
                        super.onNext(bingMaster);
                        // Clearing the stored code after a successful bind means a later call
                        // finds it empty and sends no request. On error the code is kept, so the
                        // next call retries it.
                        SPUtils.setInvite("");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void videoDetail(String videoId) {
    }
}
