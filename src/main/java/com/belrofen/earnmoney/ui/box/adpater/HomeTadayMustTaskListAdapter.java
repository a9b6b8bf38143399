/*
 * Binds one today's-task row: the name, the reward in yuan enlarged with HTML big tags, and the
 * logo loaded by Glide with corners rounded to a 20-pixel radius.
 */
package com.belrofen.earnmoney.ui.box.adpater;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.ui.box.bean.TaskCenterChannelListBean;
import com.belrofen.earnmoney.utils.BigDecimalUtil;

import java.util.List;

public class HomeTadayMustTaskListAdapter extends BaseQuickAdapter<TaskCenterChannelListBean.TodaylistBean, BaseViewHolder> {
    public HomeTadayMustTaskListAdapter(@LayoutRes int layoutResId, @Nullable List<TaskCenterChannelListBean.TodaylistBean> list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TaskCenterChannelListBean.TodaylistBean item) {
        helper.setText(R.id.tv_irhtmt_title, item.getName());
        // rewardGold counts hundredths of a yuan, so 300 is divided by 100 to two places and shows
        // as "+3.00元".
        helper.setText(R.id.tv_irhtmt_money, Html.fromHtml("+<big><big>" + BigDecimalUtil.div(String.valueOf(item.getRewardGold()), "100", 2) + "</big></big>元"));
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(20));
        Glide.with(mContext).load(item.getLogo()).apply(options).into( (ImageView)helper.getView(R.id.iv_irhtmt));
    }

}
