// Replacement for the SmartRefreshLayout library's ClassicsHeader, written from the app's calls:
// the header the app's creator returns. SmartRefreshLayout here pulls with the support library's
// spinner, so this header only carries the type.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class ClassicsHeader extends View implements RefreshHeader {
    public ClassicsHeader(Context context) {
        super(context);
    }
}
