package com.belrofen.earnmoney.ui.box.presenter;

import com.belrofen.earnmoney.ui.box.base.BasePresenter;
import com.belrofen.earnmoney.ui.box.view.UserView;

/**
 * Presenter bound to UserView through BasePresenter.
 */
public class UserPresenter extends BasePresenter<UserView> {


    public void getOssDate() {}

    /**
     * 更新用户信息
     *
     * @param value
     * @param type
     */
    public void upDateUrseInfo(String value, int type) {}
}
