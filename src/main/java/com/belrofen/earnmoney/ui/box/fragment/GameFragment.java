/*
 * Hosts a web game-center page in a Tencent X5 WebView and bridges it to native screens. initData
 * registers for EventBus events, creates the ShowPicRelation bridge, configures the WebView, and
 * then loads the game-center URL with the stored token appended. The page calls the bridge either
 * to ask for request signatures, which go back to a JS function the page names, or to open an ad
 * detail screen. Links without "signin" open in ActivityTransferActivity. The page is reloaded
 * after a login event and asked to refresh its game data through anGetGame.
 */
package com.belrofen.earnmoney.ui.box.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.duoyou.ad.openapi.DyAdApi;
import com.pceggs.workwall.util.PceggsWallUtils;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.bus.MainEventBus;
import com.belrofen.earnmoney.interfac.OnSignCallBack;
import com.belrofen.earnmoney.ui.box.activity.ActivityTransferActivity;
import com.belrofen.earnmoney.ui.box.activity.LoginNoTokenActivity;
import com.belrofen.earnmoney.ui.box.base.BaseFragment;
import com.belrofen.earnmoney.ui.box.base.BaseNet;
import com.belrofen.earnmoney.ui.box.bean.H5SinBean;
import com.belrofen.earnmoney.ui.box.bean.MainGameBean;
import com.belrofen.earnmoney.ui.box.presenter.MainGamePresenter;
import com.belrofen.earnmoney.ui.box.relation.ShowPicRelation;
import com.belrofen.earnmoney.ui.box.view.IMainGameView;
import com.belrofen.earnmoney.utils.SPUtils;
import com.belrofen.earnmoney.utils.UIUtils;
import com.belrofen.earnmoney.utils.log.Logs;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class GameFragment extends BaseFragment<IMainGameView, MainGamePresenter> implements IMainGameView {
    @BindView(R.id.fm_task_web)
    WebView fmTaskWeb;
    @BindView(R.id.rl_h5_title)
    RelativeLayout rlH5Title;
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_confirm)
    TextView tvTitleConfirm;
    /**
     * Set in onPageFinished and not reset here; until it is true, onResume skips the anGetGame
     * call, so no script is run before a page has loaded.
     */
    private boolean isFinsh;

    //实例化Js回调
    private ShowPicRelation showPicRelation;

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_task;
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initData() {
        // Registering makes onEventMainBus receive MainEventBus posts on the main thread.
        EventBus.getDefault().register(this);
        // Must come before settingWebViewProgressBar, which injects this object into the page and
        // calls setSignCallBack on it; run in the other order, that call would hit a null field.
        showPicRelation = new ShowPicRelation(getActivity(), getFragmentManager());
        settingWebViewProgressBar(fmTaskWeb);

        // The token is appended straight onto GAME_CENTER with no separator, so an empty token
        // loads the bare GAME_CENTER URL.
        fmTaskWeb.loadUrl(BaseNet.GAME_CENTER + SPUtils.getToken());

    }

    @Override
    protected MainGamePresenter createPresenter() {
        return new MainGamePresenter();
    }

    @Override
    public void showGameListFailed(boolean isLoadMore) {

    }

    @Override
    public void showGameList(boolean isLoadMore, List<MainGameBean> gameBeanList) {

    }

    @Override
    public void showGameIngFailed(boolean isLoadMore) {

    }

    @Override
    public void showGameIng(boolean isLoadMore, List<MainGameBean> gameBeanList) {

    }

    /**
     * 通知网页刷新游戏数据
     */
    @Override
    protected void ToUserData() {
        // Runs the page's own anGetGame function through a javascript: URL, so the page refreshes
        // its game data without a full reload.
        fmTaskWeb.loadUrl("javascript:anGetGame()");

    }

    /**
     * 初始化WebView设置
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void settingWebViewProgressBar(WebView mWebView) {

        WebSettings webSetting = mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true); //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript

        /**
         * setCacheMode 对与 webkit 重新定义
         * （1）LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
         * （2）LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据。
         * （3）LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
         * （4）LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
         */
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Lets page script open windows without a user gesture.
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);//允许js弹窗

        // Together with overview mode, a wide viewport lays out pages at their declared width and
        // zooms out to fit the screen.
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setSupportZoom(false); // 不支持缩放

        // A fixed 100% text zoom keeps page text from scaling with the system font size.
        webSetting.setTextZoom(100);
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setDomStorageEnabled(true);


        //注入一个JS对象，供JS调用
        mWebView.addJavascriptInterface(showPicRelation, "qknewsjs");

        // 禁止复制、文字选择
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

                // Returning true consumes the long press, so the WebView never starts text
                // selection or shows the copy menu.
                return true;
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient());
        // This client replaces the one set on the line above. It copies each non-empty page title
        // into tvTitle, and the null check covers titles that arrive after the views are unbound.
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                if (tvTitle != null && !TextUtils.isEmpty(title)) {
                    tvTitle.setText(title);
                }
            }


        });
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

                // Cancelling means any page or resource with a failing certificate is not loaded.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Only URLs that contain "signin" load in this WebView. Any other link opens
                // ActivityTransferActivity with the URL in the "url" extra and returns true, so
                // this WebView does not navigate.
                if (!url.contains("signin")) {
                    Intent intent = new Intent(getActivity(), ActivityTransferActivity.class);
                    intent.putExtra("url", url);//url是要跳转界面的链接
                    startActivity(intent);
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {

                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                Logs.e("----WebView--->", "----开始加载----url--->" + url);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                Logs.e("----WebView--->", "----加载完成----url--->" + url);
                // Marks the page as loaded, which allows onResume to call anGetGame.
                isFinsh = true;
            }

        });

        showPicRelation.setSignCallBack(new OnSignCallBack() {
            @Override
            public void setSignCallBackListener(final String h5Type, String params, final String callBackName, String toWhoType) {
                try {
                    switch (h5Type) {
                        case "getSign":
                            if (h5Type.equals("getSign")) {
                                // Builds the signature pair from the params string the page sent.
                                final H5SinBean mh5Sign = UIUtils.getH5Sign(params);
                                // JS bridge calls arrive off the UI thread, while WebView methods
                                // must run on it, so the reply is posted there.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (fmTaskWeb != null) {
                                            // JSONObject.quote turns each value into an escaped JS
                                            // string literal, producing a call such as
                                            // window["cb"]("t","s1","s2"), so quotes or
                                            // backslashes inside the values cannot break the
                                            // script.
                                            fmTaskWeb.loadUrl("javascript:window[" + JSONObject.quote(callBackName) + "]("
                                                    + JSONObject.quote(toWhoType) + ","
                                                    + JSONObject.quote(mh5Sign.h5Sign) + ","
                                                    + JSONObject.quote(mh5Sign.h5HeadSign) + ")");
                                        }
                                    }
                                });
                            }
                            break;
                        case "goOnDetail":
                            // Users with no token, or signed in as guests, are sent to
                            // LoginNoTokenActivity, and no ad opens.
                            if (TextUtils.isEmpty(SPUtils.getToken())) {
                                startActivity(new Intent(getActivity(), LoginNoTokenActivity.class));
                                return;
                            }
                            if (SPUtils.getIsGuest()) {
                                startActivity(new Intent(getActivity(), LoginNoTokenActivity.class));
                                return;
                            }
                            // params must be JSON with a string "infoParam" and an int "type".
                            // Missing keys throw and nothing opens.
                            JSONObject jsonObject = new JSONObject(params);
                            String infoParam = jsonObject.getString("infoParam");
                            int type = jsonObject.getInt("type");
                            // type 0 opens the ad detail through DyAdApi with the user id, type 1
                            // through PceggsWallUtils; any other value opens nothing.
                            switch (type) {

                                case 0:
                                    //跳转多游广告
                                    DyAdApi.getDyAdApi().jumpAdDetail(getActivity(), SPUtils.getUserId(), infoParam);
                                    break;
                                case 1:
                                    //跳转Pceggs广告
                                    PceggsWallUtils.loadDetailAd(getActivity(), infoParam);
                                    break;
                            }
                            break;
                        case "":
                            break;


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 事件监听
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainBus(MainEventBus event) {
        // Only "loginSuccess" causes any action; every other event type is ignored here.
        String type = event.getType();
        switch (type) {
            case "loginSuccess":
                Logs.e("taskModule", "登录成功");
                if (null != fmTaskWeb) {
                    // Reloads with the newly stored token so the page shows the logged-in user's
                    // data.
                    fmTaskWeb.loadUrl(BaseNet.GAME_CENTER + SPUtils.getToken());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the game data through the page each time the fragment returns to the
        // foreground, but only after a page has finished loading at least once.
        if (isFinsh) {
            fmTaskWeb.loadUrl("javascript:anGetGame()");
        }
    }
}
