// Replacement for the SmartRefreshLayout library's RefreshHeader interface, written from the
// app's calls: the type that a DefaultRefreshHeaderCreater returns.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
