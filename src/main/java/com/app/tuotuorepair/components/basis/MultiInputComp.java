/*
 * Multi-line free-text input. onCreate fills the field from the stored value and adds a text
 * watcher. Each later edit is trimmed, copied into the config and followed by a delayed draft. The
 * checks and the draft flag read the field text directly.
 */
package com.app.tuotuorepair.components.basis;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.AbsComp;
import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.data.CompConf;

public class MultiInputComp extends AbsComp implements TextWatcher {
    TextView mustTv, titleTv;
    EditText inputEt;

    public MultiInputComp(Context context, CompConf config, SaaSView event) {
        super(context, config, event);
    }

    @Override
    protected int getCompLayoutId() {
        return R.layout.comp_multi_input_editable;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mustTv = findViewById(R.id.mustTv);
        titleTv = findViewById(R.id.titleTv);
        inputEt = findViewById(R.id.inputEt);
        setMust(mustTv);
        String tip = compConf.getPresentation().getTip();

        titleTv.setText(formatText(compConf.getPresentation().getTitle()));
        // The stored value is formatted before display, and the caret is placed after the
        // prefilled text.
        String value = formatText(getValue(String.class));
        inputEt.setText(value);
        inputEt.setSelection(value.length());
        inputEt.setHint(formatText(tip));
        // The watcher is added after the initial setText, so prefilling neither writes the value
        // back nor schedules a draft.
        inputEt.addTextChangedListener(this);
    }

    @Override
    public boolean isEditable() {
        return true;
    }

    @Override
    public String getKey() {
        return compConf.getKey();
    }

    @Override
    public boolean checkSelf() {
        // Returns true only when the component is configured, required and the trimmed text is
        // empty.
        return isConfig() && isMust() && TextUtils.isEmpty(inputEt.getText().toString().trim())
                ;
    }

    @Override
    public boolean checkValue() {
        // Returns true when the component is not configured or when the trimmed text is empty.
        return !isConfig() || TextUtils.isEmpty(inputEt.getText().toString().trim());
    }

    @Override
    public boolean isNeedDraft() {
        // A draft is needed only when the field holds non-blank text.
        return !TextUtils.isEmpty(inputEt.getText().toString().trim());
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (compConf != null) {
            // Null or empty text is stored as an empty string, and other text is trimmed, before a
            // delayed draft is scheduled.
            compConf.setValue(TextUtils.isEmpty(s) ? "" : s.toString().trim());
            triggerDraftDelayed();
        }
    }
}
