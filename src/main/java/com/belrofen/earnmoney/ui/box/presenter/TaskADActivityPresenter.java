package com.belrofen.earnmoney.ui.box.presenter;

import com.belrofen.earnmoney.ui.box.base.BasePresenter;
import com.belrofen.earnmoney.ui.box.view.TaskADActivityView;

/**
 * Presenter bound to TaskADActivityView through BasePresenter.
 */
public class TaskADActivityPresenter extends BasePresenter<TaskADActivityView> {

    public void updateAdTask(String adTaskId) {}
}
