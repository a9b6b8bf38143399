/*
 * Binds task-center entries to rows: a title, a state cell, a logo loaded through Glide with
 * rounded corners, and a tag line. The state cell shows a word for the record state, or for a few
 * states the reward amount as styled HTML.
 */
package com.belrofen.earnmoney.ui.box.adpater;

import android.support.annotation.NonNull;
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

public class ScreenShotTaskAdapter extends BaseQuickAdapter<TaskCenterChannelListBean.DatalistBean, BaseViewHolder> {

    public ScreenShotTaskAdapter(int layoutResId, List<TaskCenterChannelListBean.DatalistBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TaskCenterChannelListBean.DatalistBean listBean) {


        //设置任务标题
        holder.setText(R.id.item_tv_gaoe_task_title, listBean.getName());
        // Record states -1 through 2 map to not finished, pending review, passed and rejected. Any
        // other state leaves the text empty.
        String statu = "";
        switch (listBean.getRecordState()) {
            case -1:
                statu = "未完成";
                break;
            case 0:
                statu = "待审核";
                break;
            case 1:
                statu = "已通过";
                break;
            case 2:
                statu = "已拒绝";
                break;
            default:
                break;
        }

        // States -2, 99 and -99 skip the word and show the reward instead, so for them the switch
        // result goes unused.
        if (listBean.getRecordState() == -2 || listBean.getRecordState() == 99 || listBean.getRecordState() == -99) {
            //显示奖励金额（分转元）
            String grantRewardGold = BigDecimalUtil.div(String.valueOf(listBean.getRewardGold()), "100", 2);
            // The <big> tag, rendered by Html.fromHtml, enlarges only the number between the plus
            // sign and the yuan unit.
            String finalAmount = "+<big>" + grantRewardGold + "</big>元";
            holder.setText(R.id.item_tv_gaoe_task_state, Html.fromHtml(finalAmount));

        } else {
            holder.setText(R.id.item_tv_gaoe_task_state, statu);
        }


        //下面的平台展示图标
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(20));
        // RoundedCorners takes its radius of 20 in pixels of the loaded bitmap.
        Glide.with(mContext).
                load(listBean.getLogo()).
                apply(requestOptions).
                into(((ImageView) holder.getView(R.id.item_iv_gaoe_task_img)));


        //下面的平台展示标签	不为空的时候才显示
        if (!TextUtils.isEmpty(listBean.getTitle())) {
            // Comma-separated tags are joined with a middle dot, for example "a,b" becomes "a ·
            // b".
            holder.setText(R.id.item_rv_gaoe_task_label, listBean.getTitle().replaceAll(",", " · "));
        } else {
            // Clears the label so a recycled row does not keep the tags of an earlier entry.
            holder.setText(R.id.item_rv_gaoe_task_label, "");
        }
    }


}
