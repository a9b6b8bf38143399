/*
 * One callback that hands a GaoeRelaxationBean to the detail view.
 */
package com.belrofen.earnmoney.ui.box.view;

import com.belrofen.earnmoney.ui.box.bean.GaoeRelaxationBean;

public interface IGaoeDetailView {

    void setRelaxation(GaoeRelaxationBean bean);
}
