/*
 * Edits one part line of a delivery list. It shows the part's code, descriptions, remaining amount
 * and unit, and binds a NumberStepView and a remark field that write straight back into the
 * DeliveryPart. setEditable switches between a selection mode with a checkbox and an edit mode
 * with a delete button. It must be called before setData, because setData reads isEdit to choose
 * the starting amount. Edits land in the shared DeliveryPart, so getValue and getShipValue return
 * what the user entered; deleting is confirmed in a popup and then handed to
 * OnDeliveryPartViewCallback.
 */
package com.app.tuotuorepair.components.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.dialog.SimplePopup;
import com.app.tuotuorepair.model.DeliveryPart;
import com.app.tuotuorepair.util.StringUtil;
import com.lxj.xpopup.XPopup;

import java.util.HashMap;
import java.util.Map;

/**
 * 送货清单配件单元
 */

public class DeliveryPartView extends BaseView implements TextWatcher, View.OnClickListener {
    RelativeLayout checkboxRl;
    TextView partCodeTv;
    TextView sapDesTv;
    TextView sendNumTv;
    TextView unitTv;
    View delLl;
    TextView desTv;
    EditText remarkEt;
    NumberStepView stepNumView;

    DeliveryPart deliveryPart;
    OnDeliveryPartViewCallback onDeliveryPartViewCallback;
    /**
     * Set by setEditable; true selects the edit mode with the delete button, false the checkbox
     * selection mode.
     */
    boolean isEdit;

    public DeliveryPartView(Context context) {
        super(context);
    }

