/*
 * Binds the five annotated views of BaseDialog by id and clears them again in unbind; the
 * one-argument constructor searches the dialog window's decor view.
 */
package com.app.tuotuorepair.base;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.tuotuorepair.R;

public class BaseDialog_ViewBinding implements Unbinder {
  private BaseDialog target;

  @UiThread
  public BaseDialog_ViewBinding(BaseDialog target) {
    // Requires the dialog's layout to be set already, since every lookup runs against this decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseDialog_ViewBinding(BaseDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and it uses
    // the quoted field name in the message.
    target.baseDialogTitle = Utils.findRequiredViewAsType(source, R.id.base_dialog_title, "field 'baseDialogTitle'", TextView.class);
    target.baseDialogSubtitle = Utils.findRequiredViewAsType(source, R.id.base_dialog_subtitle, "field 'baseDialogSubtitle'", TextView.class);
    target.baseDialogLeft = Utils.findRequiredViewAsType(source, R.id.base_dialog_left, "field 'baseDialogLeft'", Button.class);
    target.baseDialogRight = Utils.findRequiredViewAsType(source, R.id.base_dialog_right, "field 'baseDialogRight'", Button.class);
    target.baseDialogLine = Utils.findRequiredViewAsType(source, R.id.base_dialog_line, "field 'baseDialogLine'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseDialog target = this.target;
    // A second unbind fails here, because the first call cleared target before nulling the view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseDialogTitle = null;
    target.baseDialogSubtitle = null;
    target.baseDialogLeft = null;
    target.baseDialogRight = null;
    target.baseDialogLine = null;
  }
}
