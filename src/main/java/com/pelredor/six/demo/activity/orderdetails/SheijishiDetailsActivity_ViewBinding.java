package com.pelredor.six.demo.activity.orderdetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelredor.six.demo.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds SheijishiDetailsActivity's views by id and routes the back view's clicks to its onClick().
 */
public class SheijishiDetailsActivity_ViewBinding implements Unbinder {
  private SheijishiDetailsActivity target;

  private View backView;

  @UiThread
  public SheijishiDetailsActivity_ViewBinding(SheijishiDetailsActivity target) {
    // Binds against the window's decor view, so ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SheijishiDetailsActivity_ViewBinding(final SheijishiDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type.
    target.beijingIamge = Utils.findRequiredViewAsType(source, R.id.beijing_iamge, "field 'beijingIamge'", ImageView.class);
    target.headIamgeSheijishi = Utils.findRequiredViewAsType(source, R.id.head_iamge_sheijishi, "field 'headIamgeSheijishi'", CircleImageView.class);
    target.nameSheijishi = Utils.findRequiredViewAsType(source, R.id.name_sheijishi, "field 'nameSheijishi'", TextView.class);
    target.jueseSheijishi = Utils.findRequiredViewAsType(source, R.id.juese_sheijishi, "field 'jueseSheijishi'", TextView.class);
    target.gongsiming = Utils.findRequiredViewAsType(source, R.id.gongsiming, "field 'gongsiming'", TextView.class);
    target.RecyclerView = Utils.findRequiredViewAsType(source, R.id.RecyclerView, "field 'RecyclerView'", RecyclerView.class);
    target.fengge = Utils.findRequiredViewAsType(source, R.id.fengge, "field 'fengge'", TextView.class);
    // back is both a field and a click target. The view is kept in backView so unbind can detach
    // its listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // The debouncing listener ignores a further click that arrives before the previous one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.dengji = Utils.findRequiredViewAsType(source, R.id.dengji, "field 'dengji'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SheijishiDetailsActivity target = this.target;
    // A second unbind throws. target is cleared first, so this check fires on any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.beijingIamge = null;
    target.headIamgeSheijishi = null;
    target.nameSheijishi = null;
    target.jueseSheijishi = null;
    target.gongsiming = null;
    target.RecyclerView = null;
    target.fengge = null;
    target.back = null;
    target.dengji = null;

    // Removing the listener drops the click path's reference back to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