    public DeliveryPartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DeliveryPartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        partCodeTv = findViewById(R.id.partCodeTv);
        sapDesTv = findViewById(R.id.sapDesTv);
        desTv = findViewById(R.id.desTv);
        delLl = findViewById(R.id.delLl);
        sendNumTv = findViewById(R.id.sendNumTv);
        unitTv = findViewById(R.id.unitTv);
        checkboxRl = findViewById(R.id.checkboxRl);
        remarkEt = findViewById(R.id.remarkEt);
        stepNumView = findViewById(R.id.stepNumView);
        // The remark listener and the stepper callback both write into deliveryPart, so setData
        // must have run before any user input.
        remarkEt.addTextChangedListener(this);
        stepNumView.setOnValueCallback(new NumberStepView.OnValueCallback() {
            @Override
            public void onValue(double value) {
                // The stepper reports a double, which is stored as text; for example 3 becomes
                // "3.0".
                deliveryPart.setActAmount(String.valueOf(value));
            }
        });
        checkboxRl.setOnClickListener(this);
        delLl.setOnClickListener(this);
        // The remark field starts visible; showRemark(false) hides it.
        showRemark(true);
    }

    /**
     * Passing null stores null and returns early, leaving the previous texts on screen.
     */
    public DeliveryPartView setData(DeliveryPart deliveryPart) {
        this.deliveryPart = deliveryPart;
        if (deliveryPart == null) {
            return this;
        }
        partCodeTv.setText(formatValue(deliveryPart.getPartCode()));
        sapDesTv.setText(formatValue(deliveryPart.getSapDescription()));
        desTv.setText(formatValue(deliveryPart.getDescription()));
        sendNumTv.setText(formatDouble(deliveryPart.getLaveAmount()));
        unitTv.setText(formatValue(deliveryPart.getUnit()));
        // Bounds the stepper from 0 to the remaining amount. If the remaining amount is not a
        // number, setMax falls back to 0, which the stepper treats as no upper bound.
        stepNumView.setMin(0).setMax(this.deliveryPart.getLaveAmount());
        // In edit mode the stepper starts at the amount already entered, otherwise at the full
        // remaining amount. setNum parses this text without catching errors, so the chosen amount
        // must be numeric.
        if (isEdit) {
            stepNumView.setNum(deliveryPart.getActAmount());
        } else {
            stepNumView.setNum(deliveryPart.getLaveAmount());
        }
        // Setting the text fires afterTextChanged, which writes the trimmed remark back into
        // deliveryPart.
        remarkEt.setText(TextUtils.isEmpty(deliveryPart.getRemark()) ? "" : deliveryPart.getRemark());
        return this;
    }

    /**
     * true hides the checkbox and shows the delete button; false does the opposite.
     */
    public DeliveryPartView setEditable(boolean isSelectMode) {
        this.isEdit = isSelectMode;
        checkboxRl.setVisibility(isSelectMode ? View.GONE : View.VISIBLE);
        delLl.setVisibility(isSelectMode ? View.VISIBLE : View.GONE);
        return this;
    }

    public DeliveryPartView showRemark(boolean isOut) {
        remarkEt.setVisibility(isOut ? View.VISIBLE : View.GONE);
        return this;
    }

    String formatValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return "--";
        }
        return value;
    }

    /**
     * Empty text gives "--", and text that is not a number is shown unchanged.
     */
    String formatDouble(String value) {
        if (TextUtils.isEmpty(value)) {
            return "--";
        } else {
            try {
                value = String.valueOf(StringUtil.formatPoint(Double.parseDouble(value)));
            } catch (Exception e) {
                return value;
            }
            return value;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (deliveryPart != null) {
            // The null check is needed because the watcher can fire before setData or after
            // setData(null). The remark is saved trimmed.
            deliveryPart.setRemark(TextUtils.isEmpty(s) ? "" : s.toString().trim());
        }
    }

    @Override
    protected int getCompLayoutId() {
        return R.layout.list_item_delivery;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.checkboxRl:
                // Flips the part's selection and mirrors it on the checkbox's selected state.
                boolean isSelect = deliveryPart.isSelected();
                checkboxRl.setSelected(!isSelect);
                deliveryPart.setSelected(!isSelect);
                break;
            case R.id.delLl:
                showDelDialog();

                break;
        }
    }

    /**
     * Asks for confirmation, naming the part code. Only the confirm button on the right notifies
     * the callback, which decides what to remove.
     */
    void showDelDialog() {
        SimplePopup simplePopup = new SimplePopup(context)
                .setTitle("提示")
                .setSubTitle("确认要删除" + deliveryPart.getPartCode() + "吗?")
                .setLeftText("取消")
                .setRightText("确定")
                .setSimpleClickListener(new SimplePopup.SimpleClickListener() {
                    @Override
                    public void onRight(SimplePopup simplePopup) {
                        super.onRight(simplePopup);
                        if (onDeliveryPartViewCallback != null) {
                            onDeliveryPartViewCallback.onDel(DeliveryPartView.this);
                        }
                    }
                });
        new XPopup.Builder(context).asCustom(simplePopup).show();
    }

    public DeliveryPart getValue() {
        return deliveryPart;
    }

    public DeliveryPartView setOnDeliveryPartViewCallback(OnDeliveryPartViewCallback onDeliveryPartViewCallback) {
        this.onDeliveryPartViewCallback = onDeliveryPartViewCallback;
        return this;
    }

    /**
     * Builds the eight fields sent for a shipped part, with actAmount holding the stepper's value.
     * Any field the part lacks is stored as null, and deliveryPart must be set.
     */
    public Map<String, String> getShipValue() {
        Map<String, String> map = new HashMap<>();
        map.put("partId", deliveryPart.getPartId());
        map.put("partCode", deliveryPart.getPartCode());
        map.put("sapDescription", deliveryPart.getSapDescription());
        map.put("description", deliveryPart.getDescription());
        map.put("amount", deliveryPart.getAmount());
        map.put("unit", deliveryPart.getUnit());
        map.put("actAmount", deliveryPart.getActAmount());
        map.put("deliveryId", deliveryPart.getDeliveryId());
        return map;
    }

    public interface OnDeliveryPartViewCallback {
        void onDel(DeliveryPartView deliveryPartView);
    }
}
