/*
 * Centered popup that shows a title, a group and a contact, and collects a remark before an
 * assignment is confirmed. The constructor stores the three texts and the remark rule, and
 * onCreate binds the views and fills them in. onClick closes the dialog for callBtn. For okBtn it
 * checks the trimmed remark, passes it to the listener set through setOnAssignToListener, and then
 * closes the dialog.
 */
package com.app.tuotuorepair.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.util.ToastUtil;
import com.lxj.xpopup.core.CenterPopupView;

public class AssignToDialog extends CenterPopupView implements View.OnClickListener {

    String title, groupText, contactName;
    TextView titleTv, groupTv, contactTv;
    EditText remarkEt;
    Button callBtn, okBtn;
    public OnAssignToListener onAssignToListener;
    /**
     * When true, okBtn rejects a remark that is empty after trimming. When false, an empty string
     * is passed on to the listener.
     */
    boolean isRemarkMust;

    public interface OnAssignToListener {
        void onAssignTo(String remark);
    }

    public AssignToDialog(Context context, String title, String groupText, String contactName, boolean isRemarkMust) {
        super(context);
        this.title = title;
        this.groupText = groupText;
        this.contactName = contactName;
        this.isRemarkMust = isRemarkMust;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        titleTv = findViewById(R.id.titleTv);
        groupTv = findViewById(R.id.groupTv);
        contactTv = findViewById(R.id.contactTv);
        remarkEt = findViewById(R.id.remarkEt);
        callBtn = findViewById(R.id.callBtn);
        okBtn = findViewById(R.id.okBtn);
        callBtn.setOnClickListener(this);
        okBtn.setOnClickListener(this);
        // These null checks let a layout leave out any of the three text views, but the two
        // buttons and remarkEt are used without a check and must exist.
        if (titleTv != null) titleTv.setText(title);
        if (groupTv != null) groupTv.setText(groupText);
        if (contactTv != null) contactTv.setText(contactName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.callBtn:
                dismiss();
                break;
            case R.id.okBtn:
                // Trimming comes first, so a remark of only spaces such as "   " counts as empty.
                String remark = remarkEt.getText().toString().trim();
                if (TextUtils.isEmpty(remark) && isRemarkMust) {
                    ToastUtil.showToast(getContext(), "备注不能为空哦");
                    // Returning before dismiss keeps the dialog open so the user can type a
                    // remark.
                    return;
                }
                // With no listener set, the dialog still closes and the remark is dropped.
                if (onAssignToListener != null) onAssignToListener.onAssignTo(remark);
                dismiss();
                break;
        }
    }

    public void setOnAssignToListener(OnAssignToListener onAssignToListener) {
        this.onAssignToListener = onAssignToListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_assign;
    }
}
