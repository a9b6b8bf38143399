/*
 * Binds each withdrawal record to a list row: the amount with a leading minus, the request time,
 * and a status label. The pay status picks the label's text and color, and also the text and color
 * of the review-time line; each handled status sets all four.
 */
package com.belrofen.earnmoney.ui.box.adpater;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.ui.box.bean.PresentRecordBean;

import java.util.List;

public class PresentRecordAdapter extends BaseQuickAdapter<PresentRecordBean.ListBean, BaseViewHolder> {
    public PresentRecordAdapter(int layoutResId, List<PresentRecordBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PresentRecordBean.ListBean recordBean) {

        // The amount is joined as a plain string, so a money value of 50 shows as "-50".
        helper.setText(R.id.pri_tv_gold, "-" + recordBean.getMoney());
        helper.setText(R.id.pri_tv_shenqing_date, "申请时间：" + recordBean.getCreateTime());

        TextView tv_state = helper.getView(R.id.pri_tv_state);

        // Status 0 is pending review: a red label, and a red review line saying arrival is
        // expected the next working day.
        if (recordBean.getPayStatus() == 0) {
            tv_state.setText("审核中");
            tv_state.setTextColor(ContextCompat.getColor(mContext,R.color.color_FF4242));
            helper.setText(R.id.pri_tv_shenhe_date, "审核时间：预计下个工作日到达");
            helper.setTextColor(R.id.pri_tv_shenhe_date,ContextCompat.getColor(mContext,R.color.color_FF4242));
        } else if (recordBean.getPayStatus() == 1) {
            tv_state.setText("提现成功");
            helper.setText(R.id.pri_tv_shenhe_date, "审核时间：预计下个工作日到达");
            tv_state.setTextColor(ContextCompat.getColor(mContext,R.color.color_77D96B));

            helper.setTextColor(R.id.pri_tv_shenhe_date,ContextCompat.getColor(mContext,R.color.color_999999));
            // For status 1 this replaces the text set just above, so a successful row shows the
            // auditor time in grey under a green label.
            helper.setText(R.id.pri_tv_shenhe_date, "审核时间：" + recordBean.getAuditorTime());
        } else if (recordBean.getPayStatus() == 2) {
            tv_state.setText("提现失败");
            tv_state.setTextColor(ContextCompat.getColor(mContext,R.color.color_FF4242));
            helper.setText(R.id.pri_tv_shenhe_date, "客服人员复审中");
            helper.setTextColor(R.id.pri_tv_shenhe_date,ContextCompat.getColor(mContext,R.color.color_FF4242));
        } else if (recordBean.getPayStatus() == 99) {
            tv_state.setText("提现被拒绝");
            tv_state.setTextColor(ContextCompat.getColor(mContext,R.color.color_FF4242));
            helper.setText(R.id.pri_tv_shenhe_date, recordBean.getRemark());
            helper.setTextColor(R.id.pri_tv_shenhe_date,ContextCompat.getColor(mContext,R.color.color_FF4242));
        }
    }
}
