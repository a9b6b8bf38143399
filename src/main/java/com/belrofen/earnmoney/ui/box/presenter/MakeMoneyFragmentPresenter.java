/*
 * Serves the earn-money screen: the recommended task list, the user's gold totals, news titles,
 * claiming and abandoning a task, and an update check. Most requests go through DataManager and
 * addSubscription with a BaseSubacriber. Claiming and abandoning instead use the non-Rx server,
 * which returns raw String bodies that are read by hand. A successful abandon calls
 * getRecommendTask again, so the view receives a fresh list through its onSuccess callback.
 */
package com.belrofen.earnmoney.ui.box.presenter;

import com.allenliu.versionchecklib.core.AllenChecker;
import com.allenliu.versionchecklib.core.DownloadManager;
import com.allenliu.versionchecklib.core.VersionParams;
import com.belrofen.earnmoney.application.MyApplication;
import com.belrofen.earnmoney.net.BaseSubacriber;
import com.belrofen.earnmoney.net.DataManager;
import com.belrofen.earnmoney.net.RetrofitHelper;
import com.belrofen.earnmoney.ui.box.activity.appUpdate.CheckUpDialogActivity;
import com.belrofen.earnmoney.ui.box.activity.appUpdate.UpAppService;
import com.belrofen.earnmoney.ui.box.base.BasePresenter;
import com.belrofen.earnmoney.ui.box.bean.AppSignBean;
import com.belrofen.earnmoney.ui.box.bean.NewsTitlesBean;
import com.belrofen.earnmoney.ui.box.bean.TaskCenterChannelListBean;
import com.belrofen.earnmoney.ui.box.bean.UserAllGoldBean;
import com.belrofen.earnmoney.ui.box.view.MakeMoneyFragmentView;
import com.belrofen.earnmoney.utils.SPUtils;
import com.belrofen.earnmoney.utils.SystemUtil;
import com.belrofen.earnmoney.utils.ToastUtil;
import com.belrofen.earnmoney.utils.UIUtils;
import com.belrofen.earnmoney.utils.log.Logs;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class MakeMoneyFragmentPresenter extends BasePresenter<MakeMoneyFragmentView> {

    //推荐任务列表
    public void getRecommendTask() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Uses the same task list endpoint as ScreenShotTaskListPresenter.getTaskList but sends no
        // taskType. The user and device identifiers are what the server uses to build the
        // recommendation.
        params.put("userId", SPUtils.getUserId());
        params.put("channel", "tem");
        params.put("cdid", SPUtils.getDeviceID());
        params.put("imei", SystemUtil.getIMEI());
        params.put("oaid", SPUtils.getOaid());
        params.put("deviceid", SystemUtil.DeviceUuidFactory());
        params.put("deviceBrand", SystemUtil.getDeviceBrand());
        AppSignBean paramsSign = UIUtils.getAppSign(params);
        addSubscription(DataManager.getInstance().getScreenShotTaskList(paramsSign.headParams, paramsSign.mRequestBody), new BaseSubacriber<TaskCenterChannelListBean>() {
            @Override
            public void onNext(TaskCenterChannelListBean bean) {
                super.onNext(bean);
                // The view check keeps a late reply from reaching a view that has already
                // detached. Both success and error are forwarded.
                if (isViewAttached()) {
                    getView().onSuccess(bean);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (isViewAttached()) {
                    getView().onFailed(e);
                }
            }
        });
    }


    public void loadGoldData() {

        HashMap<String, Object> params = new HashMap<>();

        AppSignBean paramsSign = UIUtils.getAppSign(params);
        addSubscription(DataManager.getInstance().getEarningData(paramsSign.headParams, paramsSign.mRequestBody), new BaseSubacriber<UserAllGoldBean>() {
            @Override
            public void onNext(UserAllGoldBean goldBean) {
                super.onNext(goldBean);
                if (isViewAttached()) {
                    getView().onSuccess(goldBean);
                }
            }


            @Override
            public void onError(Throwable e) {
                // A failure is handled only by the base subscriber. The view gets no failure
                // callback and keeps its previous gold figures.
                super.onError(e);

            }
        });


    }

    public void getNewsTitles() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        AppSignBean paramsSign = UIUtils.getAppSign(params);
        addSubscription(DataManager.getInstance().getNewsTitles(paramsSign.headParams, paramsSign.mRequestBody), new BaseSubacriber<NewsTitlesBean>() {
            @Override
            public void onNext(NewsTitlesBean newsTitlesBean) {
                super.onNext(newsTitlesBean);
                getView().onSuccess(newsTitlesBean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * taskUrl is sent as "packageName". The raw body of a 2xx response is passed to the view; a
     * non-2xx response, like a network failure, produces no view callback.
     */
    public void robTask(final int taskId,final String taskUrl) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userId", SPUtils.getUserId());
        params.put("imei", SystemUtil.getIMEI());
        params.put("oaid", SPUtils.getOaid());
        params.put("deviceid", SystemUtil.DeviceUuidFactory());
        params.put("channel", "tem");
        params.put("cdid", SPUtils.getDeviceID());
        params.put("taskId", taskId);
        params.put("packageName",taskUrl);
        AppSignBean paramsSign = UIUtils.getAppSign(params);
        // getNoRxServer returns a Retrofit Call<String>, so the response body is the unparsed
        // reply text.
        RetrofitHelper.getInstance().getNoRxServer().robTask(paramsSign.headParams, paramsSign.mRequestBody).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (isViewAttached()) {
                    // taskId and taskUrl are handed back with the body so the view knows which
                    // task the reply belongs to without tracking state of its own.
                    getView().robTask(response.body(),taskId,taskUrl);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    /**
     * auto is always sent as true, and unlike robTask no device identifiers are sent.
     */
    public void giveUpTask(String recordId, final String taskId) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userId", SPUtils.getUserId());
        params.put("taskId", taskId);
        params.put("recordId", recordId);
        params.put("auto", true);
        params.put("channel", "tem");
        AppSignBean paramsSign = UIUtils.getAppSign(params);

        RetrofitHelper.getInstance().getNoRxServer().giveupTask(paramsSign.headParams, paramsSign.mRequestBody).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    // The reply is parsed only to read "code". A body that is not JSON, or has no
                    // "code", throws JSONException, which skips both the toast and the refresh.
                    JSONObject object = new JSONObject(response.body());
                    if (object.getString("code").equals("0")) {
                        ToastUtil.showShort("放弃成功");
                    }
                    // The list is reloaded whatever the code was, so the view shows the server's
                    // current state after a give-up attempt.
                    getRecommendTask();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    public void CheckUpdate() {
        // While a download is in progress the check is skipped, so no second download is started.
        if (!DownloadManager.isLoading) {
            VersionParams.Builder builder = new VersionParams.Builder()
                    .setRequestUrl("http://www.baidu.com")
                    .setCustomDownloadActivityClass(CheckUpDialogActivity.class)
                    .setService(UpAppService.class)
                    .setForceRedownload(false);
            try {
                // Exceptions from starting the check are caught and logged, so an update failure
                // never interrupts the screen.
                AllenChecker.startVersionCheck(MyApplication.app, builder.build());
            } catch (Exception e) {
                Logs.i("CheckUpdate","CheckUpdate: "+e.getMessage());
            }
        }
    }
}
