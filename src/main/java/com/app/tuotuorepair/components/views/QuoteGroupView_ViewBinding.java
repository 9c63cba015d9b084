/*
 * Finds the child views of a QuoteGroupView inside a source view, stores them in the target's
 * fields, and attaches click, focus and text-change listeners that forward to the target's handler
 * methods. Each view that gets a listener is also kept in a private field here, along with its
 * TextWatcher, so that unbind can detach exactly those listeners later. The constructor does all
 * the wiring at once. unbind reverses it, clearing the target's view fields and every listener
 * reference, and it throws if it is called a second time. Click listeners are
 * DebouncingOnClickListener instances, so repeated clicks in quick succession are dropped.
 */
package com.app.tuotuorepair.components.views;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.views.DelEditText;

public class QuoteGroupView_ViewBinding implements Unbinder {
    private QuoteGroupView target;
    /**
     * Each viewXXX field keeps a view that received a listener, so that unbind can reach it after
     * the target's fields are cleared. Each paired TextWatcher field keeps the exact watcher
     * instance, because removeTextChangedListener removes a watcher only by that same object.
     */
    private View view7f0a031c;
    private TextWatcher view7f0a031cTextWatcher;
    private View view7f0a030c;
    private TextWatcher view7f0a030cTextWatcher;
    private View view7f0a034a;
    private TextWatcher view7f0a034aTextWatcher;
    private View view7f0a0107;
    private TextWatcher view7f0a0107TextWatcher;
    private View view7f0a0389;
    private TextWatcher view7f0a0389TextWatcher;
    private View view7f0a0446;
    private TextWatcher view7f0a0446TextWatcher;
    /**
     * The views from here down carry only a click listener, so they need no watcher field.
     */
    private View view7f0a0387;
    private View view7f0a0319;
    private View view7f0a03c8;
    private View view7f0a0500;
    private View view7f0a0447;

    /**
     * The target itself is used as the root, so its own descendants are searched for each id.
     */
    public QuoteGroupView_ViewBinding(QuoteGroupView target) {
        this(target, target);
    }

