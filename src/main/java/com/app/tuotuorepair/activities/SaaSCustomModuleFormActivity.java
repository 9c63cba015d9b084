/*
 * One activity hosts an add-or-edit form for five kinds of record, picked by the integer "type"
 * extra; the titles name them contact (0), address (1), product (2), a configurable module (3) and
 * customer (4). Static launchers pack type, isEdit and ids into an Intent, and onCreate copies
 * them into fields before setTitle and initData run. initData fills the SaaSView form, building it
 * locally for types 0 and 1 and fetching a server config for types 2 to 4, which also stores
 * confId for the later submit. The OK button goes through postData to a per-type submit that
 * checks required values, posts through TTHttp and ends in onSuccess. The delete button first
 * shows a confirm dialog and then runs postDel.
 */
package com.app.tuotuorepair.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.base.BaseActivity;
import com.app.tuotuorepair.base.BaseBindActivity;
import com.app.tuotuorepair.components.AbsComp;
import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.basis.AddressComp;
import com.app.tuotuorepair.components.data.CompConf;
import com.app.tuotuorepair.components.data.ValueDouble;
import com.app.tuotuorepair.components.util.CompTool;
import com.app.tuotuorepair.dialog.SimplePopup;
import com.app.tuotuorepair.eventbus.MessageEvent;
import com.app.tuotuorepair.http.RequestParams;
import com.app.tuotuorepair.http.SaaSCallback;
import com.app.tuotuorepair.http.SaaSHttpService;
import com.app.tuotuorepair.http.TTHttp;
import com.app.tuotuorepair.model.Custom;
import com.app.tuotuorepair.model.CustomAddress;
import com.app.tuotuorepair.model.CustomContact;
import com.app.tuotuorepair.model.CustomModuleDetailResponse;
import com.app.tuotuorepair.model.CustomProductDetailResponse;
import com.app.tuotuorepair.model.SaaSCustomDetail;
import com.app.tuotuorepair.util.ToastUtil;
import com.github.florent37.inlineactivityresult.InlineActivityResult;
import com.github.florent37.inlineactivityresult.callbacks.ActivityResultListener;
import com.lxj.xpopup.XPopup;
import com.orhanobut.logger.Logger;
import com.dortania.netdata.data.gongdandetail.EmptyResponseData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class SaaSCustomModuleFormActivity extends BaseBindActivity {
    @BindView(R.id.saaSV)
    SaaSView saaSV;
    @BindView(R.id.defaultTv)
    TextView defaultTv;
    @BindView(R.id.defaultRl)
    View defaultRl;
    @BindView(R.id.defaultSw)
    Switch defaultSw;
    @BindView(R.id.delBtn)
    Button delBtn;
    /**
     * Form kind, 0 to 4. Every switch below branches on it, and any other value matches no case,
     * so nothing is loaded or posted.
     */
    int type;
    /**
     * Chooses between the add and edit endpoints and, for types 2 to 4, whether the fetched config
     * comes back blank (getConf) or filled with the stored values (getData).
     */
    boolean isEdit;
    String cusId;
    String prodId;
    String relationId;
    /**
     * Set only by the onNext of the three config fetches. Types 0 and 1 never set it, and for
     * types 2 to 4 it stays null until a fetch succeeds.
     */
    String confId;
    String moduleConfId;
    CustomContact customContact;
    Custom custom;
    CustomAddress customAddress;
    /**
     * Updated only in onChecked when the default switch changes. postContact and postAddress send
     * it as "1" or "-1".
     */
    boolean isDefault;

    /**
     * Each launcher sets "type" to a fixed value; only the edit variants put isEdit true and pass
     * the id the edit endpoint needs.
     */
    public static void addContact(BaseActivity baseActivity, String cusId) {
        Intent intent = new Intent(baseActivity, SaaSCustomModuleFormActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("isEdit", false);
        intent.putExtra("cusId", cusId);
        baseActivity.startActivity(intent);
    }

    public static void editContact(BaseActivity baseActivity, String cusId, CustomContact customContact) {
        Intent intent = new Intent(baseActivity, SaaSCustomModuleFormActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("isEdit", true);
        intent.putExtra("cusId", cusId);
        intent.putExtra("customContact", customContact);
        baseActivity.startActivity(intent);
    }

    public static void addAddress(BaseActivity baseActivity, String cusId) {
        Intent intent = new Intent(baseActivity, SaaSCustomModuleFormActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("isEdit", false);
        intent.putExtra("cusId", cusId);
        baseActivity.startActivity(intent);
    }

    public static void editAddress(BaseActivity baseActivity, String cusId, CustomAddress customAddress) {
        Intent intent = new Intent(baseActivity, SaaSCustomModuleFormActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("isEdit", true);
        intent.putExtra("cusId", cusId);
        intent.putExtra("customAddress", customAddress);
        baseActivity.startActivity(intent);
    }

    public static void addProd(BaseActivity baseActivity, String cusId) {
        Intent intent = new Intent(baseActivity, SaaSCustomModuleFormActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("isEdit", false);
        intent.putExtra("cusId", cusId);
        baseActivity.startActivity(intent);
    }

    public static void editProd(BaseActivity baseActivity, String cusId, String prodId) {
        Intent intent = new Intent(baseActivity, SaaSCustomModuleFormActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("isEdit", true);
        intent.putExtra("cusId", cusId);
        intent.putExtra("prodId", prodId);
        baseActivity.startActivity(intent);
    }

    public static void addModule(BaseActivity baseActivity, String cusId, String moduleConfId) {
        Intent intent = new Intent(baseActivity, SaaSCustomModuleFormActivity.class);
        intent.putExtra("type", 3);
        intent.putExtra("isEdit", false);
        intent.putExtra("cusId", cusId);
        intent.putExtra("moduleConfId", moduleConfId);
        baseActivity.startActivity(intent);
    }

    /**
     * Passes relationId but no moduleConfId, so the edit request in getCustomModuleConf sends
     * whatever onCreate read for that missing extra.
     */
    public static void editModule(BaseActivity baseActivity, String cusId, String relationId) {
        Intent intent = new Intent(baseActivity, SaaSCustomModuleFormActivity.class);
        intent.putExtra("type", 3);
        intent.putExtra("isEdit", true);
        intent.putExtra("cusId", cusId);
        intent.putExtra("relationId", relationId);
        baseActivity.startActivity(intent);
    }

    /**
     * Sends no cusId and no Custom, so filterCompConfList prefills nothing and onSuccess(Custom)
     * sets no result.
     */
    public static void addCustom(BaseActivity baseActivity) {
        Intent intent = new Intent(baseActivity, SaaSCustomModuleFormActivity.class);
        intent.putExtra("type", 4);
        intent.putExtra("isEdit", false);
        baseActivity.startActivity(intent);
    }

    /**
     * Only launcher that waits for a result. The passed Custom prefills the blank customer form,
     * and because this.custom is then non-null, onSuccess(Custom) returns the saved customer under
     * "data" to the listener.
     */
    public static void addCustom(BaseActivity baseActivity, Custom custom, ActivityResultListener activityResultListener) {
        Intent intent = new Intent(baseActivity, SaaSCustomModuleFormActivity.class);
        intent.putExtra("type", 4);
        intent.putExtra("custom", custom);
        intent.putExtra("isEdit", false);
        InlineActivityResult result = new InlineActivityResult(baseActivity);
        result.startForResult(intent, activityResultListener);
    }

    public static void editCustom(BaseActivity baseActivity, String cusId) {
        Intent intent = new Intent(baseActivity, SaaSCustomModuleFormActivity.class);
        intent.putExtra("type", 4);
        intent.putExtra("isEdit", true);
        intent.putExtra("cusId", cusId);
        baseActivity.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_saas_custom_module_form;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras a launcher did not put read as null here, so each type only has the fields its
        // own launcher supplied.
        custom = (Custom) getIntent().getSerializableExtra("custom");
        type = getIntent().getIntExtra("type", 0);
        // The fallback is the field's current value, which is still false at this point.
        isEdit = getIntent().getBooleanExtra("isEdit", isEdit);
        cusId = getIntent().getStringExtra("cusId");
        customContact = (CustomContact) getIntent().getSerializableExtra("customContact");
        customAddress = (CustomAddress) getIntent().getSerializableExtra("customAddress");
        prodId = getIntent().getStringExtra("prodId");
        relationId = getIntent().getStringExtra("relationId");
        moduleConfId = getIntent().getStringExtra("moduleConfId");
        // The title must be set before initData because both read type and isEdit, which are
        // assigned just above.
        setTitle();
        initData();
    }

    void setTitle() {
        switch (type) {
            case 0:
                getTitleBar().setTitle(isEdit ? "编辑联系人" : "添加联系人");
                break;
            case 1:
                getTitleBar().setTitle(isEdit ? "编辑地址" : "添加地址");
                break;
            case 2:
                getTitleBar().setTitle(isEdit ? "编辑产品" : "添加产品");
                break;
            case 3:
                getTitleBar().setTitle(isEdit ? "编辑" : "添加");
                break;
            case 4:
                getTitleBar().setTitle(isEdit ? "编辑客户" : "新增客户");
                break;
        }
    }

    /**
     * Types 0 and 1 build their form in memory from the passed record. Types 2 to 4 start an async
     * request, so their form is empty until onNext calls saaSV.setData.
     */
    void initData() {
        switch (type) {
            case 0:
                saaSV.setData(null, getContactConf());
                // Only a passed contact whose flag is "1", compared without case, counts as
                // default. A new contact (null) never does.
                boolean isDefault = customContact != null && "1".equalsIgnoreCase(customContact.getIsDefault());
                // A record that is already default hides the whole switch row, so it cannot be
                // unset here.
                defaultRl.setVisibility(isDefault ? View.GONE : View.VISIBLE);
                defaultTv.setText("设为默认联系人");
                defaultSw.setChecked(isDefault);
                // Delete shows only when editing a non-default record. For example, editing a
                // contact whose isDefault is "1" leaves the switch checked and hides the button,
                // while editing one with "0" shows it.
                delBtn.setVisibility(isEdit && !defaultSw.isChecked() ? View.VISIBLE : View.GONE);
                break;
            case 1:
                // Same rules as the contact case, applied to the address flag.
                saaSV.setData(null, getAddressConf());
                boolean isAdDefault = customAddress != null && "1".equalsIgnoreCase(customAddress.getIsDefault());
                defaultRl.setVisibility(isAdDefault ? View.GONE : View.VISIBLE);
                defaultTv.setText("设为默认地址");
                defaultSw.setChecked(isAdDefault);
                delBtn.setVisibility(isEdit && !defaultSw.isChecked() ? View.VISIBLE : View.GONE);
                break;
            case 2:
                //请求产品配置
                getCustomProdConf();
                break;
            case 3:
                //请求自定义模块配置
                getCustomModuleConf();
                break;
            case 4:
                //请求客户配置
                getCustomConf();
                break;
        }
    }

    void getCustomConf() {

        // The loading indicator is hidden in both onError and onNext, so every path closes it.
        showLoading();
        TTHttp.post(this, new SaaSCallback<SaaSCustomDetail>() {
            @Override
            public void onError(int errorCode, Throwable throwable) {
                super.onError(errorCode, throwable);
                hideLoading();
                ToastUtil.showToast(getActivity(), throwable.getMessage());
            }

            @Override
            public void onNext(SaaSCustomDetail response) {
                hideLoading();
                // Stored for postCustom, which passes it to saaSV.getConfParams when it builds the
                // "conf" payload.
                confId = response.getConfId();
                // In edit mode the server returns the customer's filled-in fields as data. In add
                // mode it returns the blank field list as conf.
                List<CompConf> conf = isEdit ? response.getData() : response.getConf();
                // The filter does something only in add mode with a passed Custom. Otherwise the
                // list goes to the form unchanged.
                conf = filterCompConfList(conf);
                saaSV.setData(null, conf);
            }

            @Override
            public Observable postApi(SaaSHttpService saaSHttpService) {
                RequestParams requestParams = new RequestParams();
                // A new customer has no cusId, so the add-config request carries only the token
                // and org params.
                if (!isEdit) {
                    return saaSHttpService.getCustomAddConf(requestParams.getToken(), requestParams.getOrgParams());
                }
                // isEdit "1" and cusId ask the detail endpoint for the existing customer's values.
                requestParams.add("isEdit", "1").add("cusId", cusId);
                return saaSHttpService.getSaaSCustomDetail(requestParams.getToken(), requestParams.getOrgParams());
            }
        });
    }

    /**
     * Writes values straight into the matching CompConf entries and returns the same list, so the
     * prefilled values reach the form through saaSV.setData. A null or empty list, edit mode, or
     * no passed Custom returns the list untouched.
     */
    List<CompConf> filterCompConfList(List<CompConf> conf) {
        if (!isEdit && custom != null && conf != null && conf.size() != 0) {
            //自动填充 关联公司、联系方式、联系人、地址
            for (CompConf compConf : conf) {
                String name = compConf.getKey();
                // Fields are matched by their config key. Keys not listed here keep whatever value
                // the server sent.
                switch (name) {
                    case "CU_CO_NAME_INPUT":
                        compConf.setValue(custom.getCusName());
                        break;
                    case "CU_CONTACT_NAME_INPUT":
                        compConf.setValue(custom.getLinkman());
                        break;
                    case "CU_CONTACT_MOBILE_INPUT":
                        compConf.setValue(custom.getPhoneNumber());
                        break;
                    // The address field takes one ValueDouble holding area as value1 and street
                    // address as value2, the same pair getAddressConf builds and getAddressParams
                    // reads back.
                    case "CU_CO_ADDR":
                        ValueDouble valueDouble = new ValueDouble();
                        valueDouble.setValue1(custom.getArea());
                        valueDouble.setValue2(custom.getAddress());
                        compConf.setValue(valueDouble);
                        break;
                }
            }
        }
        return conf;
    }

    void getCustomModuleConf() {
        showLoading();
        TTHttp.post(this, new SaaSCallback<CustomModuleDetailResponse>() {
            @Override
            public void onError(int errorCode, Throwable throwable) {
                super.onError(errorCode, throwable);
                hideLoading();
                ToastUtil.showToast(getActivity(), throwable.getMessage());
            }

            @Override
            public void onNext(CustomModuleDetailResponse response) {
                hideLoading();
                confId = response.getConfId();
                // As in getCustomConf, edit mode shows stored values and add mode shows the blank
                // template, but no prefill step runs for modules.
                List<CompConf> conf = isEdit ? response.getData() : response.getConf();
                saaSV.setData(null, conf);
            }

            @Override
            public Observable postApi(SaaSHttpService saaSHttpService) {
                // moduleConfId goes into both branches. Only addModule supplies it, and the edit
                // branch also names the record by relationId.
                RequestParams requestParams = new RequestParams().add("confId", moduleConfId);
                if (!isEdit) {
                    return saaSHttpService.getCustomModuleConf(requestParams.getToken(), requestParams.getOrgParams());
                }
                requestParams.add("isEdit", "1").add("relationId", relationId);
                return saaSHttpService.getCustomModuleDetail(requestParams.getToken(), requestParams.getOrgParams());
            }
        });
    }

    void getCustomProdConf() {
        showLoading();
        TTHttp.post(this, new SaaSCallback<CustomProductDetailResponse>() {
            @Override
            public void onError(int errorCode, Throwable throwable) {
                super.onError(errorCode, throwable);
                hideLoading();
                ToastUtil.showToast(getActivity(), throwable.getMessage());
            }

            @Override
            public void onNext(CustomProductDetailResponse response) {
                hideLoading();
                confId = response.getConfId();
                // Same add and edit split as the other config fetches. confId is kept for
                // postCustomProd.
                List<CompConf> conf = isEdit ? response.getData() : response.getConf();
                saaSV.setData(null, conf);
            }

            @Override
            public Observable postApi(SaaSHttpService saaSHttpService) {
                RequestParams requestParams = new RequestParams();
                if (!isEdit) {
                    return saaSHttpService.getCustomProdConf(requestParams.getToken(), requestParams.getOrgParams());
                }
                // The product id goes under the key "proId", the same key postCustomProd uses when
                // editing.
                requestParams.add("proId", prodId).add("isEdit", "1");
                return saaSHttpService.getCustomProductDetail(requestParams.getToken(), requestParams.getOrgParams());
            }
        });
    }

    /**
     * A one-field form with a single address component. For a new address the ValueDouble stays
     * empty, so the field starts blank.
     */
    List<CompConf> getAddressConf() {
        List<CompConf> data = new ArrayList<>();
        ValueDouble valueDouble = new ValueDouble();
        if (customAddress != null) {
            valueDouble.setValue1(customAddress.getArea());
            valueDouble.setValue2(customAddress.getAddress());
        }
        data.add(CompTool.getAddressComp("地址", valueDouble, true));
        return data;
    }

    /**
     * getContactParams maps values back by these exact titles, so renaming a title here means
     * changing its switch case too. A null customContact gives empty strings.
     */
    List<CompConf> getContactConf() {
        List<CompConf> data = new ArrayList<>();
        data.add(CompTool.getTextDisplayComp("联系人", customContact != null ? customContact.getStaffName() : "", true));
        data.add(CompTool.getMobileInputComp("电话", customContact != null ? customContact.getPhoneNumber() : "", true));
        data.add(CompTool.getTextDisplayComp("职位", customContact != null ? customContact.getJob() : "", false));
        return data;
    }

    void postAddress() {
        // checkMustValue returns a message when a required field is unfilled, so an empty result
        // means the form can be sent. On failure the user sees the message and no request or
        // loading indicator starts.
        String error = saaSV.checkMustValue();
        if (!TextUtils.isEmpty(error)) {
            ToastUtil.showToast(this, error);
            return;
        }

        showLoading();
        TTHttp.post(this, new SaaSCallback<EmptyResponseData>() {
            @Override
            public void onError(int errorCode, Throwable throwable) {
                super.onError(errorCode, throwable);
                hideLoading();
                ToastUtil.showToast(getActivity(), throwable.getMessage());
            }

            @Override
            public void onNext(EmptyResponseData data) {
                onSuccess();
            }

            @Override
            public Observable postApi(SaaSHttpService saaSHttpService) {
                // The address comes from the form. cusId ties it to the customer, and isDefault is
                // sent as "1" or "-1" from the switch state.
                RequestParams params = getAddressParams().add("cusId", cusId).add("isDefault", isDefault ? "1" : "-1");
                // addrId is added only when editing a passed address. The edit or add endpoint is
                // chosen by isEdit alone.
                if (isEdit && customAddress != null) {
                    params.add("addrId", customAddress.getId());
                }
                return isEdit ?
                        saaSHttpService.editCustomAddress(params.getToken(), params.getOrgParams()) :
                        saaSHttpService.addCustomAddress(params.getToken(), params.getOrgParams());

            }
        });
    }

    void postContact() {
        String error = saaSV.checkMustValue();
        if (!TextUtils.isEmpty(error)) {
            ToastUtil.showToast(this, error);
            return;
        }
        showLoading();
        TTHttp.post(this, new SaaSCallback<EmptyResponseData>() {
            @Override
            public void onError(int errorCode, Throwable throwable) {
                super.onError(errorCode, throwable);
                hideLoading();
                ToastUtil.showToast(getActivity(), throwable.getMessage());
            }

            @Override
            public void onNext(EmptyResponseData data) {
                onSuccess();
            }

            @Override
            public Observable postApi(SaaSHttpService saaSHttpService) {
                // Same shape as postAddress. The contact fields come from getContactParams and
                // staffId names the contact when editing.
                RequestParams params = getContactParams().add("cusId", cusId).add("isDefault", isDefault ? "1" : "-1");
                if (isEdit && customContact != null) {
                    params.add("staffId", customContact.getId());
                }
                return isEdit ?
                        saaSHttpService.editCustomContact(params.getToken(), params.getOrgParams()) :
                        saaSHttpService.addCustomContact(params.getToken(), params.getOrgParams());

            }
        });
    }

    /**
     * Scans only the direct children of saaSV and takes area and address from any AddressComp
     * whose value is a non-null ValueDouble. If no component has a value, neither key is added.
     */
    public RequestParams getAddressParams() {
        RequestParams requestParams = new RequestParams();
        for (int i = 0; i < saaSV.getChildCount(); i++) {
            View childAt = saaSV.getChildAt(i);
            if (childAt instanceof AddressComp) {
                AddressComp addressComp = (AddressComp) childAt;
                ValueDouble data = addressComp.getValue(ValueDouble.class);
                if (data != null) {
                    requestParams.add("area", data.getValue1()).add("address", data.getValue2());
                }
            }
        }
        return requestParams;
    }

    /**
     * Maps each component to a request key by its title: 联系人 to staffName, 电话 to phoneNumber, 职位
     * to job. Components with other titles are skipped.
     */
    public RequestParams getContactParams() {
        RequestParams requestParams = new RequestParams();
        for (int i = 0; i < saaSV.getChildCount(); i++) {
            View childAt = saaSV.getChildAt(i);
            if (childAt instanceof AbsComp) {
                AbsComp compConf = (AbsComp) childAt;
                String title = compConf.getCompConf().getPresentation().getTitle();
                // The cast assumes each contact component holds a String value, as the three built
                // in getContactConf do.
                String value = (String) compConf.getCompConf().getValue();
                switch (title) {
                    case "联系人":
                        requestParams.add("staffName", value);
                        break;
                    case "电话":
                        requestParams.add("phoneNumber", value);
                        break;
                    case "职位":
                        requestParams.add("job", value);
                        break;
                }
            }
        }
        return requestParams;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go on to the form so a component that started another screen can take its
        // returned data.
        saaSV.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.delBtn, R.id.okBtn})
    void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.okBtn:
                postData();
                break;
            case R.id.delBtn:
                // Delete is never immediate. postDel runs only from the dialog's right-hand
                // confirm button.
                showTipDialog(getSubTitle(), new SimplePopup.SimpleClickListener() {
                    @Override
                    public void onRight(SimplePopup simplePopup) {
                        super.onRight(simplePopup);
                        postDel();
                    }
                });
                break;
        }
    }

    /**
     * Gives the confirm text for deletion. Types 0, 1 and 4 have their own wording, and any other
     * type, including 2 and 3, falls back to the contact question.
     */
    String getSubTitle() {
        switch (type) {
            case 0:
                return "确定要删除该联系人吗？";
            case 1:
                return "确定要删除该地址吗？";
            case 4:
                return "删除后客户数据不可恢复，是否删除？";
        }
        return "确定要删除该联系人吗？";
    }

    @OnCheckedChanged(R.id.defaultSw)
    void onChecked(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.defaultSw:
                // Mirrors the switch into the field that postContact and postAddress read at
                // submit time.
                isDefault = isChecked;
                Logger.e("isDefault?" + isDefault);
                break;
        }
    }

    /**
     * Routes the OK button to the submit for the current type. Each submit validates first and
     * stops there if something is missing.
     */
    void postData() {
        switch (type) {
            case 0:
                postContact();
                break;
            case 1:
                postAddress();
                break;
            case 2:
                postCustomProd();
                break;
            case 3:
                postCustomModule();
                break;
            case 4:
                postCustom();
                break;
        }
    }

    void postCustom() {
        String error = saaSV.checkMustValue();
        if (!TextUtils.isEmpty(error)) {
            ToastUtil.showToast(this, error);
            return;
        }
        showLoading();
        TTHttp.post(this, new SaaSCallback<Custom>() {
            @Override
            public void onError(int errorCode, Throwable throwable) {
                super.onError(errorCode, throwable);
                hideLoading();
                ToastUtil.showToast(getActivity(), throwable.getMessage());
            }

            @Override
            public void onNext(Custom data) {
                // The server returns the saved customer, so the Custom overload of onSuccess can
                // use its name and hand it back to the caller.
                onSuccess(data);
            }

            @Override
            public Observable postApi(SaaSHttpService saaSHttpService) {
                // The whole customer form goes in as one "conf" value built against the confId
                // that getCustomConf stored. The edit branch adds cusId as well.
                RequestParams params = new RequestParams().add("conf", saaSV.getConfParams(confId));
                if (!isEdit) {
                    return saaSHttpService.addCustom(params.getToken(), params.getOrgParams());
                }
                params.add("cusId", cusId);
                return saaSHttpService.editCustom(params.getToken(), params.getOrgParams());
            }
        });
    }

    /**
     * A two-button prompt titled "提示". The left button cancels, and the right button runs the
     * listener's onRight.
     */
    void showTipDialog(String title, SimplePopup.SimpleClickListener clickListener) {
        new XPopup.Builder(this)
                .asCustom(new SimplePopup(this).setTitle("提示").setSubTitle(title).setLeftText("取消").setRightText("确定").setSimpleClickListener(clickListener))
                .show();
    }

    /**
     * Deletes the current record after confirmation. Customer deletion closes differently from the
     * contact and address deletions.
     */
    void postDel() {
        showLoading();
        TTHttp.post(this, new SaaSCallback<EmptyResponseData>() {
            @Override
            public void onError(int errorCode, Throwable throwable) {
                super.onError(errorCode, throwable);
                hideLoading();
                ToastUtil.showToast(getActivity(), throwable.getMessage());
            }

            @Override
            public void onNext(EmptyResponseData data) {
                // Deleting a customer sends event 1207 with an empty payload instead of the 1206
                // that onSuccess sends, then closes.
                if (type == 4) {
                    hideLoading();
                    ToastUtil.showToast(getActivity(), "操作成功");
                    EventBus.getDefault().post(new MessageEvent(1207, ""));
                    finish();
                } else {
                    onSuccess();
                }
            }

            @Override
            public Observable postApi(SaaSHttpService saaSHttpService) {
                // cusId is always sent. staffId is added only for contacts and addrId only for
                // addresses, each only when the record was passed in.
                RequestParams params = new RequestParams().add("cusId", cusId);
                if (type == 0 && customContact != null) {
                    params.add("staffId", customContact.getId());
                }
                if (type == 1 && customAddress != null) {
                    params.add("addrId", customAddress.getId());
                }
                // Type 0 goes to the contact endpoint and type 4 to the customer endpoint. Every
                // other type, including 1, falls through to address deletion.
                if (type == 0) {
                    return saaSHttpService.delCustomContact(params.getToken(), params.getOrgParams());
                } else if (type == 4) {
                    return saaSHttpService.delCustom(params.getToken(), params.getOrgParams());
                }
                return saaSHttpService.delCustomAddress(params.getToken(), params.getOrgParams());
            }
        });
    }

    void postCustomModule() {
        String error = saaSV.checkMustValue();
        if (!TextUtils.isEmpty(error)) {
            ToastUtil.showToast(this, error);
            return;
        }
        showLoading();
        TTHttp.post(this, new SaaSCallback<EmptyResponseData>() {
            @Override
            public void onError(int errorCode, Throwable throwable) {
                super.onError(errorCode, throwable);
                hideLoading();
                ToastUtil.showToast(getActivity(), throwable.getMessage());
            }

            @Override
            public void onNext(EmptyResponseData data) {
                onSuccess();
            }

            @Override
            public Observable postApi(SaaSHttpService saaSHttpService) {
                // confId is sent on its own and also used to build the "conf" payload. Both depend
                // on getCustomModuleConf having succeeded.
                RequestParams params = new RequestParams().add("cusId", cusId).add("confId", confId).add("conf", saaSV.getConfParams(confId));
                if (!isEdit) {
                    return saaSHttpService.addCustomModule(params.getToken(), params.getOrgParams());
                }
                // Editing names the existing module record by relationId, which only editModule
                // supplies.
                params.add("relationId", relationId);
                return saaSHttpService.editCustomModule(params.getToken(), params.getOrgParams());
            }
        });
    }

    void postCustomProd() {
        String error = saaSV.checkMustValue();
        if (!TextUtils.isEmpty(error)) {
            ToastUtil.showToast(this, error);
            return;
        }
        showLoading();
        TTHttp.post(this, new SaaSCallback<EmptyResponseData>() {
            @Override
            public void onError(int errorCode, Throwable throwable) {
                super.onError(errorCode, throwable);
                hideLoading();
                ToastUtil.showToast(getActivity(), throwable.getMessage());
            }

            @Override
            public void onNext(EmptyResponseData data) {
                onSuccess();
            }

            @Override
            public Observable postApi(SaaSHttpService saaSHttpService) {
                // Unlike modules, the product request sends no separate confId. confId is used
                // only inside getConfParams.
                RequestParams params = new RequestParams().add("cusId", cusId).add("conf", saaSV.getConfParams(confId));
                if (!isEdit) {
                    return saaSHttpService.addCustomProd(params.getToken(), params.getOrgParams());
                }
                params.add("proId", prodId);
                return saaSHttpService.editCustomProd(params.getToken(), params.getOrgParams());
            }
        });
    }

    /**
     * Shared finish for contact, address, product and module submits and for non-customer deletes.
     * It closes the loading indicator, shows a success toast, sends event 1206 with the name that
     * saaSV.getCustomName returns, then closes.
     */
    void onSuccess() {
        hideLoading();
        ToastUtil.showToast(getActivity(), "操作成功");
        String customName = saaSV.getCustomName();
        EventBus.getDefault().post(new MessageEvent(1206, customName));
        finish();
    }

    void onSuccess(Custom custom) {
        hideLoading();
        ToastUtil.showToast(getActivity(), "操作成功");
        // Prefers the name in the server's returned customer and falls back to the form's name
        // when the response is null.
        String customName = custom == null ? saaSV.getCustomName() : custom.getCusName();
        EventBus.getDefault().post(new MessageEvent(1206, customName));
        // this.custom is the Custom passed in at launch, not the parameter. It is set only by the
        // result-returning addCustom, so only that caller gets RESULT_OK with the saved customer.
        if (this.custom != null) {
            Intent intent = new Intent();
            intent.putExtra("data", custom);
            setResult(RESULT_OK, intent);
        }
        finish();
    }
}
