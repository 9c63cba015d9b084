/*
 * Connects QuoteSortDialog to its layout: it assigns the RecyclerView field and sends clicks on
 * closeRl and doneBtn to onViewClicked through DebouncingOnClickListener. Both clickable views are
 * kept in fields so that unbind can detach their listeners, and unbind also clears the
 * recyclerView field. After the binding has been released, a second call throws.
 */
package com.app.tuotuorepair.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.tuotuorepair.R;

public class QuoteSortDialog_ViewBinding implements Unbinder {
  private QuoteSortDialog target;

  private View closeRlView;

  private View doneBtnView;

  @UiThread
  public QuoteSortDialog_ViewBinding(QuoteSortDialog target) {
    // The dialog serves as its own root view for the id lookups.
    this(target, target);
  }

  @UiThread
  public QuoteSortDialog_ViewBinding(final QuoteSortDialog target, View source) {
    this.target = target;

    View view;
    // The found view is cast to RecyclerView; the lookup fails if the id is missing or the view
    // has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // closeRl has no field in the dialog; it is looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.closeRl, "method 'onViewClicked'");
    closeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.doneBtn, "method 'onViewClicked'");
    doneBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuoteSortDialog target = this.target;
    // Clearing target marks the binding as released, so a repeated call fails here before any
    // field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only recyclerView is a bound field; the two click views are released below by removing their
    // listeners.
    target.recyclerView = null;

    closeRlView.setOnClickListener(null);
    closeRlView = null;
    doneBtnView.setOnClickListener(null);
    doneBtnView = null;
  }
}
