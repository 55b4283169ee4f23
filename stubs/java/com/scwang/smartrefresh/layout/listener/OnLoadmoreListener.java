// Replacement for the SmartRefreshLayout library's OnLoadmoreListener (1.0.x spelling), written
// from the app's calls.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
