/*
 * Connects CropActivity to its layout: it assigns the required cropImage and cropTipsTv views to
 * the activity and attaches debouncing click listeners to cancelBtn and doneBtn. Both buttons call
 * onViewClicked, which tells them apart by id. The button views are kept in fields so that unbind
 * can detach their listeners. unbind nulls every reference and throws IllegalStateException if it
 * is called again.
 */
package com.app.tuotuorepair.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.tuotuorepair.R;
import com.theartofdev.edmodo.cropper.CropImageView;

public class CropActivity_ViewBinding implements Unbinder {
  private CropActivity target;

  private View view2131361963;

  private View view2131362128;

  public CropActivity_ViewBinding(CropActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CropActivity_ViewBinding(final CropActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the view is missing from the layout.
    target.cropImage = Utils.findRequiredViewAsType(source, R.id.cropImage, "field 'cropImage'", CropImageView.class);
    target.cropTipsTv = Utils.findRequiredViewAsType(source, R.id.cropTipsTv, "field 'cropTipsTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancelBtn, "method 'onViewClicked'");
    view2131361963 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.doneBtn, "method 'onViewClicked'");
    view2131362128 = view;
    // The debouncing listener ignores rapid repeat taps, so done cannot start two crops from one
    // burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CropActivity target = this.target;
    // target is nulled before anything is cleared, so a second call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cropImage = null;
    target.cropTipsTv = null;

    view2131361963.setOnClickListener(null);
    view2131361963 = null;
    view2131362128.setOnClickListener(null);
    view2131362128 = null;
  }
}
