/*
 * Binds nineteen widget fields of WorkOrderReceiptEditActivity and attaches handlers to them: a
 * text watcher on the error-description box, and ten clickable rows and buttons that all call the
 * same onViewClicked. The constructor stores each view it attaches a listener to, and the watcher,
 * in its own field. unbind uses those stored references to detach exactly what was attached after
 * it nulls the activity's fields. Required lookups throw when an id is missing or a view has
 * another type. A throw partway through leaves the fields and listeners set before it in place.
 */
package com.app.tuotuorepair.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.base.view.MyGridView;
import com.app.tuotuorepair.base.view.SignatureView;

public class WorkOrderReceiptEditActivity_ViewBinding implements Unbinder {
  private WorkOrderReceiptEditActivity target;

  private View view7f090112;

  /**
   * The watcher instance is kept because removeTextChangedListener must receive the same object
   * that was added.
   */
  private TextWatcher view7f090112TextWatcher;

  private View view7f090039;

  private View view7f090048;

  private View view7f09004c;

  private View view7f090024;

  private View view7f0900b3;

  private View view7f0901ad;

  private View view7f09004b;

  private View view7f090443;

  private View view7f090178;

  private View view7f0a00e2;

  public WorkOrderReceiptEditActivity_ViewBinding(WorkOrderReceiptEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WorkOrderReceiptEditActivity_ViewBinding(final WorkOrderReceiptEditActivity target,
      View source) {
    this.target = target;

    View view;
    // errDescEt is both a bound field and a method source. It is looked up once, and that one view
    // is cast for the field, stored for unbind and given the watcher.
    view = Utils.findRequiredView(source, R.id.errDescEt, "field 'errDescEt' and method 'onErrorTextChanged'");
    target.errDescEt = Utils.castView(view, R.id.errDescEt, "field 'errDescEt'", EditText.class);
    view7f090112 = view;
    // Only afterTextChanged forwards. The other two callbacks are empty, so onErrorTextChanged
    // receives the whole current text after each edit, not the changed range.
    view7f090112TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // castParam checks that the Editable is a CharSequence. If the cast fails, its error
        // message names the callback, the method and both parameter positions.
        target.onErrorTextChanged(Utils.<CharSequence>castParam(p0, "afterTextChanged", 0, "onErrorTextChanged", 0, CharSequence.class));
      }
    };
    ((TextView) view).addTextChangedListener(view7f090112TextWatcher);
    target.prodRecycler = Utils.findRequiredViewAsType(source, R.id.prodRecycler, "field 'prodRecycler'", RecyclerView.class);
    target.prodTotalNumTv = Utils.findRequiredViewAsType(source, R.id.prodTotalNumTv, "field 'prodTotalNumTv'", TextView.class);
    target.partTotalNumTv = Utils.findRequiredViewAsType(source, R.id.partTotalNumTv, "field 'partTotalNumTv'", TextView.class);
    target.partRecycler = Utils.findRequiredViewAsType(source, R.id.partRecycler, "field 'partRecycler'", RecyclerView.class);
    target.prodHintTv = Utils.findRequiredViewAsType(source, R.id.prodHintTv, "field 'prodHintTv'", TextView.class);
    target.prodArrowIv = Utils.findRequiredViewAsType(source, R.id.prodArrowIv, "field 'prodArrowIv'", ImageView.class);
    target.prodAddIv = Utils.findRequiredViewAsType(source, R.id.prodAddIv, "field 'prodAddIv'", ImageView.class);
    target.partHintTv = Utils.findRequiredViewAsType(source, R.id.partHintTv, "field 'partHintTv'", TextView.class);
    target.partArrowIv = Utils.findRequiredViewAsType(source, R.id.partArrowIv, "field 'partArrowIv'", ImageView.class);
    target.partAddIv = Utils.findRequiredViewAsType(source, R.id.partAddIv, "field 'partAddIv'", ImageView.class);
    // prodListLl, partListLl and addTipsLl are bound as plain Views because no subtype is
    // requested for them.
    target.prodListLl = Utils.findRequiredView(source, R.id.prodListLl, "field 'prodListLl'");
    target.partListLl = Utils.findRequiredView(source, R.id.partListLl, "field 'partListLl'");
    target.reasonTv = Utils.findRequiredViewAsType(source, R.id.reasonTv, "field 'reasonTv'", TextView.class);
    target.serviceResultTv = Utils.findRequiredViewAsType(source, R.id.serviceResultTv, "field 'serviceResultTv'", TextView.class);
    target.machineTimeTv = Utils.findRequiredViewAsType(source, R.id.machineTimeTv, "field 'machineTimeTv'", TextView.class);
    target.photosGrid = Utils.findRequiredViewAsType(source, R.id.photosGrid, "field 'photosGrid'", MyGridView.class);
    target.addTipsLl = Utils.findRequiredView(source, R.id.addTipsLl, "field 'addTipsLl'");
    // The type check uses the app's own SignatureView and MyGridView classes, so a layout that
    // declares a different class for these ids fails here.
    target.signatureV = Utils.findRequiredViewAsType(source, R.id.signatureV, "field 'signatureV'", SignatureView.class);
    // All ten click targets share one handler, so onViewClicked must tell them apart by the
    // clicked view's id. A new target also needs a branch there.
    view = Utils.findRequiredView(source, R.id.productLl, "method 'onViewClicked'");
    view7f090039 = view;
    // Each debouncing listener ignores a repeat click that arrives before the previous click has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.firstReasonLl, "method 'onViewClicked'");
    view7f090048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.serviceLl, "method 'onViewClicked'");
    view7f09004c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.accessLl, "method 'onViewClicked'");
    view7f090024 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.completeBtn, "method 'onViewClicked'");
    view7f0900b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.backBtn, "method 'onViewClicked'");
    view7f0901ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.machineTimeLl, "method 'onViewClicked'");
    view7f09004b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mpLl, "method 'onViewClicked'");
    view7f090443 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zjLl, "method 'onViewClicked'");
    view7f090178 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clearLl, "method 'onViewClicked'");
    view7f0a00e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WorkOrderReceiptEditActivity target = this.target;
    // The guard makes a second unbind fail with a clear message instead of calling methods on null
    // view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The local copy of target keeps the activity reachable for these assignments after the
    // binding's own reference was cleared.
    target.errDescEt = null;
    target.prodRecycler = null;
    target.prodTotalNumTv = null;
    target.partTotalNumTv = null;
    target.partRecycler = null;
    target.prodHintTv = null;
    target.prodArrowIv = null;
    target.prodAddIv = null;
    target.partHintTv = null;
    target.partArrowIv = null;
    target.partAddIv = null;
    target.prodListLl = null;
    target.partListLl = null;
    target.reasonTv = null;
    target.serviceResultTv = null;
    target.machineTimeTv = null;
    target.photosGrid = null;
    target.addTipsLl = null;
    target.signatureV = null;

    ((TextView) view7f090112).removeTextChangedListener(view7f090112TextWatcher);
    // The watcher was removed just before this through the stored instance. Only after that are
    // both references dropped.
    view7f090112TextWatcher = null;
    view7f090112 = null;
    // Each click view drops its listener, so the view no longer holds the anonymous listener and,
    // through it, the activity.
    view7f090039.setOnClickListener(null);
    view7f090039 = null;
    view7f090048.setOnClickListener(null);
    view7f090048 = null;
    view7f09004c.setOnClickListener(null);
    view7f09004c = null;
    view7f090024.setOnClickListener(null);
    view7f090024 = null;
    view7f0900b3.setOnClickListener(null);
    view7f0900b3 = null;
    view7f0901ad.setOnClickListener(null);
    view7f0901ad = null;
    view7f09004b.setOnClickListener(null);
    view7f09004b = null;
    view7f090443.setOnClickListener(null);
    view7f090443 = null;
    view7f090178.setOnClickListener(null);
    view7f090178 = null;
    view7f0a00e2.setOnClickListener(null);
    view7f0a00e2 = null;
  }
}
