/*
 * Gives presenters a weakly held view and one place to keep their RxJava subscriptions. A
 * presenter calls attachView first and then addSubscription for each request. Callbacks must allow
 * for getView returning null, since the view can be detached or collected at any time. detachView
 * drops both the reference and every subscription, and a later addSubscription starts a fresh
 * CompositeSubscription.
 */
package com.belrofen.earnmoney.ui.box.base;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of every presenter. The view is held weakly; requests run on the io scheduler and report on
 * the main thread, and detachView cancels those still running.
 */
public abstract class BasePresenter<V> {

    protected Reference<V> mViewRef;

    private CompositeSubscription mCompositeSubscription;

    public void attachView(V view) {
        mViewRef = new WeakReference<V>(view);
    }

    public void detachView() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
        if (mCompositeSubscription != null) {
            // Unsubscribing stops pending requests from reaching a gone view. It is set to null
            // because an unsubscribed CompositeSubscription would at once unsubscribe anything
            // added to it later.
            mCompositeSubscription.unsubscribe();
            mCompositeSubscription = null;
        }
    }

    protected V getView() {
        return mViewRef == null ? null : mViewRef.get();
    }

    protected boolean isViewAttached() {
        return mViewRef != null && mViewRef.get() != null;
    }

    protected <T> void addSubscription(Observable<T> observable, Subscriber<T> subscriber) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }
}
