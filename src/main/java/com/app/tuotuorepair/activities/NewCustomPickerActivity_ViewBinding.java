/*
 * Binds NewCustomPickerActivity's path list and add label to its fields and sends clicks on the
 * add row to onViewClicked. unbind clears the fields and the click listener, and it may only be
 * called once.
 */
package com.app.tuotuorepair.activities;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.tuotuorepair.R;

public class NewCustomPickerActivity_ViewBinding implements Unbinder {
  private NewCustomPickerActivity target;

  private View view2131362077;

  public NewCustomPickerActivity_ViewBinding(NewCustomPickerActivity target) {
    // Searches for views from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public NewCustomPickerActivity_ViewBinding(final NewCustomPickerActivity target, View source) {
    this.target = target;

    View view;
    target.pathListView = Utils.findRequiredViewAsType(source, R.id.pathListView, "field 'pathListView'", RecyclerView.class);
    target.customAddTv = Utils.findRequiredViewAsType(source, R.id.customAddTv, "field 'customAddTv'", TextView.class);
    // The add row has no field on the activity; it is kept here only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.customAddLl, "method 'onViewClicked'");
    view2131362077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewCustomPickerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pathListView = null;
    target.customAddTv = null;

    view2131362077.setOnClickListener(null);
    view2131362077 = null;
  }
}
