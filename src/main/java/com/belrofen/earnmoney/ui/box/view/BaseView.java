/*
 * A generic result channel: each request ends in either success with any object or failure.
 */
package com.belrofen.earnmoney.ui.box.view;

/**
 * A view that takes one result or one error from its presenter.
 */
public interface BaseView {

    void onSuccess(Object o);

    void onFailed(Throwable e);
}
