/*
 * Loads a web page from the Intent's "url" extra in a WebView. When type is "task", it also tracks
 * whether the user has stayed long enough and followed enough links to earn a reward. init reads
 * the extras, configures the WebView through getSetting, then starts two timers: a CountDownTimer
 * that keeps timeTask current for the back-key prompt, and an Rx timer of adTimeLimit plus two
 * seconds. The reward is claimed once, through mPresenter.updateAdTask and a "newsTopTaskSure"
 * EventBus post, by whichever happens last: the Rx timer firing with enough clicks, or a counted
 * click after the timer has set isTimeOk. onDestroy releases the WebView, both timers and the
 * event bus registration.
 */
package com.belrofen.earnmoney.ui.box.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.news.mylib.stateview.StateView;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.bus.MainEventBus;
import com.belrofen.earnmoney.interfac.OnSignCallBack;
import com.belrofen.earnmoney.ui.box.base.BaseActivity;
import com.belrofen.earnmoney.ui.box.presenter.TaskADActivityPresenter;
import com.belrofen.earnmoney.ui.box.relation.ShowPicRelation;
import com.belrofen.earnmoney.ui.box.view.TaskADActivityView;
import com.belrofen.earnmoney.utils.SystemUtil;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：广告任务网页界面
 *
 */
