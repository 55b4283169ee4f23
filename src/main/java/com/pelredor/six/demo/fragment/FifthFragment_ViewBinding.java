package com.pelredor.six.demo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelredor.six.demo.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds FifthFragment's views and click handlers. The required lookups throw if an id is missing
 * or its view has the wrong type.
 */
public class FifthFragment_ViewBinding implements Unbinder {
  private FifthFragment target;

  private View shezhiView;
  private View ziliaoView;
  private View qianbaoView;

  @UiThread
  public FifthFragment_ViewBinding(final FifthFragment target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.zhankai1 = Utils.findRequiredViewAsType(source, R.id.zhankai1, "field 'zhankai1'", ImageView.class);
    target.zhankai2 = Utils.findRequiredViewAsType(source, R.id.zhankai2, "field 'zhankai2'", ImageView.class);
    target.zhankai3 = Utils.findRequiredViewAsType(source, R.id.zhankai3, "field 'zhankai3'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.RecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // shezhi and ziliao are both fields and click targets. qianbao only gets a click handler, so
    // it has no field on the fragment.
    View view = Utils.findRequiredView(source, R.id.shezhi, "field 'shezhi' and method 'onClick'");
    target.shezhi = Utils.castView(view, R.id.shezhi, "field 'shezhi'", RelativeLayout.class);
    shezhiView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one is
    // re-enabled, so one tap cannot open an activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ziliao, "field 'ziliao' and method 'onClick'");
    target.ziliao = Utils.castView(view, R.id.ziliao, "field 'ziliao'", RelativeLayout.class);
    ziliaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.shenfen = Utils.findRequiredViewAsType(source, R.id.shenfen, "field 'shenfen'", TextView.class);
    target.touxiang = Utils.findRequiredViewAsType(source, R.id.touxiang, "field 'touxiang'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.qianbao, "method 'onClick'");
    qianbaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FifthFragment target = this.target;
    // Unbinding is allowed once. A second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields become null, so any use after unbind fails fast instead of
    // touching stale views.
    target.name = null;
    target.zhankai1 = null;
    target.zhankai2 = null;
    target.zhankai3 = null;
    target.mRecyclerView = null;
    target.shezhi = null;
    target.ziliao = null;
    target.shenfen = null;
    target.touxiang = null;

    // Removing the listeners drops the views' references to the fragment.
    shezhiView.setOnClickListener(null);
    shezhiView = null;
    ziliaoView.setOnClickListener(null);
    ziliaoView = null;
    qianbaoView.setOnClickListener(null);
    qianbaoView = null;
  }
}
