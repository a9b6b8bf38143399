/*
 * Single access point that wraps each rx.Observable<Result<T>> method of RetrofitService so
 * callers receive only the payload. Every public method passes the caller's header map and body
 * straight to one service method, then maps the Result envelope through ResultFunc. ResultFunc
 * either unwraps getData or throws APIException, which RxJava delivers to the subscriber's
 * onError, where BaseSubacriber handles it. The service is obtained from RetrofitHelper once, when
 * the singleton is constructed, and every wrapper shares it.
 */
package com.belrofen.earnmoney.net;

import com.belrofen.earnmoney.ui.box.bean.AddGoldBean;
import com.belrofen.earnmoney.ui.box.bean.BaseBean;
import com.belrofen.earnmoney.ui.box.bean.BingMasterBean;
import com.belrofen.earnmoney.ui.box.bean.ConvertGoldBean;
import com.belrofen.earnmoney.ui.box.bean.DoWithDrawBean;
import com.belrofen.earnmoney.ui.box.bean.EarningDetailsBean;
import com.belrofen.earnmoney.ui.box.bean.GaoeRelaxationBean;
import com.belrofen.earnmoney.ui.box.bean.GlobalBean;
import com.belrofen.earnmoney.ui.box.bean.GoldCountDataBean;
import com.belrofen.earnmoney.ui.box.bean.InviteConfigBean;
import com.belrofen.earnmoney.ui.box.bean.LoginBean;
import com.belrofen.earnmoney.ui.box.bean.MeFragmentConfigBean;
import com.belrofen.earnmoney.ui.box.bean.NewsTitlesBean;
import com.belrofen.earnmoney.ui.box.bean.OssTokenBean;
import com.belrofen.earnmoney.ui.box.bean.PresentRecordBean;
import com.belrofen.earnmoney.ui.box.bean.SignBean;
import com.belrofen.earnmoney.ui.box.bean.SignInfoBean;
import com.belrofen.earnmoney.ui.box.bean.TaskCenterChannelListBean;
import com.belrofen.earnmoney.ui.box.bean.TouristBean;
import com.belrofen.earnmoney.ui.box.bean.UpDateUrseInfoBean;
import com.belrofen.earnmoney.ui.box.bean.UserAllGoldBean;
import com.belrofen.earnmoney.ui.box.bean.WithDrawAlBean;
import com.belrofen.earnmoney.ui.box.bean.WithDrawResultBean;
import com.belrofen.earnmoney.ui.box.bean.ZjTaskListBean;
import com.belrofen.earnmoney.utils.log.Logs;

import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;
import rx.functions.Func1;

public class DataManager {

    /**
     * volatile, so the double-checked lock in getInstance cannot hand another thread a reference
     * to a partly constructed instance.
     */
    private volatile static DataManager instance;

    /**
     * Resolved in the field initializer, so RetrofitHelper must be usable before the first
     * getInstance call. Calls to the service's Call-returning methods are not routed through this
     * class.
     */
    private RetrofitService mRetrofitService = RetrofitHelper.getInstance().getServer();


