/*
 * Binds an ExpressPopup's RecyclerView field and sends taps on the close icon to onViewClicked. It
 * keeps the icon view so that unbind can remove its listener, and unbind also clears the field.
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

public class ExpressPopup_ViewBinding implements Unbinder {
  private ExpressPopup target;

  private View view7f0a00e7;

  @UiThread
  public ExpressPopup_ViewBinding(ExpressPopup target) {
    // The popup is its own view root, so its layout must be in place before binding.
    this(target, target);
  }

  @UiThread
  public ExpressPopup_ViewBinding(final ExpressPopup target, View source) {
    this.target = target;

    View view;
    // Throws if recyclerV is missing or is not a RecyclerView.
    target.recyclerV = Utils.findRequiredViewAsType(source, R.id.recyclerV, "field 'recyclerV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.closeIv, "method 'onViewClicked'");
    view7f0a00e7 = view;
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
    ExpressPopup target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerV = null;

    view7f0a00e7.setOnClickListener(null);
    view7f0a00e7 = null;
  }
}
