/*
 * Binds one sign-in reward day per row: the gold amount, plus a background, date label and colors
 * chosen by the item's sign flag. Flag 0 marks today, 1 an already signed day and 3 a later day.
 * The mask view is hidden in all three cases.
 */
package com.belrofen.earnmoney.ui.box.adpater;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.ui.box.bean.SignInfoBean;
import com.belrofen.earnmoney.utils.UIUtils;
import com.belrofen.earnmoney.utils.image.MyGlideUtils;

import java.util.List;

//签到金额适配器
public class TaskSignInfoAdapter extends BaseQuickAdapter<SignInfoBean.SignConfigListBean, BaseViewHolder> {


    public TaskSignInfoAdapter(int layoutResId, List<SignInfoBean.SignConfigListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SignInfoBean.SignConfigListBean item) {

        //设置签到金币
        helper.setText(R.id.tasksign_gold, String.valueOf(item.getGold()));

        if (item.getSignFlag() == 0) {

            // Only today's cell shows the top decoration; the other two branches hide it so a
            // recycled row does not keep it.
            helper.setVisible(R.id.tasksign_gtop_dec, true);
            helper.setTextColor(R.id.tasksign_gold, UIUtils.getColor(R.color.color_DF8A02));
            helper.setGone(R.id.tasksign_mask, false);
            MyGlideUtils.loadLoad(mContext,R.mipmap.ic_taskgoldbg_unlock,helper.getView(R.id.tasksign_gold_bg));
            helper.setText(R.id.tasksign_date, "今天");
        } else if (item.getSignFlag() == 1) {

            helper.setVisible(R.id.tasksign_gtop_dec, false);
            // A signed day greys out the gold amount and uses the already-signed background.
            helper.setTextColor(R.id.tasksign_gold, UIUtils.getColor(R.color.color_cccccc));
            helper.setGone(R.id.tasksign_mask, false);
            MyGlideUtils.loadLoad(mContext,R.mipmap.ic_taskgoldbg_already,helper.getView(R.id.tasksign_gold_bg));
            helper.setText(R.id.tasksign_date, "已签到");
        } else if (item.getSignFlag() == 3) {
            helper.setVisible(R.id.tasksign_gtop_dec, false);
            helper.setTextColor(R.id.tasksign_gold, UIUtils.getColor(R.color.color_DF8A02));
            MyGlideUtils.loadLoad(mContext,R.mipmap.ic_taskgoldbg_unlock,helper.getView(R.id.tasksign_gold_bg));
            helper.setGone(R.id.tasksign_mask, false);
            // The day number is one-based from the row position, so position 2 shows 第3天 (day 3).
            // Flags other than 0, 1 and 3 change none of these views.
            helper.setText(R.id.tasksign_date, "第" + (helper.getAdapterPosition() + 1) + "天");
        }

    }
}
