/*
 * Edits an address made of two parts held in one ValueDouble: value1 is the area picked from a
 * CityPicker popup, and value2 is the free-text detail typed into addressEt. onCreate restores the
 * stored value, or starts both parts empty, and findView wires the views and listeners. Each
 * change writes the whole ValueDouble back with compConf.setValue before asking for a draft save:
 * at once after a pick, and through triggerDraftDelayed after typing. The validation methods look
 * only at whether both parts are empty.
 */
package com.app.tuotuorepair.components.basis;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.AbsComp;
import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.data.CompConf;
import com.app.tuotuorepair.components.data.ValueDouble;
import com.app.tuotuorepair.components.dialog.CityPicker;
import com.lxj.xpopup.XPopup;

public class AddressComp extends AbsComp implements View.OnClickListener, TextWatcher {
    TextView titleTv, mustTv2, contentTv, mustTv;
    EditText addressEt;
    ValueDouble valueDouble;
    /**
     * Passed negated into CityPicker and read only when the picker opens, so setting it after the
     * delegated constructor is enough.
     */
    boolean isSearch;

    public AddressComp(Context context, CompConf compConf, SaaSView view, boolean isSearch) {
        this(context, compConf, view);
        this.isSearch = isSearch;
    }

    public AddressComp(Context context, CompConf compConf, SaaSView view) {
        super(context, compConf, view);
    }

    @Override protected void onCreate() {
        super.onCreate();
        findView();
        valueDouble = getValue(ValueDouble.class);
        if (valueDouble == null) {
            // With no stored value both parts start as empty strings, so the TextUtils.isEmpty
            // checks below see an empty value rather than null.
            valueDouble = new ValueDouble();
            valueDouble.setValue2("");
            valueDouble.setValue1("");
        }
        contentTv.setText(formatText(valueDouble.getValue1()));
        // The text watcher is already attached in findView, so this setText runs afterTextChanged.
        // That writes the trimmed text back into value2 and calls triggerDraftDelayed.
        addressEt.setText(formatText(valueDouble.getValue2()));
    }

    void findView() {
        contentTv = (TextView) findViewById(R.id.contentTv);
        mustTv = (TextView) findViewById(R.id.mustTv);
        mustTv2 = (TextView) findViewById(R.id.mustTv2);
        titleTv = (TextView) findViewById(R.id.titleTv);
        addressEt = (EditText) findViewById(R.id.addressEt);

        setMust(mustTv);
        setMust(mustTv2);
        titleTv.setText(formatText(compConf.getPresentation().getTitle()));
        findViewById(R.id.selectRoot).setOnClickListener(this);
        addressEt.addTextChangedListener(this);
        addressEt.setHint(formatText(compConf.getPresentation().getTip()));
    }

    @Override protected int getCompLayoutId() {
        return R.layout.comp_address;
    }

    @Override public String getKey() {
        return compConf.getKey();
    }

    /**
     * Returns true only when the component is configured and required and both the area and the
     * detail are empty; one filled part is enough to return false.
     */
    @Override public boolean checkSelf() {
        return isConfig() && isMust()&& TextUtils.isEmpty(valueDouble.getValue1()) &&
            TextUtils.isEmpty(valueDouble.getValue2());
    }

    @Override public boolean checkValue() {
        return !isConfig() || (TextUtils.isEmpty(valueDouble.getValue1()) &&
            TextUtils.isEmpty(valueDouble.getValue2()));
    }

    @Override public boolean isNeedDraft() {
        return !TextUtils.isEmpty(valueDouble.getValue1()) ||
            !TextUtils.isEmpty(valueDouble.getValue2());
    }

    @Override public boolean isEditable() {
        return true;
    }

    @Override public void onClick(View v) {
        if (v.getId() == R.id.selectRoot) {
            showSelect();
        }
    }

    void showSelect() {
        new XPopup.Builder(context).enableDrag(false)
            .asCustom(new CityPicker(context, !isSearch, s -> {
                contentTv.setText(s);
                valueDouble.setValue1(s);
                compConf.setValue(valueDouble);
                triggerDraft();
            })).show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if(compConf!=null) {
            // Empty input is stored as "", and any other input has its surrounding whitespace
            // trimmed, so "  Room 3 " is saved as "Room 3" while the field still shows the spaces.
            valueDouble.setValue2(TextUtils.isEmpty(s) ? "" : s.toString().trim());
            compConf.setValue(valueDouble);
            triggerDraftDelayed();
        }
    }
}
