/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, pull to refresh), written from
 * the app's two refreshing screens. Not served by any registry: Central has only 2.x, under another
 * package (com.scwang.smart.refresh.layout):
 * the text header shown while a refresh runs.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class ClassicsHeader extends TextView implements RefreshHeader {
    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // One fixed text; the library's changes with the pull state.
        setText("正在刷新...");
    }
}
