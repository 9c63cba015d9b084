/*
 * Connects CustomListActivity to its layout: addCustomIv is both stored in the activity field and
 * given a debouncing click listener, while searchLl gets only a listener. Both call onViewClicked,
 * which tells them apart by id. unbind detaches both listeners, clears the field and throws if it
 * is called twice.
 */
package com.app.tuotuorepair.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.tuotuorepair.R;

public class CustomListActivity_ViewBinding implements Unbinder {
  private CustomListActivity target;

  private View view2131361882;

  private View view2131362777;

  public CustomListActivity_ViewBinding(CustomListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CustomListActivity_ViewBinding(final CustomListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.addCustomIv, "field 'addCustomIv' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView before it is assigned.
    target.addCustomIv = Utils.castView(view, R.id.addCustomIv, "field 'addCustomIv'", ImageView.class);
    view2131361882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.searchLl, "method 'onViewClicked'");
    // Kept only so that unbind can detach its listener, since the activity has no field for it.
    view2131362777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CustomListActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addCustomIv = null;

    view2131361882.setOnClickListener(null);
    view2131361882 = null;
    view2131362777.setOnClickListener(null);
    view2131362777 = null;
  }
}
