package com.pelredor.six.demo.activity.yezhu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelredor.six.demo.R;
import com.pelredor.six.demo.view.SixRefreshLayout;

/**
 * Binds YezhuActivity's views and its logout click handler.
 */
public class YezhuActivity_ViewBinding implements Unbinder {
  private YezhuActivity target;

  private View view2131296536;

  @UiThread
  public YezhuActivity_ViewBinding(YezhuActivity target) {
    // Views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YezhuActivity_ViewBinding(final YezhuActivity target, View source) {
    this.target = target;

    View view;
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'headLayout'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SixRefreshLayout.class);
    // login_tuichu must exist in the layout, or binding throws. DebouncingOnClickListener drops
    // rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.login_tuichu, "method 'onClick'");
    view2131296536 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * May run only once, and a second call throws. It clears the fields and the listener so the
   * activity is no longer referenced.
   */
  @Override
  @CallSuper
  public void unbind() {
    YezhuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headLayout = null;
    target.refreshLayout = null;

    view2131296536.setOnClickListener(null);
    view2131296536 = null;
  }
}
