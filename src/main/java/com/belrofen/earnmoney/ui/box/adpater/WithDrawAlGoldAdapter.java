/*
 * Shows withdrawal amount choices and highlights the one last picked. A Boolean list kept parallel
 * to the data records which entry is chosen. setViewSelect updates that list and asks for a
 * rebind, and convert maps each row's flag onto the row container's selected state, which then
 * decides the text colors.
 */
package com.belrofen.earnmoney.ui.box.adpater;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.ui.box.bean.WithDrawAlBean;

import java.util.ArrayList;
import java.util.List;

public class WithDrawAlGoldAdapter extends BaseQuickAdapter<WithDrawAlBean.WxBean, BaseViewHolder> {
    private List<WithDrawAlBean.WxBean> mDatas;

    /**
     * Holds one flag per data entry, built in the constructor at the data's size; every position
     * bound later must fall within it.
     */
    private List<Boolean> isClicks;
    /**
     * Stays false until the first setViewSelect call. Until then convert leaves the container's
     * selected state as it already was.
     */
    boolean isClickOther;
    private BaseViewHolder mHolder;


    public WithDrawAlGoldAdapter(@Nullable List<WithDrawAlBean.WxBean> data) {
        super(R.layout.item_with_draw_al, data);
        mDatas = data;
        isClicks = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            isClicks.add(false);
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, WithDrawAlBean.WxBean item) {
        mHolder = helper;
        //提现
        TextView mWithDrawMoney = helper.getView(R.id.item_with_draw_al_money);
        //提现条件
        final TextView mWithDrawDes = helper.getView(R.id.item_tv_draw_des);

        // Clears the condition text, so it is blank after every bind.
        mWithDrawDes.setText("");

        final RelativeLayout mParent = helper.getView(R.id.item_ll_draw_list);

        mWithDrawMoney.setText(item.getMoney() + "元");

        if (isClickOther) {
            if (isClicks.get(helper.getLayoutPosition()))
            {
                mParent.setSelected(true);
            } else {
                mParent.setSelected(false);
            }
        }
        // When selected, both texts turn brown. Otherwise the amount is dark grey and the
        // condition light grey.
        if (mParent.isSelected()) {
            mWithDrawMoney.setTextColor(ContextCompat.getColor(mContext, R.color.color_6C3301));
            mWithDrawDes.setTextColor(ContextCompat.getColor(mContext, R.color.color_6C3301));
        } else {
            mWithDrawMoney.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            mWithDrawDes.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
        }
    }


    /**
     * Afterwards exactly one flag is true. clickPostion must be a valid index into the flag list.
     */
    public void setViewSelect(int clickPostion) {
        for (int i = 0; i < isClicks.size(); i++) {
            isClicks.set(i, false);
        }
        isClicks.set(clickPostion, true);
        notifyDataSetChanged();
        isClickOther = true;
    }

}
