/*
 * Binds SaaSRevisitActivity's views for ButterKnife: the constructor looks up each required view
 * by id, stores it in the activity's field, and attaches click listeners that forward to
 * onViewClicked for six ids. The clicked views are kept in fields so that unbind can detach their
 * listeners. unbind then clears those references and the activity's view fields, and a second call
 * throws.
 */
package com.app.tuotuorepair.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.tuotuorepair.R;

public class SaaSRevisitActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private SaaSRevisitActivity target;

  /**
   * view7f0a00e8 keeps the closeRl view, and the five fields below keep doneBtn and cbV1 to cbV4,
   * so unbind can remove their listeners.
   */
  private View view7f0a00e8;

  private View view7f0a0150;

  private View view7f0a00ba;

  private View view7f0a00bb;

  private View view7f0a00bc;

  private View view7f0a00bd;

  public SaaSRevisitActivity_ViewBinding(SaaSRevisitActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public SaaSRevisitActivity_ViewBinding(final SaaSRevisitActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field when the id is missing or the view has the
    // wrong type.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.starLl = Utils.findRequiredViewAsType(source, R.id.starLl, "field 'starLl'", LinearLayout.class);
    target.commentEt = Utils.findRequiredViewAsType(source, R.id.commentEt, "field 'commentEt'", EditText.class);
    target.remarkEt = Utils.findRequiredViewAsType(source, R.id.remarkEt, "field 'remarkEt'", EditText.class);
    target.cbIv1 = Utils.findRequiredViewAsType(source, R.id.cbIv1, "field 'cbIv1'", ImageView.class);
    target.cbIv2 = Utils.findRequiredViewAsType(source, R.id.cbIv2, "field 'cbIv2'", ImageView.class);
    target.cbIv3 = Utils.findRequiredViewAsType(source, R.id.cbIv3, "field 'cbIv3'", ImageView.class);
    target.cbIv4 = Utils.findRequiredViewAsType(source, R.id.cbIv4, "field 'cbIv4'", ImageView.class);
    target.mustTv = Utils.findRequiredViewAsType(source, R.id.mustTv, "field 'mustTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.closeRl, "method 'onViewClicked'");
    view7f0a00e8 = view;
    // The debouncing listener drops a rapid second click, so a double tap on doneBtn does not post
    // the revisit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.doneBtn, "method 'onViewClicked'");
    view7f0a0150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cbV1, "method 'onViewClicked'");
    view7f0a00ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cbV2, "method 'onViewClicked'");
    view7f0a00bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cbV3, "method 'onViewClicked'");
    view7f0a00bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cbV4, "method 'onViewClicked'");
    view7f0a00bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SaaSRevisitActivity target = this.target;
    // A second unbind throws here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.starLl = null;
    target.commentEt = null;
    target.remarkEt = null;
    target.cbIv1 = null;
    target.cbIv2 = null;
    target.cbIv3 = null;
    target.cbIv4 = null;
    target.mustTv = null;

    // Removing the listeners stops these views from calling back into the activity after unbind.
    view7f0a00e8.setOnClickListener(null);
    view7f0a00e8 = null;
    view7f0a0150.setOnClickListener(null);
    view7f0a0150 = null;
    view7f0a00ba.setOnClickListener(null);
    view7f0a00ba = null;
    view7f0a00bb.setOnClickListener(null);
    view7f0a00bb = null;
    view7f0a00bc.setOnClickListener(null);
    view7f0a00bc = null;
    view7f0a00bd.setOnClickListener(null);
    view7f0a00bd = null;
  }
}
