/*
 * Connects AssignToActivity to its layout: it assigns the required saaSV view to the activity and
 * routes okBtn clicks through a debouncing listener to onViewClicked. unbind clears the field and
 * the listener, and it can run only once.
 */
package com.app.tuotuorepair.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.SaaSView;

public class AssignToActivity_ViewBinding implements Unbinder {
  private AssignToActivity target;

  private View view2131362547;

  public AssignToActivity_ViewBinding(AssignToActivity target) {
    // The one-argument form binds against the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AssignToActivity_ViewBinding(final AssignToActivity target, View source) {
    this.target = target;

    View view;
    target.saaSV = Utils.findRequiredViewAsType(source, R.id.saaSV, "field 'saaSV'", SaaSView.class);
    view = Utils.findRequiredView(source, R.id.okBtn, "method 'onViewClicked'");
    // Kept so that unbind can remove this listener.
    view2131362547 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AssignToActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.saaSV = null;

    view2131362547.setOnClickListener(null);
    view2131362547 = null;
  }
}
