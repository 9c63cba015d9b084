/*
 * Binds SaaSFormActivity's saaSV field and its transformBtn button, and routes taps on
 * transformBtn to the activity's onViewClicked. unbind clears both fields and the listener.
 */
package com.app.tuotuorepair.activities;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.SaaSView;

public class SaaSFormActivity_ViewBinding implements Unbinder {
  private SaaSFormActivity target;

  private View view7f0a048b;

  public SaaSFormActivity_ViewBinding(SaaSFormActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SaaSFormActivity_ViewBinding(final SaaSFormActivity target, View source) {
    this.target = target;

    View view;
    target.saaSV = Utils.findRequiredViewAsType(source, R.id.saaSV, "field 'saaSV'", SaaSView.class);
    // The same view serves as both the transformBtn field and the click target; castView checks
    // that it is a Button.
    view = Utils.findRequiredView(source, R.id.transformBtn, "field 'transformBtn' and method 'onViewClicked'");
    target.transformBtn = Utils.castView(view, R.id.transformBtn, "field 'transformBtn'", Button.class);
    view7f0a048b = view;
    // Debouncing drops a second tap that arrives right after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SaaSFormActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.saaSV = null;
    target.transformBtn = null;

    // The view was kept here only so the listener can be removed during unbind.
    view7f0a048b.setOnClickListener(null);
    view7f0a048b = null;
  }
}
