/*
 * Loads the gold summary and a paged income record list for the earnings screen. Both calls sign
 * their parameters with UIUtils.getAppSign, run through addSubscription and report success or
 * failure to the view only while it is attached.
 */
package com.belrofen.earnmoney.ui.box.presenter;

import com.belrofen.earnmoney.net.BaseSubacriber;
import com.belrofen.earnmoney.net.DataManager;
import com.belrofen.earnmoney.ui.box.base.BasePresenter;
import com.belrofen.earnmoney.ui.box.bean.AppSignBean;
import com.belrofen.earnmoney.ui.box.bean.EarningDetailsBean;
import com.belrofen.earnmoney.ui.box.bean.UserAllGoldBean;
import com.belrofen.earnmoney.ui.box.view.EarningDetailsView;
import com.belrofen.earnmoney.utils.UIUtils;

import java.util.HashMap;

public class EarningDetailsPresenter extends BasePresenter<EarningDetailsView> {
    public void loadGoldData() {
        // The request is signed even though its map is empty.
        AppSignBean appSignBean = UIUtils.getAppSign(new HashMap<String, Object>());
        addSubscription(DataManager.getInstance().getEarningData(appSignBean.headParams, appSignBean.mRequestBody), new BaseSubacriber<UserAllGoldBean>() {
            @Override
            public void onNext(UserAllGoldBean response) {
                super.onNext(response);
                if (isViewAttached()) {
                    getView().loadGoldDataSuccess(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (isViewAttached()) {
                    getView().loadGoldDataError(e);
                }
            }
        });
    }

    /**
     * sourceType and isLoadMore are not sent to the server. They are handed back unchanged with
     * the result so the view knows which list to fill and whether to append.
     */
    public void loadRecordData(final boolean isLoadMore, int pageIndex, int pageNum, final int sourceType, int incomeType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageIndex", pageIndex);
        params.put("incomeType", incomeType);
        AppSignBean mParams = UIUtils.getAppSign(params);
        // pageIndex, pageNum and incomeType are the only fields in the signed body.
        addSubscription(DataManager.getInstance().loadRecordData(mParams.headParams, mParams.mRequestBody), new BaseSubacriber<EarningDetailsBean>() {
            @Override
            public void onNext(EarningDetailsBean bean) {
                super.onNext(bean);
                if (isViewAttached()) {
                    getView().EarningDetailsSucess(bean, isLoadMore, sourceType);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (isViewAttached()) {
                    // Failure passes no exception, only the two flags needed to reset the matching
                    // list.
                    getView().EarningDetailsFailed(isLoadMore, sourceType);
                }
            }
        });
    }
}
