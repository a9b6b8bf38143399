/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, pull to refresh), written from
 * the app's two refreshing screens. Not served by any registry: Central has only 2.x, under another
 * package (com.scwang.smart.refresh.layout):
 * a header view shown above the content while refreshing.
 */
package com.scwang.smartrefresh.layout.api;

/**
 * Declares none of the library's header callbacks.
 */
public interface RefreshHeader {
}
