/*
 * Decides where the app goes at launch. It first makes sure a fixed set of runtime permissions is
 * granted, then routes: a stored guest flag starts a tourist login through SplashPresenter, and
 * otherwise the stored token picks the login screen or MainActivity. The presenter reports back
 * through the SplashView callbacks, and most of those end in jumpNextView, which checks the token
 * again and finishes the splash. A delayed MSG_GO_MAIN on the WeakHandler is a fallback route to
 * handleMsg. Each resume also reads the clipboard for an invite id.
 */
package com.belrofen.earnmoney.ui.box.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.belrofen.earnmoney.MainActivity;
import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.application.MyApplication;
import com.belrofen.earnmoney.ui.box.bean.LocgetADbean;
import com.belrofen.earnmoney.ui.box.bean.TouristBean;
import com.belrofen.earnmoney.ui.box.presenter.SplashPresenter;
import com.belrofen.earnmoney.ui.box.view.SplashView;
import com.belrofen.earnmoney.utils.Constant;
import com.belrofen.earnmoney.utils.PermissionJump;
import com.belrofen.earnmoney.utils.SPUtils;
import com.belrofen.earnmoney.utils.WeakHandler;
import com.belrofen.earnmoney.utils.log.Logs;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * 开屏页
 */
public class SplashActivity extends AppCompatActivity implements SplashView, WeakHandler.IHandler {

    /**
     * onRequestPermissionsResult compares against this code, so results for any other request are
     * ignored.
     */
    private static final int MY_PERMISSION_REQUEST_CODE = 111;

    private TextView skipView;
    private final String SKIP_TEXT = "跳过 %d";

    /**
     * Set to true at the end of onResume and back to false in onPause. onResume reads it before
     * setting it.
     */
    private boolean isPause;
    /**
     * Read only by handleMsg. While it is false, a delivered MSG_GO_MAIN leaves the splash.
     */
    private boolean mHasLoaded;
    private SplashPresenter mPresenter;
    private RelativeLayout mSplashContainer;

