/*
 * Hosts a web page in a com.tencent.smtt WebView and acts as the native side of that page's
 * bridge. init reads the url and display options from the Intent, configures the view, exposes
 * ShowPicRelation to the page as qknewsjs, and loads the url behind a StateView loading overlay.
 * Page requests arrive through OnSignCallBack as an action name, params, a JavaScript callback
 * name and a tag, and most are answered by loading a javascript: URL that calls that callback with
 * quoted arguments. Two reward flows keep state in fields across lifecycle callbacks: a reward
 * video started from the wheel dialog is reported on the next onResume, and a launched mini
 * program is timed between onStop and onStart before addGoldXCX is requested.
 */
package com.belrofen.earnmoney.ui.box.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.news.mylib.stateview.StateView;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.belrofen.earnmoney.MainActivity;
import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.application.MyApplication;
import com.belrofen.earnmoney.bus.MainEventBus;
import com.belrofen.earnmoney.interfac.OnRewardVideoInterface;
import com.belrofen.earnmoney.interfac.OnSignCallBack;
import com.belrofen.earnmoney.ui.box.base.BaseActivity;
import com.belrofen.earnmoney.ui.box.base.BaseNet;
import com.belrofen.earnmoney.ui.box.bean.GoldCountDataBean;
import com.belrofen.earnmoney.ui.box.bean.H5SinBean;
import com.belrofen.earnmoney.ui.box.bean.TurnTableBean;
import com.belrofen.earnmoney.ui.box.presenter.ActivityTransferPresenter;
import com.belrofen.earnmoney.ui.box.relation.ShowPicRelation;
import com.belrofen.earnmoney.ui.box.view.ActivityTransferView;
import com.belrofen.earnmoney.utils.Constant;
import com.belrofen.earnmoney.utils.FileUtil;
import com.belrofen.earnmoney.utils.RewardVideoUtils;
import com.belrofen.earnmoney.utils.SPUtils;
import com.belrofen.earnmoney.utils.ToastUtil;
import com.belrofen.earnmoney.utils.UIUtils;
import com.belrofen.earnmoney.utils.log.Logs;
import com.belrofen.earnmoney.wight.dialog.BaseDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter-backed view: ActivityTransferPresenter reports gold results back through
 * showpopgoldwindow and addGoldXCXSuccess, and returns the recommended-task signature directly
 * from getRecommendTask.
 */
public class ActivityTransferActivity extends BaseActivity<ActivityTransferView, ActivityTransferPresenter> implements ActivityTransferView {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Right-hand title button. onViewClicked branches on its visible text, so the labels set in
     * onReceivedTitle must match the ones tested there.
     */
    @BindView(R.id.tv_title_confirm)
    TextView mTextViewRight;
    @BindView(R.id.layout_title)
    ViewGroup mViewTitle;
    /**
     * The native callbacks reach the page only through this view, and most of them check it for
     * null before loading a javascript: URL.
     */
    @BindView(R.id.webview_transfer)
    WebView webviewTransfer;
    @BindView(R.id.rl_h5_title)
    RelativeLayout mRlH5Title;
    /**
     * URL
     */
    private String url;
    /**
     * 提供给H5调用的JS接口
     */
    private ShowPicRelation showPicRelation = new ShowPicRelation(this, getSupportFragmentManager());
    /**
     * 页面是否加载出错
     */
    private boolean isLoadError = false;
    /**
     * Loading and retry overlay, injected over ataFl at the end of init; it is null until then.
     */
    private StateView mStateView;
    @BindView(R.id.ata_fl)
    FrameLayout ataFl;
    /**
     * 广告视频是否观看
     */
    private boolean advideoStart = false;
    /**
     * 页面名称
     */
    private String titleName = "";
    /**
     * 是否显示标题
     */
    private boolean isShowTitle = true;
    private String withdrawRecord = "";
    /**
     * When false, back on the "提现详情" page skips the jump to MainActivity and uses normal web
     * history handling instead.
     */
    private boolean isCanGoBack = true;

