/*
 * Binds an in-progress task row: the name, the state, a logo with rounded corners and the title
 * with commas turned into " · ". A recordState of -1, 0, 1 or 2 picks a text label. -2, 99 and -99
 * show the reward instead, and any other value shows an empty state.
 */
package com.belrofen.earnmoney.ui.box.adpater;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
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

public class HomehaveInHandTaskListAdpater extends BaseQuickAdapter<TaskCenterChannelListBean.DatalistBean, BaseViewHolder> {
    public HomehaveInHandTaskListAdpater(@LayoutRes int layoutResId, @Nullable List<TaskCenterChannelListBean.DatalistBean> list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TaskCenterChannelListBean.DatalistBean item) {
        helper.setText(R.id.palytask_midle_name, item.getName());
        // Stays empty when recordState has no matching case.
        String stateName = "";
        switch (item.getRecordState()) {
            case -1:
                stateName = "进行中";
                break;
            case 0:
                stateName = "待审核";
                break;
            case 1:
                stateName = "已通过";
                break;
            case 2:
                stateName = "已拒绝";
                break;
        }
        if (item.getRecordState() == -2 || item.getRecordState() == 99 || item.getRecordState() == -99) {
            // rewardGold is divided by 100 to two decimals for the enlarged yuan amount, e.g. 80
            // becomes "+0.80元".
            helper.setText(R.id.palytask_midle_state, Html.fromHtml("+<big><big>" + BigDecimalUtil.div(String.valueOf(item.getRewardGold()), "100", 2) + "</big></big>元"));
        } else {
            helper.setText(R.id.palytask_midle_state, stateName);
        }
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(20));
        Glide.with(mContext).load(item.getLogo()).apply(options).into( (ImageView)helper.getView(R.id.palytask_midle_img));
        // Views are recycled, so an empty title must clear the label explicitly.
        if(!TextUtils.isEmpty(item.getTitle())){
            helper.setText(R.id.palytask_midle_lable, item.getTitle().replaceAll(",", " · "));
        } else {
            helper.setText(R.id.palytask_midle_lable, "");
        }
        switch (item.getType()) {
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;

        }
    }

}
