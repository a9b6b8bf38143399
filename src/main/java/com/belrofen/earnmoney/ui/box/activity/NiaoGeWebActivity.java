/*
 * Opens a signed page in the smtt WebView, shows loading and retry pages over it, and lets the
 * page launch or download apps through a JavaScript bridge. init configures the WebView first,
 * then builds a query of device, id, phone and uid, signs it with MD5 and loads the result. The
 * WebViewClient callbacks and the retry listener share the isLoadError flag, which decides whether
 * the content page or the retry page ends up visible. Back, from either the toolbar icon or the
 * hardware key, steps through WebView history before closing the activity.
 */
package com.belrofen.earnmoney.ui.box.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.news.mylib.stateview.StateView;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.ui.box.base.BaseActivity;
import com.belrofen.earnmoney.ui.box.bean.GoldCountDataBean;
import com.belrofen.earnmoney.ui.box.presenter.ActivityTransferPresenter;
import com.belrofen.earnmoney.ui.box.view.ActivityTransferView;
import com.belrofen.earnmoney.utils.AppUtils;
import com.belrofen.earnmoney.utils.SPUtils;
import com.belrofen.earnmoney.utils.SystemUtil;
import com.belrofen.earnmoney.utils.UIUtils;
import com.belrofen.earnmoney.utils.encrypt.MD5;
import com.belrofen.earnmoney.utils.log.Logs;

