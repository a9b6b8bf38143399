/*
 * Drives a task list filtered by task type, plus claiming and abandoning tasks from it.
 * getTaskList signs the user and device identifiers with the type and forwards the
 * TaskCenterChannelListBean or the error to the view. robTask and giveUpTask use the non-Rx server
 * and read the raw String reply. After an abandon, the list is reloaded for the type matching the
 * tab's channel name.
 */
package com.belrofen.earnmoney.ui.box.presenter;

import com.belrofen.earnmoney.net.BaseSubacriber;
import com.belrofen.earnmoney.net.DataManager;
import com.belrofen.earnmoney.net.RetrofitHelper;
import com.belrofen.earnmoney.ui.box.base.BasePresenter;
import com.belrofen.earnmoney.ui.box.bean.AppSignBean;
import com.belrofen.earnmoney.ui.box.bean.TaskCenterChannelListBean;
import com.belrofen.earnmoney.ui.box.view.ScreenShotTaskListView;
import com.belrofen.earnmoney.utils.SPUtils;
import com.belrofen.earnmoney.utils.SystemUtil;
import com.belrofen.earnmoney.utils.ToastUtil;
import com.belrofen.earnmoney.utils.UIUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ScreenShotTaskListPresenter extends BasePresenter<ScreenShotTaskListView> {

    //按任务类型获取任务列表
    public void getTaskList(String taskType) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userId", SPUtils.getUserId());
        // taskType is passed through as given. giveUpTask only ever asks for "1", "2", "3" or "5".
        params.put("taskType", taskType);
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

    /**
     * The raw body of a 2xx response is passed to the view; a non-2xx response, like a network
     * failure, produces no view callback.
     */
    public void robTask(final int taskId, final String packageName) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userId", SPUtils.getUserId());
        params.put("imei", SystemUtil.getIMEI());
        params.put("oaid", SPUtils.getOaid());
        params.put("deviceid", SystemUtil.DeviceUuidFactory());
        params.put("channel", "tem");
        params.put("cdid", SPUtils.getDeviceID());
        params.put("taskId", taskId);
        params.put("packageName", packageName);
        AppSignBean paramsSign = UIUtils.getAppSign(params);
        // Mirrors MakeMoneyFragmentPresenter.robTask, except that the second argument is named
        // packageName and is echoed back to the view under that name.
        RetrofitHelper.getInstance().getNoRxServer().robTask(paramsSign.headParams, paramsSign.mRequestBody).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (isViewAttached()) {
                    getView().robTask(response.body(), taskId, packageName);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    /**
     * mChanelname is only used after a successful reply, to choose which list to reload.
     */
    public void giveUpTask(String recordId, final String taskId, final String mChanelname) {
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
                    // A missing "code" or a non-JSON body throws JSONException, and then no list
                    // is reloaded.
                    JSONObject object = new JSONObject(response.body());
                    if (object.getString("code").equals("0")) {
                        ToastUtil.showShort("放弃成功");
                    }
                    // The channel name selects the type to reload: 下载注册 gives "2", 关注 gives "1",
                    // 常规任务 gives "5", and any other name falls back to "3". For example,
                    // abandoning from the 关注 tab calls getTaskList("1").
                    if (mChanelname.equals("下载注册")) {
                        getTaskList("2");
                    } else if (mChanelname.equals("关注")) {
                        getTaskList("1");
                    } else if (mChanelname.equals("常规任务")) {
                        getTaskList("5");
                    } else {
                        getTaskList("3");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }
}
