/*
 * BaseView plus one call that passes the page config used for the banner.
 */
package com.belrofen.earnmoney.ui.box.view;

import com.belrofen.earnmoney.ui.box.bean.MeFragmentConfigBean;

public interface WZMeView extends BaseView {

    void setBanner(MeFragmentConfigBean bean);
}
