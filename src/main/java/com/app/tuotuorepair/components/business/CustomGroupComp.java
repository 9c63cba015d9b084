/*
 * Backs an editable customer block on a form, holding customer name, contact person, phone number,
 * area and street address in one ValueGroup that is written back to compConf after every change.
 * The layout's sub-cells decide which rows show, and those visibility states later decide both
 * what the pickers ask for and which empty fields count as missing. A customer can come from a
 * picker, from the area dialog, from typing, or from a create form. Each of these updates
 * valueGroup, calls setValue to refresh the views, and may pass the customer on to saaSView.
 * isSynEvent records which route filled the data last.
 */
package com.app.tuotuorepair.components.business;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.activities.CustomPickerActivity;
import com.app.tuotuorepair.activities.SaaSCustomModuleFormActivity;
import com.app.tuotuorepair.base.BaseActivity;
import com.app.tuotuorepair.components.AbsComp;
import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.data.CompCell;
import com.app.tuotuorepair.components.data.CompConf;
import com.app.tuotuorepair.components.data.ValueDouble;
import com.app.tuotuorepair.components.data.ValueGroup;
import com.app.tuotuorepair.components.dialog.CityPicker;
import com.app.tuotuorepair.components.util.SimpleTextWatcher;
import com.app.tuotuorepair.dialog.SimplePopup;
import com.app.tuotuorepair.model.Custom;
import com.github.florent37.inlineactivityresult.Result;
import com.github.florent37.inlineactivityresult.callbacks.ActivityResultListener;
import com.lxj.xpopup.XPopup;

import java.util.List;

/**
 * @description 客户信息
 */
public class CustomGroupComp extends AbsComp implements View.OnClickListener {

    View areaLl, areaInfoLl, concatLl, phoneLl;
    TextView customerTv, areaTv;
    EditText addressEt, concatPersonEt, phoneEt;
    /**
     * Single shared value for the whole block; it is created in onCreate, so the text watchers,
     * pickers and checks all assume it is non-null from then on.
     */
    ValueGroup valueGroup;
    boolean isSearch;
    /**
     * Set to 0 when a customer is picked with no prior name, and to 1 when a picked customer needs
     * confirming or a new one is created.
     */
    int isSynEvent; //0：无需保存，1：需要保存

    public CustomGroupComp(Context context, CompConf compConf, SaaSView saaSView) {
        super(context, compConf, saaSView);
    }

    public CustomGroupComp(Context context, CompConf compConf, SaaSView saaSView, boolean isSearch) {
        this(context, compConf, saaSView);
        this.isSearch = isSearch;
    }

