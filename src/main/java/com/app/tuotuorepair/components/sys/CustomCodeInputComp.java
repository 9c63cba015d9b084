/*
 * Text field for a customer code, with an extra button that fetches a generated code from the
 * server. Each edit is trimmed and written back to the component config through the TextWatcher
 * callbacks. A server result is put into the field with setText, which passes through the same
 * watcher. Input type and maximum length come from overridable methods, and setHidden always
 * receives false here because isEditable returns true.
 */
package com.app.tuotuorepair.components.sys;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.AbsComp;
import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.data.CompConf;
import com.app.tuotuorepair.http.RequestParams;
import com.app.tuotuorepair.http.SaaSCallback;
import com.app.tuotuorepair.http.SaaSHttpService;
import com.app.tuotuorepair.http.TTHttp;
import com.app.tuotuorepair.model.CusCodeResponse;
import com.app.tuotuorepair.util.ToastUtil;
import com.app.tuotuorepair.views.DelEditText;

import rx.Observable;

/**
 * 客户编号输入
 */

public class CustomCodeInputComp extends AbsComp implements TextWatcher {
    protected TextView singleMustTv;
    protected TextView singleTitleTv;
    protected DelEditText singleInputEt;

    public CustomCodeInputComp(Context context, CompConf compConf, SaaSView saaSView) {
        super(context, compConf, saaSView);
    }

    @Override
    protected int getCompLayoutId() {
        return R.layout.comp_custom_code_input;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        singleMustTv = findViewById(R.id.singleMustTv);
        singleTitleTv = findViewById(R.id.singleTitleTv);
        singleInputEt = findViewById(R.id.singleInputEt);

        // Subclasses can change the keyboard type and the length limit by overriding getInputType
        // and getMaxLength; the default limit is 100 characters.
        singleInputEt.setInputType(getInputType());
        singleInputEt.setHidden(!isEditable());
        singleInputEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(getMaxLength())});

        setMust(singleMustTv);
        singleTitleTv.setText(formatText(compConf.getPresentation().getTitle()));
        String value = getValue(String.class);
        singleInputEt.setText(formatText(value));
        // Places the cursor after the loaded text; the length must come from the same formatted
        // string that was set.
        singleInputEt.setSelection(formatText(value).length());
        singleInputEt.setHint(formatText(compConf.getPresentation().getTip()));
        // The watcher is attached only after the initial text is set, so loading the stored value
        // does not rewrite the config.
        singleInputEt.addTextChangedListener(this);

        findViewById(R.id.autoTv).setOnClickListener(view -> {
            getCusCode();
        });
    }

    protected int getInputType() {
        return InputType.TYPE_CLASS_TEXT;
    }

    protected int getMaxLength() {
        return 100;
    }

    @Override
    public String getKey() {
        return "CU_NO_INPUT";
    }

    @Override
    public boolean isNeedDraft() {
        return false;
    }

    @Override
    public boolean isEditable() {
        return true;
    }

    @Override
    public boolean checkSelf() {
        // True exactly when the field is configured, required and blank after trimming.
        return isConfig() && isMust() && TextUtils.isEmpty(singleInputEt.getText().toString().trim());
    }

    @Override
    public boolean checkValue() {
        // True when the field is not configured or holds only whitespace.
        return !isConfig() || TextUtils.isEmpty(singleInputEt.getText().toString().trim());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Stores the trimmed text, or an empty string when the editable is empty.
        if (compConf != null) {
            compConf.setValue(TextUtils.isEmpty(s) ? "" : s.toString().trim());
        }
    }

    /**
     * Shows a loading indicator and requests a code using the current token and org params. Both
     * the error and success paths hide the indicator, errors show the exception message as a
     * toast, and a null response leaves the field unchanged.
     */
    void getCusCode() {
        getActivity().showLoading();
        TTHttp.post(getActivity(), new SaaSCallback<CusCodeResponse>() {
            @Override
            public void onError(int code, Throwable throwable) {
                super.onError(code, throwable);
                getActivity().hideLoading();
                ToastUtil.showToast(getActivity(), throwable.getMessage());
            }

            @Override
            public void onNext(CusCodeResponse response) {
                getActivity().hideLoading();
                if (response != null) {
                    singleInputEt.setText(response.getCusCode());
                }
            }

            @Override
            public Observable postApi(SaaSHttpService httpService) {
                RequestParams params = new RequestParams();
                return httpService.autoCtxCustomCode(params.getToken(), params.getOrgParams());
            }
        });
    }
}
