// Replacement for the SmartRefreshLayout library's RefreshLayout interface (1.0.x names),
// written from the app's calls.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** The colours of the refresh indicator: its background, then its foreground. */
    void setPrimaryColorsId(int... primaryColorIds);
}
