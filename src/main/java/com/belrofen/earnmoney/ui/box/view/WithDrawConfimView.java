/*
 * The confirm screen's counterpart of IWithDrawalView's forWithDraw, with the same failure
 * convention.
 */
package com.belrofen.earnmoney.ui.box.view;

import com.belrofen.earnmoney.ui.box.bean.DoWithDrawBean;

public interface WithDrawConfimView {

    /**
     * On failure: (false, null).
     */
    void forWithDraw(boolean success, DoWithDrawBean bean);
}
