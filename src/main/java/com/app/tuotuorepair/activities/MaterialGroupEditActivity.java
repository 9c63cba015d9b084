/*
 * Runs the form for adding or editing one material entry of an event: it submits the entry to the
 * server and, in add mode, keeps an auto-saved local draft. open starts add mode and edit passes
 * an existing MaterialGroup; onCreate picks the mode from whether that extra is present. It then
 * fills the form from the passed entry or from the MMKV draft and wires the text watchers. Each
 * text change schedules a debounced saveDraft through mHandler, while send-type and
 * express-company picks save at once. A successful submit posts event 1201, deletes the draft and
 * finishes; backing out with typed input asks whether to keep the draft.
 */
package com.app.tuotuorepair.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.base.BaseActivity;
import com.app.tuotuorepair.base.BaseBindActivity;
import com.app.tuotuorepair.components.data.ValueExpress;
import com.app.tuotuorepair.components.dialog.SinglePicker;
import com.app.tuotuorepair.dialog.SimplePopup;
import com.app.tuotuorepair.eventbus.MessageEvent;
import com.app.tuotuorepair.http.RequestParams;
import com.app.tuotuorepair.http.SaaSCallback;
import com.app.tuotuorepair.http.SaaSHttpService;
import com.app.tuotuorepair.http.TTHttp;
import com.app.tuotuorepair.model.MaterialGroup;
import com.app.tuotuorepair.util.SaveCache;
import com.app.tuotuorepair.util.ToastUtil;
import com.app.tuotuorepair.views.DelEditText;
import com.lxj.xpopup.XPopup;
import com.orhanobut.logger.Logger;
import com.tencent.mmkv.MMKV;
import com.dortania.netdata.data.gongdandetail.EmptyResponseData;
import com.dortania.netdata.utils.GsonTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * 物料组-编辑
 */
public class MaterialGroupEditActivity extends BaseBindActivity implements TextWatcher {
    @BindView(R.id.materialCodeEt)
    DelEditText materialCodeEt;
    @BindView(R.id.materialInfoEt)
    DelEditText materialInfoEt;
    @BindView(R.id.qlInfoEt)
    DelEditText qlInfoEt;
    @BindView(R.id.expressCompanyLl)
    View expressCompanyLl;
    @BindView(R.id.expressCodeLl)
    View expressCodeLl;
    @BindView(R.id.wlLl)
    View wlLl;
    @BindView(R.id.personLl)
    View personLl;
    @BindView(R.id.expressCodeEt)
    DelEditText expressCodeEt;
    @BindView(R.id.expressCompanyTv)
    TextView expressCompanyTv;
    @BindView(R.id.markEt)
    DelEditText markEt;
    @BindView(R.id.personEt)
    DelEditText personEt;
    @BindView(R.id.wlEt)
    DelEditText wlEt;
    @BindView(R.id.sendTypeTv)
    TextView sendTypeTv;
    @BindView(R.id.remarkLl)
    View remarkLl;
    /**
     * Express company chosen in this session; it stays null until the picker is used, and then
     * postData falls back to the company stored on materialGroup.
     */
    ValueExpress valueExpress;
    /**
     * Position of that choice, passed back to the picker as its preselected row on the next
     * opening.
     */
    int valueExpressIndex;
    /**
     * True only when launched through edit with an existing entry; it turns off all draft reading,
     * writing and deleting and selects the edit endpoint.
     */
    boolean isEditable;
    String eventId;
    /**
     * Index into sendTypeList (0 快递, 1 货运, 2 自提) or -1 for none; the server's sendFunction value
     * is this index plus one.
     */
    int sendType = -1;
    List<String> sendTypeList = new ArrayList<>();
    /**
     * The entry being edited or, in add mode, the restored draft; saveDraft creates it when null
     * and overwrites its fields, so it also serves as the draft buffer.
     */
    MaterialGroup materialGroup;
    /**
     * Decides whether getExpressCompanyList shows a spinner and opens the picker from the network
     * reply; it is set false once a cached list has been shown.
     */
    boolean isShowLoading = true;

