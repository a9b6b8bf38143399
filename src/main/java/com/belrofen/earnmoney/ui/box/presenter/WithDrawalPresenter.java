/*
 * Runs the withdrawal screen's server calls. Each public method puts its arguments into a HashMap,
 * has UIUtils.getAppSign turn that map into header params and a request body, and passes both to
 * the matching DataManager request. The resulting stream is registered through addSubscription
 * with a BaseSubacriber. Its callbacks run the base handling first and then report to the
 * IWithDrawalView only while isViewAttached() is true, so a response that arrives after the view
 * has detached never reaches it. The methods share no state and can be called in any order.
 */
package com.belrofen.earnmoney.ui.box.presenter;

import com.belrofen.earnmoney.net.BaseSubacriber;
import com.belrofen.earnmoney.net.DataManager;
import com.belrofen.earnmoney.ui.box.base.BasePresenter;
import com.belrofen.earnmoney.ui.box.bean.AppSignBean;
import com.belrofen.earnmoney.ui.box.bean.ConvertGoldBean;
import com.belrofen.earnmoney.ui.box.bean.DoWithDrawBean;
import com.belrofen.earnmoney.ui.box.bean.UserAllGoldBean;
import com.belrofen.earnmoney.ui.box.bean.WithDrawAlBean;
import com.belrofen.earnmoney.ui.box.bean.WithDrawResultBean;
import com.belrofen.earnmoney.ui.box.view.IWithDrawalView;
import com.belrofen.earnmoney.utils.UIUtils;

import java.util.HashMap;

public class WithDrawalPresenter extends BasePresenter<IWithDrawalView> {

    /**
     * Sends "type", "money" and "name". Money stays the caller's string, with no parsing or checks
     * here. Success calls forWithDraw(true, response), and any error calls forWithDraw(false,
     * null), so the view must expect a null bean whenever the flag is false.
     */
    public void doWithDrawAl(int type, String money, String name) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("money", money);
        map.put("name", name);
        AppSignBean appSignBean = UIUtils.getAppSign(map);
        addSubscription(DataManager.getInstance().doWithDraw(appSignBean.headParams,appSignBean.mRequestBody),new BaseSubacriber<DoWithDrawBean>(){
            @Override
            public void onNext(DoWithDrawBean response) {
                // The super call comes before the attach check, so the base subscriber's handling
                // runs even when no view is attached.
                super.onNext(response);
                if(isViewAttached()){
                    getView().forWithDraw(true,response);
                }
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if(isViewAttached()){
                    getView().forWithDraw(false,null);
                }
            }
        });
    }

    /**
     * Signs an empty map, so the request still carries the signature headers and body from
     * getAppSign. Success goes to showData. On failure only the base onError runs, and the view
     * gets no callback.
     */
    public void getWithDrawGoldList() {
        HashMap<String, Object> map = new HashMap<>();
        AppSignBean appSignBean = UIUtils.getAppSign(map);
        addSubscription(DataManager.getInstance().getWithDrawGoldList(appSignBean.headParams,appSignBean.mRequestBody),new BaseSubacriber<WithDrawAlBean>(){
            @Override
            public void onNext(WithDrawAlBean response) {
                super.onNext(response);
                if(isViewAttached()){
                    getView().showData(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if(isViewAttached()){

                }
            }
        });
    }


    /**
     * Sends the caller's id string under the key "id" and passes the result to showWithDrawResult.
     * Failure does not reach the view.
     */
    public void getWithDrawResult(String strId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id",strId);
        AppSignBean appSignBean = UIUtils.getAppSign(map);
        addSubscription(DataManager.getInstance().getWithDrawResult(appSignBean.headParams,appSignBean.mRequestBody),new BaseSubacriber<WithDrawResultBean>(){
            @Override
            public void onNext(WithDrawResultBean response) {
                super.onNext(response);
                if(isViewAttached()){
                    getView().showWithDrawResult(response);
                }
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if(isViewAttached()){
                }
            }
        });
    }

    /**
     * Fetches through getEarningData. Success calls onSuccess with a UserAllGoldBean, and failure
     * calls onFailed with the original Throwable.
     */
    public void loadGoldData() {
        HashMap<String, Object> map = new HashMap<>();
        AppSignBean appSignBean = UIUtils.getAppSign(map);
        addSubscription(DataManager.getInstance().getEarningData(appSignBean.headParams,appSignBean.mRequestBody),new BaseSubacriber<UserAllGoldBean>(){
            @Override
            public void onNext(UserAllGoldBean response) {
                super.onNext(response);
                if(isViewAttached()){
                    getView().onSuccess(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if(isViewAttached()){
                    getView().onFailed(e);
                }
            }
        });
    }

    /**
     * Uses the same onSuccess/onFailed pair as loadGoldData but passes a ConvertGoldBean, so the
     * view has to tell the two results apart by argument type.
     */
    public void convertGold() {
        HashMap<String, Object> map = new HashMap<>();
        AppSignBean appSignBean = UIUtils.getAppSign(map);
        addSubscription(DataManager.getInstance().getConvertGold(appSignBean.headParams,appSignBean.mRequestBody),new BaseSubacriber<ConvertGoldBean>(){
            @Override
            public void onNext(ConvertGoldBean response) {
                super.onNext(response);
                if(isViewAttached()){
                    getView().onSuccess(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if(isViewAttached()){
                    getView().onFailed(e);
                }
            }
        });
    }
}
