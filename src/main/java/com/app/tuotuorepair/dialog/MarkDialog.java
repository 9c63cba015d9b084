/*
 * Center popup that asks for a remark, with a title, a text field and cancel and OK buttons. OK
 * trims the input; when isMust is set, an empty value is refused with a toast and the dialog stays
 * open. Otherwise the trimmed text, which may be empty, goes to OnMarkListener and then the dialog
 * closes. Cancel closes the dialog without calling the listener.
 */
package com.app.tuotuorepair.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.util.HideUtil;
import com.app.tuotuorepair.util.ToastUtil;
import com.lxj.xpopup.core.CenterPopupView;

public class MarkDialog extends CenterPopupView implements View.OnClickListener {
    String title;
    TextView markTitleTv;
    EditText marEt;
    Button cancelBtn;
    Button okBtn;
    OnMarkListener onMarkListener;

    boolean isMust;


    public MarkDialog(@NonNull Context context, String title, boolean isMust,OnMarkListener onMarkListener) {
        super(context);
        this.title = title;
        this.isMust = isMust;
        this.onMarkListener = onMarkListener;
        // The context must be an Activity, or this cast throws ClassCastException.
        HideUtil.hideSoftKeyboard((Activity) context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_mark;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        markTitleTv = findViewById(R.id.markTitleTv);
        marEt = findViewById(R.id.marEt);
        cancelBtn = findViewById(R.id.cancelBtn);
        okBtn = findViewById(R.id.okBtn);

        cancelBtn.setOnClickListener(this);
        okBtn.setOnClickListener(this);

        markTitleTv.setText(title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancelBtn:
                dismiss();
                break;
            case R.id.okBtn:
                // Trimming makes whitespace-only input count as empty. For example, "   " becomes
                // "" and is rejected when isMust is true.
                String val = marEt.getText().toString().trim();
                if(isMust && TextUtils.isEmpty(val)){
                    ToastUtil.showToast(getContext(),"备注信息不能为空哦");
                    // Returning without dismiss keeps the dialog open so the user can type a
                    // remark.
                    return;
                }
                // The listener runs before dismiss, and is skipped when it is null.
                if(onMarkListener!=null)
                    onMarkListener.onClick(val);
                dismiss();
                break;
        }
    }

    public interface OnMarkListener{
        void onClick(String marStr);
    }
}
