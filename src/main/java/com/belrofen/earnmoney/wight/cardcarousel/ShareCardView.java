/*
 * ViewPager that keeps its own copy of the cards in mCards, which an inline PagerAdapter builds
 * into ImageViews. setCardData replaces the copy, rebuilds the pages and starts the mNext timer.
 * The timer advances one page every 3000 ms and re-posts itself. It is removed before each rebind
 * and when the view leaves the window.
 */
package com.belrofen.earnmoney.wight.cardcarousel;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belrofen.earnmoney.ui.box.activity.ActivityTransferActivity;
import com.belrofen.earnmoney.ui.box.bean.MeFragmentConfigBean;
import com.belrofen.earnmoney.utils.image.MyGlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Card carousel of the me page: one image card per entry, moving to the next every 3 s. Tapping a
 * card opens its url in the H5 page.
 */
public class ShareCardView extends ViewPager {

    private final List<MeFragmentConfigBean.DatalistBean> mCards = new ArrayList<>();

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            // Wraps around: with three cards, page 2 goes back to 0.
            setCurrentItem((getCurrentItem() + 1) % mCards.size());
            postDelayed(this, 3000);
        }
    };

    public ShareCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mCards.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final MeFragmentConfigBean.DatalistBean card = mCards.get(position);
                ImageView iv = new ImageView(getContext());
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                MyGlideUtils.load(getContext(), card.getImage(), iv);
                iv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(card.getUrl())) {
                            // The tapped card's own url is passed as the "url" extra; a null or
                            // empty url does nothing.
                            getContext().startActivity(new Intent(getContext(), ActivityTransferActivity.class).putExtra("url", card.getUrl()));
                        }
                    }
                });
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // 数据换了就重建所有卡片
                return POSITION_NONE;
            }
        });
    }

    public void setCardData(List<MeFragmentConfigBean.DatalistBean> cards) {
        // Removing the callback first keeps a single timer running and stops it from firing while
        // the list is swapped.
        removeCallbacks(mNext);
        mCards.clear();
        // The cards are copied, so later changes to the caller's list reach the pager only through
        // the next setCardData.
        mCards.addAll(cards);
        getAdapter().notifyDataSetChanged();
        // Jumps to the first page without animation, after the adapter already knows the new
        // count.
        setCurrentItem(0, false);
        // With zero or one card the timer is not started, so mNext never takes a modulo of zero.
        if (mCards.size() > 1) {
            postDelayed(mNext, 3000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }
}
