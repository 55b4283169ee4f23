package com.pelredor.six.demo.activity.me;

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

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the activity's view fields and the three row click handlers, and unbind clears them again.
 * Each required lookup throws if its id is missing from the layout or has another view type.
 */
public class ZiLiaoActivity_ViewBinding implements Unbinder {
  private ZiLiaoActivity target;

  private View wodenichengView;
  private View wodetouxiangView;
  private View rongyujiangxiangView;

  @UiThread
  public ZiLiaoActivity_ViewBinding(ZiLiaoActivity target) {
    // Uses the window's decor view as root, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZiLiaoActivity_ViewBinding(final ZiLiaoActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", AppCompatTextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", Toolbar.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.mAppBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.shenf = Utils.findRequiredViewAsType(source, R.id.shenf, "field 'shenf'", TextView.class);
    target.weishezhi = Utils.findRequiredViewAsType(source, R.id.weishezhi, "field 'weishezhi'", TextView.class);
    target.zhankai1 = Utils.findRequiredViewAsType(source, R.id.zhankai1, "field 'zhankai1'", ImageView.class);
    target.wodeshenfen = Utils.findRequiredViewAsType(source, R.id.wodeshenfen, "field 'wodeshenfen'", RelativeLayout.class);
    target.changeUsername = Utils.findRequiredViewAsType(source, R.id.change_username, "field 'changeUsername'", TextView.class);
    target.textUsername = Utils.findRequiredViewAsType(source, R.id.text_username, "field 'textUsername'", TextView.class);
    target.nextImage = Utils.findRequiredViewAsType(source, R.id.next_image, "field 'nextImage'", ImageView.class);
    // Each clickable row is also kept in its own field, so unbind can still remove its listener
    // after the target's fields are nulled.
    view = Utils.findRequiredView(source, R.id.wodenicheng, "field 'wodenicheng' and method 'onClick'");
    target.wodenicheng = Utils.castView(view, R.id.wodenicheng, "field 'wodenicheng'", RelativeLayout.class);
    wodenichengView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not open a
    // screen or dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textHeadimage = Utils.findRequiredViewAsType(source, R.id.text_headimage, "field 'textHeadimage'", TextView.class);
    target.imageHead = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'imageHead'", CircleImageView.class);
    target.imageNext = Utils.findRequiredViewAsType(source, R.id.image_next, "field 'imageNext'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.wodetouxiang, "field 'wodetouxiang' and method 'onClick'");
    target.wodetouxiang = Utils.castView(view, R.id.wodetouxiang, "field 'wodetouxiang'", RelativeLayout.class);
    wodetouxiangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.jiangxiang = Utils.findRequiredViewAsType(source, R.id.jiangxiang, "field 'jiangxiang'", TextView.class);
    target.imageRongyu = Utils.findRequiredViewAsType(source, R.id.image_rongyu, "field 'imageRongyu'", CircleImageView.class);
    target.zhankai4 = Utils.findRequiredViewAsType(source, R.id.zhankai4, "field 'zhankai4'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rongyujiangxiang, "field 'rongyujiangxiang' and method 'onClick'");
    target.rongyujiangxiang = Utils.castView(view, R.id.rongyujiangxiang, "field 'rongyujiangxiang'", RelativeLayout.class);
    rongyujiangxiangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZiLiaoActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mToolBar = null;
    target.mAppBarLayout = null;
    target.shenf = null;
    target.weishezhi = null;
    target.zhankai1 = null;
    target.wodeshenfen = null;
    target.changeUsername = null;
    target.textUsername = null;
    target.nextImage = null;
    target.wodenicheng = null;
    target.textHeadimage = null;
    target.imageHead = null;
    target.imageNext = null;
    target.wodetouxiang = null;
    target.jiangxiang = null;
    target.imageRongyu = null;
    target.zhankai4 = null;
    target.rongyujiangxiang = null;

    // Removing the listeners ends the views' reference back to the activity through target.
    wodenichengView.setOnClickListener(null);
    wodenichengView = null;
    wodetouxiangView.setOnClickListener(null);
    wodetouxiangView = null;
    rongyujiangxiangView.setOnClickListener(null);
    rongyujiangxiangView = null;
  }
}
