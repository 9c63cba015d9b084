/*
 * Abstract base for a range component with a start field and an end field, whose values live in
 * one ValueDouble as value1 and value2. onCreate wires the two DelEditText views and applies the
 * isInput hook, which subclasses override to make the fields typeable or tap-only. It then
 * installs a fresh ValueDouble into compConf and sets the hints from the tip. Subclasses report
 * edits through setValue1 and setValue2, which write the ValueDouble back each time.
 */
package com.app.tuotuorepair.components.basis;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.AbsComp;
import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.data.CompConf;
import com.app.tuotuorepair.components.data.ValueDouble;
import com.app.tuotuorepair.views.DelEditText;

public abstract class BetweenComp extends AbsComp {
    protected TextView mustTv, titleTv;
    protected DelEditText inputStartEt, inputEndEt;
    protected ValueDouble valueDouble;

    public BetweenComp(Context context, CompConf compConf, SaaSView view) {
        super(context, compConf, view);
    }

    /**
     * Subclass hook. Returning false makes both fields non-focusable, disables long-press on them
     * and passes true to setHidden.
     */
    public boolean isInput() {
        return true;
    }

    @Override protected void onCreate() {
        super.onCreate();

        mustTv = (TextView) findViewById(R.id.mustTv);
        titleTv = (TextView) findViewById(R.id.titleTv);
        inputStartEt = (DelEditText) findViewById(R.id.inputStartEt);
        inputEndEt = (DelEditText) findViewById(R.id.inputEndEt);

        setMust(mustTv);
        titleTv.setText(formatText(compConf.getPresentation().getTitle()));
        inputStartEt.setFocusable(isInput());
        inputStartEt.setFocusableInTouchMode(isInput());
        inputEndEt.setFocusable(isInput());
        if (!isInput()) {
            inputEndEt.setLongClickable(false);
            inputStartEt.setLongClickable(false);
        }

        inputEndEt.setFocusableInTouchMode(isInput());
        inputStartEt.setHidden(!isInput());
        inputEndEt.setHidden(!isInput());
        // A new empty ValueDouble replaces the component's value on every onCreate, so no earlier
        // value is restored into the fields.
        valueDouble = new ValueDouble();
        compConf.setValue(valueDouble);

        String[] tips = getTips();
        // Without a usable tip both hints fall back to the default text; otherwise tips[0] is the
        // start hint and tips[1] the end hint.
        inputEndEt.setHint(tips == null ? "请选择" : tips[1]);
        inputStartEt.setHint(tips == null ? "请选择" : tips[0]);
    }

    protected String[] getTips() {
        String tip = compConf.getPresentation().getTip();
        if (!TextUtils.isEmpty(tip)) {
            // A tip such as "min-max" splits into two hints. Fewer than two parts returns null,
            // and with more, as in "a-b-c", only the first two are used.
            String s[] = tip.split("-");
            if (s != null && s.length >= 2) {
                return s;
            }
        }

        return null;
    }

    @Override protected int getCompLayoutId() {
        return R.layout.comp_between_input_editable;
    }

    @Override public boolean checkSelf() {
        return false;
    }

    @Override public boolean checkValue() {
        return !isConfig() || (TextUtils.isEmpty(valueDouble.getValue1()) &&
                TextUtils.isEmpty(valueDouble.getValue2()));
    }

    @Override public boolean isEditable() {
        return true;
    }

    @Override public boolean isNeedDraft() {
        return false;
    }

    /**
     * 开始
     */
    protected void setValue1(String value) {
        valueDouble.setValue1(value);
        compConf.setValue(valueDouble);
    }

    /**
     * 结束
     */
    protected void setValue2(String value) {
        valueDouble.setValue2(value);
        compConf.setValue(valueDouble);
    }
}
