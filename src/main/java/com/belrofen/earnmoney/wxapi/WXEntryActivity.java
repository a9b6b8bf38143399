/*
 * Receives WeChat SDK callbacks and turns them into login or share outcomes for the rest of the
 * app. onCreate and onNewIntent pass the launching intent to the shared IWXAPI, which calls back
 * into onResp. onResp branches on error code and then on response type. A successful auth hands
 * its code to the presenter, which answers through onSuccess or onFailed. Login outcomes are
 * posted on the default EventBus as MainEventBus events of type LOGIN_SUCCESS or LOGIN_FAIL,
 * usually followed by finish().
 */
package com.belrofen.earnmoney.wxapi;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.application.MyApplication;
import com.belrofen.earnmoney.bus.MainEventBus;
import com.belrofen.earnmoney.ui.box.bean.LoginBean;
import com.belrofen.earnmoney.ui.box.presenter.WXEntryPresenter;
import com.belrofen.earnmoney.ui.box.view.BaseView;
import com.belrofen.earnmoney.utils.SPUtils;
import com.belrofen.earnmoney.utils.log.Logs;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements BaseView, IWXAPIEventHandler {
    private BatteryLevelReceiver receiver;
    private boolean isLogin;
    private WXEntryPresenter mPresenter;

    //微信发送的请求参数实体类
    private BaseResp mBaseResp;
    //微信api
    private IWXAPI api;

    /**
     * Last battery percentage computed by BatteryLevelReceiver, or -1 when the broadcast lacked a
     * usable level or scale.
     */
    private int mLevel;
    private boolean isHasBattery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_wxentry);
        // Uses the application-wide IWXAPI instance rather than creating one here.
        api = MyApplication.iwxapi;
        mPresenter = new WXEntryPresenter();
        if (mPresenter != null){
            // The presenter must be attached before handleIntent runs, because an ERR_OK auth
            // response calls mPresenter.wxLogin from within that call.
            mPresenter.attachView(this);
        }
        try {
            // handleIntent parses the intent and calls onReq or onResp on this handler. If it
            // throws, the trace is printed and the activity stays open with nothing posted.
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the newest intent. The new intent is then
        // dispatched the same way as in onCreate, but without a try/catch.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests initiated from WeChat are ignored, and the activity is not finished for them.
     */
    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        Logs.e("<<<<---baseResp", new Gson().toJson(baseResp));
        mBaseResp = baseResp;

        // Mini-program launch responses still go on to the errCode switch below, where their type
        // only matches the inner default branches.
        if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            String extMsg = ((WXLaunchMiniProgram.Resp) baseResp).extMsg;
        }


        // Auth responses are handled as login and send-message responses as share. Other
        // types only get the "loginfail" post and finish in the default branch, and finish when
        // cancelled or successful; under a denial they leave the activity open.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                switch (baseResp.getType()) {
                    case ConstantsAPI.COMMAND_SENDAUTH:
                        Toast.makeText(this, "登录被拒绝,请联系客服", Toast.LENGTH_SHORT).show();
                        MainEventBus bus = new MainEventBus();
                        bus.setType(MainEventBus.LOGIN_FAIL);
                        EventBus.getDefault().post(bus);
                        finish();
                        break;
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        Toast.makeText(this, "分享被拒绝,请联系客服", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                }

                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                switch (baseResp.getType()) {
                    // A cancelled login posts LOGIN_FAIL without a toast, unlike a denied or
                    // failed one.
                    case ConstantsAPI.COMMAND_SENDAUTH:
                        MainEventBus bus = new MainEventBus();
                        bus.setType(MainEventBus.LOGIN_FAIL);
                        EventBus.getDefault().post(bus);
                        finish();
                        break;
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        Toast.makeText(this, "分享取消", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    default:
                        finish();
                        break;
                }
                break;
            case BaseResp.ErrCode.ERR_OK:
                switch (baseResp.getType()) {
                    // On success the activity is not finished here. Closing waits for the
                    // presenter to call onSuccess or onFailed.
                    case ConstantsAPI.COMMAND_SENDAUTH:
                        try {
                            // The auth code is trimmed before being sent to the presenter.
                            String code = ((SendAuth.Resp) baseResp).code.trim();
                            mPresenter.wxLogin(this, code);
                        } catch (Exception e) {
                            e.printStackTrace();
                            String code = ((SendAuth.Resp) baseResp).code.trim();
                            mPresenter.wxLogin(this, code);
                        }
                        break;
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    default:
                        finish();
                        break;
                }

                break;

            // Any errCode other than denied, cancelled or OK lands here.
            default:
                switch (baseResp.getType()) {
                    case ConstantsAPI.COMMAND_SENDAUTH:
                        Logs.e("微信登录","default");
                        Toast.makeText(this, "登录失败,请联系客服", Toast.LENGTH_SHORT).show();
                        MainEventBus bus = new MainEventBus();
                        bus.setType(MainEventBus.LOGIN_FAIL);
                        EventBus.getDefault().post(bus);
                        finish();
                        break;
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        Toast.makeText(this, "分享失败,请联系客服", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    default:
                        MainEventBus failBus = new MainEventBus();
                        failBus.setType(MainEventBus.LOGIN_FAIL);
                        EventBus.getDefault().post(failBus);
                        finish();
                        break;
                }
                break;
        }
    }

    @Override
    public void onSuccess(Object o) {
        // The result is cast to LoginBean. If it is null, nothing is stored, no event is posted
        // and the activity stays open.
        LoginBean loginBean = (LoginBean) o;
        if (loginBean != null){
            // The profile and token are saved through SPUtils before LOGIN_SUCCESS is posted, so
            // listeners reacting to the event can read them.
            SPUtils.setIsGuest(false);
            SPUtils.setHeadImageUrl(loginBean.getUser().getAvatar());
            SPUtils.setToken(loginBean.getToken());
            SPUtils.setUserName(loginBean.getUser().getNickName());
            SPUtils.setUserId(String.valueOf(loginBean.getUser().getUserId()));
            // The invite code is stored as the same user id string as setUserId.
            SPUtils.setInviteCode(String.valueOf(loginBean.getUser().getUserId()));
            //发邀请过来，这个参数需要清空
            SPUtils.setInvite("");
            MainEventBus bus = new MainEventBus();
            bus.setType(MainEventBus.LOGIN_SUCCESS);
            EventBus.getDefault().post(bus);
            finish();
        }
    }

    @Override
    public void onFailed(Throwable e) {
        // Any failure reported by the presenter posts LOGIN_FAIL and closes the activity, with no
        // toast.
        MainEventBus bus = new MainEventBus();
        bus.setType(MainEventBus.LOGIN_FAIL);
        EventBus.getDefault().post(bus);
        finish();
    }

    //监听电量变化的广播类
    private class BatteryLevelReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both extras default to -1 when absent. That leaves levels at -1, as does a scale of
            // 0, which the check avoids dividing by.
            int level = intent.getIntExtra(android.os.BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(android.os.BatteryManager.EXTRA_SCALE, -1);
            int levels = -1;
            if (level >= 0 && scale > 0) {
                // Integer division truncates. For example, level 45 with scale 50 gives 4500/50 =
                // 90, and level 33 with scale 70 gives 3300/70 = 47.
                levels = (level * 100) / scale;
            }
            mLevel = levels;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        isLogin = false;
        if (mPresenter != null){
            // Detaching pairs with the attachView call in onCreate, and the same null check guards
            // both.
            mPresenter.detachView();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
