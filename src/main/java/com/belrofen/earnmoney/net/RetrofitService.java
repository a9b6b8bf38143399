/*
 * Retrofit declaration of the app's HTTP endpoints; every path is a BaseNet constant. Most methods
 * POST a caller-built RequestBody plus a per-call header map. They return an RxJava 1 Observable
 * of the Result envelope, which DataManager unwraps through ResultFunc. Several instead return a
 * Retrofit Call of String or Object, leaving execution and interpretation to the caller. The last
 * three differ in shape: a form-encoded POST, a GET with query parameters, and a streamed ranged
 * download typed with RxJava 2.
 */
package com.belrofen.earnmoney.net;

import com.belrofen.earnmoney.ui.box.base.BaseNet;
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

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface RetrofitService {


    // 提现进度
    @Headers({
            "Content-type:application/json;charset=UTF-8"}
    )
    @POST(BaseNet.GET_WITH_DRAW_SCHEDULE)
    Observable<Result<WithDrawResultBean>> getWithDrawSchedule(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    // 提现界面金币
    @Headers({
            "Content-type:application/json;charset=UTF-8"}
    )
    @POST(BaseNet.GET_WITH_DRAW_GOLD_LIST)
    Observable<Result<WithDrawAlBean>> getWithDrawGoldList(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    // 确认提现
    @Headers({
            "Content-type:application/json;charset=UTF-8"}
    )
    @POST(BaseNet.DO_WITH_DRAW)
    Observable<Result<DoWithDrawBean>> doWithDraw(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    //微信登录
    @POST(BaseNet.WX_LOGIN_URL)
    Observable<Result<LoginBean>> wxLogin(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    //发送手机验证码
    @Headers({
            "Content-type:application/json;charset=UTF-8"}
    )
    @POST(BaseNet.GET_SMS_VOICE_CODE)
    Observable<Result<Object>> loadSenVoiceCode(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    //绑定手机号
    @Headers({
            "Content-type:application/json;charset=UTF-8"}
    )
    @POST(BaseNet.PHONE_CHECK)
    Observable<Result<Object>> toSavePhoneWithAccount(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    //校验手机验证码
    @Headers({
            "Content-type:application/json;charset=UTF-8"}
    )
    @POST(BaseNet.CHECK_SMS_CODE)
    Observable<Result<Object>> checkCode(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    //OSS上传凭证
    @Headers({
            "Content-type:application/json;charset=UTF-8"}
    )
    @POST(BaseNet.GET_OSS_TOKEN)
    Observable<Result<OssTokenBean>> getOssToken(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    //修改用户信息
    @Headers({
            "Content-type:application/json;charset=UTF-8"}
    )
    @POST(BaseNet.UPDATE_USER_INFO)
    Observable<Result<UpDateUrseInfoBean>> upDateUrseInfo(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    //我的主界面金币
    @Headers({
            "Content-type:application/json;charset=UTF-8"}
    )
    @POST(BaseNet.USER_TOTALREVENUE)
    Observable<Result<UserAllGoldBean>> earningData(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);
    //我的主界面广告配置
    @Headers({
            "Content-type:application/json;charset=UTF-8"}
    )
    @POST(BaseNet.USER_GETBANNER)
    Observable<Result<MeFragmentConfigBean>> getBannerWithMe(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    //升级
    @Headers({
            "Content-type:application/json;charset=UTF-8"}
    )
    @POST(BaseNet.UP_GRADEAPP)
    Call<String> UpdateApp(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    /**
     * Same JSON POST form as its neighbours. Its response is parsed into
     * Result<GaoeRelaxationBean> and wrapped by DataManager.getRelaxation. UpdateApp above and
     * getMainGame, getMainGameIng, upDateDailyTask, giveupTask and robTask below use the same POST
     * form but return Call. For those, nothing is sent until the caller executes or enqueues the
     * Call, and no ResultFunc mapping is applied.
     */
    @Headers({
            "Content-type:application/json;charset=UTF-8"}
    )
    @POST(BaseNet.GET_RELAXATION)
    Observable<Result<GaoeRelaxationBean>> getRelaxation(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);


    //签到配置
    @Headers({
            "Content-type:application/json;charset=UTF-8"}
    )
    @POST(BaseNet.GET_SIGNINFO)
    Observable<Result<SignInfoBean>> getSignInfo(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    //提现记录
    @Headers({
            "Content-type:application/json;charset=UTF-8"}
    )
    @POST(BaseNet.WITHD_RAWRECORD)
    Observable<Result<PresentRecordBean>> getWithDrawRecordDate(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    //游客登录
    @Headers({
            "Content-type:application/json;charset=UTF-8"}
    )
    @POST(BaseNet.TOURIST_LOGIN)
    Observable<Result<TouristBean>> touristLogin(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    //签到
    @Headers({
            "Content-type:application/json;charset=UTF-8"}
    )
    @POST(BaseNet.TASK_SIGN_DOSIGN)
    Observable<Result<SignBean>> doSign(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    //绑定邀请关系
    @Headers({
            "Content-type:application/json;charset=UTF-8"}
    )
    @POST(BaseNet.BINDMENTOR)
    Observable<Result<BingMasterBean>> BindMaster(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    //金币明细
    @Headers({
            "Content-type:application/json;charset=UTF-8"}
    )
    @POST(BaseNet.INCOME_RECORD)
    Observable<Result<EarningDetailsBean>> loadRecordData(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    //查询邀请配置
    @Headers({
            "Content-type:application/json;charset=UTF-8"}
    )
    @POST(BaseNet.CONFIG_INVITE)
    Observable<Result<InviteConfigBean>> InviteConfig(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    //全局配置
    @Headers({
            "Content-type:application/json;charset=UTF-8"}
    )
    @POST(BaseNet.GET_GLOBAL_CONFIG)
    Observable<Result<GlobalBean>> getGlobal(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    //主界面游戏列表
    @Headers({
            "Content-type:application/json;charset=UTF-8"}
    )
    @POST(BaseNet.MAIN_GET_NAME)
    Call<Object> getMainGame(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);
    //游戏记录
    @Headers({
            "Content-type:application/json;charset=UTF-8"}
    )
    @POST(BaseNet.MAIN_GET_NAME_ING)
    Call<Object> getMainGameIng(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    //赚金币任务列表
    @Headers({
            "Content-type:application/json;charset=UTF-8"}
    )
    @POST(BaseNet.TASKCENTER_LIST)
    Observable<Result<ZjTaskListBean>> getTaskListDate(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);
    //完成每日任务
    @Headers({
            "Content-type:application/json;charset=UTF-8"}
    )
    @POST(BaseNet.DAILY_UPDATE)
    Call<Object> upDateDailyTask(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    //领取任务奖励
    @Headers({
            "Content-type:application/json;charset=UTF-8"}
    )
    @POST(BaseNet.TASK_GET_GOLD)
    Observable<Result<AddGoldBean>> getTaskReward(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    //任务中心渠道列表
    @Headers({
            "Content-type:application/json;charset=UTF-8"}
    )
    @POST(BaseNet.TASK_CENTER)
    Observable<Result<TaskCenterChannelListBean>> getScreenShotTaskList(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    //金币转钱
    @Headers({
            "Content-type:application/json;charset=UTF-8"}
    )
    @POST(BaseNet.CONVERT_GOLD)
    Observable<Result<ConvertGoldBean>> getConvertGold(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    // 获取轮播图标题
    @Headers({
            "Content-type:application/json;charset=UTF-8"}
    )
    @POST(BaseNet.GETNEWSTITLES)
    Observable<Result<NewsTitlesBean>> getNewsTitles(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);


    //放弃任务
    @Headers({
            "Content-type:application/json;charset=UTF-8"}
    )
    @POST(BaseNet.GIVEUP_TASK)
    Call<String> giveupTask(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    //设置任务正在进行
    @Headers({
            "Content-type:application/json;charset=UTF-8"}
    )
    @POST(BaseNet.SET_TASKGOING_TIME)
    Observable<Result<BaseBean>> setTaskGoingTime(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    //抢任务
    @Headers({
            "Content-type:application/json;charset=UTF-8"}
    )
    @POST(BaseNet.ROB_TASK)
    Call<String> robTask(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    /**
     * Shares the Result<BaseBean> response type with setTaskGoingTime. DataManager.copyAsoKey
     * wraps it, so a nonzero code surfaces as an APIException in the subscriber's onError.
     */
    @Headers({
            "Content-type:application/json;charset=UTF-8"}
    )
    @POST(BaseNet.COPY_ASO_KEY)
    Observable<Result<BaseBean>> copyAsoKey(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    //小程序任务奖励
    @Headers({
            "Content-type:application/json;charset=UTF-8"}
    )
    @POST(BaseNet.XCX_ADD_GOLD)
    Observable<Result<GoldCountDataBean>> addGoldXCX(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    //看视频广告奖励
    @Headers({
            "Content-type:application/json;charset=UTF-8"}
    )
    @POST(BaseNet.AD_ADD_GOLD)
    Observable<Result<GoldCountDataBean>> InteracttaskAdAddGold(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    @Headers({"urlname:mainUrl"})
    @FormUrlEncoded
    @POST(BaseNet.LOC_GETAD)
    Call<String> getAD(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> requestMap);

    //查询设备类型
    @Headers({"urlname:shumengUrl"})
    @GET(BaseNet.SHUMENG_GET_DEVICE_TYPE)
    Call<String> deviceType(@Query("protocol") String protocol, @Query("did") String did, @Query("pkg") String pkg, @Query("ver") String ver);
    //按区间下载文件
    @Streaming
    @GET
    io.reactivex.Observable<ResponseBody> executeDownload(@Header("Range") String range, @Url String url);

}
