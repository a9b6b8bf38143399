/*
 * Callbacks for an earnings page. Paged detail results come back with their request's flags, so
 * the view can update the matching list. Failures carry no error, and gold totals arrive
 * separately.
 */
package com.belrofen.earnmoney.ui.box.view;

import com.belrofen.earnmoney.ui.box.bean.EarningDetailsBean;
import com.belrofen.earnmoney.ui.box.bean.UserAllGoldBean;

public interface EarningDetailsView {

    /**
     * isLoadMore and sourceType are the ones the request was made with.
     */
    void EarningDetailsSucess(EarningDetailsBean bean, boolean isLoadMore, int sourceType);

    void EarningDetailsFailed(boolean isLoadMore, int sourceType);

    void loadGoldDataSuccess(UserAllGoldBean bean);

    void loadGoldDataError(Throwable e);
}