    /**
     * Starts add mode: with no materialGroup extra, onCreate sets isEditable to false.
     */
    public static void open(BaseActivity activity, String eventId) {
        Intent intent = new Intent(activity, MaterialGroupEditActivity.class);
        intent.putExtra("eventId", eventId);
        activity.startActivity(intent);
    }

    /**
     * The entry travels as a serializable extra, and its presence switches the screen to edit
     * mode.
     */
    public static void edit(BaseActivity activity, String eventId, MaterialGroup materialGroup) {
        Intent intent = new Intent(activity, MaterialGroupEditActivity.class);
        intent.putExtra("eventId", eventId);
        intent.putExtra("materialGroup", materialGroup);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_material_group_edit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventId = getIntent().getStringExtra("eventId");
        materialGroup = (MaterialGroup) getIntent().getSerializableExtra("materialGroup");
        isEditable = materialGroup != null;
        getTitleBar().setTitle(isEditable ? "编辑物料" : "新增物料");
        sendTypeList.add("快递");
        sendTypeList.add("货运");
        sendTypeList.add("自提");
        // The handler must exist before any text is set below, because the setText calls in
        // initData fire afterTextChanged, which posts to mHandler.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == UPDATE_DRAFT) {
                    saveDraft();
                }
            }
        };
        materialCodeEt.addTextChangedListener(this);
        materialInfoEt.addTextChangedListener(this);
        qlInfoEt.addTextChangedListener(this);
        expressCodeEt.addTextChangedListener(this);
        markEt.addTextChangedListener(this);
        personEt.addTextChangedListener(this);
        wlEt.addTextChangedListener(this);
        // In add mode a saved draft for this eventId seeds the form; with none, materialGroup
        // stays null and initData returns at once.
        if (!isEditable) {
            materialGroup = getDraftData();
        }
        initData();
    }

    /**
     * Maps the stored sendFunction "1"/"2"/"3" to picker index 0/1/2 and fills only that mode's
     * fields; any other value, such as the "-1" a draft writes when no mode was chosen, leaves
     * sendType at -1. Example: "2" gives index 1, so wlEt receives expressInfo and check(1) shows
     * the freight row.
     */
    void initData() {
        if (materialGroup == null) return;
        materialCodeEt.setText(materialGroup.getPartCode());
        materialInfoEt.setText(materialGroup.getDetail());
        qlInfoEt.setText(materialGroup.getRemark());
        markEt.setText(materialGroup.getSendRemark());
        int type = -1;
        switch (materialGroup.getSendFunction()) {
            case "1":
                type = 0;
                break;

            case "2":
                type = 1;
                break;

            case "3":
                type = 2;
                break;
        }

        switch (type) {
            case 0:
                this.sendType = 0;
                expressCompanyTv.setText(materialGroup.getExpressCompanyTitle());
                expressCodeEt.setText(materialGroup.getExpressCode());
                break;

            case 1:
                this.sendType = 1;
                wlEt.setText(materialGroup.getExpressInfo());
                break;

            case 2:
                this.sendType = 2;
                personEt.setText(materialGroup.getPickPersonInfo());
                break;

            default:
                this.sendType = -1;
        }
        check(sendType);
    }

    /**
     * Stores the mode and shows only its rows: 0 shows company and tracking code, 1 the freight
     * info, 2 the pickup person, and -1 hides all three and clears the label. The remark row is
     * shown in every case.
     */
    void check(int position) {
        this.sendType = position;
        if (position != -1) {
            sendTypeTv.setText(this.sendTypeList.get(position));
        } else {
            sendTypeTv.setText("");
        }
        expressCompanyLl.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        expressCodeLl.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        wlLl.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        personLl.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
        remarkLl.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.expressCompanyLl, R.id.saveBtn, R.id.sendTypeLl})
    void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.sendTypeLl:
                this.showSendTypeList();
                break;

            case R.id.expressCompanyLl:
                this.getExpressCompanyList();
                break;

            case R.id.saveBtn:
                this.postData();
                break;

            default:
                break;
        }
    }

    void showSendTypeList() {
        // The current sendType is handed over as the initial selection; a pick saves the draft at
        // once because no text watcher fires for it.
        SinglePicker<String> picker = new SinglePicker<>(getActivity(), sendTypeList
                , sendType, "选择发货方式", (item, position) -> {
            this.check(position);
            saveDraft();
        });
        new XPopup.Builder(getActivity()).asCustom(picker).show();
    }

    /**
     * Rejects an empty trimmed part code with a toast. All fields are read here, before the
     * request, so the callback sends the values as they were at the moment of the tap.
     */
    void postData() {
        String partCode = materialCodeEt.getText().toString().trim();
        if (TextUtils.isEmpty(partCode)) {
            ToastUtil.showToast(this, "物料编码不能为空");
            return;
        }
        String remark = qlInfoEt.getText().toString().trim();
        String detail = materialInfoEt.getText().toString().trim();
        String sendRemark = markEt.getText().toString().trim();
        String expressCode = expressCodeEt.getText().toString().trim();
        String expressInfo = wlEt.getText().toString().trim();
        String pickPersonInfo = personEt.getText().toString().trim();
        showLoading();
        TTHttp.post(MaterialGroupEditActivity.this, new SaaSCallback<EmptyResponseData>() {
            @Override
            public void onError(int code, Throwable error) {
                super.onError(code, error);
                hideLoading();
                ToastUtil.showToast(getActivity(), error.getMessage());
            }

            @Override
            public void onNext(EmptyResponseData data) {
                ToastUtil.showToast(getActivity(), "提交成功");
                // Event 1201 goes to the default EventBus for any subscribers; delDraft also
                // cancels a pending debounced save so the draft is not rewritten before finish.
                EventBus.getDefault().post(new MessageEvent(1201, ""));
                delDraft();
                finish();
            }

            @Override
            public Observable postApi(SaaSHttpService service) {
                RequestParams params = new RequestParams()
                        .add("orgId", SaveCache.getOrgid())
                        .add("eventId", eventId)
                        .add("partCode", partCode)
                        .add("remark", remark)
                        .add("detail", detail)
                        .add("sendRemark", sendRemark);
                // Index plus one, for example 自提 at index 2 is sent as 3; the key is left out when
                // no mode was picked.
                if (sendType != -1) {
                    params.add("sendFunction", sendType + 1);
                }
                // Only the active mode's detail fields are sent, and empty ones are skipped, so
                // text typed into a hidden mode's field is never submitted.
                switch (sendType) {
                    case 0:
                        // A company picked now wins; otherwise the code stored on the edited entry
                        // or the restored draft is reused, and with neither the key is omitted.
                        if (valueExpress != null) {
                            params.add("expressCompany", valueExpress.getExpressCompany());
                        } else if (materialGroup != null && !TextUtils.isEmpty(materialGroup.getExpressCompany())) {
                            params.add("expressCompany", materialGroup.getExpressCompany());
                        }
                        if (!TextUtils.isEmpty(expressCode)) {
                            params.add("expressCode", expressCode);
                        }
                        break;

                    case 1:
                        if (!TextUtils.isEmpty(expressInfo)) {
                            params.add("expressInfo", expressInfo);
                        }
                        break;

                    case 2:
                        if (!TextUtils.isEmpty(pickPersonInfo)) {
                            params.add("pickPersonInfo", pickPersonInfo);
                        }
                        break;
                }

                // Add mode calls addMaterialGroup; edit mode also sends the existing entry's id as
                // partId and calls editMaterialGroup.
                if (!isEditable) {
                    return service.addMaterialGroup(params.getToken(), params.getParams());
                }
                params.add("partId", materialGroup.getId());
                return service.editMaterialGroup(params.getToken(), params.getParams());
            }
        });
    }

    /**
     * A non-empty cached list opens the picker at once and clears isShowLoading. The server is
     * queried in every case to refresh the cache, but its reply opens the picker only while
     * isShowLoading is still true. Nothing sets the flag back to true, so later calls show the
     * cached list.
     */
    void getExpressCompanyList() {
        List<ValueExpress> expressList = SaveCache.getExpressList();
        if (expressList != null && expressList.size() != 0) {
            isShowLoading = false;
            showExpressList(expressList);
        }
        if (isShowLoading) {
            showLoading();
        }
        TTHttp.post(MaterialGroupEditActivity.this, new SaaSCallback<Map<String, String>>() {
            @Override
            public void onError(int code, Throwable error) {
                super.onError(code, error);
                if (isShowLoading) {
                    hideLoading();
                }
                ToastUtil.showToast(getActivity(), error.getMessage());
            }

            @Override
            public void onNext(Map<String, String> data) {
                if (isShowLoading) {
                    hideLoading();
                }
                List<ValueExpress> list = new ArrayList<>();
                if (data != null && data.size() != 0) {
                    // Each map key becomes the company code sent to the server and its value the
                    // displayed title; the list order follows the map's key iteration.
                    for (String key : data.keySet()) {
                        ValueExpress vc = new ValueExpress("", "");
                        vc.setExpressCompany(key);
                        vc.setExpressTitle(data.get(key));
                        list.add(vc);
                    }
                }
                // The cache is overwritten even when the reply is empty, storing an empty list.
                SaveCache.saveExpressList(list);
                if (isShowLoading) {
                    showExpressList(list);
                }
            }

            @Override
            public Observable postApi(SaaSHttpService service) {
                RequestParams params = new RequestParams()
                        .add("orgId", SaveCache.getOrgid());
                return service.getExpressCompanyList(params.getToken(), params.getParams());
            }
        });
    }

    /**
     * The picked company is kept in valueExpress and its position in valueExpressIndex, and it is
     * saved to the draft right away.
     */
    void showExpressList(List<ValueExpress> list) {
        SinglePicker<ValueExpress> picker = new SinglePicker<>(getActivity(), list
                , valueExpressIndex, "选择快递公司", (express, index) -> {
            this.valueExpress = express;
            this.valueExpressIndex = index;
            expressCompanyTv.setText(express.getExpressTitle());
            saveDraft();
        });
        new XPopup.Builder(getActivity()).asCustom(picker).show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each edit in any of the seven watched fields restarts the 500 ms debounce.
        saveDraftDelayed();
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the draft immediately rather than waiting for the debounce, since the activity
        // may be destroyed after this.
        saveDraft();
    }

    private String getDraftKey() {
        // One draft per event, for example eventId "42" gives "material_group_42".
        return "material_group_" + eventId;
    }

    /**
     * True only in add mode when at least one of the seven text fields is non-empty after trimming
     * or a company was picked; a chosen send type alone does not count.
     */
    boolean isNeedDraft() {
        if (isEditable) {
            return false;
        }
        String partCode = materialCodeEt.getText().toString().trim();
        String remark = qlInfoEt.getText().toString().trim();
        String detail = materialInfoEt.getText().toString().trim();
        String sendRemark = markEt.getText().toString().trim();
        String expressCode = expressCodeEt.getText().toString().trim();
        String expressInfo = wlEt.getText().toString().trim();
        String pickPersonInfo = personEt.getText().toString().trim();
        if (TextUtils.isEmpty(partCode) && TextUtils.isEmpty(remark) && TextUtils.isEmpty(detail)
                && TextUtils.isEmpty(sendRemark) && TextUtils.isEmpty(expressCode)
                && TextUtils.isEmpty(expressInfo) && TextUtils.isEmpty(pickPersonInfo)
                && valueExpress == null) {
            return false;
        }
        return true;
    }

    /**
     * Does nothing in edit mode. Copies the trimmed field text into materialGroup and stores it as
     * JSON under the draft key. Company code and title are overwritten only when one was picked
     * this session, so a restored draft keeps its company. sendType -1 is stored as "-1", and any
     * other index as index plus one.
     */
    public void saveDraft() {
        if (isEditable) {
            return;
        }
        Logger.e("saveDraft start");
        if (this.materialGroup == null) {
            this.materialGroup = new MaterialGroup();
        }
        String remark = qlInfoEt.getText().toString().trim();
        String detail = materialInfoEt.getText().toString().trim();
        String sendRemark = markEt.getText().toString().trim();
        String expressCode = expressCodeEt.getText().toString().trim();
        String expressInfo = wlEt.getText().toString().trim();
        String pickPersonInfo = personEt.getText().toString().trim();
        this.materialGroup.setPartCode(materialCodeEt.getText().toString().trim());
        this.materialGroup.setDetail(detail);
        this.materialGroup.setRemark(remark);
        this.materialGroup.setSendRemark(sendRemark);
        this.materialGroup.setExpressCode(expressCode);
        this.materialGroup.setExpressInfo(expressInfo);
        this.materialGroup.setPickPersonInfo(pickPersonInfo);
        if (valueExpress != null) {
            this.materialGroup.setExpressCompany(valueExpress.getExpressCompany());
            this.materialGroup.setExpressCompanyTitle(valueExpress.getExpressTitle());
        }
        this.materialGroup.setSendFunction(String.valueOf(sendType == -1 ? sendType : sendType + 1));
        final String json = GsonTool.getGson().toJson(this.materialGroup);
        Logger.e("material->" + json);
        MMKV.defaultMMKV().encode(getDraftKey(), json);
    }

    /**
     * Cancels the queued debounced save first, so a save cannot re-create the draft after removal;
     * in edit mode only that cancel happens.
     */
    public void delDraft() {
        mHandler.removeMessages(UPDATE_DRAFT);
        if (isEditable) {
            return;
        }
        MMKV.defaultMMKV().remove(getDraftKey()).commit();
    }

    /**
     * Returns null in edit mode or when nothing is stored for this event.
     */
    private MaterialGroup getDraftData() {
        if (isEditable) {
            return null;
        }
        String draft = MMKV.defaultMMKV().decodeString(getDraftKey());
        if (TextUtils.isEmpty(draft)) {
            return null;
        }
        return GsonTool.getGson().fromJson(draft, MaterialGroup.class);
    }

    /**
     * Asks about the draft only in add mode with content present; otherwise it leaves without a
     * prompt.
     */
    public void onBackPressed() {
        if (!isEditable && isNeedDraft()) {
            showSaveDraftDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Message code for the debounced save; only the handler built in onCreate reacts to it.
     */
    private static final int UPDATE_DRAFT = 12012;
    private Handler mHandler;

    // Debounce draft saving while the user is typing
    private void saveDraftDelayed() {
        mHandler.removeMessages(UPDATE_DRAFT);
        mHandler.sendEmptyMessageDelayed(UPDATE_DRAFT, 500);
    }

    private void showSaveDraftDialog() {
        SimplePopup simplePopup = new SimplePopup(this)
                .setTitle("")
                .setSubTitle("是否保存草稿？")
                .setLeftText("否")
                .setRightText("是")
                .setSimpleClickListener(new SimplePopup.SimpleClickListener() {
                    @Override
                    public void onLeft(SimplePopup dialog) {
                        // "否" discards any stored draft before leaving, while "是" below saves the
                        // current form first.
                        delDraft();
                        finish();
                    }

                    @Override
                    public void onRight(SimplePopup dialog) {
                        saveDraft();
                        finish();
                    }
                });
        new XPopup.Builder(this)
                .asCustom(simplePopup).show();
    }
}