    // 通过这个方法获取当前单例的对象
    public static DataManager getInstance() {
        // The outer check avoids locking once the instance exists. The inner check stops two
        // threads that both saw null from each building one.
        if (instance == null) {
            synchronized (DataManager.class) {
                if (instance == null) {
                    instance = new DataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Inner, non-static class, so each new ResultFunc is tied to this DataManager. A Result with
     * code 0 yields its data. For example, code -403 throws APIException(-403, message, is_show),
     * which ends the stream through onError rather than onNext.
     */
    public class ResultFunc<T> implements Func1<Result<T>, T> {
        @Override
        public T call(Result<T> httpResult) {
            // Logs the whole envelope via toString before the check, so failing results are logged
            // too.
            Logs.i("kestrel","最终返回的值是；"+httpResult.toString());
            if (httpResult.getCode() != 0) {
                throw new APIException(httpResult.getCode(), httpResult.getMessage(),httpResult.getIs_show());
            }

            // Only code 0 reaches this line; whatever the envelope's data field holds becomes the
            // Observable's single item.
            return httpResult.getData();
        }
    }

    /**
     * Every wrapper has this shape. The T of the service's Result<T> becomes the element type of
     * the returned Observable through the diamond on new ResultFunc<>(), so a wrong bean type here
     * is a compile error.
     */
    public Observable<WithDrawResultBean> getWithDrawResult(Map<String, String> headers, RequestBody requestBody) {
        return mRetrofitService.getWithDrawSchedule(headers,requestBody).
                map(new ResultFunc<>());
    }

    public Observable<WithDrawAlBean> getWithDrawGoldList(Map<String, String> headers, RequestBody requestBody) {
        return mRetrofitService.getWithDrawGoldList(headers,requestBody).
                map(new ResultFunc<>());
    }

    /**
     * Submits a withdrawal. Any nonzero code surfaces as onError, so code that should run only on
     * success belongs in onNext.
     */
    public Observable<DoWithDrawBean> doWithDraw(Map<String, String> headers, RequestBody requestBody) {
        return mRetrofitService.doWithDraw(headers,requestBody).
                map(new ResultFunc<>());
    }

    /**
     * The service method has no fixed Content-type header, unlike its neighbours; the body's own
     * media type is sent.
     */
    public Observable<LoginBean> wxLogin(Map<String, String> headers, RequestBody requestBody) {
        return mRetrofitService.wxLogin(headers,requestBody).
                map(new ResultFunc<>());
    }

    /**
     * Delegates to the service's loadSenVoiceCode. The payload is untyped Object, so callers get
     * whatever Gson produced for the data field.
     */
    public Observable<Object> getVerifyCode(Map<String, String> headers, RequestBody requestBody) {
        return mRetrofitService.loadSenVoiceCode(headers,requestBody).
                map(new ResultFunc<>());
    }

    /**
     * Also an Object payload. Success is signalled by reaching onNext rather than by the item's
     * contents.
     */
    public Observable<Object> toSavePhoneWithAccount(Map<String, String> headers, RequestBody requestBody) {
        return mRetrofitService.toSavePhoneWithAccount(headers,requestBody).
                map(new ResultFunc<>());
    }

    /**
     * Object payload, as with the two methods above. A code other than 0 goes to onError with the
     * server message.
     */
    public Observable<Object> checkCode(Map<String, String> headers, RequestBody requestBody) {
        return mRetrofitService.checkCode(headers,requestBody).
                map(new ResultFunc<>());
    }

    public Observable<OssTokenBean> getOssToken(Map<String, String> headers, RequestBody requestBody) {
        return mRetrofitService.getOssToken(headers,requestBody).
                map(new ResultFunc<>());
    }

    public Observable<UpDateUrseInfoBean> upDateUrseInfo(Map<String, String> headers, RequestBody requestBody) {
        return mRetrofitService.upDateUrseInfo(headers,requestBody).
                map(new ResultFunc<>());
    }

    /**
     * Named differently from the service method it calls, earningData, whose payload is
     * UserAllGoldBean.
     */
    public Observable<UserAllGoldBean> getEarningData(Map<String, String> headers, RequestBody requestBody) {
        return mRetrofitService.earningData(headers,requestBody).
                map(new ResultFunc<>());
    }

    /**
     * Calls getBannerWithMe on the service; the payload is MeFragmentConfigBean.
     */
    public Observable<MeFragmentConfigBean> getMeBanner(Map<String, String> headers, RequestBody requestBody) {
        return mRetrofitService.getBannerWithMe(headers,requestBody).
                map(new ResultFunc<>());
    }

    public Observable<GaoeRelaxationBean> getRelaxation(Map<String, String> headers, RequestBody requestBody) {
        return mRetrofitService.getRelaxation(headers,requestBody).
                map(new ResultFunc<>());
    }

    public Observable<PresentRecordBean> getWithDrawRecordDate(Map<String, String> headers, RequestBody requestBody) {
        return mRetrofitService.getWithDrawRecordDate(headers,requestBody).
                map(new ResultFunc<>());
    }

    public Observable<TouristBean> touristLogin(Map<String, String> headers, RequestBody requestBody) {
        return mRetrofitService.touristLogin(headers,requestBody).
                map(new ResultFunc<>());
    }

    public Observable<SignBean> doSign(Map<String, String> headers, RequestBody requestBody) {
        return mRetrofitService.doSign(headers,requestBody).
                map(new ResultFunc<>());
    }

    /**
     * Capitalized on both sides: the service method is also BindMaster, returning BingMasterBean.
     */
    public Observable<BingMasterBean> BindMaster(Map<String, String> headers, RequestBody requestBody) {
        return mRetrofitService.BindMaster(headers,requestBody).
                map(new ResultFunc<>());
    }

    public Observable<EarningDetailsBean> loadRecordData(Map<String, String> headers, RequestBody requestBody) {
        return mRetrofitService.loadRecordData(headers,requestBody).
                map(new ResultFunc<>());
    }

    /**
     * Calls the service's InviteConfig; the payload is InviteConfigBean.
     */
    public Observable<InviteConfigBean> getInvitedData(Map<String, String> headers, RequestBody requestBody) {
        return mRetrofitService.InviteConfig(headers,requestBody).
                map(new ResultFunc<>());
    }

    public Observable<GlobalBean> getGlobal(Map<String, String> headers, RequestBody requestBody) {
        return mRetrofitService.getGlobal(headers,requestBody).
                map(new ResultFunc<>());
    }

    public Observable<ZjTaskListBean> getTaskListDate(Map<String, String> headers, RequestBody requestBody) {
        return mRetrofitService.getTaskListDate(headers,requestBody).
                map(new ResultFunc<>());
    }

    public Observable<SignInfoBean> getSignInfo(Map<String, String> headers, RequestBody requestBody) {
        return mRetrofitService.getSignInfo(headers,requestBody).
                map(new ResultFunc<>());
    }

    public Observable<AddGoldBean> getTaskReward(Map<String, String> headers, RequestBody requestBody) {
        return mRetrofitService.getTaskReward(headers,requestBody).
                map(new ResultFunc<>());
    }

    public Observable<TaskCenterChannelListBean> getScreenShotTaskList(Map<String, String> headers, RequestBody requestBody) {
        return mRetrofitService.getScreenShotTaskList(headers,requestBody).
                map(new ResultFunc<>());
    }

    public Observable<ConvertGoldBean> getConvertGold(Map<String, String> headers, RequestBody requestBody) {
        return mRetrofitService.getConvertGold(headers,requestBody).
                map(new ResultFunc<>());
    }

    public Observable<NewsTitlesBean> getNewsTitles(Map<String, String> headers, RequestBody requestBody) {
        return mRetrofitService.getNewsTitles(headers,requestBody).
                map(new ResultFunc<>());
    }

    /**
     * Shares GoldCountDataBean with InteracttaskAdAddGold below, but posts to a different
     * endpoint.
     */
    public Observable<GoldCountDataBean> addGoldXCX(Map<String, String> headers, RequestBody requestBody) {
        return mRetrofitService.addGoldXCX(headers,requestBody).
                map(new ResultFunc<>());
    }

    /**
     * Same payload type as addGoldXCX; callers cannot tell the two apart from the item alone.
     */
    public Observable<GoldCountDataBean> InteracttaskAdAddGold(Map<String, String> headers, RequestBody requestBody) {
        return mRetrofitService.InteracttaskAdAddGold(headers,requestBody).
                map(new ResultFunc<>());
    }

    /**
     * Returns BaseBean, so only the envelope's outcome and data reach the caller.
     */
    public Observable<BaseBean> setTaskGoingTime(Map<String, String> headers, RequestBody requestBody) {
        return mRetrofitService.setTaskGoingTime(headers,requestBody).
                map(new ResultFunc<>());
    }

    /**
     * Same BaseBean shape as setTaskGoingTime; a nonzero code reaches onError like every other
     * wrapper.
     */
    public Observable<BaseBean> copyAsoKey(Map<String, String> headers, RequestBody requestBody) {
        return mRetrofitService.copyAsoKey(headers,requestBody).
                map(new ResultFunc<>());
    }

}
