/*
 * Hosts a task detail web page and links it to native download, install, floating-window timer and
 * submit logic. The page calls native code through the object registered as "qknewsjs". The sign
 * callback installed on that object receives an action, a params string, a JavaScript function
 * name and a name. It usually asks the presenter or UIUtils for a H5SinBean and answers by
 * evaluating that function on the UI thread. The bottom ProgressButton acts as a state machine:
 * its current text decides what a tap does. Page actions, EventBus events and download size checks
 * rewrite that text, while the fields filled by page actions are read later by taps and the
 * download starter.
 */
package com.belrofen.earnmoney.ui.box.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.allenliu.versionchecklib.core.http.AllenHttp;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.news.mylib.stateview.StateView;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.application.MyApplication;
import com.belrofen.earnmoney.bus.MainEventBus;
import com.belrofen.earnmoney.interfac.OnSignCallBack;
import com.belrofen.earnmoney.ui.box.base.BaseActivity;
import com.belrofen.earnmoney.ui.box.bean.AsoTaskDetailInfoBean;
import com.belrofen.earnmoney.ui.box.bean.GaoeDetailSumit;
import com.belrofen.earnmoney.ui.box.bean.GaoeRelaxationBean;
import com.belrofen.earnmoney.ui.box.bean.H5SinBean;
import com.belrofen.earnmoney.ui.box.presenter.GaoeTaskListPresenter;
import com.belrofen.earnmoney.ui.box.relation.ShowPicRelation;
import com.belrofen.earnmoney.ui.box.service.DownLoadService;
import com.belrofen.earnmoney.ui.box.service.JrzMonitorService;
import com.belrofen.earnmoney.ui.box.view.IGaoeDetailView;
import com.belrofen.earnmoney.ui.box.wight.OpenFileWebChromeClient;
import com.belrofen.earnmoney.utils.AppUtils;
import com.belrofen.earnmoney.utils.BigDecimalUtil;
import com.belrofen.earnmoney.utils.DateUtils;
import com.belrofen.earnmoney.utils.FileHelper;
import com.belrofen.earnmoney.utils.FileUtil;
import com.belrofen.earnmoney.utils.FloatManager;
import com.belrofen.earnmoney.utils.KeyBoardListener;
import com.belrofen.earnmoney.utils.MediaUtility;
import com.belrofen.earnmoney.utils.SPUtils;
import com.belrofen.earnmoney.utils.SystemUtil;
import com.belrofen.earnmoney.utils.ToastUtil;
import com.belrofen.earnmoney.utils.UIUtils;
import com.belrofen.earnmoney.utils.log.Logs;
import com.belrofen.earnmoney.wight.dialog.BaseDialog;
import com.belrofen.earnmoney.wight.progressbar.ProgressButton;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class GaoeDetailActivity extends BaseActivity<IGaoeDetailView, GaoeTaskListPresenter> implements IGaoeDetailView {
    @BindView(R.id.ata_fl)
    RelativeLayout ataFl;
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.webview_transfer)
    WebView webviewTransfer;
    @BindView(R.id.tv_agd_task_button)
    ProgressButton tvAgdTaskButton;
    @BindView(R.id.ll_gaoe_detail)
    RelativeLayout llGaoeDetail;

    /**
     * Page address from the "url" extra. It is loaded once in init, reloaded by retry, and
     * compared with failing URLs in onReceivedError.
     */
    private String url;
    private StateView mStateView;
    /**
     * Read from the "taskId" extra, defaulting to 0. It is sent with sign requests and compared
     * with the taskId in "post_progress" events, so only this task's download moves the button.
     */
    private int taskId;
    /**
     * Task package from the intent. Starting an ASO task is refused while an app with this package
     * is installed.
     */
    private String packageName;
    /**
     * Copied from the "type" extra. "1" selects the trial flow and "0" the ASO flow. It is
     * dereferenced with equals in many places without a null check, so the extra must be present.
     */
    private String jumpType;

    /**
     * Created during field initialisation with this activity and its fragment manager. It is the
     * object exposed to page JavaScript and the carrier of the sign callback.
     */
    private ShowPicRelation showPicRelation = new ShowPicRelation(this, getSupportFragmentManager());
    /**
     * Chrome client kept as a field so onActivityResult can finish its pending file-chooser
     * callback.
     */
    private OpenFileWebChromeClient mOpenFileWebChromeClient = new OpenFileWebChromeClient(this);

    /**
     * Set only when the main page URL fails. onPageFinished then shows the retry view instead of
     * the content. The retry click clears it before reloading, otherwise the reloaded page would
     * fall back to retry again.
     */
    private boolean isLoadError = false;

    private int mProgress = 0;
    private DownloadBuilder mDownloadBuilder;
    /**
     * All three dialogs are kept so their click handlers can dismiss them and onDestroy can close
     * any still showing.
     */
    private BaseDialog mBaseRelaxation;
    private BaseDialog mOpenWindowDialog;
    private BaseDialog mUserpermissionsDialog;

    private MyHandler mMyHandler = new MyHandler(this);
    /**
     * downloadUrl, pName and gaoePrice start empty and are filled by the "anChangeSub" and
     * "getAddress" actions or the market dialog. startDownLoadService reads downloadUrl and pName
     * at call time, so they must be set before any download starts.
     */
    private String downloadUrl = "";
    private String pName = "";
    private String gaoePrice = "";
    /**
     * Button mode from the page's isChange value, default 1. Mode 1 shows a start label, 2 shows
     * download progress or the trial label, 3 shows screenshot submit, and 4 hides the button.
     */
    private int mChange = 1;
    /**
     * Becomes true after the first onPageFinished. Until then the back key keeps its default
     * behaviour instead of being routed to the page.
     */
    private boolean webViewFinsh;
    /**
     * Filled by the "passRecordId" action and null before it. Most ASO button branches check it,
     * but the "update_startapptime" event and showmarketDialog use it directly.
     */
    private AsoTaskDetailInfoBean asoDetail;
    /**
     * relaxationContent and relaxationAnswer are fetched from the relaxation dialog after it is
     * shown. relaxationSize is the index of the item currently displayed.
     */
    TextView relaxationAnswer = null;
    TextView relaxationContent = null;
    int relaxationSize;
    boolean isDownAgain;


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_gaoe_detail;
    }

    /**
     * Reads the intent extras before installing the web clients, because the bridge callbacks use
     * taskId, packageName and jumpType. It then covers the page with a loading state and starts
     * the first load.
     */
    @Override
    protected void init() {
        // Paired with unregisterEventBus in onDestroy. Download progress and monitor events only
        // reach this screen while it is registered.
        registerEventBus(this);

        url = getIntent().getStringExtra("url");
        taskId = getIntent().getIntExtra("taskId", 0);
        Logs.i("devlog", "进入界面时的taskid：" + taskId);
        packageName = getIntent().getStringExtra("packageName");
        jumpType = getIntent().getStringExtra("type");
        KeyBoardListener.getInstance(this).init();
        webViewFinsh = false;
        // Clients and the JavaScript bridge are installed before loadUrl below. Without that
        // order, the first page's finish or error callbacks and any early bridge calls would be
        // missed.
        getSetting(webviewTransfer);
        // The loading layout stays over ataFl until onPageFinished or the page's "closeLoading"
        // action switches to content. The error layout is used for retry.
        mStateView = StateView.inject(ataFl);
        mStateView.setLoadingResource(R.layout.activity_webview_loading);
        mStateView.setRetryResource(R.layout.activity_webview_error);
        mStateView.showLoading();

        webviewTransfer.loadUrl(url);
    }

    @Override
    protected GaoeTaskListPresenter createPresenter() {
        return new GaoeTaskListPresenter();
    }

    /**
     * Retry clears isLoadError first. onPageFinished checks the flag after every load, so a stale
     * true would show the error view again even after a good reload.
     */
    @Override
    public void initListener() {
        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                isLoadError = false;
                webviewTransfer.reload();
            }
        });
    }


    /**
     * Configures the web view, routes navigations and long presses, and installs the action
     * dispatcher the page uses for every native request.
     */
    private void getSetting(WebView mWebView) {
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setBlockNetworkImage(false);
        // 设置是否支持JavaScript，默认值 false
        webSetting.setJavaScriptEnabled(true);
        // 不使用缓存
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置是否允许JS打开新窗口，默认值 false
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置WebView使用广泛视口(一个页面的宽度),一般和setLoadWithOverviewMode一起出现,用于让webview显示网页全部内容
        webSetting.setUseWideViewPort(true);
        // 是否使用overview mode加载页面,默认为false.
        webSetting.setLoadWithOverviewMode(true);
        // 是否支持缩放，默认是true
        webSetting.setSupportZoom(false);
        // 页面的字体缩放系数 (默认值为 100%)
        webSetting.setTextZoom(100);
        // 不允许file协议页面中的JS访问其他本地文件
        webSetting.setAllowFileAccessFromFileURLs(false);
        // - 使用localStorage则必须打开
        webSetting.setDomStorageEnabled(true);
        //该方法是5.0之后出现的方法
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSetting.setMixedContentMode(webSetting.getMixedContentMode());
        }

        // Page scripts reach the bridge object under the name "qknewsjs"; every action handled
        // below arrives through it.
        mWebView.addJavascriptInterface(showPicRelation, "qknewsjs");

        // Only long presses on images are consumed, via handleLongImage. Other targets return
        // false and keep the default behaviour.
        webviewTransfer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return handleLongImage();
            }
        });
        webviewTransfer.setWebViewClient(new WebViewClient() {

            // Every navigation reported through this string overload opens in
            // ActivityTransferActivity with the target as its "url" extra. Returning true keeps
            // this web view on the task page.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logs.e("<<<trace url", url);
                Intent intent = new Intent(GaoeDetailActivity.this, ActivityTransferActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                Logs.e("----WebView--->", "----开始加载----" + "url--->" + url);
            }

            // Switches to content on every finished load, then overrides that with the retry view
            // if the main URL failed. On success, a monitor service instance left by an earlier
            // run has its two flags reset and its static reference dropped; the service is not
            // stopped here.
            @Override
            public void onPageFinished(WebView view, final String url) {
                Logs.e("----WebView--->", "----加载完成----" + "url--->" + url);
                webViewFinsh = true;
                if (mStateView != null)
                    mStateView.showContent();
                if (isLoadError) {
                    mStateView.showRetry();
                } else {
                    if (JrzMonitorService.sJrzMonitorService != null) {
                        JrzMonitorService.sJrzMonitorService.setAppIsTop(false);
                        JrzMonitorService.sJrzMonitorService.setisAppFristOpen(false);
                        JrzMonitorService.sJrzMonitorService = null;
                    }

                }
            }


            // Only a failure of the main URL in the url field marks the load as failed.
            // Sub-resource failures are only logged.
            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                if (failingUrl.equals(url)) {
                    isLoadError = true;
                    if (isLoadError) {
                        mStateView.showRetry();
                    }
                }
                Logs.e("devlog", "页面加载失败");
            }


        });
        webviewTransfer.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView webView, int progress) {
                super.onProgressChanged(webView, progress);

            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
            }
        });
        // Installs the client that handles page file pickers. Its pending callback is answered in
        // onActivityResult for request code 1.
        webviewTransfer.setWebChromeClient(mOpenFileWebChromeClient);

        // Dispatcher for page actions. Replies are evaluated as
        // callBack('name','h5Sign','h5HeadSign'), with name echoed back so the page can match the
        // answer to its request. Sign data is built in the calling thread, but all view and web
        // view work is posted with runOnUiThread. Any exception, such as a missing JSON key, is
        // caught at the bottom and only printed, so the page then gets no reply.
        showPicRelation.setSignCallBack(new OnSignCallBack() {
            @Override
            public void setSignCallBackListener(String action, final String params, final String callBack, final String name) {
                try {
                    // Builds the H5SinBean directly from the page's params with UIUtils.getH5Sign.
                    // The presenter is not involved for this action.
                    if (action.equals("getSign")) {
                        final H5SinBean mh5Sign = UIUtils.getH5Sign(params);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (webviewTransfer != null)
                                    webviewTransfer.loadUrl("javascript:" + callBack + "('" + name + "','" + mh5Sign.h5Sign + "','" + mh5Sign.h5HeadSign + "')");
                            }
                        });
                    } else if (action.equals("getInitDetail")) {
                        // The presenter builds the detail request from this screen's taskId and
                        // the packageName extra, not from params.
                        final H5SinBean mh5Sign = mPresenter.getGaoeDetailRequest(String.valueOf(taskId), packageName);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (webviewTransfer != null)
                                    webviewTransfer.loadUrl("javascript:" + callBack + "('" + name + "','" + mh5Sign.h5Sign + "','" + mh5Sign.h5HeadSign + "')");
                            }
                        });
                    } else if (action.equals("giveUpTask")) {
                        // Uses the screen's taskId with the page's params as the second argument.
                        // "giveUpASO" below instead takes both values from the page's JSON.
                        final H5SinBean mh5Sign = mPresenter.giveUpTask(String.valueOf(taskId), params);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (webviewTransfer != null) {
                                    webviewTransfer.loadUrl("javascript:" + callBack + "('" + name + "','" + mh5Sign.h5Sign + "','" + mh5Sign.h5HeadSign + "')");
                                }
                            }
                        });
                    } else if (action.equals("postTask")) {
                        // params must be JSON matching GaoeDetailSumit. A malformed body throws,
                        // which the outer catch absorbs without replying.
                        Gson gson = new Gson();
                        GaoeDetailSumit mGaoeDetailSumit = gson.fromJson(params, GaoeDetailSumit.class);
                        final H5SinBean mh5Sign = mPresenter.postGaoeTask(mGaoeDetailSumit);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (webviewTransfer != null) {
                                    webviewTransfer.loadUrl("javascript:" + callBack + "('" + name + "','" + mh5Sign.h5Sign + "','" + mh5Sign.h5HeadSign + "')");
                                    Logs.e("<<<trace", "===" + "javascript:" + callBack + "('" + name + "','" + mh5Sign.h5Sign + "','" + mh5Sign.h5HeadSign + "')");
                                }
                            }
                        });

                    } else if (action.equals("finish")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                finshActivityCode();
                            }
                        });

                    } else if (action.equals("getVerifyCode")) {
                        // Requires a "phone" key. getString throws when it is missing, so no reply
                        // is sent in that case.
                        JSONObject jsonObject = new JSONObject(params);
                        String phone = jsonObject.getString("phone");
                        final H5SinBean mh5Sign = mPresenter.getVerifyCode(phone);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (webviewTransfer != null)
                                    webviewTransfer.loadUrl("javascript:" + callBack + "('" + name + "','" + mh5Sign.h5Sign + "','" + mh5Sign.h5HeadSign + "')");
                            }
                        });
                    } else if (action.equals("anChangeSub")) {
                        // isChange defaults to 1 when absent. In the trial flow, address,
                        // rewardGold and packageName are each optional here; a missing key leaves
                        // the earlier field value in place. rewardGold goes through changeF2Y
                        // before being shown.
                        JSONObject jsonObject = new JSONObject(params);

                        mChange = jsonObject.optInt("isChange", 1);
                        if (jumpType.equals("1")) {
                            if (jsonObject.has("address")) {
                                downloadUrl = jsonObject.getString("address");
                            }
                            if (jsonObject.has("rewardGold")) {
                                gaoePrice = UIUtils.changeF2Y(GaoeDetailActivity.this, jsonObject.getString("rewardGold"));
                            }
                            if (jsonObject.has("packageName")) {
                                pName = jsonObject.getString("packageName").trim();
                            }
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (tvAgdTaskButton != null) {
                                    tvAgdTaskButton.setVisibility(View.VISIBLE);
                                    // Mode 2 picks among three cases. If the service instance is
                                    // downloading, it restarts only when the service is not
                                    // running. If there is no instance and saved progress for
                                    // downloadUrl lies strictly between 0 and 100, for example 40,
                                    // it shows "应用下载中 40%" and resumes. Otherwise, including saved
                                    // progress 0 or 100, it treats the download as done.
                                    switch (mChange) {
                                        case 1:
                                            if (jumpType.equals("0")) {
                                                tvAgdTaskButton.setCurrentText("开始赚钱");
                                            } else {
                                                tvAgdTaskButton.setCurrentText("开始任务");
                                            }
                                            break;
                                        case 2:
                                            // The return only leaves this Runnable. A running
                                            // service keeps sending its own progress events, so
                                            // nothing more is needed.
                                            if (DownLoadService.mDownLoadService != null && DownLoadService.state == 1) { //正在下载
                                                if (AppUtils.isServiceRunning(GaoeDetailActivity.this, DownLoadService.class.getName())) {
                                                    return;
                                                }
                                                startDownLoadService();
                                            } else if (DownLoadService.mDownLoadService == null && SPUtils.getDownProgress(downloadUrl, 0) > 0 && SPUtils.getDownProgress(downloadUrl, 0) < 100) { //下载中断的情况
                                                tvAgdTaskButton.setState(1);
                                                tvAgdTaskButton.setCurrentText("应用下载中\t" + SPUtils.getDownProgress(downloadUrl, 0) + "%");
                                                startDownLoadService();
                                            } else { //已经下载完成
                                                // An address ending in apk shows the reward, for
                                                // example gaoePrice "1.5" gives "试玩赚1.5元". Other
                                                // addresses get the plain trial label. Both contain
                                                // "试玩", which is what onViewClicked matches.
                                                if (FileUtil.getSuffix(downloadUrl).equals("apk")) {
                                                    tvAgdTaskButton.setCurrentText("试玩赚" + gaoePrice + "元");
                                                } else {
                                                    tvAgdTaskButton.setCurrentText("试玩任务");
                                                }
                                            }
                                            break;
                                        case 3:
                                            tvAgdTaskButton.setCurrentText("提交截图");

                                            break;
                                        case 4:
                                            tvAgdTaskButton.setVisibility(View.GONE);

                                            break;
                                    }
                                }
                            }
                        });

                    } else if (action.equals("getAddress")) {
                        // taskType defaults to 0. address, rewardGold and packageName are required
                        // here, since getString throws. The shared fields are overwritten before
                        // any branch below, so later taps and startDownLoadService use this task's
                        // address and package.
                        JSONObject jsonObject = new JSONObject(params);
                        int taskType = jsonObject.optInt("taskType");

                        String address = jsonObject.getString("address");
                        downloadUrl = address;
                        gaoePrice = UIUtils.changeF2Y(GaoeDetailActivity.this, jsonObject.getString("rewardGold"));
                        String packageName = jsonObject.getString("packageName");
                        // The trimmed local value is what gets launched and checked, and it is
                        // also copied into the field used by startDownLoadService.
                        final String pName = packageName.trim();
                        GaoeDetailActivity.this.pName = pName;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // taskType 1 opens a fixed app chosen by the address code "wx" or
                                // "dy", and any other code falls back to the "wx" package. If
                                // installed, that app is launched; otherwise a market chooser is
                                // shown.
                                if (taskType == 1) {
                                    String pname = "";
                                    switch (address) {
                                        case "wx":
                                            pname = "com.tencent.mm";
                                            break;
                                        case "dy":
                                            pname = "com.ss.android.ugc.aweme";
                                            break;
                                        default:
                                            pname = "com.tencent.mm";
                                            break;
                                    }
                                    if (SystemUtil.isAppInstalled(mActivityContext, pname)) {
                                        PackageManager packageManager = getPackageManager();
                                        Intent launchIntentForPackage = packageManager.getLaunchIntentForPackage(pname);
                                        startActivity(launchIntentForPackage);
                                    } else {
                                        Uri uri = Uri.parse("market://details?id=" + pname);
                                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        Intent chooser = Intent.createChooser(it, "请选择");
                                        startActivity(chooser);
                                    }
                                } else {
                                    // Apk addresses go through the download and install path. Any
                                    // other address is opened as a link with ACTION_VIEW, and a
                                    // failure such as no handler is caught and printed.
                                    if (FileUtil.getSuffix(address).equals("apk")) {
                                        if (DownLoadService.mDownLoadService != null && DownLoadService.state == 1) { //正在下载
                                            if (AppUtils.isServiceRunning(GaoeDetailActivity.this, DownLoadService.class.getName())) {
                                                return;
                                            }
                                            startDownLoadService();
                                        } else {
                                            // An already installed app skips the download: the
                                            // trial label is shown and the app is launched
                                            // directly.
                                            if (SystemUtil.isAppInstalled(GaoeDetailActivity.this, pName)) {
                                                if (FileUtil.getSuffix(downloadUrl).equals("apk")) {
                                                    tvAgdTaskButton.setCurrentText("试玩赚" + gaoePrice + "元");
                                                } else {
                                                    tvAgdTaskButton.setCurrentText("试玩任务");
                                                }
                                                PackageManager packageManager = getPackageManager();
                                                Intent launchIntentForPackage = packageManager.getLaunchIntentForPackage(pName);
                                                startActivity(launchIntentForPackage);
                                            } else {
                                                //手机中不存在该应用
                                                if (SystemUtil.checkAPK(FileHelper.getDownloadApkCachePath() + pName)) {
                                                    getCompareApkSize(address, pName);
                                                } else {
                                                    // State 1 puts the button into progress mode before
                                                    // DownApp starts the service. Progress events then
                                                    // update it.
                                                    tvAgdTaskButton.setState(1);
                                                    tvAgdTaskButton.setCurrentText("应用下载中\t" + 0 + "%");
                                                    DownApp(pName, address);
                                                }
                                            }
                                        }
                                    } else {
                                        try {
                                            Uri uri = Uri.parse(address);
                                            Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                            startActivity(it);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }

                                }
                            }
                        });
                    } else if (action.equals("getAsoDetail")) {
                        // Fetches ASO detail sign data for this screen's taskId. The page receives
                        // it through its named callback.
                        final H5SinBean mh5Sign = mPresenter.getAsoDetail(String.valueOf(taskId));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (webviewTransfer != null)
                                    webviewTransfer.loadUrl("javascript:" + callBack + "('" + name + "','" + mh5Sign.h5Sign + "','" + mh5Sign.h5HeadSign + "')");
                            }
                        });
                    } else if (action.equals("isOpenParams")) {
                        // Runs two gates in order: overlay permission, then the
                        // SystemUtil.isNoOption check, each opening its own dialog when it fails.
                        // The page gets the empty reply ('name','','') only when both pass and the
                        // task package is not installed. Below API 23 this action does nothing and
                        // sends no reply.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                            if (!Settings.canDrawOverlays(mActivityContext)) {
                                openWindowDialog();
                            } else {
                                if (!SystemUtil.isNoOption()) {
                                    getUserpermissionsDialog();
                                } else {
                                    if (SystemUtil.isAppInstalled(mActivityContext, packageName)) {
                                        ToastUtil.showLong("请先卸载已安装的任务应用");
                                    } else {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (webviewTransfer != null)
                                                    webviewTransfer.loadUrl("javascript:" + callBack + "('" + name + "','','')");
                                            }
                                        });
                                    }

                                }
                            }
                        }
                    } else if (action.equals("closeLoading")) {
                        // Lets the page hide the loading layout itself, even before
                        // onPageFinished.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mStateView != null)
                                    mStateView.showContent();
                            }
                        });
                    } else if (action.equals("giveUpASO")) {
                        // Stops the monitor service and any running download, and deletes the
                        // cached apk named by SPUtils.getDownApkName. It then asks the presenter
                        // to give up using taskId and recordId from the page's JSON.
                        if (JrzMonitorService.sJrzMonitorService != null) {
                            JrzMonitorService.sJrzMonitorService.stopSelf();
                            JrzMonitorService.sJrzMonitorService = null;
                        }
                        if (DownLoadService.mDownLoadService != null) { //弃单  正在下载的话退出
                            DownLoadService.mDownLoadService.stopSelf();
                            JrzMonitorService.sJrzMonitorService = null;
                            FileUtil.delete(new File(FileHelper.getDownloadApkCachePath() + SPUtils.getDownApkName()));
                        }


                        JSONObject jsonObject = new JSONObject(params);
                        String recordId = jsonObject.getString("recordId");
                        // This local taskId comes from the page and shadows the screen's field for
                        // the giveUpTask call.
                        String taskId = jsonObject.getString("taskId");
                        final H5SinBean mh5Sign = mPresenter.giveUpTask(taskId, recordId);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (webviewTransfer != null) {
                                    webviewTransfer.loadUrl("javascript:" + callBack + "('" + name + "','" + mh5Sign.h5Sign + "','" + mh5Sign.h5HeadSign + "')");
                                }
                            }
                        });
                    } else if (action.equals("giveUpSuccess")) { //放弃任务
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AllenVersionChecker.getInstance().cancelAllMission(GaoeDetailActivity.this);
                                Logs.e("<<<trace", "销毁服务");
                                if (FloatManager.getInstance().getFloatWindow() != null) {
                                    FloatManager.getInstance().dismissFloatWindow();
                                }
                                if (JrzMonitorService.sJrzMonitorService != null) {
                                    JrzMonitorService.sJrzMonitorService.stopSelf();
                                    JrzMonitorService.sJrzMonitorService = null;
                                }
                            }
                        });
                    } else if (action.equals("submitSuccess")) { //提交成功

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Logs.e("<<<trace", "销毁服务");
                                if (FloatManager.getInstance().getFloatWindow() != null) {
                                    FloatManager.getInstance().dismissFloatWindow();
                                }
                                if (JrzMonitorService.sJrzMonitorService != null) {
                                    JrzMonitorService.sJrzMonitorService.stopSelf();
                                    JrzMonitorService.sJrzMonitorService = null;
                                }
                            }
                        });
                    } else if (action.equals("passRecordId")) {
                        // params must be JSON for AsoTaskDetailInfoBean. The stored asoDetail is
                        // what later ASO taps and events read. A task in progress gets "提交任务".
                        // Otherwise the label depends on whether the task app is installed:
                        // installed shows "试玩N秒赚X元", where marketKeyword is divided by 100 at
                        // scale 2; not installed shows "下载试玩app".
                        Gson gson = new Gson();
                        asoDetail = gson.fromJson(params, AsoTaskDetailInfoBean.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (asoDetail.isIsGoing()) {
                                    if (tvAgdTaskButton != null) {
                                        tvAgdTaskButton.setVisibility(View.VISIBLE);
                                        tvAgdTaskButton.setCurrentText("提交任务");
                                    }
                                } else {
                                    if (tvAgdTaskButton != null) {
                                        tvAgdTaskButton.setVisibility(View.VISIBLE);
                                        if (SystemUtil.isAppInstalled(mActivityContext, asoDetail.getPackageName())) {
                                            // The text contains "秒", which onViewClicked uses to
                                            // start the trial. For example, trialSecond 30 and
                                            // marketKeyword 150 give 30 seconds and 150/100 yuan.
                                            tvAgdTaskButton.setCurrentText("试玩" + asoDetail.getTrialSecond() + "秒赚" + BigDecimalUtil.div(String.valueOf(asoDetail.getMarketKeyword()), "100", 2) + "元");
                                        } else {
                                            tvAgdTaskButton.setCurrentText("下载试玩app");
                                        }
                                    }
                                }
                            }
                        });

                    } else if (action.equals("bigPhotoAn")) {
                        // params "0" hides the button and any other value shows it. Both jumpType
                        // branches behave the same.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (jumpType.equals("0")) {
                                    if (params.equals("0")) {
                                        tvAgdTaskButton.setVisibility(View.GONE);
                                    } else {
                                        tvAgdTaskButton.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    if (params.equals("0")) {
                                        tvAgdTaskButton.setVisibility(View.GONE);
                                    } else {
                                        tvAgdTaskButton.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        });
                    } else if (action.equals("anCopy")) {//复制关键字动画

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Shakes horizontally from -10 to 10 pixels for 100 ms. Six
                                // reverse repeats make seven passes, about 700 ms in total.
                                Animation shakeAnimtion = new TranslateAnimation(-10, 10, 0, 0);
                                shakeAnimtion.setDuration(100);
                                shakeAnimtion.setRepeatCount(6);
                                shakeAnimtion.setRepeatMode(Animation.REVERSE);
                                tvAgdTaskButton.startAnimation(shakeAnimtion);
                            }
                        });
                    } else if (action.equals("contactCustomer")) {//跳转联系客服


                        // Opens the fixed customer chat page in whatever app handles ACTION_VIEW
                        // for it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Uri uri = Uri.parse("https://chatlink.mstatik.com/widget/standalone.html?eid=YOUR_EID");
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);

                            }
                        });

                    } else if (action.equals("anTimeNo")) {//时间耗尽
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Clears the floating window and the monitor service, resetting
                                // its flags before stopping it. If the task detail is known, the
                                // trial label is restored so a tap can start another run.
                                if (FloatManager.getInstance().getFloatWindow() != null) {
                                    FloatManager.getInstance().dismissFloatWindow();
                                }

                                if (JrzMonitorService.sJrzMonitorService != null) {
                                    JrzMonitorService.sJrzMonitorService.setAppIsTop(false);
                                    JrzMonitorService.sJrzMonitorService.setisAppFristOpen(false);
                                    JrzMonitorService.sJrzMonitorService.stopSelf();
                                    JrzMonitorService.sJrzMonitorService = null;
                                }
                                if (asoDetail != null) {
                                    if (tvAgdTaskButton != null) {
                                        tvAgdTaskButton.setVisibility(View.VISIBLE);
                                        tvAgdTaskButton.setCurrentText("试玩" + asoDetail.getTrialSecond() + "秒赚" + BigDecimalUtil.div(String.valueOf(asoDetail.getMarketKeyword()), "100", 2) + "元");
                                    }
                                }
                            }
                        });
                    } else if (action.equals("toCustomerService")) {
                        // Only records an analytics event; nothing is shown and the page gets no
                        // reply.
                        MobclickAgent.onEvent(mActivityContext, "task_detail_customer_service_click");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Returns true only when the long press hit an image or an image link, consuming the click
     * after offering a save dialog. Any other hit returns false.
     */
    private boolean handleLongImage() {
        final WebView.HitTestResult hitTestResult = webviewTransfer.getHitTestResult();
        //如果是图片类型或者是带有图片链接的类型
        if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            // 弹出保存图片的对话框
            new AlertDialog.Builder(GaoeDetailActivity.this).setItems(new String[]{"保存图片到相册"},
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //获取图片的路径
                            String saveImgUrl = hitTestResult.getExtra();
                            Log.e("picUrl",saveImgUrl);
                            //保存图片
                            if (which == 0) {
                                saveImage(saveImgUrl);
                            }
                        }
                    }).show();
            return true;
        }
        return false;
    }

    /**
     * A null URL is ignored. Glide loads the bitmap asynchronously with the application context
     * and saves it to the gallery when ready. The result toast uses the activity context.
     */
    private void saveImage(String savePath) {
        if (null != savePath) {
            try {
                Glide.with(MyApplication.getContext())
                        .asBitmap()
                        .load(savePath)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                //保存图片到手机
                                if (FileHelper.saveImageToGallery(mActivityContext, resource)) {
                                    Toast.makeText(mActivityContext, "保存图片成功", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(mActivityContext, "保存图片失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the cached file size on the caller's thread, then fetches the server length on a new
     * thread because getContentLength makes a blocking network call. For example, a cached
     * 20,000,000-byte file against a server length of 20,000,000 installs from cache, while a
     * server length of 25,000,000 restarts the download.
     */
    private void getCompareApkSize(final String url, final String pName) {
        final long fileLength = FileUtil.getFileSize(new File(FileHelper.getDownloadApkCachePath() + pName));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    long contentLength = getContentLength(url);

                    // -1: the length is unknown, so the cached file is not taken as complete
                    if (contentLength > 0 && fileLength >= contentLength) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (jumpType.equals("1")) {
                                    tvAgdTaskButton.setVisibility(View.VISIBLE);
                                    if (FileUtil.getSuffix(downloadUrl).equals("apk")) {
                                        tvAgdTaskButton.setCurrentText("试玩赚" + gaoePrice + "元");
                                    } else {
                                        tvAgdTaskButton.setCurrentText("试玩任务");
                                    }
                                }
                            }
                        });

                        // Installing from the application context runs on this worker thread. Only
                        // the button updates are posted to the UI thread.
                        isDownAgain = true;
                        SystemUtil.installApk(MyApplication.getContext(), new File(FileHelper.getDownloadApkCachePath() + pName));
                    } else {
                        // DownApp is posted to the UI thread because it changes the button state.
                        // The label shows the progress last saved for this URL.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (jumpType.equals("1")) {
                                    tvAgdTaskButton.setState(1);
                                    tvAgdTaskButton.setCurrentText("应用下载中\t" + SPUtils.getDownProgress(url, 0) + "%");
                                }
                                DownApp(pName, url);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * The action depends on the button's current text. The trial flow ("1") maps labels to page
     * functions. The ASO flow ("0") first requires overlay permission and the isNoOption check on
     * API 23 and above, and does nothing below API 23.
     */
    @OnClick({R.id.tv_agd_task_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_agd_task_button:
                Logs.e("<<<trace", "按钮的字体=" + tvAgdTaskButton.getCurrentText());
                if (jumpType.equals("1")) { //ant
                    if (tvAgdTaskButton.getCurrentText().equals("开始任务")) {  //开始
                        if (webviewTransfer != null) {
                            webviewTransfer.loadUrl("javascript:_anrobTask()");
                        }
                    } else if (tvAgdTaskButton.getCurrentText().toString().contains("试玩")) { //开始运行
                        if (webviewTransfer != null) {
                            webviewTransfer.loadUrl("javascript:_startGo()");
                        }
                    } else if (tvAgdTaskButton.getCurrentText().equals("提交截图")) {
                        if (webviewTransfer != null) {
                            webviewTransfer.loadUrl("javascript:_ansubmitWork()");
                        }
                    }
                } else if (jumpType.equals("0")) { //aso

                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        if (!Settings.canDrawOverlays(mActivityContext)) {
                            openWindowDialog();
                        } else {
                            if (!SystemUtil.isNoOption()) {
                                getUserpermissionsDialog();
                            } else {
                                // Starting an ASO task is refused while the task package is
                                // already installed. Otherwise the page's anRequestTask requests
                                // the task.
                                if (tvAgdTaskButton.getCurrentText().equals("开始赚钱")) {


                                    if (SystemUtil.isAppInstalled(mActivityContext, packageName)) {
                                        ToastUtil.showLong("请先卸载已安装的任务应用");
                                    } else {

                                        if (webviewTransfer != null) {
                                            webviewTransfer.loadUrl("javascript:anRequestTask()");
                                        }
                                    }

                                } else if (tvAgdTaskButton.getCurrentText().equals("下载试玩app")) {
                                    if (asoDetail != null) {
                                        try {
                                            {
                                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                                                    if (!Settings.canDrawOverlays(mActivityContext)) {
                                                        openWindowDialog();
                                                    } else {
                                                        if (!SystemUtil.isNoOption()) {
                                                            getUserpermissionsDialog();
                                                        } else {
                                                            if (SystemUtil.isAppInstalled(mActivityContext, asoDetail.getMarketInfo().getPackgeName())) {

                                                                if (JrzMonitorService.sJrzMonitorService != null) {
                                                                    JrzMonitorService.sJrzMonitorService.setAppIsTop(false);
                                                                    JrzMonitorService.sJrzMonitorService.setisAppFristOpen(false);
                                                                    JrzMonitorService.sJrzMonitorService.stopSelf();
                                                                    JrzMonitorService.sJrzMonitorService = null;
                                                                }

                                                                FloatManager.getInstance().createFloatWindow(mActivityContext).setSmallinfo(asoDetail.getLogo(), String.valueOf(taskId), String.valueOf(asoDetail.getMarketRank())).setBiginfo(asoDetail.getLogo(), asoDetail.getKeyWord(), asoDetail.getMarketInfo().getMarketName(), (asoDetail.getMarketRank()), asoDetail.getImagea());

                                                                Intent intent = new Intent(this, JrzMonitorService.class);
                                                                // time is the trial length in milliseconds, for
                                                                // example 30 seconds becomes 30000.
                                                                intent.putExtra("time", Long.parseLong(String.valueOf(asoDetail.getTrialSecond())) * 1000);
                                                                Logs.e("<<<<trace", "switchCreateTime" + (60 * 60 * 1000 - (System.currentTimeMillis() - DateUtils.switchCreateTime(asoDetail.getCreateTime()))));
                                                                // taskTime is what remains of one hour since the
                                                                // record's creation time, treated as epoch
                                                                // milliseconds. For example, created 20 minutes ago
                                                                // gives 3,600,000 − 1,200,000 = 2,400,000 ms; past
                                                                // one hour it becomes negative.
                                                                intent.putExtra("taskTime", (60 * 60 * 1000 - (System.currentTimeMillis() - DateUtils.switchCreateTime(asoDetail.getCreateTime()))));
                                                                intent.putExtra("packAgeName", asoDetail.getPackageName());
                                                                intent.setAction("com.belrofen.earnmoney.ui.box.service.JrzMonitorService");
                                                                startService(intent);
                                                                // Above API 11 the keyword goes onto the clipboard
                                                                // as a raw URI clip. Older versions use the
                                                                // text-only clipboard manager.
                                                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                                                                    ClipboardManager cmb = (ClipboardManager) mActivityContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                                                    cmb.setPrimaryClip(ClipData.newRawUri("LinkRecruitLabel", Uri.parse(asoDetail.getKeyWord())));
                                                                } else {
                                                                    android.text.ClipboardManager cmb = (android.text.ClipboardManager) mActivityContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                                                    cmb.setText(asoDetail.getKeyWord());

                                                                }

                                                                SystemUtil.startAPP(asoDetail.getMarketInfo().getPackgeName());


                                                                // Reports to the server that the keyword was copied,
                                                                // using this taskId and the record id from
                                                                // asoDetail.
                                                                mPresenter.getCopyKeyjva(String.valueOf(taskId), String.valueOf(asoDetail.getRecordId()));
                                                                ToastUtil.showShort("已复制关键词");
                                                            } else {
                                                                showmarketDialog();
                                                            }
                                                        }

                                                    }
                                                }
                                            }


                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }


                                    }
                                } else if (tvAgdTaskButton.getCurrentText().toString().contains("秒")) { //开始运行
                                    if (asoDetail != null) {
                                        if (SystemUtil.isAppInstalled(mActivityContext, asoDetail.getPackageName())) {
                                            if (JrzMonitorService.sJrzMonitorService == null && FloatManager.getInstance().getFloatWindow() == null) {
                                                Logs.e("<<<trace", "重新开启");
                                                FloatManager.getInstance().createFloatWindow(mActivityContext).setSmallinfo(asoDetail.getLogo(), String.valueOf(taskId), String.valueOf(asoDetail.getMarketRank())).setBiginfo(asoDetail.getLogo(), asoDetail.getKeyWord(), asoDetail.getMarketInfo().getMarketName(), (asoDetail.getMarketRank()), asoDetail.getImagea());
                                                Intent intent = new Intent(this, JrzMonitorService.class);

                                                intent.putExtra("time", Long.parseLong(String.valueOf(asoDetail.getTrialSecond())) * 1000);
                                                Logs.e("<<<<trace", "switchCreateTime" + (60 * 60 * 1000 - (System.currentTimeMillis() - DateUtils.switchCreateTime(asoDetail.getCreateTime()))));

                                                intent.putExtra("taskTime", (60 * 60 * 1000 - (System.currentTimeMillis() - DateUtils.switchCreateTime(asoDetail.getCreateTime()))));
                                                intent.putExtra("packAgeName", asoDetail.getPackageName());
                                                intent.setAction("com.belrofen.earnmoney.ui.box.service.JrzMonitorService");
                                                startService(intent);
                                            }

                                            SystemUtil.startAPP(asoDetail.getPackageName());
                                        } else {
                                            ToastUtil.showShort("请按流程搜索下载安装任务app");
                                        }


                                    }
                                } else if (tvAgdTaskButton.getCurrentText().equals("提交任务")) {
                                    if (webviewTransfer != null) {
                                        webviewTransfer.loadUrl("javascript:changeIsSubmit()");
                                    }
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Requires asoDetail and its market info. On OK, pName and downloadUrl are set to the market
     * app before the download path runs, since startDownLoadService reads those fields.
     */
    private void showmarketDialog() {
        AlertDialog.Builder abAlertDialogBuilder = new AlertDialog.Builder(this);
        abAlertDialogBuilder.setTitle("提示");
        if (!TextUtils.isEmpty(asoDetail.getMarketInfo().getMarketName())) {
            abAlertDialogBuilder.setMessage("手机中未检出到" + asoDetail.getMarketInfo().getMarketName() + ",请点击按钮下载");
        } else {
            abAlertDialogBuilder.setMessage("手机中未检出到对应的应用市场,请点击按钮下载");
        }
        abAlertDialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                pName = asoDetail.getMarketInfo().getPackgeName();
                downloadUrl = asoDetail.getMarketInfo().getDownloadUrl();

                if (SystemUtil.checkAPK(FileHelper.getDownloadApkCachePath() + asoDetail.getMarketInfo().getPackgeName())) {
                    getCompareApkSize(asoDetail.getMarketInfo().getDownloadUrl(), asoDetail.getMarketInfo().getPackgeName());
                } else {
                    DownApp(asoDetail.getMarketInfo().getPackgeName(), asoDetail.getMarketInfo().getDownloadUrl());
                }
            }

        });
        abAlertDialogBuilder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        abAlertDialogBuilder.show();
    }

    /**
     * On reconnect, a download still marked as state 1 is restarted only if its service is no
     * longer running.
     */
    @Override
    public void onNetChange(boolean netWorkState) {
        super.onNetChange(netWorkState);
        Logs.i("devlog", "--------onNetChange");
        if (netWorkState) {
            //重新连接网络
            if (DownLoadService.mDownLoadService != null && DownLoadService.state == 1) { //正在下载
                if (AppUtils.isServiceRunning(GaoeDetailActivity.this, DownLoadService.class.getName())) {
                    return;
                }
                startDownLoadService();
            }
        }
    }

    /**
     * 开启下载
     */
    private void startDownLoadService() {
        Intent intent = new Intent(this, DownLoadService.class);
        Bundle bundle = new Bundle();
        bundle.putString("download_url", downloadUrl);
        bundle.putInt("download_id", 10);
        bundle.putString("download_file", pName);

        Logs.i("devlog", "传入到service中的taskId:" + taskId);
        bundle.putInt("taskId", taskId);

        intent.putExtras(bundle);
        startService(intent);
    }


    /**
     * Does nothing while a DownLoadService is already running. Otherwise it starts the service and
     * switches the button to progress mode.
     */
    private void DownApp(String pName, final String downloadUrl) {

        if (AppUtils.isServiceRunning(GaoeDetailActivity.this, DownLoadService.class.getName())) {
            return;
        }
        startDownLoadService();
        tvAgdTaskButton.setState(1);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs on a new thread because getContentLength blocks on the network. The
                    // relaxation dialog is fetched only for files over 50 KB: 40,000 bytes is 39
                    // KB and shows nothing, and an unknown length of -1 shows nothing.
                    long contentLength = getContentLength(downloadUrl);
                    long sizeKb = contentLength / 1024;
                    if (sizeKb > 50) {
                        //获取到文件大小
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mPresenter.getRelaxation();
                            }
                        });


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }


    /**
     * Shows the first item of datalist, so the list must not be empty. Each "next" click advances
     * the index. For a three-item list, clicks show items 1 and 2, then the third click toasts
     * "没有更多了~". The index keeps growing, so every further click toasts too.
     */
    @Override
    public void setRelaxation(final GaoeRelaxationBean gaoeRelaxationBean) {
        relaxationSize = 0;
        mBaseRelaxation = new BaseDialog.Builder(GaoeDetailActivity.this).setContentView(R.layout.dialog_relaxation).setCancelable(true).setCanceledOnTouchOutside(false).fullWidth()
                .setText(R.id.tv_relaxation_content, "\"" + gaoeRelaxationBean.getDatalist().get(0).getTitle() + "\"")
                .setText(R.id.tv_relaxation_content_answer, "\"" + gaoeRelaxationBean.getDatalist().get(0).getContent() + "\"")
                .setOnClickListener(R.id.tv_relaxation_next, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        relaxationSize = relaxationSize + 1;

                        if (relaxationSize >= gaoeRelaxationBean.getDatalist().size()) {
                            ToastUtil.showLong("没有更多了~");
                        } else {
                            if (relaxationContent != null) {
                                relaxationContent.setText("\"" + gaoeRelaxationBean.getDatalist().get(relaxationSize).getTitle() + "\"");
                            }
                            if (relaxationAnswer != null) {
                                relaxationAnswer.setText("\"" + gaoeRelaxationBean.getDatalist().get(relaxationSize).getContent() + "\"");
                            }
                        }
                    }
                })
                .setOnClickListener(R.id.tv_relaxation_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBaseRelaxation.dismiss();
                    }
                })
                .show();
        // The views are fetched only after show, so the "next" listener finds them null until
        // then, which its null checks cover.
        relaxationContent = mBaseRelaxation.getView(R.id.tv_relaxation_content);
        relaxationAnswer = mBaseRelaxation.getView(R.id.tv_relaxation_content_answer);
    }

    /**
     * Opens the system overlay permission screen for this package. Request code 0 is not handled
     * in onActivityResult, so the user must tap again after granting.
     */
    private void openWindowDialog() {
        mOpenWindowDialog = new BaseDialog.Builder(GaoeDetailActivity.this).setContentView(R.layout.dialog_home_tasktip_2).setCancelable(true)
                .setText(R.id.dsyt_tv_title, "提示")
                .setText(R.id.dsyt_tv_binddec, "为了更快的完成任务我们需要你开启一个悬浮窗")
                .setText(R.id.dsyt_tv_bind, "去开启")
                .setCanceledOnTouchOutside(false).fullWidth()
                .setOnClickListener(R.id.dsyt_tv_bind, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, 0);
                        mOpenWindowDialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.dsyt_iv_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOpenWindowDialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * The confirm button opens the system usage access settings screen.
     */
    private void getUserpermissionsDialog() {
        mUserpermissionsDialog = new BaseDialog.Builder(GaoeDetailActivity.this).setContentView(R.layout.dialog_user_permissions).setCancelable(true).setCanceledOnTouchOutside(false).fullWidth()
                .setOnClickListener(R.id.cacelText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mUserpermissionsDialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.confirmText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mUserpermissionsDialog.dismiss();
                        Intent intent = null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                        }
                        startActivity(intent);
                    }
                })
                .show();
    }


    /**
     * Sends a blocking GET with the version-checker's shared OkHttp client and returns the body's
     * declared length without reading the body. A length of 0, a failed response or an IOException
     * all give -1, which callers treat as unknown. It must not run on the main thread.
     */
    private long getContentLength(String downloadUrl) {
        Request request = new Request.Builder().url(downloadUrl).build();
        try {
            Response response = AllenHttp.getHttpClient().newCall(request).execute();
            if (response != null && response.isSuccessful()) {
                long contentLength = response.body().contentLength();
                response.close();
                return contentLength == 0 ? -1L : contentLength;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1L;
    }


    /**
     * Delivered on the main thread, so the handlers can touch the button directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainBus(MainEventBus mainEventBus) {
        switch (mainEventBus.getType()) {
            // Ignored while the button still reads "开始赚钱", because no task has been taken yet.
            // Otherwise the trial label is restored and the page is told through changeBtnOpen.
            case "updateappbutton_oppapp":
                Logs.e("devlog", "--------MainEventBus.UPDATEAPPBUTTON_OPPAPP");
                if (tvAgdTaskButton.getCurrentText().equals("开始赚钱")) {
                    return;
                }

                if (asoDetail != null) {
                    tvAgdTaskButton.setVisibility(View.VISIBLE);
                    tvAgdTaskButton.setCurrentText("试玩" + asoDetail.getTrialSecond() + "秒赚" + BigDecimalUtil.div(String.valueOf(asoDetail.getMarketKeyword()), "100", 2) + "元");
                }

                if (webviewTransfer != null) {
                    webviewTransfer.loadUrl("javascript:changeBtnOpen()");
                }
                break;
            // Marks the task as finished: the button switches to submit and the user is told to
            // come back and claim the reward.
            case "UPdateAppButton"://完成任务
                tvAgdTaskButton.setVisibility(View.VISIBLE);
                tvAgdTaskButton.setCurrentText("提交任务");
                ToastUtil.showShort("任务完成,请返回app领取奖励");

                break;
            case "update_startapptime"://开始运行  开始计数
                // Reads asoDetail without a null check, so this event assumes "passRecordId" has
                // already arrived.
                mPresenter.setTaskGoingTime(String.valueOf(asoDetail.getRecordId()), 1);
                break;

            // A running download is stopped only while it reports state 1. The cached apk is
            // deleted in every case.
            case "logout":
                if (DownLoadService.mDownLoadService != null && DownLoadService.state == 1) { //正在下载
                    DownLoadService.mDownLoadService.stopSelf();
                }
                FileUtil.delete(new File(FileHelper.getDownloadApkCachePath() + SPUtils.getDownApkName()));
                break;
            // The bundle carries taskId, state and, for state 1, progress. Events from another
            // task's download are skipped by the taskId match.
            case "post_progress":
                final Bundle bundle = mainEventBus.getBundle();
                final int eventTaskId = bundle.getInt("taskId");
                Logs.i("devlog", "获取到service传递的id：" + eventTaskId);
                Logs.i("devlog", "此时的taskid：" + taskId);
                int state = bundle.getInt("state");
                switch (state) {
                    case 1: //开始下载
                        if (taskId == eventTaskId && DownLoadService.mDownLoadService != null) {
                            final int progress = bundle.getInt("progress");
                            if (tvAgdTaskButton != null) {
                                tvAgdTaskButton.setState(1);
                                tvAgdTaskButton.setVisibility(View.VISIBLE);
                                // setProgress drives the bar and the label mirrors the same value,
                                // for example progress 40 gives "应用下载中\t40%".
                                tvAgdTaskButton.setProgress(progress);
                                tvAgdTaskButton.setCurrentText("应用下载中" + "\t" + progress + "%");
                            }
                        }
                        break;
                    case 2: //下载完成
                        // Visibility is set before the task check, so a completion event from
                        // another task still shows the button. For this task, the trial flow gets
                        // the trial label and the ASO flow gets "下载试玩app", so the next tap reruns
                        // the market check. The relaxation dialog is also closed.
                        tvAgdTaskButton.setVisibility(View.VISIBLE);
                        if (taskId == eventTaskId && DownLoadService.mDownLoadService != null) {
                            Logs.e("<<<trace下载成功", "---");
                            if (tvAgdTaskButton != null) {
                                if (jumpType.equals("1")) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            tvAgdTaskButton.setState(0);
                                            if (FileUtil.getSuffix(downloadUrl).equals("apk")) {
                                                tvAgdTaskButton.setCurrentText("试玩赚" + gaoePrice + "元");
                                            } else {
                                                tvAgdTaskButton.setCurrentText("试玩任务");
                                            }
                                        }
                                    });
                                } else {
                                    tvAgdTaskButton.setCurrentText("下载试玩app");
                                }
                            }
                            if (mBaseRelaxation != null)
                                mBaseRelaxation.dismiss();

                        }
                        // 继续执行下方的日志输出
                    case 3: //下载失败
                        Logs.e("<<<trace下载失败", "---下载失败");
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Request code 1 is treated as the file-chooser result. A cancelled pick or an unresolvable
     * path answers null. The callback is cleared in every case, so the next chooser starts with a
     * fresh one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == 1) {
            if (null != mOpenFileWebChromeClient.mFilePathCallbacks) {
                // A missing intent or a result other than RESULT_OK is treated as cancellation.
                Uri result = (null == intent || resultCode != RESULT_OK) ? null : intent.getData();
                if (result != null) {
                    String path = MediaUtility.getPath(getApplicationContext(), result);
                    Logs.e("<<<trace 2图片路径", "path" + path);
                    if (path != null) {
                        Uri uri = Uri.fromFile(new File(path));
                        mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(new Uri[]{uri});
                    } else {
                        mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(null);
                    }
                } else {
                    mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(null);
                }
            }
            mOpenFileWebChromeClient.mFilePathCallbacks = null;
        }

    }

    public class MyHandler extends Handler {
        public final WeakReference<GaoeDetailActivity> mWeakReference;

        public MyHandler(GaoeDetailActivity activity) {
            mWeakReference = new WeakReference<GaoeDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GaoeDetailActivity activity = mWeakReference.get();
            switch (msg.what) {

            }
        }
    }

    /**
     * Sets result 20001 with an empty intent before finishing.
     */
    private void finshActivityCode() {
        setResult(20001, new Intent());
        finish();
    }

    /**
     * Unregisters from EventBus and closes any dialog still showing, so none is left attached to a
     * destroyed window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
        if (mBaseRelaxation != null)
            mBaseRelaxation.dismiss();
        if (mUserpermissionsDialog != null)
            mUserpermissionsDialog.dismiss();

        if (mOpenWindowDialog != null)
            mOpenWindowDialog.dismiss();
    }

    /**
     * After the page has loaded, back walks the web history. When there is no history, it calls
     * the page's go function instead, and the key is always consumed. Before the load finishes,
     * back keeps its default behaviour. Other keys return false without reaching super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (webViewFinsh) {
                    if (webviewTransfer.canGoBack()) {
                        webviewTransfer.goBack();
                    } else {
                        if (webviewTransfer != null) {
                            webviewTransfer.loadUrl("javascript:go()");
                        }
                    }
                    return true;
                } else {
                    return super.onKeyDown(keyCode, event);
                }
        }
        return false;
    }

}
