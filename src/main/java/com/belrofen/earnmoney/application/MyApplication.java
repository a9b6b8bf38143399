/*
 * Sets up process-wide state at startup: the application context that other classes read through
 * getContext, the WeChat API registered under WX_APP_ID, and analytics/push through UMConfigure.
 * It also holds the static flag that marks whether the launch went through the splash screen, and
 * the list of live BaseActivity pages that exitApp finishes before ending the process.
 */
package com.belrofen.earnmoney.application;

import android.app.Application;
import android.content.Context;

import com.belrofen.earnmoney.ui.box.base.BaseActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.List;

/**
 * Application: holds the app-wide context, the WeChat API and the list of open BaseActivity pages,
 * and starts analytics/push.
 */
public class MyApplication extends Application {
    /**
     * 微信开放平台 AppID（占位）
     */
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * 友盟 AppKey 与推送密钥（占位）；渠道取 manifest 的 UMENG_CHANNEL
     */
    private static final String UMENG_APPKEY = "YOUR_UMENG_APPKEY";
    private static final String UMENG_MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";

    /**
     * Assigned in onCreate, so null only before the application object has been created.
     */
    public static MyApplication app;
    public static Context CONTEXT;
    /**
     * -1 until SplashActivity sets 0. A BaseActivity created while it is still -1 (process restored
     * by the system) restarts through protectApp.
     */
    public static int flag = -1;
    public static IWXAPI iwxapi;
    public static List<BaseActivity> mActivities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // SPUtils builds its preferences from CONTEXT when first touched, so it is set first.
        CONTEXT = getApplicationContext();
        app = this;

        // Created and registered once per process, before any activity of the process starts, so
        // pages can use iwxapi directly.
        iwxapi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        iwxapi.registerApp(WX_APP_ID);

        UMConfigure.init(this, UMENG_APPKEY, null, UMConfigure.DEVICE_TYPE_PHONE, UMENG_MESSAGE_SECRET);
    }

    public static Context getContext() {
        return CONTEXT;
    }

    public static MyApplication getInstance() {
        return app;
    }

    /**
     * 关闭所有页面并结束进程
     */
    public void exitApp() {
        // A copy, since each finished activity removes itself from the list in onDestroy.
        for (BaseActivity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
        // finish() only schedules each page's teardown; the process is then ended at once, and a
        // new process starts with every static field back at its initial value, flag included.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
