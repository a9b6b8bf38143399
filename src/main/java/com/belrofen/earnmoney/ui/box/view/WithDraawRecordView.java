/*
 * Callbacks for the paged withdrawal records. The load-more flag tells the view which list state
 * to update.
 */
package com.belrofen.earnmoney.ui.box.view;

import com.belrofen.earnmoney.ui.box.bean.PresentRecordBean;

public interface WithDraawRecordView {

    void getWithDrawRecordSucess(PresentRecordBean bean, boolean isLoadMore);

    void getWithDrawRecordFailed(boolean isLoadMore);
}
