/*
 * Shows the user's in-progress game list with pull-to-refresh. init sets up the state view, the
 * refresh header and the RecyclerView, then calls beginRefreshing, which leads to
 * onBGARefreshLayoutBeginRefreshing; that checks the network and asks the presenter for a
 * refreshing load. showGameIng then fills the list. The list instance mMainGameBeans is shared
 * with the adapter, so updates change its contents in place rather than swapping the list. Tapping
 * a row opens its detail through one of two ad SDKs, chosen by the item's type.
 */
package com.belrofen.earnmoney.ui.box.activity;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.duoyou.ad.openapi.DyAdApi;
import com.news.mylib.stateview.StateView;
import com.pceggs.workwall.util.PceggsWallUtils;
import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.interfac.IOnMainGameResultType;
import com.belrofen.earnmoney.ui.box.adpater.MainGameIngListAdapter;
import com.belrofen.earnmoney.ui.box.base.BaseActivity;
import com.belrofen.earnmoney.ui.box.bean.MainGameBean;
import com.belrofen.earnmoney.ui.box.presenter.MainGamePresenter;
import com.belrofen.earnmoney.ui.box.view.IMainGameView;
import com.belrofen.earnmoney.utils.NetWorkUtils;
import com.belrofen.earnmoney.utils.SPUtils;
import com.belrofen.earnmoney.utils.UIUtils;
import com.belrofen.earnmoney.wight.MyRVLinearLayoutManager;
import com.belrofen.earnmoney.wight.divideritem.SimpleDividerItemDecoration;
import com.belrofen.earnmoney.wight.refreshlayout.BGANormalRefreshViewHolder;
import com.belrofen.earnmoney.wight.refreshlayout.BGARefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MainGameIngActivity extends BaseActivity<IMainGameView, MainGamePresenter> implements IMainGameView, BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.rcy_main_game_ing)
    RecyclerView mRecyclerView;
    @BindView(R.id.fl_homery_game_ing)
    FrameLayout flHomeryGame;
    @BindView(R.id.refresh_layout_game_ing)
    BGARefreshLayout refreshLayout;

    /**
     * Handed to the adapter once in initRcy. Keep this same instance, because showGameIng clears
     * and refills it and then only notifies the adapter.
     */
    private List<MainGameBean> mMainGameBeans = new ArrayList<>();
    private MainGameIngListAdapter mAdapter;

    /**
     * Overlays loading, retry and empty pages on flHomeryGame. If inject returns null, init skips
     * setting the page layouts.
     */
    protected StateView mStateView;

    @Override
    protected void init() {
        setTitleBack();
        setTitleText("进行中");
        mStateView = StateView.inject(flHomeryGame);
        if (mStateView != null) {
            mStateView.setLoadingResource(R.layout.page_loading);
            mStateView.setRetryResource(R.layout.page_net_error);
            mStateView.setEmptyResource(R.layout.page_game_empty);
        }
        // Order matters here. The refresh layout and the adapter must be ready before
        // beginRefreshing, which triggers the delegate callback that sends the first request.
        initPull();
        initRcy();
        refreshLayout.beginRefreshing();
    }

    private void initPull() {
        refreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, false);
        refreshViewHolder.setPullDownRefreshText(UIUtils.getString(R.string.game_refresh_pull_down_text));
        refreshViewHolder.setReleaseRefreshText(UIUtils.getString(R.string.game_refresh_release_text));
        refreshViewHolder.setRefreshingText(UIUtils.getString(R.string.game_refresh_ing));
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        // The refresh layout watches the RecyclerView for load-more, but
        // onBGARefreshLayoutBeginLoadingMore returns false, so no paging request is made.
        refreshLayout.shouldHandleRecyclerViewLoadingMore(mRecyclerView);
    }

    private void initRcy() {
        mRecyclerView.setLayoutManager(new MyRVLinearLayoutManager(this));
        mAdapter = new MainGameIngListAdapter(mMainGameBeans);
        mRecyclerView.setAdapter(mAdapter);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.line_divider);
        // The divider uses a 12dp value converted to pixels; the two trailing 1 arguments are
        // passed to SimpleDividerItemDecoration as they are.
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(this, drawable,
                UIUtils.dip2Px(12), 1, 1));
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MainGameBean itemBean = mAdapter.getItem(position);
                IOnMainGameResultType iOnMainGameResultType = itemBean.getResult();

                // Type 0 opens the item by its id in DyAdApi, along with the stored user id. Type
                // 1 opens its info URL through PceggsWallUtils. Any other type ignores the tap.
                // Example: an item of type 0 with id 42 calls jumpAdDetail(this, userId, "42").
                switch (itemBean.getType()) {
                    case 0:
                        DyAdApi.getDyAdApi().jumpAdDetail(MainGameIngActivity.this, SPUtils.getUserId(),
                                String.valueOf(iOnMainGameResultType.getId()));
                        break;
                    case 1:
                        PceggsWallUtils.loadDetailAd(MainGameIngActivity.this, iOnMainGameResultType.getInfourl());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected MainGamePresenter createPresenter() {
        return new MainGamePresenter();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_main_game_ing;
    }

    @Override
    public void showGameIng(boolean isRefresh, List<MainGameBean> mainGameBeans) {
        // Stops the refresh spinner first, so it ends even when the result is empty.
        if (refreshLayout != null) {
            refreshLayout.endRefreshing();
        }
        // Only a refresh replaces the contents; a call with isRefresh false leaves the list as it
        // was.
        if (isRefresh) {
            mStateView.showContent();
            mMainGameBeans.clear();
            mMainGameBeans.addAll(mainGameBeans);
            mAdapter.notifyDataSetChanged();
        }
        // This is checked after the refresh branch, so an empty result shows the empty page over
        // the list that was just cleared. With three items, the content page stays.
        if (mainGameBeans.size() <= 0) {
            mStateView.showEmpty();
        }
    }

    @Override
    public void showGameIngFailed(boolean isRefresh) {

    }

    @Override
    public void showGameList(boolean isRefresh, List<MainGameBean> mainGameBeans) {

    }

    @Override
    public void showGameListFailed(boolean isRefresh) {

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Without a network no request is made. The spinner is ended only if it is in the
        // REFRESHING state, and the list and state view keep what they showed.
        if (!NetWorkUtils.isNetworkAvailable()) {
            if (refreshLayout.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.REFRESHING) {
                refreshLayout.endRefreshing();
            }
            return;
        }
        // Passes true to ask for a refreshing load, which matches the replace branch in
        // showGameIng.
        mPresenter.getGameIng(true);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false declines load-more, so the list is reloaded only by pulling down.
        return false;
    }



}
