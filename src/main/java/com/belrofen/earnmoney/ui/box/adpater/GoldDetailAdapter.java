/*
 * Binds one earnings-detail row: an optional source title, a signed amount and the creation time.
 * A detailType of "money" shows the amount divided by 100 in yuan, and any other type shows the
 * raw coin count. A type of 1 gets a plus sign, and every other type a minus.
 */
package com.belrofen.earnmoney.ui.box.adpater;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.ui.box.bean.EarningDetailsBean;
import com.belrofen.earnmoney.utils.BigDecimalUtil;

import java.util.List;

public class GoldDetailAdapter extends BaseQuickAdapter<EarningDetailsBean.DetailListBean, BaseViewHolder> {
    public GoldDetailAdapter(List<EarningDetailsBean.DetailListBean> data,int layoutResId) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, EarningDetailsBean.DetailListBean data) {
        // The channel label is always blanked.
        holder.setText(R.id.id_money_listChannel, "");
        if(TextUtils.isEmpty(data.getSourceName())){
            // setGone with false hides the title view when the source name is null or empty.
            holder.setGone(R.id.money_title, false);
        }else{
            holder.setGone(R.id.money_title, true);
            holder.setText(R.id.money_title, data.getSourceName());
        }

        // equals is called on detailType, so a null detailType throws here.
        if(data.getDetailType().equals("money")){
            if(data.getType()==1){
                // Gold is stored in hundredths: 250 shows as "+2.50元".
                holder.setText(R.id.id_money_listMoney, "+"+ BigDecimalUtil.div(String.valueOf(data.getGold()),"100",2)+"元");
            }else{
                holder.setText(R.id.id_money_listMoney, "-"+ BigDecimalUtil.div(String.valueOf(data.getGold()),"100",2)+"元");
            }
        }else{
            if(data.getType()==1){
                holder.setText(R.id.id_money_listMoney, "+"+ data.getGold()+"金币");
            }else{
                holder.setText(R.id.id_money_listMoney, "-"+ data.getGold()+"金币");
            }
        }

        holder.setText(R.id.id_money_listTime, data.getCreateTime());
    }

}
