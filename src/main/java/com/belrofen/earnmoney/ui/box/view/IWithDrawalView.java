/*
 * Withdrawal page callbacks on top of BaseView: the page data, the outcome of a withdraw request,
 * and the final result to show.
 */
package com.belrofen.earnmoney.ui.box.view;

import com.belrofen.earnmoney.ui.box.bean.DoWithDrawBean;
import com.belrofen.earnmoney.ui.box.bean.WithDrawAlBean;
import com.belrofen.earnmoney.ui.box.bean.WithDrawResultBean;

public interface IWithDrawalView extends BaseView {

    void showData(WithDrawAlBean bean);

    /**
     * On failure: (false, null).
     */
    void forWithDraw(boolean success, DoWithDrawBean bean);

    void showWithDrawResult(WithDrawResultBean bean);
}
