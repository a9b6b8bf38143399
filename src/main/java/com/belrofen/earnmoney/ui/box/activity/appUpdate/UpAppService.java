/*
 * Runs the update check for the versionchecklib service. onResponses ignores the string the
 * library passes and sends its own signed request through Retrofit. On a successful reply with
 * upgradeType above zero, it builds the bundle that CheckUpDialogActivity reads (isForceUpdate,
 * versionName) and asks the library to show the version dialog. It then posts a
 * checkVersionSuccess event on EventBus with isLatestVersion. Network failures and parse errors
 * post nothing.
 */
package com.belrofen.earnmoney.ui.box.activity.appUpdate;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.allenliu.versionchecklib.core.AVersionService;
import com.google.gson.Gson;
import com.belrofen.earnmoney.bus.MainEventBus;
import com.belrofen.earnmoney.net.RetrofitHelper;
import com.belrofen.earnmoney.ui.box.bean.AppSignBean;
import com.belrofen.earnmoney.ui.box.bean.UpdateAppBean;
import com.belrofen.earnmoney.utils.UIUtils;
import com.belrofen.earnmoney.utils.log.Logs;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpAppService extends AVersionService {
    public UpAppService() {
    }

    /**
     * Binding is refused, so the service can only be started.
     */
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * The library's response string goes unused; inside the callback the name response refers to
     * Retrofit's reply.
     */
    public void onResponses(AVersionService service, String response) {
        HashMap<String, String> map = new HashMap<>();
        // An empty parameter map still yields signed header params and a request body.
        AppSignBean appSignBean = UIUtils.getAppSign(map);
        RetrofitHelper.getInstance().getNoRxServer().UpdateApp(appSignBean.headParams, appSignBean.mRequestBody).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Logs.e("<<<dev 版本更新", "result=" + response.body());
                Logs.e("<<<dev 版本更新", "response=" + response.toString());
                try {
                    if (response.body() != null) {
                        String result = response.body();
                        Gson gson = new Gson();
                        UpdateAppBean bean = gson.fromJson(result, UpdateAppBean.class);
                        if (bean.isSuccess()) {
                            UpdateAppBean.DataBean beanData = bean.getData();
                            boolean isLatestVersion = true;
                            // An upgradeType of 0 or less means the app is up to date. 1 offers an
                            // optional update, and any other positive value, for example 2, forces
                            // it.
                            if (beanData.getUpgradeType() > 0) {
                                isLatestVersion = false;
                                Bundle bundle = new Bundle();
                                if (beanData.getUpgradeType() == 1) {
                                    bundle.putBoolean("isForceUpdate", false);
                                } else {
                                    bundle.putBoolean("isForceUpdate", true);
                                }
                                bundle.putString("versionName", beanData.getLatestVersion());
                                // The arguments are the download URL, an empty title, the update
                                // text and the bundle.
                                showVersionDialog(beanData.getDownloadUrl(),"",beanData.getContent(),bundle);
                            }
                            // Posted for every successful reply, with or without an update, so
                            // listeners learn whether the app is current.
                            MainEventBus mainEventBus = new MainEventBus();
                            mainEventBus.setType("checkVersionSuccess");
                            Bundle bd = new Bundle();
                            bd.putBoolean("isLatestVersion", isLatestVersion);
                            mainEventBus.setBundle(bd);
                            EventBus.getDefault().post(mainEventBus);
                        }
                    }
                } catch (Exception e) {
                    // Parse errors or missing data end here with a stack trace, and no event is
                    // posted.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }


}
