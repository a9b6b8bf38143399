/*
 * Runs a login screen whose main action is a WeChat authorization request sent through
 * MyApplication.iwxapi. The outcome arrives later as a MainEventBus event, not as a return value.
 * On "loginSuccess" it asks the presenter for global data. Then, depending on a stored
 * first-withdrawal flag, it either asks for a gold registration, whose success or error callback
 * picks the next screen, or opens MainActivity. Guests see a close button and cannot leave with
 * the back key. The other buttons open the protocol, privacy and service pages in
 * ActivityTransferActivity.
 */
package com.belrofen.earnmoney.ui.box.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.belrofen.earnmoney.MainActivity;
import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.application.MyApplication;
import com.belrofen.earnmoney.bus.MainEventBus;
import com.belrofen.earnmoney.ui.box.base.BaseActivity;
import com.belrofen.earnmoney.ui.box.base.BaseNet;
import com.belrofen.earnmoney.ui.box.bean.SMStatuBean;
import com.belrofen.earnmoney.ui.box.presenter.LoginMainPresenter;
import com.belrofen.earnmoney.ui.box.view.LoginMainView;
import com.belrofen.earnmoney.utils.AppUtils;
import com.belrofen.earnmoney.utils.ButtonUtils;
import com.belrofen.earnmoney.utils.SPUtils;
import com.belrofen.earnmoney.utils.ToastUtil;
import com.belrofen.earnmoney.utils.UIUtils;
import com.belrofen.earnmoney.utils.log.Logs;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录界面
 */
public class LoginNoTokenActivity
        extends BaseActivity<LoginMainView, LoginMainPresenter>
        implements LoginMainView {


    @BindView(R.id.tv_login_no_token_close)
    TextView mClose;

    @Override
    protected void init() {
        // This registration pairs with unregisterEventBus in onDestroy; without it the login
        // result event would never reach onEventMainBus.
        registerEventBus(this);
        SPUtils.setInitial(false);
        // Only guests get the close button. onKeyDown also blocks the back key for guests, so
        // close is their way out.
        if (SPUtils.getIsGuest()) {
            mClose.setVisibility(View.VISIBLE);
        } else {
            mClose.setVisibility(View.GONE);
        }

    }


    @Override
    public void initListener() {
        super.initListener();
    }


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_login_no_token;
    }


    @OnClick({R.id.login_botton_no_token_wx,
            R.id.login_see_protocol_no_token,
            R.id.login_see_privacy_policy_no_token,
            R.id.tv_login_no_token_contact_service,
            R.id.tv_login_no_token_close
    })
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.login_botton_no_token_wx:
                // ButtonUtils.isFastDoubleClick filters repeat taps before any request is sent.
                if (!ButtonUtils.isFastDoubleClick(R.id.login_botton_wx)) {
                    if (isWXAppInstalled()) {
                        // The request asks for the userinfo scope; the SDK returns the state
                        // string with its response.
                        UIUtils.setMyWx();
                        final SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        req.state = "wechat_sdk_demo_test_neng";
                        MyApplication.iwxapi.sendReq(req);
                    } else {
                        ToastUtil.showShort("未安装微信");
                    }
                }
                break;
            case R.id.login_see_protocol_no_token:
                // Each page button opens the same activity, with a different url extra taken from
                // BaseNet.
                intent = new Intent(this, ActivityTransferActivity.class);
                intent.putExtra("url", BaseNet.URSE_PROTOCOL);
                startActivity(intent);
                break;
            case R.id.login_see_privacy_policy_no_token:
                intent = new Intent(this, ActivityTransferActivity.class);
                intent.putExtra("url", BaseNet.PRIVACY_POLICY);
                startActivity(intent);
                break;
            case R.id.tv_login_no_token_contact_service:
                intent = new Intent(this, ActivityTransferActivity.class);
                intent.putExtra("url", BaseNet.CUSTOMER);
                startActivity(intent);
                break;
            case R.id.tv_login_no_token_close:
                finish();
                break;
        }


    }

    @Override
    protected LoginMainPresenter createPresenter() {
        return new LoginMainPresenter();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainBus(MainEventBus mainEventBus) {
        switch (mainEventBus.getType()) {
            // A failed login is ignored, which leaves the screen as it is for another try.
            case "loginfail":

                break;


            case "loginSuccess":
                mPresenter.getGlobal();
                // The SM SDK is started only when no device id is stored yet.
                if (TextUtils.isEmpty(SPUtils.getDeviceID()))
                    AppUtils.initSMSdk(MyApplication.CONTEXT);

                // With the first-withdrawal flag set, navigation waits for getGoldeRgisterSuccess
                // or getGoldeRgisterError. Otherwise MainActivity opens and this screen closes.
                if (SPUtils.getFristOnclickWechatwithdrawal()) {
                    mPresenter.getGoldeRgister();
                } else {
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                }
                break;

            default:
                break;
        }
    }

    public boolean isWXAppInstalled() {
        return MyApplication.iwxapi.isWXAppInstalled();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }

    @Override
    public void getDeviceStatusSucess(SMStatuBean bean) {
        if (bean != null) {
            SPUtils.setDeviceStatus(bean.getDevice_type());
            Logs.e("<<<000", "Device_type=" + bean.getDevice_type());
            if (bean.getDevice_type() == 1) {
                MyApplication.getInstance().exitApp();
            } else {
                UIUtils.setMyWx();
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test_neng";
                MyApplication.iwxapi.sendReq(req);
            }
        }
    }

    @Override
    public void onFailed() {
        UIUtils.setMyWx();
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test_neng";
        MyApplication.iwxapi.sendReq(req);
    }

    @Override
    public void getGoldeRgisterSuccess() {
        // Clearing the flag makes later login successes go straight to MainActivity.
        SPUtils.setFristOnclickWechatwithdrawal(false);
        Intent intent = new Intent(this, JrzWithDrawalActivity.class);
        intent.putExtra("url", BaseNet.NEW_DRAW_MONEY);
        startActivity(intent);
        finish();
    }

    @Override
    public void getGoldeRgisterError() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For guests the back key is consumed by returning true. Non-guests, and any other key,
        // get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (SPUtils.getIsGuest()) {
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
