/*
 * Stand-in for BaseQuickAdapter of BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base),
 * written from the app's adapters and screens: a RecyclerView adapter over the caller's own list
 * (kept by reference), convert() per row, item clicks, an empty view shown while the list is empty,
 * a load-more footer, and expand/collapse of AbstractExpandableItem rows. The 2.x API on
 * android.support RecyclerView is served by no registry (Central has only 3.x+, on AndroidX).
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;

import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int TYPE_EMPTY = 1000;
    private static final int TYPE_LOAD_MORE = 1001;
    // 加载更多状态：等待触发 / 加载中 / 失败 / 没有更多
    private static final int LOAD_WAIT = 0;
    private static final int LOAD_LOADING = 1;
    private static final int LOAD_FAIL = 2;
    private static final int LOAD_END = 3;

    protected Context mContext;
    protected List<T> mData;

    private final int mLayoutResId;
    private OnItemClickListener mOnItemClickListener;
    private RequestLoadMoreListener mLoadMoreListener;
    private RecyclerView mRecyclerView;
    private int mLoadState = LOAD_WAIT;
    private boolean mLoadEndGone;
    private FrameLayout mEmptyLayout;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        // A null list is kept as null here, unlike 2.x, which replaces it with a new ArrayList.
        mData = data;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setEmptyView(View emptyView) {
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mEmptyLayout.removeAllViews();
        mEmptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    public void setEmptyView(int layoutResId, ViewGroup viewGroup) {
        setEmptyView(LayoutInflater.from(viewGroup.getContext()).inflate(layoutResId, viewGroup, false));
    }

    /** When the footer row binds, listener.onLoadMoreRequested() runs (posted on recyclerView), then waits for loadMore*. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mLoadMoreListener = listener;
        mRecyclerView = recyclerView;
        notifyDataSetChanged();
    }

    /** The page arrived: the next bind of the footer asks for another. */
    public void loadMoreComplete() {
        setLoadState(LOAD_WAIT, false);
    }

    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /** No more pages; gone hides the footer, otherwise it says so. */
    public void loadMoreEnd(boolean gone) {
        setLoadState(LOAD_END, gone);
    }

    /** The footer offers a retry; a tap on it asks again. */
    public void loadMoreFail() {
        setLoadState(LOAD_FAIL, false);
    }

    private void setLoadState(int state, boolean endGone) {
        mLoadState = state;
        mLoadEndGone = endGone;
        if (mLoadMoreListener != null) {
            // Rebinds every row, unlike 2.x, which notifies only the footer position.
            notifyDataSetChanged();
        }
    }

    public int expand(int position) {
        return expand(position, true);
    }

    /** Inserts the row's sub items right after it; returns how many. */
    @SuppressWarnings("unchecked")
    public int expand(int position, boolean animate) {
        // A row that is not an AbstractExpandableItem throws ClassCastException here, unlike 2.x,
        // which returns 0.
        AbstractExpandableItem item = (AbstractExpandableItem) mData.get(position);
        if (item.isExpanded()) {
            return 0;
        }
        // Sub items that are themselves expanded bring no rows of their own here, unlike 2.x,
        // which expands them recursively and counts their rows too.
        List<T> subItems = item.getSubItems();
        item.setExpanded(true);
        mData.addAll(position + 1, subItems);
        if (animate) {
            notifyItemChanged(position);
            notifyItemRangeInserted(position + 1, subItems.size());
        } else {
            notifyDataSetChanged();
        }
        return subItems.size();
    }

    /** Removes the row's sub items that follow it; returns how many. */
    public int collapse(int position, boolean animate) {
        AbstractExpandableItem item = (AbstractExpandableItem) mData.get(position);
        if (!item.isExpanded()) {
            return 0;
        }
        // Only direct sub items are removed, unlike 2.x, which first collapses expanded sub items
        // recursively and removes their rows too.
        int count = item.getSubItems().size();
        item.setExpanded(false);
        mData.subList(position + 1, position + 1 + count).clear();
        if (animate) {
            notifyItemChanged(position);
            notifyItemRangeRemoved(position + 1, count);
        } else {
            notifyDataSetChanged();
        }
        return count;
    }

    private boolean showEmpty() {
        return mEmptyLayout != null && mData.isEmpty();
    }

    private boolean showLoadMore() {
        return mLoadMoreListener != null && !mData.isEmpty() && !(mLoadState == LOAD_END && mLoadEndGone);
    }

    @Override
    public int getItemCount() {
        if (showEmpty()) {
            return 1;
        }
        return mData.size() + (showLoadMore() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (showEmpty()) {
            return TYPE_EMPTY;
        }
        return position == mData.size() ? TYPE_LOAD_MORE : getDefItemViewType(position);
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    protected int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == TYPE_EMPTY) {
            return (K) new BaseViewHolder(mEmptyLayout);
        }
        if (viewType == TYPE_LOAD_MORE) {
            TextView footer = new TextView(mContext);
            footer.setGravity(Gravity.CENTER);
            footer.setMinHeight((int) (40 * mContext.getResources().getDisplayMetrics().density));
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLoadState == LOAD_FAIL) {
                        setLoadState(LOAD_WAIT, false);
                    }
                }
            });
            return (K) new BaseViewHolder(footer);
        }
        // Always a plain BaseViewHolder cast to K, unlike 2.x, which builds the adapter's own K
        // subclass by reflection.
        final K holder = (K) new BaseViewHolder(LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_EMPTY:
                break;
            case TYPE_LOAD_MORE:
                bindLoadMore((TextView) holder.itemView);
                break;
            default:
                convert(holder, mData.get(position));
                break;
        }
    }

    private void bindLoadMore(TextView footer) {
        if (mLoadState == LOAD_FAIL) {
            footer.setText("加载失败，点击重试");
        } else if (mLoadState == LOAD_END) {
            footer.setText("没有更多了");
        } else {
            footer.setText("正在加载...");
        }
        if (mLoadState == LOAD_WAIT) {
            mLoadState = LOAD_LOADING;
            // 不在布局过程中回调：回调里可能马上调用 loadMoreFail 等
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    mLoadMoreListener.onLoadMoreRequested();
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
