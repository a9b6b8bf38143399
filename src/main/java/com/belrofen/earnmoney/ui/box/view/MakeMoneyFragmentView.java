/*
 * BaseView plus a robTask callback that carries the request body, the task id and the package
 * name.
 */
package com.belrofen.earnmoney.ui.box.view;

public interface MakeMoneyFragmentView extends BaseView {

    /**
     * json is the raw body of the rob request.
     */
    void robTask(String json, int taskId, String packageName);
}