    /**
     * Set when the current reward video offers an extra reward for clicking the ad; cleared after
     * the first click and on every onResume.
     */
    public boolean mIsHit = false;
    /**
     * Records a click made while mIsHit was set; onResume turns it into the 1/0 flag sent to the
     * presenter, then resets it.
     */
    public boolean mIsClickAD = false;

    @Override
    protected int provideContentViewId() {
        // Layout that supplies the views bound by the @BindView fields above.
        return R.layout.activity_transfer;
    }

    /**
     * Runs once to set up the page in a fixed order: settings, then Intent extras, then the bridge
     * and clients, and only then the state overlay and the first load, so every listener is in
     * place before loading starts.
     */
    @Override
    protected void init() {

        // Needed for onEventMainBus to receive the sticky login event; balanced by
        // unregisterEventBus in onDestroy.
        registerEventBus(this);
        //获取WebSettings对象
        WebSettings webSettings = webviewTransfer.getSettings();
        //设置是否从网络获取图片  设置为false 就能显示图片
        webviewTransfer.getSettings().setBlockNetworkImage(false);
        //设置支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        //设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NORMAL);
        //设置是否支持多窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //是否适应屏幕
        webSettings.setUseWideViewPort(true);
        // Together with the wide viewport, this zooms the page out so its layout width fits the
        // screen.
        webSettings.setLoadWithOverviewMode(true);
        //是否支持缩放
        webSettings.setSupportZoom(false);
        //默认字体大小
        webSettings.setTextZoom(100);
        //禁止file协议的页面访问其他本地文件
        webSettings.setAllowFileAccessFromFileURLs(false);
        //设置DomStorage属性
        webSettings.setDomStorageEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(webSettings.getMixedContentMode());
        }
        // May be null when the extra is missing; shouldOverrideUrlLoading parses "" + url, so a
        // null url gives a missing host rather than an exception there.
        url = getIntent().getStringExtra("url");

        // Each optional extra is read only when present, so the field defaults apply otherwise.
        // Hiding the title removes the whole bar, including its back button.
        if (getIntent().hasExtra("isShowTitle"))
            isShowTitle = getIntent().getBooleanExtra("isShowTitle", true);
        if (!isShowTitle) {
            mViewTitle.setVisibility(View.GONE);
        }
        // titleName only decides the back behaviour; the shown title comes from the page itself in
        // onReceivedTitle.
        if (getIntent().hasExtra("name"))
            titleName = getIntent().getStringExtra("name");
        if (getIntent().hasExtra("cangoback"))
            isCanGoBack = getIntent().getBooleanExtra("cangoback", true);
        if (getIntent().hasExtra("withdrawRecord"))
            withdrawRecord = getIntent().getStringExtra("withdrawRecord");


