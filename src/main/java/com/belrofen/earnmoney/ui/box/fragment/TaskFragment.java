/*
 * Shows the task center as a web page in a WebView and links the page to native screens. initData
 * registers for EventBus events, builds the ShowPicRelation JavaScript bridge, sets up the WebView
 * and loads BaseNet.FRAGMENT_TASK with the stored token appended. The page calls back through the
 * bridge with a type string. The sign callback answers with JavaScript calls, opens activities,
 * shows toasts or opens a phone-binding dialog whose send-code and save buttons go through
 * TaskPresenter. Login and binding events, onResume and ToUserData refresh the page, either by
 * reloading the URL or by calling its anGetDetail function.
 */
package com.belrofen.earnmoney.ui.box.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.belrofen.earnmoney.MainActivity;
import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.bus.MainEventBus;
import com.belrofen.earnmoney.interfac.OnSignCallBack;
import com.belrofen.earnmoney.net.RetrofitHelper;
import com.belrofen.earnmoney.ui.box.activity.ActivityTransferActivity;
import com.belrofen.earnmoney.ui.box.activity.BindMasterPopupsActivity;
import com.belrofen.earnmoney.ui.box.activity.JrzWithDrawalActivity;
import com.belrofen.earnmoney.ui.box.activity.LoginNoTokenActivity;
import com.belrofen.earnmoney.ui.box.activity.ScreenShotTaskActivity;
import com.belrofen.earnmoney.ui.box.activity.ShareActivity;
import com.belrofen.earnmoney.ui.box.base.BaseFragment;
import com.belrofen.earnmoney.ui.box.base.BaseNet;
import com.belrofen.earnmoney.ui.box.bean.AddGoldBean;
import com.belrofen.earnmoney.ui.box.bean.AppSignBean;
import com.belrofen.earnmoney.ui.box.bean.GoldCountDataBean;
import com.belrofen.earnmoney.ui.box.bean.H5SinBean;
import com.belrofen.earnmoney.ui.box.bean.SignBean;
import com.belrofen.earnmoney.ui.box.bean.SignInfoBean;
import com.belrofen.earnmoney.ui.box.bean.ZjTaskListBean;
import com.belrofen.earnmoney.ui.box.presenter.TaskPresenter;
import com.belrofen.earnmoney.ui.box.relation.ShowPicRelation;
import com.belrofen.earnmoney.ui.box.view.TaskView;
import com.belrofen.earnmoney.utils.BitMapUtils;
import com.belrofen.earnmoney.utils.SPUtils;
import com.belrofen.earnmoney.utils.ToastUtil;
import com.belrofen.earnmoney.utils.UIUtils;
import com.belrofen.earnmoney.utils.UserUtils;
import com.belrofen.earnmoney.utils.log.Logs;
import com.belrofen.earnmoney.wight.dialog.BaseDialog;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own TaskView, so the presenter built in createPresenter reports back through the
 * callback methods near the end of the class.
 */
public class TaskFragment extends BaseFragment<TaskView, TaskPresenter> implements TaskView {

