/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, pull to refresh), written from
 * the app's two refreshing screens. Not served by any registry: Central has only 2.x, under another
 * package (com.scwang.smart.refresh.layout):
 * called when the user pulls down far enough and lets go.
 */
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
