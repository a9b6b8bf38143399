/*
 * Binds a game row from its result: the image through MyGlideUtils, the title, the description and
 * the price.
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
import com.belrofen.earnmoney.utils.image.MyGlideUtils;

import java.util.List;

public class MainGameListAdapter extends BaseQuickAdapter<MainGameBean, BaseViewHolder> {
    public MainGameListAdapter(@Nullable List<MainGameBean> list) {
        super(R.layout.item_main_game, list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MainGameBean item) {
        IOnMainGameResultType result = item.getResult();
        // Only a non-null result passes this test.
        if (item.getResult() instanceof IOnMainGameResultType) {
            ImageView mainGameIv =  helper.getView(R.id.item_iv_game);
            MyGlideUtils.loadNoOther(mContext, result.getImage(), mainGameIv);
            helper.setText(R.id.item_tv_game_title, result.getTitle());
            helper.setText(R.id.item_tv_game_des, result.getDes());
            // The int cast truncates the price, so 12.8 shows as "12元".
            helper.setText(R.id.item_tv_game_rmb, (int) result.getPrice() + "元");
        }
    }
}
