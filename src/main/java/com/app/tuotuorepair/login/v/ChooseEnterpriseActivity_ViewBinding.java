/*
 * Wires ChooseEnterpriseActivity's list view. The constructor finds choose_enterprise_listview in
 * the source view, which is the window decor view by default, and requires it to exist as a
 * ListView. unbind nulls the field and clears the target.
 */
package com.app.tuotuorepair.login.v;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.tuotuorepair.R;

public class ChooseEnterpriseActivity_ViewBinding implements Unbinder {
  private ChooseEnterpriseActivity target;

  public ChooseEnterpriseActivity_ViewBinding(ChooseEnterpriseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseEnterpriseActivity_ViewBinding(ChooseEnterpriseActivity target, View source) {
    this.target = target;

    target.chooseEnterpriseListview = Utils.findRequiredViewAsType(source, R.id.choose_enterprise_listview, "field 'chooseEnterpriseListview'", ListView.class);
  }

  @Override
  public void unbind() {
    ChooseEnterpriseActivity target = this.target;
    // The first unbind sets target to null, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chooseEnterpriseListview = null;
  }
}
