/*
 * Attaches the views of CityPickerActivity2 to its fields and detaches them again. The constructor
 * looks up each required view by id inside a root view and stores it in the matching activity
 * field, and unbind sets those fields back to null. The one-argument form searches the window's
 * decor view, so it must run after the activity's content view is set. A binding can be unbound
 * only once; a second call throws.
 */
package com.pelredor.six.demo.activity.city;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelredor.six.demo.R;
import com.zaaach.citypicker.view.SideLetterBar;

public class CityPickerActivity2_ViewBinding implements Unbinder {
  private CityPickerActivity2 target;

  @UiThread
  public CityPickerActivity2_ViewBinding(CityPickerActivity2 target) {
    // The decor view holds the whole window, so every id in the activity's layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityPickerActivity2_ViewBinding(CityPickerActivity2 target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from source or the view has another type; the
    // quoted field name only labels that error.
    target.textview = Utils.findRequiredViewAsType(source, R.id.textview, "field 'textview'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ivSearchClear = Utils.findRequiredViewAsType(source, R.id.iv_search_clear, "field 'ivSearchClear'", ImageView.class);
    target.tvSearchCancel = Utils.findRequiredViewAsType(source, R.id.tv_search_cancel, "field 'tvSearchCancel'", TextView.class);
    target.listviewAllCity = Utils.findRequiredViewAsType(source, R.id.listview_all_city, "field 'listviewAllCity'", ListView.class);
    target.tvLetterOverlay = Utils.findRequiredViewAsType(source, R.id.tv_letter_overlay, "field 'tvLetterOverlay'", TextView.class);
    target.sideLetterBar = Utils.findRequiredViewAsType(source, R.id.side_letter_bar, "field 'sideLetterBar'", SideLetterBar.class);
    target.listviewSearchResult = Utils.findRequiredViewAsType(source, R.id.listview_search_result, "field 'listviewSearchResult'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityPickerActivity2 target = this.target;
    // Clearing target right after the check makes any later unbind fail here instead of repeating
    // the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the activity from holding views it no longer displays.
    target.textview = null;
    target.etSearch = null;
    target.ivSearchClear = null;
    target.tvSearchCancel = null;
    target.listviewAllCity = null;
    target.tvLetterOverlay = null;
    target.sideLetterBar = null;
    target.listviewSearchResult = null;
  }
}