public class TaskADActivity extends BaseActivity<TaskADActivityView, TaskADActivityPresenter> implements TaskADActivityView {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.webview_transfer)
    WebView webviewTransfer;
    @BindView(R.id.ata_fl)
    RelativeLayout ataFl;
    private String murl;
    /**
     * Set by the first onPageFinished and never cleared; link clicks only count towards count once
     * it is true.
     */
    private boolean isOnPageFinish;
    /**
     * Set when the Rx timer fires; cleared as soon as a claim is made, so each firing can produce
     * at most one claim.
     */
    private boolean isTimeOk;
    private boolean isLoadError = false;

    private ShowPicRelation showPicRelation;
    private StateView mStateView;
    private int adTimeLimit;
    private String type;
    private String taskId = "";
    /**
     * Number of link navigations required; the default 0 means the click condition is met from the
     * start.
     */
    private int countTask = 0;
    private int count = 0;
    /**
     * Stays 0 unless a "status" extra is sent; the back-key prompt only appears when it is -1.
     */
    private int taskStatus;
    private int startX;
    private int scrollSize;
    private boolean destroyed;

    private CountDownTimer timer;
    private Disposable mTaskingsubscribe;
    /**
     * Whole seconds left on the CountDownTimer; it stays 0 until the first tick.
     */
    private long timeTask;
    private BaseDialog showTaskDonotDialog;


    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                 finish();
                break;
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_taskad_layout;
    }

    @Override
    protected void init() {
        // Must be created before getSetting, which registers it as the page's JavaScript
        // interface.
        showPicRelation = new ShowPicRelation(this, getSupportFragmentManager());
        registerEventBus(this);
        getSetting(webviewTransfer);
        if (getIntent() != null) {
            murl = getIntent().getStringExtra("url");
            if (getIntent().hasExtra("taskId")) {
                taskId = getIntent().getStringExtra("taskId");
            }
            if (getIntent().hasExtra("adTimeLimit")) {
                adTimeLimit = getIntent().getIntExtra("adTimeLimit", 0);
            }
            if (getIntent().hasExtra("type")) {
                type = getIntent().getStringExtra("type");
            }
            if (getIntent().hasExtra("countTask")) {
                countTask = getIntent().getIntExtra("countTask", 0);
            }
            if (getIntent().hasExtra("status")) {
                // The -1 default only applies inside this branch; without the extra, taskStatus
                // stays 0.
                taskStatus = getIntent().getIntExtra("status", -1);
            }
        }
        // The state view covers ataFl: onPageFinished switches it to content, and a main-page
        // error switches it to the retry layout.
        mStateView = StateView.inject(ataFl);
        mStateView.setLoadingResource(R.layout.activity_webview_loading);
        mStateView.setRetryResource(R.layout.activity_webview_error);
        webviewTransfer.loadUrl(murl);
        if ("task".equals(type)) {
            // Ticks once per second over adTimeLimit seconds; for example, 30 gives a 30000 ms
            // countdown whose ticks report roughly 29, 28 and so on down to 1.
            timer = new CountDownTimer(adTimeLimit * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    timeTask = millisUntilFinished / 1000;
                    // With one second left, the value is forced to 0, so the back-key check
                    // (timeTask > 0) already treats the wait as over.
                    if (timeTask == 1) {
                        timeTask = timeTask - 1;
                    }
                }

                @Override
                public void onFinish() {
                }
            };
            timer.start();
            // The claim timer runs two seconds past the countdown; for example, adTimeLimit 30
            // schedules it for 32 seconds.
            UpDateTimeAndDisposable(taskId, adTimeLimit + 2);
        }
    }

    @Override
    public void initListener() {
        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Clears the error flag before reloading, so a later failure of the main URL shows
                // the retry view again.
                isLoadError = false;
                webviewTransfer.reload();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webviewTransfer.canGoBack()) { //表示按返回键 时的操作
            webviewTransfer.goBack();   //后退
            return true;    //已处理
        }
        //任务未完成提示
        if (keyCode == KeyEvent.KEYCODE_BACK && "task".equals(type) && taskStatus == -1) {
            // && binds tighter than ||, so the prompt shows if clicks are still owed (countTask >
            // 0 and count < countTask) or the countdown is mid-run. Example: countTask 3, count 1,
            // timeTask 12 shows the dialog with 1 done, 2 still needed and 12 seconds left.
            if ((count < countTask && countTask > 0) || timeTask < adTimeLimit && timeTask > 0) {
                showTaskDialog(count, countTask - count, timeTask);
                return true;    //留在页面，由弹窗决定是否离开
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Non-cancelable dialog. "不要了" and the close icon finish the activity, losing the reward; "好的"
     * only dismisses it, so the user stays on the page.
     */
    private void showTaskDialog(int doCount, int waitCount, long waitTimeTask) {
        if (waitCount < 0) {
            waitCount = 0;
        }
        // A negative remainder is clamped to 0 above, and 0 drops the click sentence entirely; a
        // waitTimeTask of 0 leaves only the reward phrase.
        String countstring = waitCount == 0 ? "" : "已领取" + doCount + "次红包，还需领取" + waitCount + "次红包，";
        String timeString = waitTimeTask == 0 ? "即可领取奖励" : "再使用" + waitTimeTask + "秒，即可领取奖励";
        showTaskDonotDialog = new BaseDialog.Builder(this)
                .setContentView(R.layout.dialog_toshopcomment)            // 设置dialog布局
                .setCancelable(false)                                     // 不可取消
                .setCanceledOnTouchOutside(false)
                .setText(R.id.tv_msg, countstring + timeString)
                .setText(R.id.tocomment_cance, "不要了")
                .setText(R.id.tocomment_sure, "好的")
                .fullWidth()
                .setOnClickListener(R.id.tocomment_cance, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setOnClickListener(R.id.tocomment_sure, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showTaskDonotDialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.tocomment_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).show();
    }

    @Override
    protected TaskADActivityPresenter createPresenter() {
        return new TaskADActivityPresenter();
    }


    @SuppressLint("ClickableViewAccessibility")
    private void getSetting(WebView webview) {
        WebSettings webSettings = webview.getSettings();
        //启用JS
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置自适应屏幕，两者合用
        webSettings.setUseWideViewPort(true); //将图片调整到适合webView的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        //不支持缩放
        webSettings.setSupportZoom(false);
        //文字缩放固定为100%
        webSettings.setTextZoom(100);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(webSettings.getMixedContentMode());
        }
        webview.addJavascriptInterface(showPicRelation, "qknewsjs");
        // Returning true consumes every long press, so the WebView's default long-press handling
        // never runs.
        webview.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        //点击下载
        webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Example: ".../pkg/game.apk" gives "game". For ".../file" with no dot after the
                // last slash, the last "." falls before nameStart, so the whole tail "file" is
                // used.
                int nameStart = url.lastIndexOf("/") + 1;
                int nameEnd = url.lastIndexOf(".");
                // 文件名取最后一个"/"之后、扩展名之前的部分；没有扩展名时取到结尾
                UIUtils.DownApp(url, nameEnd >= nameStart ? url.substring(nameStart, nameEnd) : url.substring(nameStart));
            }
        });

        webviewTransfer.setWebChromeClient(new WebChromeClient());
        webviewTransfer.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    if ("appjump".equals(type)) {
                        if (SystemUtil.isAppInstalled(TaskADActivity.this, taskId)) {
                            if (!url.startsWith("http") && !url.startsWith("https") && !url.startsWith("ftp")) {
                                Uri uri = Uri.parse(url);
                                String host = uri.getHost();
                                String scheme = uri.getScheme();
                                if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(scheme)) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                    return true;
                                }
                            }
                        } else {
                            ToastUtil.showShort("请先下载再通过这里打开");

                        }
                    }
                    if ("task".equals(type)) {
                        if (isOnPageFinish) {
                            count++;
                        }
                        // This is the click-side claim: it needs both enough clicks and a timer
                        // that has already fired. Resetting isTimeOk stops later clicks from
                        // claiming again.
                        if (count >= countTask && isTimeOk) {
                            mPresenter.updateAdTask(taskId);
                            isTimeOk = false;
                            MainEventBus eventBus = new MainEventBus();
                            eventBus.setType("newsTopTaskSure");
                            EventBus.getDefault().post(eventBus);
                        }
                    }
                } catch (Exception e) {
                    // Exceptions are logged and swallowed, so the navigation still goes on to the
                    // default handling below.
                    e.printStackTrace();
                    Log.e("benny", "异常信息：" + e.getMessage());
                }

                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Logs.e("----WebView--->", "----开始加载----url--->" + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Logs.e("----WebView--->", "----加载完成----url--->" + url);
                mStateView.showContent();

                isOnPageFinish = true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Only a failure of the originally loaded URL shows the retry view; errors for
                // other pages or resources leave the content as is.
                if (failingUrl.equals(murl)) {
                    isLoadError = true;
                    if (isLoadError) {
                        mStateView.showRetry();
                    }
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // A non-null local response is served in place of the network request; null
                    // lets the WebView load normally.
                    WebResourceResponse resourceResponse = UIUtils.getWebResourceResponse(TaskADActivity.this, request.getUrl().toString());
                    if (resourceResponse != null) {
                        return resourceResponse;
                    }
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Same local lookup for the string-URL form of the callback.
                WebResourceResponse resourceResponse = UIUtils.getWebResourceResponse(TaskADActivity.this, url);
                if (resourceResponse != null) {
                    return resourceResponse;
                }
                return super.shouldInterceptRequest(view, url);
            }

        });
        // Replaces the plain chrome client set earlier, so the header shows each page's title as
        // it arrives.
        webviewTransfer.setWebChromeClient(new WebChromeClient() {
            //获取H5 title返回过来
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                setTitleText(title);
            }
        });
        showPicRelation.setSignCallBack(new OnSignCallBack() {
            @Override
            public void setSignCallBackListener(String state, String errcode, String errormsg, String tip) {
                if (state.equals("giveTask")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }

            }
        });
    }

    private void UpDateTimeAndDisposable(final String taskId, final int adTimeLimit) {
        // Emits once after adTimeLimit seconds; observing on the main thread keeps the presenter
        // and EventBus calls on the UI thread. If enough clicks are already counted it claims at
        // once; otherwise isTimeOk stays true for the next counted click.
        mTaskingsubscribe = Observable.timer(adTimeLimit, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        Log.e("<<<---===", "along" + aLong);
                        isTimeOk = true;
                        if (count >= countTask) {
                            mPresenter.updateAdTask(taskId);
                            isTimeOk = false;
                            MainEventBus eventBus = new MainEventBus();
                            eventBus.setType("newsTopTaskSure");
                            EventBus.getDefault().post(eventBus);
                        }
                        if (mTaskingsubscribe.isDisposed() & mTaskingsubscribe != null) {
                            mTaskingsubscribe.dispose();
                        }
                    }
                });

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy. The countdown is cancelled and the
        // claim subscription disposed, so neither can fire into a destroyed activity.
        destroyWebView(webviewTransfer);
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        destroyed = true;


        if (showPicRelation != null) {
            showPicRelation = null;
        }
        if (mTaskingsubscribe != null) {
            if (!mTaskingsubscribe.isDisposed()) {
                mTaskingsubscribe.dispose();
            }
        }
        // Pairs with registerEventBus in init.
        unregisterEventBus(this);
    }

    /**
     * Returns a value indicating whether the destroyed or not
     */
    private boolean isDestroyedCompatible() {
        // On API 17+ uses Activity.isDestroyed; earlier versions fall back to the destroyed flag
        // set in onDestroy, or isFinishing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return isDestroyedCompatible17();
        } else {
            return destroyed || super.isFinishing();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private boolean isDestroyedCompatible17() {
        return super.isDestroyed();
    }

    /**
     * Sticky subscription: on registration in init, the most recent MainEventBus is delivered here
     * on the main thread, and this handler does nothing with it.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainBus(MainEventBus mainBus) {
    }
}