    /**
     * Each findRequiredView call throws if the id is missing under source, and the quoted
     * description names the field or method in that error. A layout without any one of these ids
     * therefore fails here rather than later in a handler.
     */
    public QuoteGroupView_ViewBinding(final QuoteGroupView target, View source) {
        this.target = target;

        View view;
        target.quoteTitleTv = Utils.findRequiredViewAsType(source, R.id.quoteTitleTv, "field 'quoteTitleTv'", TextView.class);
        // The untyped view is kept in view7f0a0387 for unbind, and the typed cast goes to the
        // target's field.
        view = Utils.findRequiredView(source, R.id.quoteDelTv, "field 'quoteDelTv' and method 'onViewClicked'");
        target.quoteDelTv = Utils.castView(view, R.id.quoteDelTv, "field 'quoteDelTv'", TextView.class);
        view7f0a0387 = view;
        // The clicked view is passed through, so one onViewClicked handler serves this delete text
        // and the four row layouts bound below. That handler has to tell them apart by the view it
        // receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.partCodeTv = Utils.findRequiredViewAsType(source, R.id.partCodeTv, "field 'partCodeTv'", TextView.class);
        target.sapDesTv = Utils.findRequiredViewAsType(source, R.id.sapDesTv, "field 'sapDesTv'", TextView.class);
        target.unitTv = Utils.findRequiredViewAsType(source, R.id.unitTv, "field 'unitTv'", TextView.class);
        target.taxRateTv = Utils.findRequiredViewAsType(source, R.id.taxRateTv, "field 'taxRateTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.partDesEt, "field 'partDesEt' and method 'onPartDesTextChanged'");
        target.partDesEt = Utils.castView(view, R.id.partDesEt, "field 'partDesEt'", DelEditText.class);
        view7f0a031c = view;
        // Only afterTextChanged forwards anything. The whole Editable is passed on as a
        // CharSequence, so the handler sees the complete text after each edit rather than the
        // changed range.
        view7f0a031cTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
                target.onPartDesTextChanged(Utils.<CharSequence>castParam(p0, "afterTextChanged", 0, "onPartDesTextChanged", 0, CharSequence.class));
            }
        };
        ((TextView) view).addTextChangedListener(view7f0a031cTextWatcher);
        // countEt gets two listeners, one for focus changes and one for text changes, and unbind
        // must remove both.
        view = Utils.findRequiredView(source, R.id.countEt, "field 'countEt', method 'onFocusChanged', and method 'onCountTextChanged'");
        target.countEt = Utils.castView(view, R.id.countEt, "field 'countEt'", DelEditText.class);
        view7f0a0107 = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onFocusChanged(p0, p1);
            }
        });
        view7f0a0107TextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
                target.onCountTextChanged(Utils.<CharSequence>castParam(p0, "afterTextChanged", 0, "onCountTextChanged", 0, CharSequence.class));
            }
        };
        ((TextView) view).addTextChangedListener(view7f0a0107TextWatcher);
        // Price input forwards its full text to onPriceOTextChanged after every edit, in the same
        // way as partDesEt.
        view = Utils.findRequiredView(source, R.id.priceEt, "field 'priceEt' and method 'onPriceOTextChanged'");
        target.priceEt = Utils.castView(view, R.id.priceEt, "field 'priceEt'", DelEditText.class);
        view7f0a034a = view;
        view7f0a034aTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
                target.onPriceOTextChanged(Utils.<CharSequence>castParam(p0, "afterTextChanged", 0, "onPriceOTextChanged", 0, CharSequence.class));
            }
        };
        ((TextView) view).addTextChangedListener(view7f0a034aTextWatcher);
        view = Utils.findRequiredView(source, R.id.taxPriceEt, "field 'taxPriceEt' and method 'onTaxPriceTextChanged'");
        target.taxPriceEt = Utils.castView(view, R.id.taxPriceEt, "field 'taxPriceEt'", DelEditText.class);
        view7f0a0446 = view;
        view7f0a0446TextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
                target.onTaxPriceTextChanged(Utils.<CharSequence>castParam(p0, "afterTextChanged", 0, "onTaxPriceTextChanged", 0, CharSequence.class));
            }
        };
        ((TextView) view).addTextChangedListener(view7f0a0446TextWatcher);
        // unitPriceTv, discountTv and totalPriceTv are bound without listeners, so this binding
        // only reads them into fields.
        target.unitPriceTv = Utils.findRequiredViewAsType(source, R.id.unitPriceTv, "field 'unitPriceTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.otherPriceEt, "field 'otherPriceEt' and method 'onOtherFreeTextChanged'");
        target.otherPriceEt = Utils.castView(view, R.id.otherPriceEt, "field 'otherPriceEt'", DelEditText.class);
        view7f0a030c = view;
        view7f0a030cTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
                target.onOtherFreeTextChanged(Utils.<CharSequence>castParam(p0, "afterTextChanged", 0, "onOtherFreeTextChanged", 0, CharSequence.class));
            }
        };
        ((TextView) view).addTextChangedListener(view7f0a030cTextWatcher);
        target.discountTv = Utils.findRequiredViewAsType(source, R.id.discountTv, "field 'discountTv'", TextView.class);
        target.totalPriceTv = Utils.findRequiredViewAsType(source, R.id.totalPriceTv, "field 'totalPriceTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.quoteRemarkEt, "field 'quoteRemarkEt' and method 'onRemarkTextChanged'");
        target.quoteRemarkEt = Utils.castView(view, R.id.quoteRemarkEt, "field 'quoteRemarkEt'", DelEditText.class);
        view7f0a0389 = view;
        view7f0a0389TextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
                target.onRemarkTextChanged(Utils.<CharSequence>castParam(p0, "afterTextChanged", 0, "onRemarkTextChanged", 0, CharSequence.class));
            }
        };
        ((TextView) view).addTextChangedListener(view7f0a0389TextWatcher);
        // The four row layouts are bound only for their clicks. No target field points at them, so
        // the viewXXX fields here are their only references.
        view = Utils.findRequiredView(source, R.id.partCodeLl, "method 'onViewClicked'");
        view7f0a0319 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sapDesLl, "method 'onViewClicked'");
        view7f0a03c8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.unitLl, "method 'onViewClicked'");
        view7f0a0500 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.taxRateLl, "method 'onViewClicked'");
        view7f0a0447 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Releases everything the constructor set up. It must run at most once per binding.
     */
    @Override
    public void unbind() {
        QuoteGroupView target = this.target;
        // A second call finds target already null and throws, so callers cannot unbind the same
        // binding twice.
        if (null == target) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before any other work, so the repeat-call guard holds even if a later
        // step throws.
        this.target = null;

        // Nulling the target's view fields stops the target from keeping the views alive after
        // unbind.
        target.quoteTitleTv = null;
        target.quoteDelTv = null;
        target.partCodeTv = null;
        target.sapDesTv = null;
        target.unitTv = null;
        target.taxRateTv = null;
        target.partDesEt = null;
        target.countEt = null;
        target.priceEt = null;
        target.taxPriceEt = null;
        target.unitPriceTv = null;
        target.otherPriceEt = null;
        target.discountTv = null;
        target.totalPriceTv = null;
        target.quoteRemarkEt = null;

        // Each listener is removed from the view that holds it before the reference is dropped, so
        // the views no longer call into the target.
        view7f0a0387.setOnClickListener(null);
        view7f0a0387 = null;
        ((TextView) view7f0a031c).removeTextChangedListener(view7f0a031cTextWatcher);
        view7f0a031cTextWatcher = null;
        view7f0a031c = null;
        // The focus listener and the text watcher are cleared separately, matching the two
        // listeners set on countEt.
        view7f0a0107.setOnFocusChangeListener(null);
        ((TextView) view7f0a0107).removeTextChangedListener(view7f0a0107TextWatcher);
        view7f0a0107TextWatcher = null;
        view7f0a0107 = null;
        ((TextView) view7f0a034a).removeTextChangedListener(view7f0a034aTextWatcher);
        view7f0a034aTextWatcher = null;
        view7f0a034a = null;
        ((TextView) view7f0a0446).removeTextChangedListener(view7f0a0446TextWatcher);
        view7f0a0446TextWatcher = null;
        view7f0a0446 = null;
        ((TextView) view7f0a030c).removeTextChangedListener(view7f0a030cTextWatcher);
        view7f0a030cTextWatcher = null;
        view7f0a030c = null;
        ((TextView) view7f0a0389).removeTextChangedListener(view7f0a0389TextWatcher);
        view7f0a0389TextWatcher = null;
        view7f0a0389 = null;
        // The row layouts have only click listeners, so clearing each one and dropping the
        // reference is enough.
        view7f0a0319.setOnClickListener(null);
        view7f0a0319 = null;
        view7f0a03c8.setOnClickListener(null);
        view7f0a03c8 = null;
        view7f0a0500.setOnClickListener(null);
        view7f0a0500 = null;
        view7f0a0447.setOnClickListener(null);
        view7f0a0447 = null;
    }
}
