/*
 * Shows a web withdrawal page in a WebView and lets the page's scripts drive the native withdrawal
 * steps. init loads the URL from the launching intent with the stored token appended. A StateView
 * over the web area switches between loading, content and retry layouts as the WebViewClient
 * callbacks fire. The page calls the ShowPicRelation bridge registered as "qknewsjs", and the
 * OnSignCallBack set on it picks an action by name: run script, bind a phone, start WeChat
 * authorization, open a share window, or parse withdrawal details. Those details wait in fields
 * until a direct, SMS-binding or phone-validation path forwards them to WithDrawConfimActivity and
 * finishes.
 */
package com.belrofen.earnmoney.ui.box.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.news.mylib.stateview.StateView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.application.MyApplication;
import com.belrofen.earnmoney.interfac.OnSignCallBack;
import com.belrofen.earnmoney.ui.box.base.BaseActivity;
import com.belrofen.earnmoney.ui.box.base.BaseNet;
import com.belrofen.earnmoney.ui.box.bean.CheckValidateBean;
import com.belrofen.earnmoney.ui.box.bean.H5SinBean;
import com.belrofen.earnmoney.ui.box.presenter.WithDrawPresenter;
import com.belrofen.earnmoney.ui.box.relation.ShowPicRelation;
import com.belrofen.earnmoney.ui.box.view.WithDrawView;
import com.belrofen.earnmoney.utils.SPUtils;
import com.belrofen.earnmoney.utils.ToastUtil;
import com.belrofen.earnmoney.utils.UIUtils;
import com.belrofen.earnmoney.utils.UserUtils;
import com.belrofen.earnmoney.utils.log.Logs;
import com.belrofen.earnmoney.wight.NoReportSharePopwindow;
import com.belrofen.earnmoney.wight.dialog.BaseDialog;
import com.belrofen.earnmoney.wight.dialog.DiyLoadingDialogUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements WithDrawView so the presenter from createPresenter can report phone-binding and
 * validation results back here; mPresenter is inherited from BaseActivity.
 */
public class WithDrawActivity extends BaseActivity<WithDrawView, WithDrawPresenter> implements WithDrawView {