    /**
     * The order matters: views must be bound before handleCompCell toggles them, and valueGroup
     * must exist before setValue and before any watcher dereferences it.
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        // The block is always required and titled 客户, whatever the incoming configuration says.
        compConf.getPresentation().setIsMust("TRUE");
        compConf.getPresentation().setTitle("客户");
        findView();
        handleCompCell();
        valueGroup = getValue(ValueGroup.class);
        if (valueGroup == null) {
            valueGroup = new ValueGroup();
        }
        setValue();
    }

    /**
     * Both clickable rows are wired here. The three watchers copy each edit into valueGroup, store
     * it in compConf and schedule a delayed draft save.
     */
    void findView() {
        findViewById(R.id.customerLl).setOnClickListener(this);
        findViewById(R.id.areaLl).setOnClickListener(this);
        areaLl = findViewById(R.id.areaLl);
        areaInfoLl = findViewById(R.id.areaInfoLl);
        concatLl = findViewById(R.id.concatLl);
        phoneLl = findViewById(R.id.phoneLl);

        customerTv = findViewById(R.id.customerTv);
        areaTv = findViewById(R.id.areaTv);
        addressEt = findViewById(R.id.addressEt);
        concatPersonEt = findViewById(R.id.concatPersonEt);
        phoneEt = findViewById(R.id.phoneEt);

        addressEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            protected void onValue(String s) {
                // Typing a street before any area is chosen still needs a holder, so an empty
                // ValueDouble is created and only its second slot is filled.
                if (valueGroup.getAddress() == null) {
                    valueGroup.setAddress(new ValueDouble());
                }
                valueGroup.getAddress().setValue2(s);
                compConf.setValue(valueGroup);
                triggerDraftDelayed();
            }
        });
        phoneEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            protected void onValue(String s) {
                valueGroup.setPhoneNumber(s);
                compConf.setValue(valueGroup);
                triggerDraftDelayed();
            }
        });
        concatPersonEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            protected void onValue(String s) {
                valueGroup.setLinkman(s);
                compConf.setValue(valueGroup);
                triggerDraftDelayed();
            }
        });
    }

    /**
     * Each configured sub-cell whose chk equals "TRUE", ignoring case, shows its rows and any
     * other value hides them. Keys other than ADDR, PEOP and PHON are ignored, and rows with no
     * matching cell keep their layout visibility. ADDR controls both the area picker row and the
     * street row together.
     */
    void handleCompCell() {
        List<CompCell> cellList = compConf.getPresentation().getSub();
        if (cellList == null || cellList.size() == 0) {
            return;
        }
        for (CompCell cell : cellList) {
            boolean isShow = "TRUE".equalsIgnoreCase(cell.getChk());
            switch (cell.getKey()) {
                case "ADDR":
                    areaLl.setVisibility(isShow ? View.VISIBLE : View.GONE);
                    areaInfoLl.setVisibility(isShow ? View.VISIBLE : View.GONE);
                    break;
                case "PEOP":
                    concatLl.setVisibility(isShow ? View.VISIBLE : View.GONE);
                    break;
                case "PHON":
                    phoneLl.setVisibility(isShow ? View.VISIBLE : View.GONE);
                    break;
            }
        }
    }

    /**
     * Pushes valueGroup into every view, then publishes it. When there is no address it creates an
     * empty one, so later code can call getAddress without a null check.
     */
    void setValue() {
        customerTv.setText(formatText(valueGroup.getCusName()));
        phoneEt.setText(formatText(valueGroup.getPhoneNumber()));
        concatPersonEt.setText(formatText(valueGroup.getLinkman()));
        ValueDouble value = valueGroup.getAddress();
        if (value != null) {
            areaTv.setText(formatText(value.getValue1()));
            addressEt.setText(formatText(value.getValue2()));
        } else {
            valueGroup.setAddress(new ValueDouble());
        }
        compConf.setValue(valueGroup);
        triggerDraftDelayed();
    }

    @Override
    protected int getCompLayoutId() {
        return R.layout.comp_custom_group;
    }

    @Override
    public String getKey() {
        return "CUST_INFO_GROUP";
    }

    @Override
    public boolean isEditable() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.customerLl:
                // Opens the picker with empty content, so the result always fills the fields
                // directly. The contact section is requested if either the contact row or the
                // phone row is visible, and the address section if the area row is visible.
                selectCustom("", concatLl.getVisibility() == View.VISIBLE || (phoneLl.getVisibility() == View.VISIBLE), areaLl.getVisibility() == View.VISIBLE);
                break;
            case R.id.areaLl: //选择地址
                selectArea();
                break;
        }
    }

    /**
     * Passes the current customer name as content, so a non-empty name sends the picked result
     * through the save-confirmation dialog instead of overwriting the fields.
     */
    public void dispatchCustom() {
        selectCustom(formatText(valueGroup.getCusName()), false, false);
    }

    /**
     * Returns without doing anything when no activity is attached. On success it ignores a missing
     * result, missing data or a missing "data" extra.
     */
    void selectCustom(final String content, boolean isShowContact, boolean isShowAddress) {
        if (getActivity() == null) {
            return;
        }
        CustomPickerActivity.singleCustomPicker((BaseActivity) context, content, isShowContact, isShowAddress, new ActivityResultListener() {
            @Override
            public void onSuccess(Result result) {
                if (result == null || result.getData() == null) {
                    return;
                }
                Custom newCustom = (Custom) result.getData().getSerializableExtra("data");
                if (newCustom == null) {
                    return;
                }
                // No prior content: every field is replaced by the picked customer, and the
                // customer is handed to saaSView.
                if (TextUtils.isEmpty(content)) {
                    isSynEvent = 0;//(0 ：无需保存；1：需要保存)
                    valueGroup.setCusName(newCustom.getCusName());
                    valueGroup.setLinkman(newCustom.getLinkman());
                    valueGroup.setPhoneNumber(newCustom.getPhoneNumber());
                    if (valueGroup.getAddress() == null) {
                        valueGroup.setAddress(new ValueDouble());
                    }
                    valueGroup.getAddress().setValue1(newCustom.getArea());
                    valueGroup.getAddress().setValue2(newCustom.getAddress());
                    setValue();
                    if (saaSView != null) {
                        saaSView.setCustomRelValue(newCustom);
                    }

                } else {
                    isSynEvent = 1;//(0 ：无需保存；1：需要保存)
                    showSaveCustomDialog(newCustom);
                }
            }

            @Override
            public void onFailed(Result result) {

            }
        });
    }

    public int getIsSynEvent() {
        return isSynEvent;
    }


    /**
     * Returns an empty message only when valueGroup is null.
     */
    String getDialogMessage() {
        if (this.valueGroup == null) {
            return "";
        }
        return "是否保存到现有客户";
    }

    /**
     * On confirm, only the customer name comes from the picked customer. Contact, phone, area and
     * address go the other way, copied from the current fields into the picked customer before it
     * is passed to saaSView, so what the user already entered is kept.
     */
    void showSaveCustomDialog(final Custom newCustom) {
        SimplePopup popup = new SimplePopup(context).setTitle("提示").setSubTitle(getDialogMessage()).setLeftText("取消").setRightText("确定").setSimpleClickListener(new SimplePopup.SimpleClickListener() {
            @Override
            public void onRight(SimplePopup popup) {
                super.onRight(popup);
                //客户
                valueGroup.setCusName(newCustom.getCusName());
                //联系人
                newCustom.setLinkman(valueGroup.getLinkman());
                //手机号码
                newCustom.setPhoneNumber(valueGroup.getPhoneNumber());

                if (valueGroup.getAddress() != null) {
                    //区域
                    newCustom.setArea(valueGroup.getAddress().getValue1());
                    //地址
                    newCustom.setAddress(valueGroup.getAddress().getValue2());
                }

                setValue();
                if (saaSView != null) {
                    saaSView.setCustomRelValue(newCustom);
                }
            }
        });
        new XPopup.Builder(context).asCustom(popup).show();
    }


    /**
     * Passes the inverse of isSearch to the CityPicker. The chosen text becomes the area (first
     * slot) while the street is left unchanged, and setValue then refreshes and publishes the
     * result.
     */
    void selectArea() {
        new XPopup.Builder(context).enableDrag(false).asCustom(new CityPicker(context, !isSearch, text -> {
            if (valueGroup.getAddress() == null) {
                valueGroup.setAddress(new ValueDouble());
            }
            valueGroup.getAddress().setValue1(text);
            setValue();
        })).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns true only when the block is configured, required and missing data. Because onCreate
     * forces it to be required, in practice this follows isConfig and checkValueGroup.
     */
    @Override
    public boolean checkSelf() {
        return isConfig() && isMust() && checkValueGroup();
    }

    @Override
    public boolean checkValue() {
        if (!isConfig()) {
            return true;
        }
        return checkValueGroup();
    }

    /**
     * Returns true only when no visible field is missing, so a draft is wanted only once the block
     * is complete.
     */
    @Override
    public boolean isNeedDraft() {
        return !checkValueGroup();
    }

    /**
     * Returns true when something required is missing: an empty customer name, or an empty contact
     * or phone whose row is visible, or a missing address. For example, with name "A", an empty
     * contact and the contact row visible, the result is true. With the contact row hidden, the
     * same values pass.
     */
    boolean checkValueGroup() {
        return TextUtils.isEmpty(valueGroup.getCusName()) ||
                (TextUtils.isEmpty(valueGroup.getLinkman()) && concatLl.getVisibility() == View.VISIBLE) ||
                (TextUtils.isEmpty(valueGroup.getPhoneNumber()) && phoneLl.getVisibility() == View.VISIBLE) ||
                checkAddressGroup();
    }

    /**
     * The address counts as missing only when both address rows are visible and both the area and
     * the street are empty. For example, area "X" with an empty street passes.
     */
    boolean checkAddressGroup() {
        boolean flag1 = (areaLl.getVisibility() == View.VISIBLE && areaInfoLl.getVisibility() == View.VISIBLE);
        boolean flag2 = (valueGroup.getAddress() == null) || (TextUtils.isEmpty(valueGroup.getAddress().getValue1()) && TextUtils.isEmpty(valueGroup.getAddress().getValue2()));
        return flag1 && flag2;
    }

    /**
     * Seeds the create-customer form with the current field values. On a returned customer it
     * overwrites every field, marks isSynEvent as 1 and hands the customer to saaSView.
     */
    public void addCustom() {
        Custom custom = new Custom();
        custom.setCusName(valueGroup.getCusName());
        custom.setLinkman(valueGroup.getLinkman());
        custom.setPhoneNumber(valueGroup.getPhoneNumber());
        if (valueGroup.getAddress() != null) {
            custom.setArea(valueGroup.getAddress().getValue1());
            custom.setAddress(valueGroup.getAddress().getValue2());
        }
        SaaSCustomModuleFormActivity.addCustom((BaseActivity) context, custom, new ActivityResultListener() {
            @Override
            public void onSuccess(Result result) {
                if (result == null || result.getData() == null) {
                    return;
                }
                Custom newCustom = (Custom) result.getData().getSerializableExtra("data");
                if (newCustom == null) {
                    return;
                }
                isSynEvent = 1;//(0 ：无需保存；1：需要保存)
                valueGroup.setCusName(newCustom.getCusName());
                valueGroup.setLinkman(newCustom.getLinkman());
                valueGroup.setPhoneNumber(newCustom.getPhoneNumber());
                if (valueGroup.getAddress() == null) {
                    valueGroup.setAddress(new ValueDouble());
                }
                valueGroup.getAddress().setValue1(newCustom.getArea());
                valueGroup.getAddress().setValue2(newCustom.getAddress());
                setValue();
                if (saaSView != null) {
                    saaSView.setCustomRelValue(newCustom);
                }

            }

            @Override
            public void onFailed(Result result) {

            }
        });
    }

}
