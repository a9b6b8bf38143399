/*
 * The same robTask callback as the money page's view, added to BaseView for the screenshot task
 * list.
 */
package com.belrofen.earnmoney.ui.box.view;

public interface ScreenShotTaskListView extends BaseView {

    /**
     * json is the raw body of the rob request.
     */
    void robTask(String json, int taskId, String packageName);
}
