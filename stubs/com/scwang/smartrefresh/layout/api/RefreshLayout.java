/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, pull to refresh), written from
 * the app's two refreshing screens. Not served by any registry: Central has only 2.x, under another
 * package (com.scwang.smart.refresh.layout):
 * the layout as its refresh listener sees it.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

public interface RefreshLayout {
    /** The refresh layout view itself. */
    ViewGroup getLayout();
}