public class NiaoGeWebActivity extends BaseActivity<ActivityTransferView, ActivityTransferPresenter> implements ActivityTransferView{
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.webview_transfer)
    WebView webviewTransfer;
    @BindView(R.id.ata_fl)
    FrameLayout ataFl;
    @BindView(R.id.tv_title_confirm)
    TextView mTextViewRight;

    /**
     * The exact signed URL loaded in init. onReceivedError compares failingUrl against it, so only
     * errors on the main page mark a failure.
     */
    private String url;
    private String titleName = "";
    private StateView mStateView;
    /**
     * Set by a main-page error and cleared by retry. onPageFinished reads it because a failed page
     * still finishes, and without the flag content would replace the retry page.
     */
    private boolean isLoadError = false;//标志位。是否加载失败

    @Override
    protected void init() {
        // Settings, the bridge and the clients are installed before loadUrl, so the first load
        // already uses them.
        getSettings(webviewTransfer);//设置webview的一些设置
        if (getIntent().hasExtra("name")){
            this.titleName = getIntent().getStringExtra("name");
        }
        mStateView = StateView.inject(ataFl);
        mStateView.setLoadingResource(R.layout.activity_webview_loading);
        mStateView.setRetryResource(R.layout.activity_webview_error);
        mStateView.showLoading();
        // Every pair ends with &, including uid, and the sign is computed over that whole string
        // before sign is appended. Example shape: device=D&id=188&phone=1&uid=U& is hashed, and
        // then sign=S is added.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("device=" + SystemUtil.getIMEI() + "&");
        stringBuilder.append("id=" + 188 + "&");
        stringBuilder.append("phone=" + 1 + "&");
        stringBuilder.append("uid=" + SPUtils.getUserId() + "&");
        String shortKey = "YOUR_SIGN_KEY";
        // The sign takes two MD5 steps: MD5.encodeToString over the query, then MD5.getStringHash
        // over that result with the key appended.
        String md5 = MD5.encodeToString(stringBuilder.toString());
        String sign = MD5.getStringHash(md5 + shortKey);
        stringBuilder.append("sign=" + sign);
        url = "https://xyzqdsp.niaogebiji.com/sspmdl/access?"+stringBuilder.toString();
        webviewTransfer.loadUrl(url);
    }

    @Override
    public void initListener() {
        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Clearing the flag before reload lets a successful retry end on the content page.
                NiaoGeWebActivity.this.isLoadError = false;
                webviewTransfer.reload();
            }
        });
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_transfer;
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                //如果有上一个页面，就返回回去
                if(webviewTransfer.canGoBack()){
                    webviewTransfer.goBack();
                }else{
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 按下返回键时WebView回退页面，无可回退页面则关闭
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: it either steps back in history or finishes the activity. Other
        // keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webviewTransfer.canGoBack()) {
                webviewTransfer.goBack();
                return true;
            }else{
                finish();
                return true;
            }
        }
        return false;
    }

    @Override
    protected ActivityTransferPresenter createPresenter() {
        return new ActivityTransferPresenter();
    }


    @SuppressLint("JavascriptInterface")
    private void getSettings(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        //如果访问的页面中有JavaScript，则webview必须设置支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes every load fetch from the network instead of the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置自适应屏幕，两者合用
        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setSupportZoom(false);//不支持缩放
        // A fixed 100% text zoom keeps page text from following the system font scale.
        webSettings.setTextZoom(100);
        webSettings.setAllowFileAccessFromFileURLs(false);//禁用文件访问
        webSettings.setDomStorageEnabled(true);//启用DOM storage API
        // Android 5.0以上保留当前的混合内容模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int mode = webSettings.getMixedContentMode();
            webSettings.setMixedContentMode(mode);
        }
        //添加js交互接口
        Object javascriptObject = new Object(){
            // Page scripts call this as partyMethod.download(url, packageName). If the package is
            // installed, its launch intent is started; otherwise the URL and package name are
            // passed to UIUtils.DownApp.
            @JavascriptInterface
            public void download(final String url, final String packageName) {
                Logs.i("devlog","url----"+url+"----packageName:"+packageName);
                final boolean isAppInstalled = AppUtils.isAppExist(NiaoGeWebActivity.this, packageName);
                if (isAppInstalled) {
                    Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
                    startActivity(intent);
                } else {
                    UIUtils.DownApp(url,packageName);
                }
            }
        };

        webView.addJavascriptInterface(javascriptObject,"partyMethod");//以partyMethod之名把该对象提供给网页中的javascript

        //设置WebViewClient
        webviewTransfer.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logs.e("<<<devlog url", url);
                // Returning false keeps every link inside this WebView instead of handing it to
                // another app.
                return false;
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                Logs.e("----WebView--->", "----开始加载----url--->" + url);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                Logs.e("----WebView--->", "----加载完成----url--->" + url);
                // Content is shown first, then replaced by the retry page if a main-page error was
                // recorded, so a failed load ends on retry.
                mStateView.showContent();
                if (isLoadError) {
                    mStateView.showRetry();
                }
            }


            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                // Errors on other URLs, such as images or scripts, are ignored here and leave the
                // page visible.
                if (failingUrl.equals(NiaoGeWebActivity.this.url)) {
                    NiaoGeWebActivity.this.isLoadError = true;
                    if (isLoadError) {
                        mStateView.showRetry();
                    }
                }
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                // When UIUtils.getWebResourceResponse returns a response for the URL, that
                // response is served in place of a network fetch; a null result falls through to
                // default loading.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    WebResourceResponse response = UIUtils.getWebResourceResponse(NiaoGeWebActivity.this, webResourceRequest.getUrl().toString());
                    if (null != response){
                        return response;
                    }
                }
                return super.shouldInterceptRequest(webView, webResourceRequest);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                // The String overload does the same lookup for calls that supply only the URL.
                WebResourceResponse response = UIUtils.getWebResourceResponse(NiaoGeWebActivity.this, url);
                if (null != response){
                    return response;
                }
                return super.shouldInterceptRequest(webView,url);
            }
        });

        webviewTransfer.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The toolbar title follows each page's document title as it arrives.
                setTitleText(title);
            }
        });
    }

    private void setCookie(String url, String cookie) {

        CookieManager cookieManager;
        CookieSyncManager cookieSyncManager;
        cookieManager = CookieManager.getInstance();
        cookieSyncManager = CookieSyncManager.createInstance(this);
        // Accepts cookies and stores the given cookie for the url, then persists it: with flush
        // above LOLLIPOP, and with the older CookieSyncManager.sync otherwise.
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, cookie);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();//新系统用flush保存cookie
        } else {
            cookieSyncManager.sync();//旧系统用sync保存cookie
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is torn down through destroyWebView before the base class's own onDestroy
        // runs.
        destroyWebView(webviewTransfer);
        super.onDestroy();
    }

    @Override
    public void showpopgoldwindow(int result) {

    }

    @Override
    public void addGoldXCXSuccess(GoldCountDataBean result) {

    }
}
