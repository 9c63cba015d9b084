/*
 * Connects MainActivity's indicator field to the view with id indicator, found in the window's
 * decor view unless another source view is given. Calling unbind nulls the field, and a second
 * call throws.
 */
package com.app.tuotuorepair.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.tuotuorepair.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the field is released, so any later unbind call hits the
    // exception above.
    this.target = null;

    target.indicator = null;
  }
}
