/*
 * Base for the app's fragments: it inflates the layout once and reuses it, wires ButterKnife, a
 * StateView for loading and retry pages, and immersive status-bar padding, then calls the
 * initView, initData and initListener hooks. loadData runs lazily, exactly once, on whichever
 * comes later: the view being initialized or the fragment becoming visible through
 * setUserVisibleHint. Each lazy-load attempt after that first load calls ToUserData instead. The
 * presenter is attached in onCreate and detached in onDestroy. The host activity must be a
 * BaseActivity.
 */
package com.belrofen.earnmoney.ui.box.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.news.mylib.stateview.StateView;
import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.ui.box.activity.ActivityTransferActivity;
import com.belrofen.earnmoney.utils.SPUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 必须继承这个Fragment 不然需要自己处理setUserVisibleHint 去调用懒加载的方法
 */

public abstract class BaseFragment<V, T extends BasePresenter<V>> extends Fragment {
    public View rootView;
    protected BaseActivity act;
    protected Context ctx;
    private Unbinder unbinder;
    protected StateView mStateView;
    protected T mPresenter;
    protected Activity mActivity;
    protected Toolbar toolbar;
    protected View statusBarView;


    /**
     * Set only by setUserVisibleHint, so a fragment that never receives that call never runs
     * loadData.
     */
    public boolean isVisible = false;
    /**
     * True only after initData has run, so lazy loading cannot start before views and data are set
     * up.
     */
    private boolean isInitView = false;
    private boolean isFirstLoad = true;

    protected abstract int provideContentViewId();

    public void initView(View view){

    }
    protected abstract void loadData();

    protected abstract void initData();

    /**
     * Called on every lazy-load attempt after the first load, i.e. on each later visibility change
     * to visible.
     */
    protected void ToUserData() {
    }

    protected abstract void initListener();

    protected abstract T createPresenter();

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        if (mPresenter != null) mPresenter.attachView((V) this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept until onDestroy, so a recreated view reuses the same inflated layout
        // and skips every setup step.
        if (rootView == null) {
            rootView = inflater.inflate(provideContentViewId(), container, false);

            ctx = getActivity();
            // This cast requires the host activity to be a BaseActivity; startActivity below uses
            // this reference.
            act = (BaseActivity) getActivity();
            unbinder = ButterKnife.bind(this, rootView);
            mStateView = StateView.inject(getStateViewRoot());
            if (mStateView != null) {
                mStateView.setLoadingResource(R.layout.page_loading);
                mStateView.setRetryResource(R.layout.page_net_error);
            }
            statusBarView = rootView.findViewById(R.id.status_bar_view);
            toolbar = rootView.findViewById(R.id.toolbar);
            fitsLayoutOverlap();
            initView(rootView);
            initData();
            // Set after initData but before initListener, and lazyLoadData runs last, so loadData
            // can see all listeners in place.
            isInitView = true;
            initListener();
            lazyLoadData();
        }

        return rootView;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 如果顶部有布局（例如背景图）延伸到状态栏内，并且有titlebar / statusbarview，那么通过该方法设置沉浸式的高度
     */
    private void fitsLayoutOverlap() {
        // A status_bar_view in the layout takes precedence; otherwise the toolbar is padded as the
        // title bar.
        if (statusBarView != null) {
            ImmersionBar.setStatusBarView(this, statusBarView);
        } else {
            ImmersionBar.setTitleBar(this, toolbar);
        }
    }

    /**
     * Subclasses can override this to place the loading and retry pages on a sub-view instead of
     * the whole layout.
     */
    public View getStateViewRoot() {
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    /**
     * 判断是否可见
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        // Example: a fragment created while hidden returns early from the call in onCreateView;
        // the first setUserVisibleHint(true) then runs loadData, and later true hints call
        // ToUserData.
        if (isVisibleToUser) {

            isVisible = true;
            lazyLoadData();
        } else {

            isVisible = false;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void startActivity(Class target, Bundle bundle) {
        Intent intent = new Intent(act, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        act.startActivity(intent);
    }

    @Override
    public  void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        rootView = null;
        if (mPresenter != null) mPresenter.detachView();
        if (unbinder != null) unbinder.unbind();
    }

    private void lazyLoadData() {

        if (!isFirstLoad) {
            ToUserData();
        }

        // Loading needs all three conditions: no load has run yet, the fragment is visible, and
        // the view is initialized.
        if (!isFirstLoad || !isVisible || !isInitView) {

            return;
        }
        // 加载过一次之后这个值就会一直为 false
        loadData();
        isFirstLoad = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // The page name is the subclass's simple class name; an analytics failure is printed
            // and does not crash the fragment.
            MobclickAgent.onPageEnd(this.getClass().getSimpleName()); //统计页面
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            MobclickAgent.onPageStart(this.getClass().getSimpleName()); //统计页面
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 跳转福利页面
     */
    public void StartFuliActivity(Activity act) {
        // Only the first visit sends isfrist=1 (e.g. NWE_FULI + "isfrist=1&token=" + token), and
        // the flag is cleared before the activity starts; later visits send an empty isfrist
        // value.
        if (SPUtils.getFristNewWelfare()) {
            SPUtils.setFristNewWelfare(false);
            Intent intent = new Intent(act, ActivityTransferActivity.class);
            intent.putExtra("url", BaseNet.NWE_FULI + "isfrist=" + 1 + "&token=" + SPUtils.getToken());
            this.startActivity(intent);

        } else {
            Intent intent = new Intent(act, ActivityTransferActivity.class);
            intent.putExtra("url", BaseNet.NWE_FULI + "isfrist=" + "" + "&token=" + SPUtils.getToken());
            this.startActivity(intent);
        }
    }

}
