/*
 * Binds and clears BaseWebActivity's web view field. The constructor looks up agreement_webview in
 * the given root, which is the window decor view by default, and unbind nulls the field.
 */
package com.app.tuotuorepair.login.v;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.base.webview.MyWebNoScollView;

public class BaseWebActivity_ViewBinding implements Unbinder {
  private BaseWebActivity target;

  public BaseWebActivity_ViewBinding(BaseWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseWebActivity_ViewBinding(BaseWebActivity target, View source) {
    this.target = target;

    target.agreementWebview = Utils.findRequiredViewAsType(source, R.id.agreement_webview, "field 'agreementWebview'", MyWebNoScollView.class);
  }

  @Override
  public void unbind() {
    BaseWebActivity target = this.target;
    // The first unbind clears target, so a second call throws instead of clearing the field again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.agreementWebview = null;
  }
}
