/*
 * Binds a LoadingDialog's progress bar and message text view from its window. unbind clears both
 * fields and throws if it is called a second time.
 */
package com.app.tuotuorepair.dialog;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.tuotuorepair.R;

public class LoadingDialog_ViewBinding implements Unbinder {
  private LoadingDialog target;

  @UiThread
  public LoadingDialog_ViewBinding(LoadingDialog target) {
    // Searches the dialog window's decor view, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoadingDialog_ViewBinding(LoadingDialog target, View source) {
    this.target = target;

    // Each lookup throws if its view is missing or has the wrong type.
    target.ttserviceLoadingProgress = Utils.findRequiredViewAsType(source, R.id.ttservice_loading_progress, "field 'ttserviceLoadingProgress'", ProgressBar.class);
    target.ttserviceLoadingProgressTv = Utils.findRequiredViewAsType(source, R.id.ttservice_loading_progress_tv, "field 'ttserviceLoadingProgressTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ttserviceLoadingProgress = null;
    target.ttserviceLoadingProgressTv = null;
  }
}
