/*
 * Loads one page of withdrawal records as a signed request and hands the result to
 * WithDraawRecordView, echoing back whether it was a first load or a load-more.
 */
package com.belrofen.earnmoney.ui.box.presenter;

import com.belrofen.earnmoney.net.BaseSubacriber;
import com.belrofen.earnmoney.net.DataManager;
import com.belrofen.earnmoney.ui.box.base.BasePresenter;
import com.belrofen.earnmoney.ui.box.bean.AppSignBean;
import com.belrofen.earnmoney.ui.box.bean.PresentRecordBean;
import com.belrofen.earnmoney.ui.box.view.WithDraawRecordView;
import com.belrofen.earnmoney.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class WithDrawRecordPresenter extends BasePresenter<WithDraawRecordView> {

    /**
     * 加载提现记录
     *
     * @param isLoadMore 是否为加载更多
     * @param pager      页码
     */
    public void loadData(final boolean isLoadMore, int pager) {
        //登录签名
        Map<String, Object> mMap = new HashMap<>();
        // The page number is the only body field; the presenter keeps no paging state, so the
        // caller tracks which page to ask for.
        mMap.put("page", pager);
        AppSignBean appSignBean = UIUtils.getAppSign(mMap);
        Map<String, String> headParams = appSignBean.headParams;
        RequestBody mRequestBody = appSignBean.mRequestBody;
        addSubscription(DataManager.getInstance().getWithDrawRecordDate(headParams, mRequestBody), new BaseSubacriber<PresentRecordBean>() {
            @Override
            public void onNext(PresentRecordBean value) {
                super.onNext(value);

                if (isViewAttached()) {
                    // A null response is dropped without notice: neither the success nor the
                    // failure callback fires.
                    if (value != null) {
                        getView().getWithDrawRecordSucess(value, isLoadMore);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (isViewAttached()) {
                    // isLoadMore is passed back on failure too, so the view knows which kind of
                    // load failed.
                    getView().getWithDrawRecordFailed(isLoadMore);
                }
            }
        });
    }

    public void loadGoldData() {}
}
