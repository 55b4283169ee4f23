package com.pelredor.six.demo.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelredor.six.demo.R;

/**
 * Fills the view fields and sends taps on the three options and on confirm to target.onClick.
 * Every id must be in the layout.
 */
public class ChoiceIdentityActivity_ViewBinding implements Unbinder {
  private ChoiceIdentityActivity target;

  /**
   * Each clicked view is kept here so unbind can remove the listener from the same view it was set
   * on.
   */
  private View view2131296895;

  private View view2131296900;

  private View view2131296735;

  private View view2131296666;

  @UiThread
  public ChoiceIdentityActivity_ViewBinding(ChoiceIdentityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoiceIdentityActivity_ViewBinding(final ChoiceIdentityActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", AppCompatTextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", Toolbar.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.mAppBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.guanjiaImage = Utils.findRequiredViewAsType(source, R.id.guanjiaImage, "field 'guanjiaImage'", ImageView.class);
    View view;
    // Found as a plain View and then cast, so one reference serves both the field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.xianzeguanjia, "field 'xianzeguanjia' and method 'onClick'");
    target.xianzeguanjia = Utils.castView(view, R.id.xianzeguanjia, "field 'xianzeguanjia'", RelativeLayout.class);
    view2131296895 = view;
    // The debouncing listener ignores further taps until the current one has been handled, so a
    // double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views are bound without a listener.
    target.shejishi = Utils.findRequiredViewAsType(source, R.id.shejishi, "field 'shejishi'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.xuanzeshejishi, "field 'xuanzeshejishi' and method 'onClick'");
    target.xuanzeshejishi = Utils.castView(view, R.id.xuanzeshejishi, "field 'xuanzeshejishi'", RelativeLayout.class);
    view2131296900 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.anzhuangshi = Utils.findRequiredViewAsType(source, R.id.anzhuangshi, "field 'anzhuangshi'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.shezeanzhuangshifu, "field 'shezeanzhuangshifu' and method 'onClick'");
    target.shezeanzhuangshifu = Utils.castView(view, R.id.shezeanzhuangshifu, "field 'shezeanzhuangshifu'", RelativeLayout.class);
    view2131296735 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.queding, "field 'queding' and method 'onClick'");
    target.queding = Utils.castView(view, R.id.queding, "field 'queding'", TextView.class);
    view2131296666 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.woshiguanjia = Utils.findRequiredViewAsType(source, R.id.woshiguanjia, "field 'woshiguanjia'", ImageView.class);
    target.woshishejishi = Utils.findRequiredViewAsType(source, R.id.woshishejishi, "field 'woshishejishi'", ImageView.class);
    target.woshianzhuangshifu = Utils.findRequiredViewAsType(source, R.id.woshianzhuangshifu, "field 'woshianzhuangshifu'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiceIdentityActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeat call fails at the check above.
    this.target = null;

    target.mTitle = null;
    target.mToolBar = null;
    target.mAppBarLayout = null;
    target.guanjiaImage = null;
    target.xianzeguanjia = null;
    target.shejishi = null;
    target.xuanzeshejishi = null;
    target.anzhuangshi = null;
    target.shezeanzhuangshifu = null;
    target.queding = null;
    target.woshiguanjia = null;
    target.woshishejishi = null;
    target.woshianzhuangshifu = null;

    // Removing the listeners stops a late tap from calling onClick on an activity whose fields are
    // already null.
    view2131296895.setOnClickListener(null);
    view2131296895 = null;
    view2131296900.setOnClickListener(null);
    view2131296900 = null;
    view2131296735.setOnClickListener(null);
    view2131296735 = null;
    view2131296666.setOnClickListener(null);
    view2131296666 = null;
  }
}
