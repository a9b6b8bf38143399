/*
 * Reports a finished ad task to the server as a daily-task update, with headers and body built by
 * the shared UIUtils.getAppSign helper.
 */
package com.belrofen.earnmoney.ui.box.presenter;

import com.belrofen.earnmoney.net.RetrofitHelper;
import com.belrofen.earnmoney.ui.box.base.BasePresenter;
import com.belrofen.earnmoney.ui.box.bean.AppSignBean;
import com.belrofen.earnmoney.ui.box.view.TaskADActivityView;
import com.belrofen.earnmoney.utils.UIUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TaskADActivityPresenter extends BasePresenter<TaskADActivityView> {

    /**
     * 广告任务完成：上报为已完成的每日任务，奖励在任务列表领取
     */
    public void updateAdTask(String adTaskId) {
        HashMap<String, Object> map = new HashMap<>();
        // The task id is the only field in the body.
        map.put("taskId", adTaskId);
        AppSignBean signBean = UIUtils.getAppSign(map);
        // Fire-and-forget: both callbacks are empty, so neither the result nor a failure reaches
        // the view or any state.
        RetrofitHelper.getInstance().getServer().upDateDailyTask(signBean.headParams, signBean.mRequestBody).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
            }
        });
    }
}
