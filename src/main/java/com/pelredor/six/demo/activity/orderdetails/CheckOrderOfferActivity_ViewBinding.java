package com.pelredor.six.demo.activity.orderdetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelredor.six.demo.R;

/**
 * Links the layout's views to the activity fields and sends clicks on back, both pay rows and the
 * pay button to onViewClicked. unbind undoes all of it.
 */
public class CheckOrderOfferActivity_ViewBinding implements Unbinder {
  private CheckOrderOfferActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View view2131296313;

  private View view2131296637;

  private View view2131296636;

  private View view2131296700;

  @UiThread
  public CheckOrderOfferActivity_ViewBinding(CheckOrderOfferActivity target) {
    // The window's decor view is the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckOrderOfferActivity_ViewBinding(final CheckOrderOfferActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing from the layout, binding fails at once with a message naming the field
    // and method.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131296313 = view;
    // Rapid repeated taps reach onViewClicked only once, so a quick double tap does not act twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.jine = Utils.findRequiredViewAsType(source, R.id.jine, "field 'jine'", TextView.class);
    target.yue = Utils.findRequiredViewAsType(source, R.id.yue, "field 'yue'", RelativeLayout.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'headLayout'", RelativeLayout.class);
    target.imageZfb = Utils.findRequiredViewAsType(source, R.id.image_zfb, "field 'imageZfb'", ImageView.class);
    target.zhifubao = Utils.findRequiredViewAsType(source, R.id.zhifubao, "field 'zhifubao'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.pay_usezfb, "field 'payUsezfb' and method 'onViewClicked'");
    target.payUsezfb = Utils.castView(view, R.id.pay_usezfb, "field 'payUsezfb'", RelativeLayout.class);
    view2131296637 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imageVx = Utils.findRequiredViewAsType(source, R.id.image_vx, "field 'imageVx'", ImageView.class);
    target.weixin = Utils.findRequiredViewAsType(source, R.id.weixin, "field 'weixin'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.pay_usevx, "field 'payUsevx' and method 'onViewClicked'");
    target.payUsevx = Utils.castView(view, R.id.pay_usevx, "field 'payUsevx'", RelativeLayout.class);
    view2131296636 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_company, "field 'saveCompany' and method 'onViewClicked'");
    target.saveCompany = Utils.castView(view, R.id.save_company, "field 'saveCompany'", Button.class);
    view2131296700 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sjsMoney = Utils.findRequiredViewAsType(source, R.id.sjs_money, "field 'sjsMoney'", TextView.class);
    target.azsMoney = Utils.findRequiredViewAsType(source, R.id.azs_money, "field 'azsMoney'", TextView.class);
    target.xsMoney = Utils.findRequiredViewAsType(source, R.id.xs_money, "field 'xsMoney'", TextView.class);
    target.clMoney = Utils.findRequiredViewAsType(source, R.id.cl_money, "field 'clMoney'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.qtMoney = Utils.findRequiredViewAsType(source, R.id.qt_money, "field 'qtMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckOrderOfferActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.jine = null;
    target.yue = null;
    target.headLayout = null;
    target.imageZfb = null;
    target.zhifubao = null;
    target.payUsezfb = null;
    target.imageVx = null;
    target.weixin = null;
    target.payUsevx = null;
    target.saveCompany = null;
    target.sjsMoney = null;
    target.azsMoney = null;
    target.xsMoney = null;
    target.clMoney = null;
    target.content = null;
    target.qtMoney = null;

    // Removing the listeners stops late clicks from calling into an activity whose fields are
    // already null.
    view2131296313.setOnClickListener(null);
    view2131296313 = null;
    view2131296637.setOnClickListener(null);
    view2131296637 = null;
    view2131296636.setOnClickListener(null);
    view2131296636 = null;
    view2131296700.setOnClickListener(null);
    view2131296700 = null;
  }
}