    /**
     * These fields, with mAccount, mRealname, mwithdrawType and goldNums, are filled only by the
     * page's letShanYan call and are copied unchanged into the extras of every
     * WithDrawConfimActivity launch; before that call they are null, except mwithdrawType, which
     * starts empty.
     */
    private String mforwardType;
    private String mSelectMoney;
    private String mType;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.awd_fl)
    FrameLayout awdFl;
    @BindView(R.id.tv_title_confirm)
    TextView tvTitleConfirm;

    /**
     * Injected over awdFl in init; initListener and every page callback dereference it, so they
     * depend on init having created it.
     */
    private StateView mStateView;
    /**
     * Share text, title, icon and link are set by the GoInvite call and read later by
     * itemsOnClick; until GoInvite succeeds they are null.
     */
    private String content;
    private String mtitle;
    private String miconUrl;
    private String inviteLinkUrl;

    /**
     * Replaced by a new popup on each GoInvite call; itemsOnClick dismisses whichever one is
     * current.
     */
    private NoReportSharePopwindow msharePopwindow;

    @BindView(R.id.webview_advert)
    WebView webviewAdvert;

    private Dialog loadingDialog;

    /**
     * Created together with the activity; the same object is registered as the page's JavaScript
     * bridge and receives the sign callback in getSetting.
     */
    private ShowPicRelation showPicRelation = new ShowPicRelation(this, getSupportFragmentManager());
    //判断是否加载失败
    private boolean isLoadError = false;

    /**
     * Kept so onDestroy can dismiss the one-key validation prompt if it is still on screen.
     */
    private BaseDialog mToShanYanDialog;
    private String mAccount;

    private BaseDialog mBindPhoneDialog;
    /**
     * Cancelled in onDestroy so a running countdown stops updating the send button.
     */
    private CountDownTimer countDownTimer;
    /**
     * Holds the same view as the local button in bindPhone; the countdown updates both names,
     * which means one widget.
     */
    private Button mBtnSend;
    private String mwithdrawType = "", goldNums;
    private String mRealname;
    private BaseDialog gettipDialog;


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_with_draw;
    }

    @Override
    protected void init() {
        setTitleBack();
        // The clients installed here touch mStateView only from page callbacks, and those can only
        // arrive after loadUrl below, by which point the StateView has been injected.
        getSetting(webviewAdvert);
        mStateView = StateView.inject(awdFl);
        mStateView.setLoadingResource(R.layout.activity_webview_loading);
        mStateView.setRetryResource(R.layout.activity_webview_error);
        // Loading stays visible until onPageFinished switches to content or retry.
        mStateView.showLoading();
        String url = getIntent().getStringExtra("url");
        // The token is concatenated straight onto the extra's value with no separator, so the
        // incoming URL has to end where the token belongs.
        webviewAdvert.loadUrl(url+SPUtils.getToken());
    }

    @Override
    protected WithDrawPresenter createPresenter() {
        return new WithDrawPresenter();
    }


    @Override
    public void initListener() {
        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // The flag is cleared before reloading so that onPageFinished for the new load
                // shows content unless onReceivedError flags the main URL again.
                isLoadError = false;
                webviewAdvert.reload();
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void getSetting(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        // 设置WebView属性，能够执行Javascript脚本
        webSettings.setJavaScriptEnabled(true);

        // 设置缓存结局方案
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 添加js能弹出alert天窗
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 这个是一个优化，把网页设置到适合手机屏幕的大小
        webSettings.setUseWideViewPort(true);
        // 自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        //是否支持缩放
        webSettings.setSupportZoom(false);
        //设置文字的大小
        webSettings.setTextZoom(100);
        webSettings.setAllowFileAccessFromFileURLs(false);
        //支持保存数据
        webSettings.setDomStorageEnabled(true);
        // Page scripts call methods on this object under the name "qknewsjs"; those calls reach
        // the OnSignCallBack registered at the end of this method.
        webView.addJavascriptInterface(showPicRelation, "qknewsjs");
        webView.getSettings().setDomStorageEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(webSettings.getMixedContentMode());
        }
        //设置长按事件
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the WebView gives no default
                // long-press behaviour such as text selection.
                return true;
            }
        });
        // getSetting is only called with webviewAdvert, so this plain client is replaced by the
        // title-aware one set further down.
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // a link to another site opens in the browser, away from the page's qknewsjs bridge
                if (url.startsWith("http") && !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(BaseNet.h5UrlHead()).getHost())) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                // Same-host links and non-http URLs load inside this WebView unless they contain
                // "Invitation"; for example a same-host ".../Invitation?x=1" opens
                // ActivityTransferActivity with that URL and this page stays put.
                if (!url.contains("Invitation"))
                    return false;
                Intent intent = new Intent(WithDrawActivity.this, ActivityTransferActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                return true;
            }

            @Override
            public void onScaleChanged(WebView webview, float oldscale, float newscale) {
                super.onScaleChanged(webview, oldscale, newscale);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Logs.e("h5调我的方法加载开始了===========", "url===" + url);
            }

            // Content is shown first and then replaced by the retry layout when an error was
            // flagged, so a failed main load ends on retry even though the page "finished".
            public void onPageFinished(WebView view, String url) {
                Logs.e("----WebView--->", "----加载完成----url--->" + url);
                mStateView.showContent();
                if (isLoadError) {
                    mStateView.showRetry();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Only failures whose URL contains BaseNet.NEW_DRAW_MONEY count; a failing image
                // or script from another path leaves the page showing.
                if (failingUrl.contains(BaseNet.NEW_DRAW_MONEY)) {
                    isLoadError = true;
                    mStateView.showRetry();
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                // UIUtils.getWebResourceResponse may answer the request locally; a null result
                // lets the request go to the network through the default handling.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    WebResourceResponse resourceResponse = UIUtils.getWebResourceResponse(WithDrawActivity.this, webResourceRequest.getUrl().toString());
                    if (resourceResponse != null) {
                        return resourceResponse;
                    }
                }
                return super.shouldInterceptRequest(webView, webResourceRequest);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                // Same lookup for the string-URL form of the callback, so both request paths are
                // served from the same local source.
                WebResourceResponse resourceResponse = UIUtils.getWebResourceResponse(WithDrawActivity.this, url);
                if (resourceResponse != null) {
                    return resourceResponse;
                }
                return super.shouldInterceptRequest(webView, url);
            }
        });

        webviewAdvert.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page's document title becomes the native title bar text whenever the page
                // reports one.
                setTitleText(title);
            }
        });

        showPicRelation.setSignCallBack(new OnSignCallBack() {
            @Override
            public void setSignCallBackListener(String name, final String params, final String callBack, final String isLogin) {
                // Dispatches on the call name; unknown names do nothing. WebView work is always
                // posted with runOnUiThread because the callback is not assumed to run on the UI
                // thread.
                Logs.e("h5调我的方法===", "toSign-调了几次---" + name);
                if (name.equals("toGoBindPhone")) {
                    // With a phone already stored, params is treated as a script and run in the
                    // page; otherwise the native binding screen opens and the page gets no reply.
                    if (!SPUtils.getbindPhone().isEmpty()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                webviewAdvert.loadUrl("javascript:" + params);
                            }
                        });
                    } else {
                        startActivity(BindingPhoneActivity.class, null);
                    }
                } else if (name.equals("WxAuthorization")) {
                    // Authorization starts only when the WeChat app is present; the result is
                    // delivered outside this activity through MyApplication.iwxapi.
                    if (isWXAppInstalled()) {
                        UIUtils.setMyWx();
                        SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        req.state = "wechat_sdk_demo_test_neng";
                        MyApplication.iwxapi.sendReq(req);
                    } else {
                        ToastUtil.showShort("未安装微信");
                    }
                } else if (name.equals("GoInvite")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // params must hold a "data" object with iconUrl, title,
                                // turnToRemovePacketUrl and content; a missing key throws after
                                // earlier fields were already overwritten, and the popup is not
                                // shown.
                                JSONObject jsonObject = new JSONObject(params);
                                JSONObject jsonData = jsonObject.getJSONObject("data");
                                miconUrl = jsonData.getString("iconUrl");
                                mtitle = jsonData.getString("title");
                                inviteLinkUrl = jsonData.getString("turnToRemovePacketUrl");
                                content = jsonData.getString("content");
                                msharePopwindow = new NoReportSharePopwindow(WithDrawActivity.this, itemsOnClick);
                                msharePopwindow.showAtLocation(webviewAdvert, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });

                } else if (name.equals("finshTo")) {
                    WithDrawActivity.this.finish();
                } else if (name.equals("getSign")) {
                    // The signature is computed on the calling thread and only the script call is
                    // posted. With callBack "cb" and isLogin "1" the page runs
                    // cb('1','<h5Sign>','<h5HeadSign>'), each value wrapped in single quotes.
                    final H5SinBean mh5Sign = UIUtils.getH5Sign(params);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (webviewAdvert != null) {
                                webviewAdvert.loadUrl("javascript:" + callBack + "('" + isLogin + "','" + mh5Sign.h5Sign + "','" + mh5Sign.h5HeadSign + "')");
                            }
                        }
                    });
                } else if (name.equals("letShanYan")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // All seven keys are read before any branch, so a single missing
                                // key aborts via JSONException before any dialog or navigation.
                                JSONObject object = new JSONObject(params);
                                mAccount = object.getString("account");
                                mRealname = object.getString("realname");
                                mSelectMoney = object.getString("selectMoney");
                                mType = object.getString("type");
                                mwithdrawType = object.getString("withdrawType");
                                mforwardType = object.getString("forwardType");
                                goldNums = object.getString("goldNums");
                                // The withdrawType value chooses the route: "99" goes straight to
                                // WithDrawConfimActivity, "0" opens the SMS phone-binding dialog,
                                // and any other value shows the one-key validation prompt.
                                if ("99".equals(mwithdrawType)) {
                                    Intent intent = new Intent(WithDrawActivity.this, WithDrawConfimActivity.class);
                                    intent.putExtra("Account", mAccount);
                                    intent.putExtra("Realname", mRealname);
                                    intent.putExtra("SelectMoney", mSelectMoney);
                                    intent.putExtra("Type", mType);
                                    intent.putExtra("forwardType", mforwardType);
                                    intent.putExtra("goldNums", goldNums);
                                    startActivity(intent);
                                    finish();
                                } else if ("0".equals(mwithdrawType)) {
                                    bindPhone();
                                } else {
                                    showGetShanYanDialog();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });

                }
            }

        });
    }


    /**
     * 绑定手机号码
     */
    private void bindPhone() {
        // The dialog is not cancelable by back or outside touch; it closes only through the close
        // icon or verificationCodeSuccess.
        mBindPhoneDialog = new BaseDialog.Builder(this)
                .setContentView(R.layout.dialog_new_user_task_bind_phone)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .fullWidth()
                .show();
        EditText etPhone = mBindPhoneDialog.getView(R.id.dialog_et_phone);
        EditText etCode = mBindPhoneDialog.getView(R.id.dialog_et_verify_code);
        Button button = mBindPhoneDialog.getView(R.id.dialog_btn_send_code);
        mBtnSend = mBindPhoneDialog.getView(R.id.dialog_btn_send_code);
        mBindPhoneDialog.setOnclickListener(R.id.dialog_save_phone, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = etPhone.getEditableText().toString();
                String code = etCode.getEditableText().toString();
                // Empty phone or code is ignored silently; the presenter reports the outcome
                // through verificationCodeSuccess or verificationCodeFailed.
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
                    return;
                }
                mPresenter.toSavePhoneWithAccount(phone, code);
            }
        });

        mBindPhoneDialog.setOnclickListener(R.id.dialog_btn_send_code, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = etPhone.getEditableText().toString();
                if (!TextUtils.isEmpty(phone)) {
                    // Checks run in order: empty, exactly 11 characters, then
                    // UserUtils.isMobileNO. The countdown starts before the request, so the button
                    // is disabled whether or not the send succeeds.
                    if (phone.length() != 11) {
                        ToastUtil.showShort("手机号应为11位数！");
                    } else {
                        if (UserUtils.isMobileNO(phone)) {
                            countDownTime(button);
                            mPresenter.loadSenCode("1", phone);
                        } else {
                            ToastUtil.showShort("不支持的手机号！");
                        }
                    }
                } else {
                    ToastUtil.showShort("手机号不能为空！");
                }
            }
        });

        mBindPhoneDialog.setOnclickListener(R.id.dialog_iv_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBindPhoneDialog.dismiss();
            }
        });
    }

    /**
     * responseCode is not used; any success closes the binding dialog and forwards the fields
     * saved by letShanYan, exactly as the "99" branch does.
     */
    @Override
    public void verificationCodeSuccess(int responseCode) {
        if (mBindPhoneDialog != null) {
            mBindPhoneDialog.dismiss();
        }

        Intent intent = new Intent(WithDrawActivity.this, WithDrawConfimActivity.class);
        intent.putExtra("Account", mAccount);
        intent.putExtra("Realname", mRealname);
        intent.putExtra("SelectMoney", mSelectMoney);
        intent.putExtra("Type", mType);
        intent.putExtra("forwardType", mforwardType);
        intent.putExtra("goldNums", goldNums);
        startActivity(intent);
        finish();
        ToastUtil.showLong("手机号绑定成功");

    }

    @Override
    public void verificationCodeFailed(String msg) {
        // An empty or null message shows nothing, so the binding dialog just stays open.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showShort(msg);
        }
    }

    /**
     * 验证码发送按钮倒计时
     */
    private void countDownTime(final Button button) {
        // Runs 60 seconds with 1-second ticks; the label uses integer division, so 45999 ms
        // remaining shows "45秒". When it finishes the button is enabled again with "重新获取".
        countDownTimer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                button.setEnabled(false);
                mBtnSend.setText(millisUntilFinished / 1000 + "秒");
                mBtnSend.setEnabled(false);
                mBtnSend.setBackgroundResource(R.drawable.shape_countdown_unable_bg);
            }

            @Override
            public void onFinish() {
                button.setEnabled(true);
                mBtnSend.setText("重新获取");
                mBtnSend.setEnabled(true);
                mBtnSend.setBackgroundResource(R.drawable.shape_countdown_enable_bg);
            }
        }.start();
    }

    /**
     * 调用闪验提醒弹窗
     */
    private void showGetShanYanDialog() {
        // Touching outside closes this prompt even though back does not. The bind button closes it
        // and asks for READ_PHONE_STATE, which starts the one-key phone check.
        mToShanYanDialog = new BaseDialog.Builder(this)
                .setContentView(R.layout.dialog_shanyan_yanzheng_tip)
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .fullWidth()
                .setOnClickListener(R.id.dsyt_iv_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mToShanYanDialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.dsyt_tv_bind, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mToShanYanDialog.dismiss();
                        requestPermission(Manifest.permission.READ_PHONE_STATE);
                    }
                })
                .show();
    }


    /**
     * Only the title-bar confirm view is bound, and it always opens the withdrawal explanation
     * dialog.
     */
    @OnClick(R.id.tv_title_confirm)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title_confirm:
                ShowTipDialog();
                break;
        }
    }

    private void ShowTipDialog() {
        // Static text dialog; both the confirm text and the close icon just dismiss it.
        gettipDialog = new BaseDialog.Builder(this)
                .setContentView(R.layout.dialog_home_tasktip)
                .setCancelable(true)
                .setText(R.id.dsyt_tv_title, "提现说明")
                .setText(R.id.dsyt_tv_binddec, "1、提现申请将在1-5个工作日内审批到账，请耐心等待" + "\n" + "2、每个用户每天仅可提现申请一次" + "\n" + "3、您的提现将会提到您登录微信的余额中，请届时留意")
                .setText(R.id.dsyt_tv_bind, "知道了")
                .setCanceledOnTouchOutside(true)
                .fullWidth()
                .setOnClickListener(R.id.dsyt_tv_bind, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gettipDialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.dsyt_iv_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gettipDialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        // The WebView is torn down before the superclass's onDestroy. Afterward the timer is
        // cancelled and the prompt is dismissed, so neither outlives the window.
        destroyWebView(webviewAdvert);
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (mToShanYanDialog != null) {
            mToShanYanDialog.dismiss();
            mToShanYanDialog = null;
        }
    }

    private void DissAutgActuvity() {
    }

    public boolean isWXAppInstalled() {
        // Depends on MyApplication.iwxapi having been created before any WxAuthorization call
        // arrives.
        return MyApplication.iwxapi.isWXAppInstalled();
    }

    /**
     * Each click first dismisses the popup and restores the window alpha to 1. The four share
     * targets send ShareActivity the same extras and differ only in "sharewechat". All of them
     * read the fields filled by GoInvite.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            msharePopwindow.dismiss();
            msharePopwindow.backgroundAlpha(WithDrawActivity.this, 1f);
            switch (v.getId()) {
                case R.id.pengyouquan:
                    Intent intent = new Intent();
                    intent.putExtra("url", inviteLinkUrl);
                    intent.putExtra("image", miconUrl);
                    intent.putExtra("text", content);
                    intent.putExtra("title", mtitle);
                    intent.putExtra("wxurl", "http://www.baidu.com");
                    intent.putExtra("sharewechat", "weixintmline");
                    intent.setClass(WithDrawActivity.this, ShareActivity.class);
                    startActivity(intent);
                    break;
                case R.id.weixinghaoyou:
                    Intent intent1 = new Intent();
                    intent1.putExtra("url", inviteLinkUrl);
                    intent1.putExtra("image", miconUrl);
                    intent1.putExtra("text", content);
                    intent1.putExtra("title", mtitle);
                    intent1.putExtra("wxurl", "http://www.baidu.com");
                    intent1.putExtra("sharewechat", "weixin");
                    intent1.setClass(WithDrawActivity.this, ShareActivity.class);
                    startActivity(intent1);
                    break;
                case R.id.qqhaoyou:
                    Intent intent2 = new Intent();
                    intent2.putExtra("url", inviteLinkUrl);
                    intent2.putExtra("image", miconUrl);
                    intent2.putExtra("text", content);
                    intent2.putExtra("title", mtitle);
                    intent2.putExtra("wxurl", "http://www.baidu.com");
                    intent2.putExtra("sharewechat", "qq");
                    intent2.setClass(WithDrawActivity.this, ShareActivity.class);
                    startActivity(intent2);
                    break;
                case R.id.qqkongjian:
                    Intent intent3 = new Intent();
                    intent3.putExtra("url", inviteLinkUrl);
                    intent3.putExtra("image", miconUrl);
                    intent3.putExtra("text", content);
                    intent3.putExtra("title", mtitle);
                    intent3.putExtra("wxurl", "http://www.baidu.com");
                    intent3.putExtra("sharewechat", "qzone");
                    intent3.setClass(WithDrawActivity.this, ShareActivity.class);
                    startActivity(intent3);
                    break;
                case R.id.ll_system_share_container:
                    // Plain-text system share with the title as subject and the invite link as
                    // body, offered through a chooser with an empty title.
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, mtitle);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, inviteLinkUrl);
                    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(Intent.createChooser(shareIntent, ""));
                    break;
                case R.id.ll_copylink_share_container:
                    // On newer platforms the copied text is title and link joined with no
                    // separator, for example title "Join" and link L give "JoinL"; the older
                    // clipboard path copies the link alone.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                        // 得到剪贴板管理器
                        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setPrimaryClip(ClipData.newPlainText("", mtitle + inviteLinkUrl));
                    } else {
                        // 得到剪贴板管理器
                        android.text.ClipboardManager cmb = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(inviteLinkUrl);
                    }
                    ToastUtil.showShort("复制链接成功");
                    break;
                default:
                    break;
            }
        }

    };

    private void requestPermission(String permission) {
        // When granted, a loading dialog appears and the one-key SDK is asked for phone info; any
        // status other than 1022 closes it through setValidateError. Denial does nothing, and the
        // user stays on the page.
        AndPermission.with(this)
                .permission(permission)
                .onGranted(new Action() {
                    @TargetApi(Build.VERSION_CODES.M)
                    @Override
                    public void onAction(List<String> permissions) {
                        showDialog();
                        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
                            @Override
                            public void getPhoneInfoStatus(int code, String result) {
                                // 1022: the number can be checked
                                if (code != 1022) {
                                    setValidateError();
                                }
                            }
                        });
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                    }
                }).start();
    }

    @Override
    public void setValidateError() {
        dismissDialog();
    }

    @Override
    public void getvalidatePhoneSuccess(CheckValidateBean bean) {

    }

    @Override
    public void setValidatePhoneError() {

    }

    @Override
    public void setValidateSuccess(CheckValidateBean bean) {
        if (!TextUtils.isEmpty(bean.getPhoneNum())) {
            if (SPUtils.getbindPhone().isEmpty()) {
                SPUtils.setbindPhone(bean.getPhoneNum());
            }
        }
        // On success the saved letShanYan fields go to WithDrawConfimActivity and this activity
        // finishes; on failure nothing changes on screen.
        if (bean.isSuccess()) {
            Intent intent = new Intent(WithDrawActivity.this, WithDrawConfimActivity.class);
            intent.putExtra("Account", mAccount);
            intent.putExtra("Realname", mRealname);
            intent.putExtra("SelectMoney", mSelectMoney);
            intent.putExtra("Type", mType);
            intent.putExtra("forwardType", mforwardType);
            intent.putExtra("goldNums", goldNums);
            startActivity(intent);
            finish();
        } else if (TextUtils.isEmpty(bean.getPhoneNum()) || TextUtils.isEmpty(bean.getShowMessage())) {
        } else if (!TextUtils.isEmpty(bean.getPhoneNum())) {
        }
    }

    public void showDialog() {
        // Each call replaces the reference, so dismissDialog closes only the most recently created
        // loading dialog.
        loadingDialog = DiyLoadingDialogUtils.createLoadingDialog(this, "网络加载中...");
    }

    public void dismissDialog() {
        DiyLoadingDialogUtils.closeDialog(loadingDialog);
    }

}