    @BindView(R.id.fm_task_web)
    WebView fmTaskWeb;
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_confirm)
    TextView tvTitleConfirm;
    @BindView(R.id.rl_h5_title)
    RelativeLayout rlH5Title;
    /**
     * Set whenever a page finishes loading and never reset. onResume checks it so the page is not
     * asked to refresh before it has loaded.
     */
    private boolean isFinsh;

    private ShowPicRelation showPicRelation;
    /**
     * Kept so verificationCodeSuccess can dismiss the dialog once the number is bound. It is
     * replaced each time bindPhone runs.
     */
    private BaseDialog mBindPhoneDialog;
    /**
     * This is the same view as the local button in bindPhone, since both read
     * dialog_btn_send_code. The countdown changes its text and background.
     */
    private Button mBtnSend;
    /**
     * Held so onDestroy can cancel a countdown that is still running.
     */
    private CountDownTimer countDownTimer;


    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_task;
    }

    @Override
    protected void initData() {
        // Paired with the unregister call in onDestroy. Without it, onEventMainBus receives no
        // login or binding events.
        EventBus.getDefault().register(this);
        // Must be created before the WebView is set up, because settingWebViewProgressBar
        // registers this object as the JavaScript interface and sets its sign callback.
        showPicRelation = new ShowPicRelation(getActivity(), getFragmentManager());
        settingWebViewProgressBar(fmTaskWeb);
        // The stored token is appended to the task page address. The loginSuccess event later
        // reloads the same address with the new token.
        fmTaskWeb.loadUrl(BaseNet.FRAGMENT_TASK + SPUtils.getToken());
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void loadData() {
    }

    @Override
    protected TaskPresenter createPresenter() {
        return new TaskPresenter();
    }


    @Override
    protected void ToUserData() {
        // Asks the loaded page to refresh its own data through its anGetDetail function. The URL
        // is not reloaded.
        fmTaskWeb.loadUrl("javascript:anGetDetail()");

    }

    /**
     * Turns on JavaScript, wide viewport, default caching and DOM storage, and fixes text zoom at
     * 100. It exposes showPicRelation to page scripts as qknewsjs and installs the clients that
     * route navigation, show the page title and handle the bridge callbacks.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void settingWebViewProgressBar(WebView fmTaskWeb) {
        WebSettings webSettings = fmTaskWeb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);//是否可以缩放
        webSettings.setTextZoom(100);
        webSettings.setAllowFileAccessFromFileURLs(false); //禁用file协议
        webSettings.setDomStorageEnabled(true);
        // Page scripts reach native code through this name. Their calls return through the sign
        // callback set at the end of this method.
        fmTaskWeb.addJavascriptInterface(showPicRelation, "qknewsjs");
        // Returning true consumes every long press, so the WebView's default long-press handling,
        // such as text selection, never starts.
        fmTaskWeb.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        fmTaskWeb.setWebChromeClient(new WebChromeClient());
        fmTaskWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // tvTitle becomes null once the view binding is cleared. An empty title is skipped
                // so the header keeps its previous text.
                if (tvTitle != null&&!TextUtils.isEmpty(title)) {
                    tvTitle.setText(title);
                }
            }
        });
        fmTaskWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling on every SSL error means a page with a certificate problem never
                // loads here.
                sslErrorHandler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("signin")) {
                    return false;
                } else {
                    Intent intent = new Intent(getActivity(), ActivityTransferActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                    return true;
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest webResourceRequest) {

                return super.shouldOverrideUrlLoading(view, webResourceRequest);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Logs.e("----WebView--->", "----开始加载----url--->" + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Logs.e("----WebView--->", "----加载完成----url--->" + url);
                // Set on every finished load, including pages opened later, and never cleared.
                isFinsh = true;
            }
        });

        showPicRelation.setSignCallBack(new OnSignCallBack() {
            @Override
            public void setSignCallBackListener(String type, String params, String callBack, String bUrl) {
                if (type.equals("getSign")) {
                    // The signature is computed before switching threads. For callBack "cb" and
                    // bUrl "u", the page receives javascript:cb('u','<h5Sign>','<h5HeadSign>').
                    final H5SinBean mh5Sign = UIUtils.getH5Sign(params);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The binding may have been cleared by the time this runnable runs.
                            if (fmTaskWeb != null) {
                                fmTaskWeb.loadUrl("javascript:" + callBack + "('"
                                        + bUrl + "','" + mh5Sign.h5Sign + "','" + mh5Sign.h5HeadSign + "')");
                            }
                        }
                    });
                } else if (type.equals("userBind")) { //账号绑定
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Answers the page with the string 'false' when no bound phone is
                            // stored, and 'true' otherwise.
                            if (TextUtils.isEmpty(SPUtils.getbindPhone())) {
                                fmTaskWeb.loadUrl("javascript:" + callBack + "('" + bUrl + "','false')");
                            } else {
                                fmTaskWeb.loadUrl("javascript:" + callBack + "('" + bUrl + "','true')");
                            }
                        }
                    });
                } else if (type.equals("SignSuccess")) {
                    // 签到成功时不做处理
                } else if (type.equals("getTaskUrl")) {
                    try {
                        // The invite fields are read here, before the thread switch, and only the
                        // to_share branch uses them.
                        String inviteLinkUrl = SPUtils.getInviteBaseUrl();
                        String mcontent = SPUtils.getInviteContente();
                        String mtitle = SPUtils.getInviteTitle();
                        String imageUrl = SPUtils.getInviteImageUrl();
                        // A missing taskId or taskUrl, or malformed JSON, throws JSONException and
                        // lands in the catch below, so nothing opens.
                        JSONObject jsonObject = new JSONObject(params);
                        final String taskId = jsonObject.getString("taskId");
                        final String taskUrl = jsonObject.getString("taskUrl");
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Each taskUrl value maps to one native destination. Any value not
                                // listed is ignored.
                                if (taskUrl.equals("to_share")) {
                                    Intent intent = new Intent();
                                    intent.putExtra("url", inviteLinkUrl);
                                    intent.putExtra("image", imageUrl);
                                    intent.putExtra("text", mcontent);
                                    intent.putExtra("title", mtitle);
                                    intent.putExtra("wxurl", "http://www.baidu.com");
                                    intent.putExtra("sharewechat", "weixintext");
                                    intent.setClass(getActivity(), ShareActivity.class);
                                    getActivity().startActivity(intent);
                                    // Only the share task reports completion, and it does so three
                                    // seconds after the share screen starts.
                                    upDateDailyTask(taskId);
                                } else if (taskUrl.equals("sharefriend")) {
                                    Bitmap shareInCome = BitMapUtils.shareIncomeBitmap(getActivity());
                                    UIUtils.shareWxPyq(shareInCome, "");
                                } else if (taskUrl.equals("to_home_tab_app")) {
                                    Intent intent = new Intent(getActivity(), MainActivity.class);
                                    intent.putExtra("flag", "homeflag");
                                    intent.putExtra("doWhat", "toApp");
                                    startActivity(intent);
                                } else if (taskUrl.equals("to_game_tab")) {
                                    Intent intent = new Intent(getActivity(), MainActivity.class);
                                    intent.putExtra("flag", "gameflag");
                                    startActivity(intent);
                                } else if (taskUrl.equals("to_home_tab_jt")) {
                                    Intent intent = new Intent(getActivity(), MainActivity.class);
                                    intent.putExtra("flag", "homeflag");
                                    intent.putExtra("doWhat", "toJt");
                                    startActivity(intent);
                                } else if (taskUrl.equals("to_home_tab_mg")) {
                                    Intent intent = new Intent(getActivity(), MainActivity.class);
                                    intent.putExtra("flag", "homeflag");
                                    intent.putExtra("doWhat", "toMg");
                                    startActivity(intent);
                                } else if (taskUrl.equals("to_tribute")) {
                                    // Users with no token, or with a guest account, are sent to
                                    // login. Everyone else opens the H5URL_SHOUTU page with their
                                    // token appended.
                                    if (TextUtils.isEmpty(SPUtils.getToken())) {
                                        Intent intent = new Intent(getActivity(), LoginNoTokenActivity.class);
                                        startActivity(intent);
                                    } else {
                                        if (SPUtils.getIsGuest()) {
                                            Intent intent = new Intent(getActivity(), LoginNoTokenActivity.class);
                                            startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(getActivity(), ActivityTransferActivity.class);
                                            intent.putExtra("url", BaseNet.H5URL_SHOUTU + SPUtils.getToken());
                                            startActivity(intent);
                                        }
                                    }
                                } else if (taskUrl.equals("to_bind_master")) { // 任务绑定
                                    Intent intent = new Intent(getActivity(), BindMasterPopupsActivity.class);
                                    startActivity(intent);
                                } else if (taskUrl.equals("to_withdraw")) {
                                    Intent intent = new Intent(getActivity(), JrzWithDrawalActivity.class);
                                    startActivity(intent);
                                } else if (taskUrl.equals("to_bind_phone")) {
                                    // Opens the phone-binding dialog rather than a new screen. The
                                    // result comes back through verificationCodeSuccess or
                                    // verificationCodeFailed.
                                    bindPhone();
                                } else if (taskUrl.equals("to_wx_login")) {
                                    Intent intent = new Intent(getActivity(), LoginNoTokenActivity.class);
                                    startActivity(intent);
                                } else if (taskUrl.equals("to_swz_tp_gz")) {
                                    // The three screenshot tasks share one activity and differ
                                    // only in the position extra: to_swz_tp_gz is 2, to_swz_tp_xz
                                    // is 1 and to_swz_tp_bk is 3.
                                    Intent intent = new Intent(getActivity(), ScreenShotTaskActivity.class);
                                    intent.putExtra("position", 2);
                                    startActivity(intent);
                                } else if (taskUrl.equals("to_swz_tp_xz")) {
                                    Intent intent = new Intent(getActivity(), ScreenShotTaskActivity.class);
                                    intent.putExtra("position", 1);
                                    startActivity(intent);
                                } else if (taskUrl.equals("to_swz_tp_bk")) {
                                    Intent intent = new Intent(getActivity(), ScreenShotTaskActivity.class);
                                    intent.putExtra("position", 3);
                                    startActivity(intent);
                                }
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (type.equals("getGold")) { //领取金币
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // rewardGold arrives as a string and is converted to an int for
                                // the gold toast, which also shows name.
                                JSONObject jsonObject = new JSONObject(params);
                                String rewardGold = jsonObject.getString("rewardGold");
                                String name = jsonObject.getString("name");
                                Logs.e("<<<dev", "我走到了这里" + rewardGold+"name="+name);
                                ToastUtil.GoldToast(getActivity(), Integer.parseInt(rewardGold),name);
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
     * Shows a full-width phone-binding dialog that back presses and outside touches cannot
     * dismiss; only the close icon or a successful binding closes it. Sending a code locks the
     * send button for 60 seconds and asks the presenter for a code. Saving submits the phone and
     * code together.
     */
    private void bindPhone() {
        mBindPhoneDialog =
                new BaseDialog.Builder(getActivity()).setContentView(R.layout.dialog_new_user_task_bind_phone)
                        .setCancelable(false).setCanceledOnTouchOutside(false).fullWidth().show();
        EditText etPhone = mBindPhoneDialog.getView(R.id.dialog_et_phone);
        EditText etCode = mBindPhoneDialog.getView(R.id.dialog_et_verify_code);
        Button button = mBindPhoneDialog.getView(R.id.dialog_btn_send_code);
        mBtnSend = mBindPhoneDialog.getView(R.id.dialog_btn_send_code);
        mBindPhoneDialog.setOnclickListener(R.id.dialog_save_phone, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = etPhone.getEditableText().toString();
                String code = etCode.getEditableText().toString();
                // Saving with either field empty does nothing and shows no message.
                if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)) {
                    mPresenter.toSavePhoneWithAccount(phone, code);
                }
            }
        });
        mBindPhoneDialog.setOnclickListener(R.id.dialog_btn_send_code, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = etPhone.getEditableText().toString();
                if (!TextUtils.isEmpty(phone)) {
                    // The checks run in order: empty, then exactly 11 characters, then
                    // UserUtils.isMobileNO. Only a number that passes all three starts the
                    // countdown and the request.
                    if (phone.length() != 11) {
                        ToastUtil.showShort("手机号应为11位数！");
                    } else {
                        if (UserUtils.isMobileNO(phone)) {
                            // The countdown starts before the request is sent, so the button stays
                            // locked even if sending fails.
                            countDownTime(button);
                            mPresenter.loadSenCode(phone);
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

    //延迟3秒更新每日任务
    private void upDateDailyTask(final String taskid) {
        // new Handler() attaches to the calling thread's looper. This method is called from the
        // UI-thread runnable, so the request is built and enqueued on the main thread after 3000
        // ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("taskId", taskid);
                // UIUtils.getAppSign turns the map into the signed headers and request body used
                // by the call below.
                AppSignBean appSign = UIUtils.getAppSign(map);
                RetrofitHelper.getInstance().getServer().upDateDailyTask(appSign.headParams, appSign.mRequestBody)
                        .enqueue(new Callback<Object>() {
                            @Override
                            public void onResponse(Call<Object> call, Response<Object> response) {

                            }

                            @Override
                            public void onFailure(Call<Object> call, Throwable t) {

                            }
                        });
            }
        }, 3000);
    }

    /**
     * Locks the send button for 60 seconds with a tick every second, then re-enables it with the
     * text 重新获取. The label shows whole seconds left, so 45300 ms displays 45秒.
     */
    private void countDownTime(final Button button) {
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // button and mBtnSend refer to the same view, so both calls disable the same
                // button.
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
        };
        countDownTimer.start();
    }

    /**
     * Delivered on the main thread, so the WebView can be used directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainBus(MainEventBus mainEventBus) {
        switch (mainEventBus.getType()) {
            case "loginSuccess":
                Logs.e("taskModule", "登录成功");
                if (fmTaskWeb != null) {
                    // Reloading with the newly stored token lets the page show the logged-in user.
                    fmTaskWeb.loadUrl(BaseNet.FRAGMENT_TASK + SPUtils.getToken());
                }

                break;
            case "phoneWXBindingSuccess":
                if (fmTaskWeb != null) {
                    // This fragment also receives this event from its own verificationCodeSuccess,
                    // because it posts the event while it is registered.
                    fmTaskWeb.loadUrl("javascript:anGetDetail()");
                }
                break;
        }
    }

    /**
     * The task list, gold, ad and sign-in callbacks have no effect here. Only the
     * verification-code results below act.
     */
    @Override
    public void getTaskCenterDateSuccess(ZjTaskListBean data) {

    }

    @Override
    public void getTaskGold(AddGoldBean data) {

    }

    @Override
    public void addGoldXCXSuccess(GoldCountDataBean data) {

    }

    @Override
    public void getLocAd(Response<String> response) {

    }

    @Override
    public void getLocAdError() {

    }

    @Override
    public void showpopgoldwindow(int goldnum, String des) {

    }

    @Override
    public void getSignInfoSuccess(SignInfoBean data) {

    }

    @Override
    public void signInSuccess(SignBean data) {

    }

    @Override
    public void signInFailed(Throwable e) {

    }

    @Override
    public void verificationCodeFailed(String msg) {
        // An empty message shows no toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showShort(msg);
        }
    }

    @Override
    public void verificationCodeSuccess(String phone) {
        // Null when bindPhone has never run.
        if (mBindPhoneDialog != null) {
            mBindPhoneDialog.dismiss();
        }
        // Refreshes the task data through the presenter, then tells subscribers, including this
        // fragment, that binding succeeded.
        mPresenter.getTaskDate();
        MainEventBus mb = new MainEventBus();
        mb.setType("phoneWXBindingSuccess");
        EventBus.getDefault().post(mb);
        // If this runs on the main thread, EventBus delivers the MAIN-mode event before this line
        // runs. Subscribers that read SPUtils.getbindPhone at that point still see the old value.
        SPUtils.setbindPhone(phone);
        ToastUtil.showLong("手机号绑定成功");
    }

    @Override
    public void onDestroy() {
        // Stops a running countdown so it no longer updates the dialog button after the fragment
        // is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Matches the register call in initData.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the refresh until the first page load has finished. After that, every resume asks
        // the page to reload its data.
        if (isFinsh) {
            Logs.e("<<<dev taskfragmeng", "onResume");
            fmTaskWeb.loadUrl("javascript:anGetDetail()");
        }
    }
}
