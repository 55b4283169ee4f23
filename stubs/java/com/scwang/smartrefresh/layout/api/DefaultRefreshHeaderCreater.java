// Replacement for the SmartRefreshLayout library's DefaultRefreshHeaderCreater (1.0.x spelling),
// written from the app's calls.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreater {
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
