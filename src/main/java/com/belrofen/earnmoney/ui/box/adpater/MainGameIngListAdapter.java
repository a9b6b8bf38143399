/*
 * Binds an ongoing-game row from the item's result: the image, the title, the remaining days and
 * the price in whole yuan. How the days are counted depends on the item type.
 */
package com.belrofen.earnmoney.ui.box.adpater;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.interfac.IOnMainGameResultType;
import com.belrofen.earnmoney.ui.box.bean.MainGameBean;
import com.belrofen.earnmoney.utils.DateUtils;
import com.belrofen.earnmoney.utils.image.MyGlideUtils;

import java.util.List;

public class MainGameIngListAdapter extends BaseQuickAdapter<MainGameBean, BaseViewHolder> {
    public MainGameIngListAdapter(@Nullable List<MainGameBean> list) {
        super(R.layout.item_main_game_ing, list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MainGameBean item) {
        final int type = item.getType();
        IOnMainGameResultType result = item.getResult();
        // Stays 0 for types other than 0 and 1.
        long differentDays = 0;
        switch (type) {
            case 0:
                // Type 0 treats stopEnd as an end time in seconds and counts the days from now
                // until then.
                differentDays = DateUtils.differentDays(System.currentTimeMillis() / 1000, result.stopEnd());
                break;
            case 1:
                // Type 1 uses stopEnd directly as the day count.
                differentDays = result.stopEnd();
                break;
        }
        // The test passes for any non-null result.
        if (item.getResult() instanceof IOnMainGameResultType) {
            ImageView mainGameIv =  helper.getView(R.id.item_iv_game_ing);
            MyGlideUtils.loadNoOther(mContext, result.getImage(), mainGameIv);
            helper.setText(R.id.item_tv_game_title_ing, result.getTitle());
            helper.setText(R.id.item_tv_game_time, "剩余" + differentDays + "天结束");
            // The cast drops the fraction, so a price of 9.9 shows as "9元".
            helper.setText(R.id.item_tv_game_rmb_ing, (int) result.getPrice() + "元");

        }
    }
}
