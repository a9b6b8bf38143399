/*
 * Base for the app's screens, giving each one a fixed start-up sequence and matching cleanup.
 * onCreate registers the activity in MyApplication.mActivities and attaches the presenter from
 * createPresenter, then inflates the layout, binds views, applies the status-bar style, and calls
 * the init and initListener hooks in that order. onDestroy undoes these steps. While resumed, the
 * activity registers a connectivity receiver and becomes the static mNetEventChange target that
 * receives network changes. It also pins font scale to the default, forwards activity results into
 * nested fragments, and offers helpers for navigation, titles, EventBus and WebView teardown.
 */
package com.belrofen.earnmoney.ui.box.base;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebStorage;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.tencent.smtt.sdk.WebView;
import com.belrofen.earnmoney.MainActivity;
import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.application.MyApplication;
import com.belrofen.earnmoney.ui.box.receiver.NetWorkChangReceiver;
import com.belrofen.earnmoney.utils.PreferencesUtils;
import com.belrofen.earnmoney.wight.dialog.BaseDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity<V, T extends BasePresenter<V>> extends AppCompatActivity implements NetWorkChangReceiver.NetEventChange {
    /**
     * Holds this same activity, so code that needs a BaseActivity context can use this field.
     */
    protected BaseActivity mActivityContext;
    public PreferencesUtils pre;
    public T mPresenter;
    private Unbinder bind;
    private BaseDialog servicdialog;
    private InputMethodManager im;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();
        mActivityContext = this;
        pre = new PreferencesUtils(this);
        // The global activity list is how the app tracks open screens; onDestroy removes this
        // entry again.
        MyApplication.mActivities.add(this);

        // The presenter is attached before setContentView and init run, so subclasses can use
        // mPresenter from their init code.
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }

        setContentView(provideContentViewId());

        /** flag 为 -1 时重新打开 MainActivity 并关闭当前页面 **/
        if (MyApplication.flag == -1) {
            // protectApp starts MainActivity and calls finish, but onCreate still goes on to bind
            // views and run the init hooks for this activity.
            protectApp();
        }
        // ButterKnife can only bind after setContentView, because it looks up views in the
        // inflated layout.
        bind = ButterKnife.bind(this);
        initImmersionBar();
        init();
        initListener();
    }


    /**
     * Hook that runs last in onCreate, after init; the default does nothing.
     */
    public void initListener(){

    }
    /**
     * Starts target, attaching the bundle's extras only when a bundle is given.
     */
    public void startActivity(Class target, Bundle bundle) {
        Intent intent = new Intent(this, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Does nothing on layouts without a tv_title view.
     */
    public void setTitleText(String title) {
        TextView tv_title = findViewById(R.id.tv_title);
        if (tv_title != null) {
            tv_title.setText(title);
        }
    }

    /**
     * Makes the iv_back view visible and has it close the screen; layouts without iv_back are left
     * unchanged.
     */
    public void setTitleBack() {
        ImageView iv_back = findViewById(R.id.iv_back);
        if (iv_back != null) {
            if (iv_back.getVisibility() != View.VISIBLE) {
                iv_back.setVisibility(View.VISIBLE);
            }
            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The keyboard is hidden from the focused view before finish, so it does not
                    // stay open over the previous screen.
                    im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if ((im != null) && (BaseActivity.this.getCurrentFocus() != null)) {
                        im.hideSoftInputFromWindow(BaseActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }

                    finish();
                }
            });
        }
    }

    public boolean isEventBusRegisted(Object mView) {
        return EventBus.getDefault().isRegistered(mView);
    }

    /**
     * The check keeps register from being called on an object that is already subscribed, which
     * EventBus rejects with an exception.
     */
    public void registerEventBus(Object mView) {
        if (!isEventBusRegisted(mView)) {
            EventBus.getDefault().register(mView);
        }
    }

    /**
     * Unregistering an object that was never registered is skipped, so this is safe to call from
     * teardown whether or not registration happened.
     */
    public void unregisterEventBus(Object mView) {
        if (isEventBusRegisted(mView)) {
            EventBus.getDefault().unregister(mView);
        }
    }

    /**
     * Uses the layout's status_bar_view (when present) as the status bar placeholder, with dark
     * status icons and a white navigation bar; subclasses may override.
     */
    protected void initImmersionBar() {
        View navigationBar = findViewById(R.id.status_bar_view);
        ImmersionBar.with(this).statusBarView(navigationBar).statusBarDarkFont(true).navigationBarColor(R.color.color_ffffff).init(); //所有子类都将继承这些相同的属性
    }

    /**
     * Same as startActivity(Class, Bundle) but the result comes back to onActivityResult under
     * requestCode.
     */
    public void startActivity4Result(Class target, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * Layout resource passed to setContentView in onCreate.
     */
    protected abstract int provideContentViewId();

    protected abstract void init();

    protected abstract T createPresenter();

    /**
     * Created lazily on first resume and reused on every later resume.
     */
    private NetWorkChangReceiver mNetWorkChangReceiver;
    public static NetWorkChangReceiver.NetEventChange mNetEventChange;

    @Override
    protected void onResume() {
        // This static field points to the most recently resumed activity; onDestroy clears it.
        mNetEventChange = this;

        if (mNetWorkChangReceiver == null) {
            mNetWorkChangReceiver = new NetWorkChangReceiver();
        }

        // Listens only for connectivity broadcasts; the receiver passes state changes to
        // onNetChange through mNetEventChange.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mNetWorkChangReceiver, filter);

        super.onResume();
        // Paired with MobclickAgent.onPause in onPause so that analytics sessions cover the time
        // the activity is in the foreground.
        MobclickAgent.onResume(this);
    }

    /**
     * 网络状态改变的回调
     */
    @Override
    public void onNetChange(boolean netWorkState) {
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        if (mNetWorkChangReceiver != null) {
            unregisterReceiver(mNetWorkChangReceiver);
        }
        // The static target is cleared only if it still points here, so a newer activity that
        // resumed since then keeps receiving network events.
        if (mNetEventChange == this) {
            mNetEventChange = null;
        }
        BaseActivity mActivity = null;
        // Finds this activity in the global list by reference identity and then removes that same
        // reference.
        for (int i = 0; i < MyApplication.mActivities.size(); i++) {
            if (MyApplication.mActivities.get(i) == this) {
                mActivity = MyApplication.mActivities.get(i);
            }
        }
        if (mActivity != null) {
            MyApplication.mActivities.remove(mActivity);
        }
        // Detaching the presenter drops its reference to this view, so late presenter callbacks do
        // not reach a destroyed screen.
        if (mPresenter != null) {
            mPresenter.detachView();
        }

        if (servicdialog != null) {
            servicdialog.dismiss();
        }
        if (bind != null) {
            bind.unbind();
        }
        super.onDestroy();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calling getResources when the system font scale is not 1 makes the override below reset
        // the scale again.
        if (newConfig.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Whenever font scale is not 1, the resource configuration is replaced with defaults, so
        // text ignores the system font size; setToDefaults resets every configuration field, not
        // just the scale.
        if (res.getConfiguration().fontScale != 1) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    public void destroyWebView(WebView webView) {
        // All WebStorage data is deleted even when webView is null.
        WebStorage.getInstance().deleteAllData();//删除所有 WebStorage 数据

        if (webView != null) {

            webView.clearHistory();
            webView.clearCache(true);
            // Loading a blank page, freeing memory and removing the view from its parent all
            // happen before destroy, which comes last.
            webView.loadUrl("about:blank");
            webView.freeMemory();
            ViewGroup parent = (ViewGroup) webView.getParent();
            parent.removeView(webView);
            webView.destroy();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to every fragment attached to this activity, and handleResult
        // passes them down into nested fragments as well.
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < fm.getFragments().size(); i++) {
            Fragment frag = fm.getFragments().get(i);
            if (frag != null) {
                handleResult(frag, requestCode, resultCode, data);
            }

        }

    }

    /**
     * 递归调用，对所有子Fragement生效
     */
    private void handleResult(Fragment frag, int requestCode, int resultCode, Intent data) {
        // Depth-first traversal: a fragment receives the result before its children, e.g. fragment
        // A holding child B gets the call first, then B.
        frag.onActivityResult(requestCode, resultCode, data);
        List<Fragment> frags = frag.getChildFragmentManager().getFragments();
        if (frags != null) {
            for (Fragment f : frags) {
                if (f != null) {
                    handleResult(f, requestCode, resultCode, data);
                }
            }
        }

    }

    /**
     * 隐藏软键盘
     */
    protected void hideInput(View et) {
        // Hides the soft keyboard tied to the window of the view et.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0); //强制隐藏键盘
    }

    /**
     * 重启保护
     */
    protected void protectApp() {
        // Relaunches MainActivity and closes this screen; onCreate calls this when
        // MyApplication.flag is -1.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

}
