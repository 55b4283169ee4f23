package com.pelredor.six.demo.activity.orderdetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelredor.six.demo.R;

/**
 * Binds StylistActivity's toolbar views and head image by id. No click listeners are attached, so
 * unbinding only clears fields.
 */
public class StylistActivity_ViewBinding implements Unbinder {
  private StylistActivity target;

  @UiThread
  public StylistActivity_ViewBinding(StylistActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StylistActivity_ViewBinding(StylistActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is of another type.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", AppCompatTextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", Toolbar.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.mAppBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.headStylist = Utils.findRequiredViewAsType(source, R.id.head_stylist, "field 'headStylist'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StylistActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity holds no views after unbinding.
    target.mTitle = null;
    target.mToolBar = null;
    target.mAppBarLayout = null;
    target.headStylist = null;
  }
}
