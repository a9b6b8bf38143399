/*
 * Shows a list of game offers that can be pulled to refresh and paged, and opens the chosen offer
 * in one of two third-party ad SDKs. initData sets up the refresh layout and the list, then posts
 * a runnable that starts a refresh half a second later. Refresh and load-more requests go to the
 * presenter's getGame, and results come back through showGameList or showGameListFailed. Those
 * callbacks update mMainGameBeans, the adapter's load-more state and the state view.
 */
package com.belrofen.earnmoney.ui.box.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.duoyou.ad.openapi.DyAdApi;
import com.news.mylib.stateview.StateView;
import com.pceggs.workwall.util.PceggsWallUtils;
import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.interfac.IOnMainGameResultType;
import com.belrofen.earnmoney.ui.box.activity.LoginNoTokenActivity;
import com.belrofen.earnmoney.ui.box.adpater.MainGameListAdapter;
import com.belrofen.earnmoney.ui.box.base.BaseFragment;
import com.belrofen.earnmoney.ui.box.bean.MainGameBean;
import com.belrofen.earnmoney.ui.box.presenter.MainGamePresenter;
import com.belrofen.earnmoney.ui.box.view.IMainGameView;
import com.belrofen.earnmoney.utils.ListUtils;
import com.belrofen.earnmoney.utils.NetWorkUtils;
import com.belrofen.earnmoney.utils.SPUtils;
import com.belrofen.earnmoney.utils.UIUtils;
import com.belrofen.earnmoney.utils.WeakHandler;
import com.belrofen.earnmoney.wight.MyRVLinearLayoutManager;
import com.belrofen.earnmoney.wight.divideritem.SimpleDividerItemDecoration;
import com.belrofen.earnmoney.wight.refreshlayout.BGANormalRefreshViewHolder;
import com.belrofen.earnmoney.wight.refreshlayout.BGARefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MainGameIndexFragment extends BaseFragment<IMainGameView, MainGamePresenter> implements IMainGameView, BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.RequestLoadMoreListener, WeakHandler.IHandler {


    @BindView(R.id.rcy_main_game)
    RecyclerView mRecyclerView;
    @BindView(R.id.fl_homery_game)
    FrameLayout flHomeryGame;
    @BindView(R.id.refresh_layout_game)
    BGARefreshLayout refreshLayout;

    private MainGameListAdapter mAdapter;
    /**
     * The list given to the adapter; it is kept as one instance and changed in place (cleared or
     * appended), with notifyDataSetChanged after each change.
     */
    private List<MainGameBean> mMainGameBeans = new ArrayList<>();

    /**
     * Used only to post the delayed first refresh; handleMsg is empty, and onDestroy empties its
     * queue.
     */
    private WeakHandler mWeakHandler = new WeakHandler(this);
    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_main_game_index;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        initPull();
        initRcy();
        // The first refresh starts 500 ms after setup rather than immediately; onDestroy removes
        // this runnable if it is still pending.
        mWeakHandler.postDelayed(mRunnable,500);
        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry always asks for a full reload (true), which lands in the refresh branch of
                // the result callbacks.
                mPresenter.getGame(true);
            }
        });
    }

    @Override
    protected void loadData() {

    }

    private void initPull() {
        refreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), false);

        refreshViewHolder.setPullDownRefreshText(UIUtils.getString(R.string.game_refresh_pull_down_text));
        refreshViewHolder.setReleaseRefreshText(UIUtils.getString(R.string.game_refresh_release_text));
        refreshViewHolder.setRefreshingText(UIUtils.getString(R.string.game_refresh_ing));

        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshLayout.shouldHandleRecyclerViewLoadingMore(mRecyclerView);
    }

    private void initRcy() {
        mRecyclerView.setLayoutManager(new MyRVLinearLayoutManager(getActivity()));
        mAdapter = new MainGameListAdapter(mMainGameBeans);
        mRecyclerView.setAdapter(mAdapter);
        Drawable decorationDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.line_divider);
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity(), decorationDrawable, UIUtils.dip2Px(12), 1, LinearLayoutManager.VERTICAL));
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A missing token and a guest account both send the user to the login screen, so
                // only a logged-in, non-guest user reaches the switch below.
                if (TextUtils.isEmpty(SPUtils.getToken())) {
                    startActivity(new Intent(getActivity(), LoginNoTokenActivity.class));
                    return;
                }
                if (SPUtils.getIsGuest()) {
                    startActivity(new Intent(getActivity(), LoginNoTokenActivity.class));
                    return;
                }
                MainGameBean mainGameBean = mAdapter.getItem(position);
                IOnMainGameResultType onMainGameResultType = mainGameBean.getResult();
                // Type 0 opens the offer through DyAdApi with the user id and the result id as a
                // string; type 1 opens the result's info URL through PceggsWallUtils; any other
                // type does nothing.
                switch (mainGameBean.getType()) {
                    case 0:
                        DyAdApi.getDyAdApi().jumpAdDetail(getActivity(), SPUtils.getUserId(), String.valueOf(onMainGameResultType.getId()));
                        break;
                    case 1:
                        PceggsWallUtils.loadDetailAd(getActivity(), onMainGameResultType.getInfourl());
                        break;
                    default:
                        break;
                }
            }
        });

    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // This only calls beginRefreshing; the network request is made in
            // onBGARefreshLayoutBeginRefreshing, the delegate callback set in initPull.
            refreshLayout.beginRefreshing();
        }
    };

    @Override
    protected MainGamePresenter createPresenter() {
        return new MainGamePresenter();
    }

    @Override
    public View getStateViewRoot() {
        return flHomeryGame;
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // When offline, the spinner is stopped if it is showing and no request is sent, so the
        // current list and state view stay as they were.
        if (!NetWorkUtils.isNetworkAvailable()) {
            if (refreshLayout.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.REFRESHING) {
                refreshLayout.endRefreshing();
            }
            return;
        }
        mPresenter.getGame(true);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false declines load-more from the refresh layout; paging goes through
        // onLoadMoreRequested on the adapter instead.
        return false;
    }

    @Override
    public void onLoadMoreRequested() {
        // When offline, load-more is marked as failed instead of being requested, so the footer
        // shows a failure rather than waiting.
        if (!NetWorkUtils.isNetworkAvailable()) {
            mAdapter.loadMoreFail();
            return;
        }
        mPresenter.getGame(false);
    }

    @Override
    public void showGameList(boolean isRefresh, List<MainGameBean> gameBeanList) {
        // unbind in the binding class sets refreshLayout to null, so it is checked before use.
        if (refreshLayout != null) {
            refreshLayout.endRefreshing();
        }
        if (isRefresh) {
            // A refresh replaces the whole list with the new page and switches the state view back
            // to content.
            mStateView.showContent();
            mMainGameBeans.clear();
            mMainGameBeans.addAll(gameBeanList);
            mAdapter.notifyDataSetChanged();
        } else {
            // Inserting at size() appends the page after the items already shown; for example, 10
            // items plus a 10-item page leaves 20.
            mMainGameBeans.addAll(mMainGameBeans.size(), gameBeanList);
            mAdapter.notifyDataSetChanged();
        }
        // This checks the page that was just received, not the accumulated list. An empty page
        // ends load-more; the empty state shows only when no item is loaded at all.
        if (gameBeanList.size() > 0) {
            mAdapter.loadMoreComplete();
        } else {
            if (ListUtils.isEmpty(mMainGameBeans)) {
                mStateView.showEmpty();
            }
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void showGameIng(boolean isRefresh, List<MainGameBean> gameBeanList) {

    }

    @Override
    public void showGameListFailed(boolean isRefresh) {
        if (refreshLayout != null) {
            refreshLayout.endRefreshing();
        }
        if (isRefresh) {
            // A failed refresh keeps any items already shown and switches to the retry view only
            // when the list is empty; a failed page request marks load-more as failed instead.
            if (ListUtils.isEmpty(mMainGameBeans)) {
                mStateView.showRetry();
            }
        } else {
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void showGameIngFailed(boolean isRefresh) {

    }

    @Override
    public void onDestroy() {
        if (mWeakHandler != null) {
            // Passing null drops every pending runnable and message, including the delayed
            // mRunnable, so beginRefreshing is not called after destroy.
            mWeakHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void handleMsg(Message msg) {

    }
}