        // The page reaches native code under this name, and every request it makes ends up in the
        // OnSignCallBack set further down.
        webviewTransfer.addJavascriptInterface(showPicRelation, "qknewsjs");
        // Consumes every long press, so the view's default long-press handling never runs.
        webviewTransfer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        //添加下载适配
        webviewTransfer.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                int nameStart = url.lastIndexOf("/") + 1;
                int nameEnd = url.lastIndexOf(".");
                // 文件名取最后一个"/"之后、扩展名之前的部分；没有扩展名时取到结尾
                String urlname = nameEnd >= nameStart ? url.substring(nameStart, nameEnd) : url.substring(nameStart);
                Logs.e("<<<urlname", urlname);
                // The download itself is handed to UIUtils.DownApp under that name; the WebView
                // does not download it.
                UIUtils.DownApp(url, urlname);
            }
        });

        // Routes navigation and records load failures of the opened url for the state overlay.
        webviewTransfer.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String link) {
                Logs.e("<<<wang url", link);
                // a link to another site than the app's pages and the page opened here goes to the
                // browser, away from the page's qknewsjs bridge; a package link still reaches the
                // download listener
                String host = Uri.parse(link).getHost();
                if (link.startsWith("http") && !TextUtils.equals(host, Uri.parse(BaseNet.h5UrlHead()).getHost())
                        && !TextUtils.equals(host, Uri.parse("" + url).getHost()) && !FileUtil.getSuffix(link).equals("apk")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, link);
            }

            // This overload adds no routing of its own; only the String overload above applies the
            // host check.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Logs.e("----WebView--->", "----开始加载----url--->" + url);
            }

            // Shows content on every finished load, then puts the retry view over it if
            // isLoadError was set for the opened url.
            @Override
            public void onPageFinished(WebView view, String url) {
                Logs.e("----WebView--->", "----加载完成----url--->" + url);
                if (mStateView != null) {
                    mStateView.showContent();
                }
                if (isLoadError) {
                    mStateView.showRetry();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Only a failure of the url this activity opened counts; failing subresources and
                // other pages leave the overlay alone. The flag stays set until the retry click
                // clears it.
                if (failingUrl.equals(url)) {
                    isLoadError = true;
                    if (isLoadError) {
                        mStateView.showRetry();
                    }
                }
            }
        });


        //Webview设置监听进度条和标题
        webviewTransfer.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            // The page title drives the right button. It is shown for "我要提现" and for "打卡赚钱"
            // (relabelled "打卡规则"), and hidden for every other title before the rank-page styling
            // below can show it again.
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if ("填写资料".equals(title)) {
                    mTextViewRight.setVisibility(View.GONE);
                } else if ("我要提现".equals(title)) {
                    mTextViewRight.setVisibility(View.VISIBLE);
                } else if ("打卡赚钱".equals(title)) {
                    mTextViewRight.setVisibility(View.VISIBLE);
                    mTextViewRight.setText("打卡规则");
                } else {
                    mTextViewRight.setVisibility(View.GONE);
                }
                // The rank page recolours the bar and labels the right button "活动说明".
                // onViewClicked answers that label by calling the page's description() instead of
                // opening a new page.
                if (title.equals("收徒排行榜")) {
                    mRlH5Title.setBackgroundColor(UIUtils.getColor(R.color.color_FF6C29));
                    ivBack.setImageResource(R.mipmap.ic_back);
                    tvTitle.setTextColor(UIUtils.getColor(R.color.white));
                    mTextViewRight.setVisibility(View.VISIBLE);
                    mTextViewRight.setTextColor(UIUtils.getColor(R.color.white));
                    mTextViewRight.setText("活动说明");
                    mTextViewRight.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_rank_question), null);
                }
                // The bar title is taken from the page title, not from the name extra.
                setTitleText(title);
            }
        });

        /**
         * H5调用原生方法的回调
         */
        showPicRelation.setSignCallBack(new OnSignCallBack() {
            // Dispatches one page request by action name; actions not listed get no reply. Replies
            // that touch the WebView are posted with runOnUiThread, because bridge calls may
            // arrive off the main thread. Example: for getSign with callBack "cb" and name "n",
            // the page receives javascript:cb('n', sign, headSign), with each value in single
            // quotes.
            @Override
            public void setSignCallBackListener(String action, final String params, final String callBack, final String name) {
                try {
                    if (action.equals("getSign")) {
                        // The signature is computed on the calling thread; only the loadUrl runs
                        // on the UI thread.
                        final H5SinBean mh5Sign = UIUtils.getH5Sign(params);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (webviewTransfer != null)
                                    webviewTransfer.loadUrl("javascript:" + callBack + "(" + "'" + name + "'" + "," +
                                            "'" + mh5Sign.h5Sign + "'" + "," + "'" + mh5Sign.h5HeadSign + "'" + ")");
                            }
                        });
                    } else if (action.equals("getInviteCode")) {
                        // Replies with the stored user id as the invite code, tagged with name in
                        // the same way as getSign.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (webviewTransfer != null) {
                                    webviewTransfer.loadUrl("javascript:" + callBack + "(" + "'" + name + "'" + "," +
                                            "'" + SPUtils.getUserId() + "'" + ")");
                                }
                            }
                        });
                    } else if (action.equals("getWorkerInfo")) {
                        // Replies with the worker info as the callback's only argument, without
                        // the name tag.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (webviewTransfer != null)
                                    webviewTransfer.loadUrl("javascript:" + callBack + "(" + "'" + UIUtils.getH5WorkerInfo() + "'" + ")");
                            }
                        });
                    } else if (action.equals("goWallet")) {
                        // Opens the gold detail page; the page gets no reply.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                startActivity(GoldDetailActivity.class, null);
                            }
                        });
                    } else if (action.equals("getInviteUrls")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (webviewTransfer != null)
                                    webviewTransfer.loadUrl("javascript:" + callBack + "(" + "'" + SPUtils.getInviteBaseUrl() + "'" + ")");
                            }
                        });
                    } else if (action.equals("closeLoading")) {//h5关闭接口回调
                        // Lets the page remove the loading overlay itself, without waiting for
                        // onPageFinished.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mStateView != null) {
                                    mStateView.showContent();
                                }
                            }
                        });
                    } else if (action.equals("procedures")) {
                        // Expects params as JSON with string fields appId, path, rewardSecond and
                        // nativeId. appId and rewardSecond are kept for the countdown that onStop
                        // starts and onStart checks, while nativeId and path choose the mini
                        // program and its page.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject jo = new JSONObject(params);
                                    xcxappId = jo.getString("appId");
                                    String path = jo.getString("path");
                                    xcxrewardSecond = Integer.parseInt(jo.getString("rewardSecond"));
                                    String nativeId = jo.getString("nativeId");
                                    IWXAPI api = WXAPIFactory.createWXAPI(ActivityTransferActivity.this,
                                            "YOUR_WECHAT_APP_ID");
                                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                    req.userName = nativeId; // 填小程序原始id
                                    req.path = path;//拉起小程序页面的可带参路径，不填默认拉起小程序首页
                                    req.miniprogramType = 0;//可选打开 开发版，体验版和正式版
                                    api.sendReq(req);
                                    // Arms the timing: the next onStop starts a countdown of
                                    // xcxrewardSecond seconds.
                                    isStartXCX = true;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else if (action.equals("GoInvite")) {
                        // Opens a new instance of this activity on the invite page with the stored
                        // token appended, or opens the login page when no token is stored.
                        if (!(TextUtils.isEmpty(SPUtils.getToken()))) {
                            Intent intent = new Intent(ActivityTransferActivity.this, ActivityTransferActivity.class);
                            intent.putExtra("url", BaseNet.H5URL_SHOUTU + SPUtils.getToken());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(ActivityTransferActivity.this, LoginNoTokenActivity.class);
                            startActivity(intent);
                        }
                    } else if (action.equals("getUserid")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Same reply shape as getInviteCode: the name tag followed by the
                                // user id.
                                webviewTransfer.loadUrl("javascript:" + callBack + "(" + "'" + name + "'" + "," + "'" + SPUtils.getUserId() + "'" + ")");
                            }
                        });
                    } else if (action.equals("rewardVideo")) {
                        // Parsed before switching threads, so malformed JSON ends in the outer
                        // catch and no dialog appears.
                        final TurnTableBean turnTableBean = new Gson().fromJson(params, TurnTableBean.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showTurnTable(turnTableBean, callBack);
                            }
                        });
                    } else if (action.equals("getRecomendList")) {
                        // The presenter call runs on the calling thread; the reply has the same
                        // shape as getSign.
                        final H5SinBean h5Sing = mPresenter.getRecommendTask();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (webviewTransfer != null)
                                    webviewTransfer.loadUrl("javascript:" + callBack + "(" + "'" + name + "'" + "," +
                                            "'" + h5Sing.h5Sign + "'" + "," + "'" + h5Sing.h5HeadSign + "'" + ")");
                            }
                        });
                    } else if (action.equals("subGoDetail")) { //跳转详情页

                        // params must hold an integer taskId and string fields packageName and
                        // taskType. A missing key throws JSONException into the outer catch, and
                        // then nothing opens.
                        JSONObject jsonObject = new JSONObject(params);
                        final int taskid = jsonObject.getInt("taskId");
                        final String packageName = jsonObject.getString("packageName");

                        String taskType = jsonObject.getString("taskType");


                        // taskType "5" opens the detail page with type "0" and the ASO detail url;
                        // any other type uses type "1" and the GAOE detail url. Both pass the task
                        // id and package name, and both close this page straight away.
                        if (taskType.equals("5")) {
                            Intent intent = new Intent(mActivityContext, GaoeDetailActivity.class);
                            intent.putExtra("type", "0");
                            intent.putExtra("url", BaseNet.ASO_TASK_DETAIL);
                            intent.putExtra("taskId", taskid);
                            intent.putExtra("packageName", packageName);
                            startActivityForResult(intent, 10001);
                            finish();
                        } else {
                            Intent intent = new Intent(mActivityContext, GaoeDetailActivity.class);
                            intent.putExtra("url", BaseNet.GAOE_DETAIL);
                            intent.putExtra("taskId", taskid);
                            intent.putExtra("type", "1");
                            intent.putExtra("packageName", packageName);
                            startActivityForResult(intent, 10001);
                            finish();
                        }
                    }
                } catch (Exception e) {
                    // Any exception from parsing or a missing field is only printed, so the page's
                    // callback is never called for that request.
                    e.printStackTrace();
                }
            }
        });

        // Created after the clients and before the first load, so the loading layout shows while
        // the page loads; initListener attaches the retry handler to this instance.
        mStateView = StateView.inject(ataFl);
        mStateView.setLoadingResource(R.layout.activity_webview_loading);
        mStateView.setRetryResource(R.layout.activity_webview_error);
        mStateView.showLoading();
        webviewTransfer.loadUrl(url);
    }

    @Override
    public void initListener() {
        // Clearing isLoadError first lets the reloaded page show content unless the opened url
        // fails again.
        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                isLoadError = false;
                webviewTransfer.reload();
            }
        });
    }

    @Override
    protected ActivityTransferPresenter createPresenter() {
        return new ActivityTransferPresenter();
    }

    /**
     * The title-bar back button follows the same three steps as the hardware back in onKeyDown,
     * but also hides the keyboard before leaving.
     */
    @OnClick({R.id.iv_back, R.id.tv_title_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // On the "提现详情" page with isCanGoBack true, back always returns to MainActivity
                // with flag "meflag" instead of stepping through web history.
                if (titleName.equals("提现详情") && isCanGoBack) {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("flag", "meflag");
                    startActivity(intent);
                    hideInput();
                    finish();
                } else if (webviewTransfer.canGoBack()) {
                    webviewTransfer.goBack();
                } else {
                    hideInput();
                    finish();
                }
                break;
            case R.id.tv_title_confirm:
                // Only the rank page sets the label "活动说明". Any other label opens a new instance
                // of this activity on a rules page: the sign-in rules for "打卡规则" and the
                // withdrawal explanation otherwise.
                if (mTextViewRight.getText().toString().contains("活动说明")) {
                    if (webviewTransfer != null)
                        webviewTransfer.loadUrl("javascript:description()");
                } else {
                    Intent intent = new Intent(this, ActivityTransferActivity.class);
                    if (mTextViewRight.getText().toString().equals("打卡规则"))
                        intent.putExtra("url", BaseNet.SIGN_IN_RULE_H5);
                    else
                        intent.putExtra("url", BaseNet.DRAW_DETAIL_SHUOMING_H5);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Back is always consumed: first the withdrawal-detail jump, then web history, then finishing.
     * Other keys are reported as unhandled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (titleName.equals("提现详情") && isCanGoBack) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("flag", "meflag");
                startActivity(intent);
                finish();
                return true;
            } else if (webviewTransfer.canGoBack()) {
                webviewTransfer.goBack();
                return true;
            } else {
                finish();
                return true;
            }
        }
        return false;
    }

    /**
     * Sticky, so a login posted before this activity registered is still delivered once it
     * registers. The reload appends the new token to the url extra, which presumes that url ends
     * where a token belongs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onEventMainBus(MainEventBus event) {
        String action = event.getType();
        switch (action) {
            case "loginSuccess":
                if (webviewTransfer != null) {
                    webviewTransfer.loadUrl(url + SPUtils.getToken());
                }
                break;
        }
    }

    /**
     * Only request code 1001 is handled; it asks the page to refresh through its interactiveList()
     * function.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (webviewTransfer != null)
                            webviewTransfer.loadUrl("javascript:interactiveList()");
                    }
                });

                break;
        }
    }


    /**
     * A reward of zero or less shows nothing.
     */
    @Override
    public void showpopgoldwindow(int rewardGold) {
        if (rewardGold > 0)
            showGoldDialog(rewardGold, "视频奖励", 2000);
    }

    /**
     * Called after addGoldXCX; a null bean or a reward of zero or less shows nothing.
     */
    @Override
    public void addGoldXCXSuccess(GoldCountDataBean mGoldCountDataBean) {
        if (mGoldCountDataBean != null) {
            if (mGoldCountDataBean.getRewardGold() > 0) {
                showGoldDialog(mGoldCountDataBean.getRewardGold(), "小程序奖励", 2000);
            }

        }
    }

    /**
     * Shows the amount and its label as a gold toast through ToastUtil.
     */
    private void showGoldDialog(int num, String type, int time) {
        ToastUtil.GoldToast(this, num, type);
    }

    /**
     * The dialog currently shown by either wheel method. Its button listeners dismiss it through
     * this field, so each new dialog replaces the reference.
     */
    private BaseDialog getTaskGetGoldDialog;

    /**
     * desc 显示能否获得金币
     */
    private void showTurnTable(final TurnTableBean turnTableBean, final String callBack) {
        //播放音效
        MediaPlayer.create(MyApplication.getContext(), R.raw.gold).start();

        // After the gold sound, picks a dialog. isShow 1 offers the reward video. Otherwise, an ad
        // with an id above 0 gets the ad dialog with a continue button, and anything else falls
        // back to the video dialog. Example: isShow 0 with ad id 5 gives the ad dialog, and isShow
        // 0 with ad id 0 gives the video dialog. getVideoAd() must not be null.
        if (turnTableBean.getVideoAd().getIsShow() == 1) {
            showTurnTableJl(turnTableBean);

        } else if (turnTableBean.getVideoAd().getAd() != null && turnTableBean.getVideoAd().getAd().getId() > 0) {
            //显示广告
            getTaskGetGoldDialog = new BaseDialog.Builder(this)
                    .setContentView(R.layout.dialog_taskcenter_getgold_ad)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .fullWidth()
                    .setText(R.id.task_getgold_title, "大转盘")
                    .setText(R.id.task_getgold_gold, Html.fromHtml("<big><big>+" + turnTableBean.getRewardGold() + "</big></big>" + "金币"))
                    .setText(R.id.task_getgold_button_ad, "继续抽奖")
                    .setOnClickListener(R.id.task_getgold_button_ad, new View.OnClickListener() {//继续抽奖
                        @Override
                        public void onClick(View view) {
                            // Dismisses first, then calls the page's callback with no arguments so
                            // the page can run the wheel again.
                            getTaskGetGoldDialog.dismiss();
                            if (webviewTransfer != null)
                                webviewTransfer.loadUrl("javascript:" + callBack + "()");
                        }
                    })
                    .setOnClickListener(R.id.dcs_iv_close_ad, new View.OnClickListener() {//关闭
                        @Override
                        public void onClick(View view) {
                            getTaskGetGoldDialog.dismiss();
                        }
                    }).show();
            RelativeLayout rlAd = getTaskGetGoldDialog.getView(R.id.rl_ad);
            RelativeLayout rlContent = getTaskGetGoldDialog.getView(R.id.rl_content);
            int channelId = turnTableBean.getVideoAd().getAd().getId();
            switch (channelId) {
                case Constant.AD_CHANNEL_CSJ:
                    break;
                default:
                    break;
            }
            // The continue button is made visible after show(), on the dialog's inflated view.
            getTaskGetGoldDialog.getView(R.id.task_getgold_button_ad).setVisibility(View.VISIBLE);
        } else {
            showTurnTableJl(turnTableBean);
        }
    }

    /**
     * Shows the wheel result with an offer to watch a video for getVideoAd().getRewardGold() more
     * gold. Pressing the offer dismisses the dialog and loads the video; the video callbacks only
     * set flags, and onResume reports the reward later.
     */
    private void showTurnTableJl(final TurnTableBean turnTableBean) {
        getTaskGetGoldDialog = new BaseDialog.Builder(this)
                .setContentView(R.layout.dialog_taskcenter_getgold)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .fullWidth()
                .setText(R.id.task_getgold_title, "大转盘")
                .setText(R.id.task_getgold_gold, Html.fromHtml("<big><big>+" + turnTableBean.getRewardGold() + "</big></big>" + "金币"))
                .setText(R.id.task_getgold_button, Html.fromHtml("看小视频再领<font color=#FFF000>" + turnTableBean.getVideoAd().getRewardGold() + "金币</font>"))
                .setText(R.id.task_getgold_tip, "看小视频过程中,不能退出")
                .setOnClickListener(R.id.task_getgold_button, new View.OnClickListener() {//点击播放
                    @Override
                    public void onClick(View view) {
                        getTaskGetGoldDialog.dismiss();
                        // The extra click reward is offered only when getExtRewardGold() is above
                        // 0; the toasts and onVideoClick below depend on this flag.
                        mIsHit = (turnTableBean.getVideoAd().getExtRewardGold() > 0);
                        String jlpId = turnTableBean.getVideoAd().getCode();
                        int channelId = turnTableBean.getVideoAd().getChannelId();
                        // Channel tag sent with the reward report; for example, channel 3 gives
                        // "spz3".
                        spzType = "spz" + channelId;
                        RewardVideoUtils.getInstance().loadVideo(ActivityTransferActivity.this, channelId, jlpId, "大转盘", new OnRewardVideoInterface() {
                            @Override
                            public void onVideoLoad() {
                            }

                            @Override
                            public void onVideoShow() {
                                // Marks that a video really played, so the next onResume reports
                                // it; both onVideoShow overloads do the same.
                                advideoStart = true;
                                if (mIsHit) {
                                    ToastUtil.showAlways(ActivityTransferActivity.this, "点击广告，奖励即可再增加300金币");
                                }
                            }

                            @Override
                            public void onVideoShow(String mixtureId, String info) {
                                advideoStart = true;
                                if (mIsHit) {
                                    ToastUtil.showAlways(ActivityTransferActivity.this, "点击广告，奖励即可再增加300金币");
                                }
                            }

                            @Override
                            public void onVideoFailed() {
                            }

                            @Override
                            public void onVideoClick() {
                                // Counts the click only while the extra reward is still on offer,
                                // then clears mIsHit so later clicks and onVideoComplete stay
                                // silent.
                                if (mIsHit) {
                                    mIsClickAD = true;
                                }
                                mIsHit = false;
                            }

                            @Override
                            public void onVideoComplete() {
                                if (mIsHit) {
                                    ToastUtil.showAlways(ActivityTransferActivity.this, "点击广告，奖励即可再增加300金币");
                                }
                            }

                            @Override
                            public void onVideoClosed() {
                            }

                            @Override
                            public void onInstanlled() {

                            }
                        });
                    }
                })
                .setOnClickListener(R.id.dcs_iv_close, new View.OnClickListener() {//关闭
                    @Override
                    public void onClick(View view) {
                        getTaskGetGoldDialog.dismiss();
                    }
                }).show();

    }

    private String spzType = "2";

    /**
     * After a video that really started, reports it once, sending 1 if the ad was clicked or 0 if
     * not, together with the channel tag. The flags are then reset on every resume, so a click
     * only counts for the video just before this resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (advideoStart) {
            advideoStart = false;
            mPresenter.InteracttaskAdAddGold(mIsClickAD ? 1 : 0, spzType);
        }
        mIsClickAD = false;
        mIsHit = false;
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Mini-program reward timer. isStartXCX is set when a mini program is launched, onStop starts
     * mTaskingsubscribe, and isOverXCX is set when the timer runs out.
     */
    private Disposable mTaskingsubscribe;
    private boolean isStartXCX;
    private String xcxappId;
    private int xcxrewardSecond;
    private boolean isOverXCX;

    /**
     * Runs before super.onStart. If the timer ran out while the user was away, isStartXCX is
     * already false and the reward for xcxappId is requested once. If the user came back early,
     * isStartXCX is still true and the countdown is dropped, so the next onStop starts it again
     * from the full time. With rewardSecond 15, twenty seconds away earns the reward and ten
     * seconds earns nothing.
     */
    @Override
    protected void onStart() {
        if (!isStartXCX) {
            if (isOverXCX) {
                isOverXCX = false;
                Logs.e("<<<--", "onStart2");
                mPresenter.addGoldXCX(xcxappId);
                if (mTaskingsubscribe != null && !mTaskingsubscribe.isDisposed()) {
                    mTaskingsubscribe.dispose();
                    Logs.e("<<<--", "dispose1");
                }
            }

        } else {
            if (mTaskingsubscribe != null && !mTaskingsubscribe.isDisposed()) {
                mTaskingsubscribe.dispose();
                Logs.e("<<<--", "dispose2");
            }
        }
        super.onStart();
    }

    /**
     * Restarts the countdown whenever the activity stops while a mini program is pending,
     * disposing a running one first so only one timer exists.
     */
    @Override
    protected void onStop() {
        if (isStartXCX) {
            if (mTaskingsubscribe != null && !mTaskingsubscribe.isDisposed()) {
                mTaskingsubscribe.dispose();
                Logs.e("<<<--", "onstop1");
                StartCount();
            } else {
                Logs.e("<<<--", "onstop2");
                StartCount();
            }
        }
        super.onStop();
    }

    /**
     * Emits once after xcxrewardSecond seconds and flips the flags on the main thread, where
     * onStart reads them. It only changes state; the reward request waits for the next onStart.
     */
    private void StartCount() {
        mTaskingsubscribe = Observable.timer(xcxrewardSecond, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        Logs.e("<<<---", "along" + aLong);
                        isOverXCX = true;
                        isStartXCX = false;
                    }
                });
    }

    /**
     * Tears down the WebView and the reward-video handler, hides the keyboard, unregisters from
     * the bus and cancels a pending mini-program timer, then marks the activity destroyed.
     */
    @Override
    protected void onDestroy() {
        destroyWebView(webviewTransfer);
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
        }
        RewardVideoUtils.getInstance().destroyHandler();
        super.onDestroy();
        unregisterEventBus(this);
        if (mTaskingsubscribe != null && !mTaskingsubscribe.isDisposed()) {
            mTaskingsubscribe.dispose();
        }
        this.destroyed = true;
    }

    /**
     * Set at the end of onDestroy; isDestroyedCompatible reads it only on devices below API 17.
     */
    private boolean destroyed;


    /**
     * On API 17 and above this asks the framework; older devices use the flag or isFinishing().
     */
    private boolean isDestroyedCompatible() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return isDestroyedCompatible17();
        }
        return this.destroyed || super.isFinishing();

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private boolean isDestroyedCompatible17() {
        return super.isDestroyed();
    }

    /**
     * Closes the soft keyboard for this window; the title-bar back path calls it before leaving.
     */
    protected void hideInput() {
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    private void getVideoAd() {
    }

}