    /**
     * Delivers messages to handleMsg. onDestroy empties its queue so a pending MSG_GO_MAIN cannot
     * fire after the activity is destroyed.
     */
    private final WeakHandler mHandler = new WeakHandler(this);
    /**
     * Delay in milliseconds, 2000 = 2 s, between scheduling MSG_GO_MAIN in getLocAd and its
     * delivery.
     */
    private final int AD_TIME_OUT = 2000;
    private final int MSG_GO_MAIN = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 已有实例被带到前台时直接结束当前页面
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // The return skips layout, presenter and permission setup, so the routing flow is not
            // started a second time.
            finish();
            return;
        }
        setContentView(R.layout.activity_splash);
        mSplashContainer = findViewById(R.id.ad_view);
        skipView = findViewById(R.id.skip_view);
        // The presenter must be attached before setPresion, because toNext can call
        // mPresenter.touristLogin straight away when permissions are already granted.
        mPresenter = new SplashPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        MyApplication.flag = 0;
        // Runs the reflective daemon stop before any routing. Its failure is only logged.
        solveOPPOError();
        setPresion();
    }

    /**
     * Takes the first clipboard item as text and parses it as a JSON object. Only a "webId" key is
     * stored, through SPUtils.setInvite. For example, {"webId":"abc"} stores "abc", while plain
     * text such as hello throws JSONException and stores nothing. An empty clipboard, a null clip
     * or a non-text item throws inside the try and is caught the same way, so this method never
     * interrupts startup.
     */
    private void getinviteinfo() {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        try {
            ClipData data = cm.getPrimaryClip();
            Logs.e("<<<<jsonObject", "data" + data);
            String content = data.getItemAt(0).getText().toString();
            Logs.e("<<<<jsonObject", "content" + content);
            JSONObject jsonObject = new JSONObject(content);
            if (jsonObject.has("webId")) {
                SPUtils.setInvite(jsonObject.getString("webId"));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断权限集合
     *
     * @param permissions 权限数组
     * @return true-表示权限已申请通过，false-表示有权限没有通过
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        // Starts true, so an empty array counts as all granted.
        boolean isAllGranted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // 只要有一个权限没有被授予, 则直接返回 false
                isAllGranted = false;
                break;
            }
        }
        return isAllGranted;
    }


    private void setPresion() {
        // Below API 23 these are granted at install time, so the else branch routes straight away.
        String[] permissionsArrays = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
        };/**应用权限数组*/
        //版本判断当版本大于等于M时，6.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkPermissionAllGranted(permissionsArrays)) {
                //跳转页面
                toNext();
            } else {
                // 请求权限
                ActivityCompat.requestPermissions(this, permissionsArrays, MY_PERMISSION_REQUEST_CODE);
            }

        } else {
            toNext();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logs.e("<<<wang", "requestCode=" + requestCode);
        // If grantResults is empty, for example when the request was interrupted, the loop never
        // runs and isAllGranted stays true, so toNext is called.
        if (requestCode == MY_PERMISSION_REQUEST_CODE) {
            // 通过requestCode来识别是否同一个请求
            boolean isAllGranted = true;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }
            if (isAllGranted) {  // 权限通过, 执行操作
                toNext();

            } else {  // 权限被拒绝
                // The dialog cannot be cancelled, so the user must pick one of its two buttons to
                // continue.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("权限拒绝温馨提示");
                builder.setMessage("我们需要获取【存储】【电话】权限给您推荐个性化、本地咨询、精彩活动等内容。\n" +
                        "同意授权方法\n" +
                        "方式一：点击“去授权”进入系统权限管理，开启相应权限\n" +
                        "方式二：进入系统设置>应用权限管理>今日赚>开启相应权限。");
                builder.setCancelable(false);
                builder.setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Build.MANUFACTURER is compared exactly and case-sensitively against each
                        // vendor string. Any value that does not match, including a different
                        // letter case, falls through to PermissionJump.goIntentSetting.
                        String manufacturer = Build.MANUFACTURER;
                        if ("HUAWEI".equals(manufacturer)) {//华为
                            PermissionJump.goHuaWeiMainager();
                        } else if ("vivo".equals(manufacturer)) {//vivo
                            PermissionJump.goVivoMainager();

                        } else if ("OPPO".equals(manufacturer)) {//oppo
                            PermissionJump.goOppoMainager();
                        } else if ("Coolpad".equals(manufacturer)) {//酷派
                            PermissionJump.goCoolpadMainager();
                        } else if ("Meizu".equals(manufacturer)) {//魅族
                            PermissionJump.goMeizuMainager();
                        } else if ("Xiaomi".equals(manufacturer)) {//小米
                            PermissionJump.goXiaoMiMainager();
                        } else if ("samsung".equals(manufacturer)) {//三星
                            PermissionJump.goSangXinMainager();
                        } else {//其他手机品牌
                            PermissionJump.goIntentSetting();
                        }
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Refusing permissions ends the whole app instead of continuing without
                        // them.
                        MyApplication.app.exitApp();

                    }
                });
                builder.show();
            }
        }
    }



    /**
     * The guest path is finished by the presenter callbacks. The other two paths start the next
     * screen and finish the splash here.
     */
    private void toNext() {
        if (SPUtils.getIsGuest()) {
            mPresenter.touristLogin();
        } else {
            if (TextUtils.isEmpty(SPUtils.getToken())) {
                //去登录
                startActivity(new Intent(SplashActivity.this, LoginNoTokenActivity.class));
                finish();
            } else {
                //进入系统控制台
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logs.i("benny", "---onRestart");
        // This re-checks permissions when the user comes back, for example from the settings
        // screen opened by the dialog, and routes onward once all are granted.
        setPresion();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 根据登录状态跳转登录页或主页面
     */
    public void jumpNextView() {
        // The token is read at call time. touristLoginSuccess stores the guest token before
        // calling this, so a successful guest login reaches MainActivity. finish removes the
        // splash from the back stack on both paths.
        if (TextUtils.isEmpty(SPUtils.getToken())) {
            startActivity(new Intent(this, LoginNoTokenActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }


    @Override
    public void touristLoginSuccess(TouristBean touristBean) {
        try {
            // getGlobal is called on the presenter before any credentials are written.
            mPresenter.getGlobal();//获取全局配置信息
            /**
             * 游客登录
             */
            SPUtils.setIsGuest(true);
            // The token is stored before the user fields. If a later step throws, the catch still
            // leaves the splash through jumpNextView, as a failed login does.
            SPUtils.setToken(touristBean.getToken());
            // The user id is turned into a string by concatenation. The same string is saved both
            // as the user id and as the invite code, so an id of 1024 gives "1024" for both.
            SPUtils.setUserId(touristBean.getUser().getUserId() + "");
            SPUtils.setUserName(touristBean.getUser().getNickName());
            SPUtils.setHeadImageUrl(touristBean.getUser().getAvatar());
            SPUtils.setInviteCode(touristBean.getUser().getUserId() + "");
            jumpNextView();
            //游客登录成功，即登录成功,跳转至主页
        } catch (Exception e) {
            e.printStackTrace();
            jumpNextView();
        }
    }

    @Override
    public void jumpMain() {
        jumpNextView();
    }

    @Override
    public void touristLoginFailed() {   //游客登录失败，跳转主页，再尝试
        // Only the token decides the target. With no stored token this opens LoginNoTokenActivity.
        jumpNextView();
    }

    @Override
    public void getLocAd(Response<String> response) {
        // A missing response or an empty body skips parsing and leaves the splash at once.
        if (response==null ||response.body() == null) {
            jumpNextView();
        } else {
            Gson gson = new Gson();
            LocgetADbean adBean = null;
            try {
                // If parsing fails, adBean stays null and the else branch below is taken.
                adBean = gson.fromJson(response.body().toString(), LocgetADbean.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }

            // Only a non-empty data list with code 1 is inspected, and only its first entry
            // chooses the channel. An empty or unreadable body counts as no ad.
            if (adBean != null && adBean.getData()!=null &&adBean.getData().size()>0){
                if (adBean.getCode() == 1) {
                    LocgetADbean.DataBean bean = adBean.getData().get(0);
                    // These channel ids neither navigate nor schedule anything here, so the splash
                    // stays on screen.
                    if (bean.getId() == Constant.AD_CHANNEL_BAIDU || bean.getId() == Constant.AD_CHANNEL_RUISHI|| bean.getId() == Constant.AD_CHANNEL_TX)  {
                        // 这些渠道不做处理
                    } else if (bean.getId() == Constant.AD_CHANNEL_CSJ) {
                        // After AD_TIME_OUT, handleMsg calls jumpNextView unless mHasLoaded is
                        // true by then.
                        mHandler.sendEmptyMessageDelayed(MSG_GO_MAIN, AD_TIME_OUT);
                    } else {
                        jumpNextView();
                    }
                } else {
                    jumpNextView();
                }
            }else {
                jumpNextView();
            }


        }
    }

    @Override
    public void getLocAdError() {
        /**
         * 异常抛出
         */
        jumpNextView();
    }


    /**
     * 通过反射停止 FinalizerWatchdogDaemon
     */
    private void solveOPPOError() {
        try {
            @SuppressLint("PrivateApi")
            Class<?> clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            // stop is declared on the superclass and is made accessible. INSTANCE is static, so
            // field.get(null) returns the running daemon that stop is invoked on.
            Method method = clazz.getSuperclass().getDeclaredMethod("stop");
            method.setAccessible(true);
            Field field = clazz.getDeclaredField("INSTANCE");
            field.setAccessible(true);
            method.invoke(field.get(null));
        } catch (Throwable e) {
            // Catching Throwable covers a missing class, method or field on a given runtime as
            // well as invocation failures. In every case this only logs.
            e.printStackTrace();
        }
    }

    /**
     * 开屏页屏蔽返回键和Home键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the back key cannot close the splash in the middle
        // of routing.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isPause) {
            jumpNextView();
        }
        isPause = true;
        // Posting to the decor view runs the clipboard read later on the main thread, after the
        // current onResume call has returned.
        getWindow().getDecorView().post(new Runnable() {
            // 读取剪贴板中的邀请信息
            @Override
            public void run() {
                getinviteinfo();
            }
        });

    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            // A null token removes every pending callback and message, including MSG_GO_MAIN.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mSplashContainer != null) {
            // Clears any views added to the ad container before the activity is destroyed.
            mSplashContainer.removeAllViews();
        }
        super.onDestroy();
    }


    @Override
    public void handleMsg(Message msg) {
        // Other message codes are ignored.
        if (msg.what == MSG_GO_MAIN) {
            if (!mHasLoaded) {
                jumpNextView();
            }
        }
    }

}
