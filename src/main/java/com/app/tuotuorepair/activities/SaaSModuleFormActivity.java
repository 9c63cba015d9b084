/*
 * Hosts a configurable form, drawn by SaaSView, for adding or editing a module, receipt or
 * settlement that belongs to an order or an event. The static launchers pack ids, a type constant
 * and an edit flag into the Intent. onCreate reads them back, sets the title, and getConf uses
 * type and isEdit to choose one of two sources for the field configuration: a server request, or a
 * field list passed in the Intent. Every loader overwrites confId with the value the server
 * returns, and every submit sends that confId together with the values from saaSV.getConfParams.
 * The save button runs postModuleForm, which checks required fields and posts to the endpoint for
 * the type. On success it deletes the draft, posts MessageEvent 1201 on EventBus and finishes.
 * Only add-mode forms get a draft key, so only they can offer to save a draft on back press.
 */
package com.app.tuotuorepair.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.base.BaseBindActivity;
import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.data.CompConf;
import com.app.tuotuorepair.dialog.SimplePopup;
import com.app.tuotuorepair.eventbus.MessageEvent;
import com.app.tuotuorepair.http.RequestParams;
import com.app.tuotuorepair.http.SaaSCallback;
import com.app.tuotuorepair.http.SaaSHttpService;
import com.app.tuotuorepair.http.TTHttp;
import com.app.tuotuorepair.model.SaaSConf;
import com.app.tuotuorepair.model.SaaSOrderConf;
import com.app.tuotuorepair.model.WorkModuleResponse;
import com.app.tuotuorepair.util.SaveCache;
import com.app.tuotuorepair.util.ToastUtil;
import com.lxj.xpopup.XPopup;
import com.dortania.netdata.data.gongdandetail.EmptyResponseData;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class SaaSModuleFormActivity extends BaseBindActivity {

    /**
     * Values carried in the "type" extra. Each one selects the title, the config loader and the
     * submit endpoint. A missing extra falls back to TYPE_EVENT_MODULE.
     */
    private static final int TYPE_EVENT_MODULE = 0;
    private static final int TYPE_ORDER_MODULE = 1;
    private static final int TYPE_ORDER_RECEIPT = 2;
    private static final int TYPE_ORDER_SETTLE = 3;
    private static final int TYPE_EVENT_RECEIPT = 4;

    /**
     * id is the order id or the event id, depending on type. Launchers may set confId, but every
     * config response overwrites it before any submit uses it. relationId is sent only by some
     * requests.
     */
    String id, confId, contId, relationId, examineMark;

    boolean isEdit;
    int type;
    String typeId;
    @BindView(R.id.saaSV)
    SaaSView saaSV;
    /**
     * Field configuration passed in by editOrderSettle. getConf reads it only for edit mode of the
     * receipt and settle types; in every other mode it is ignored.
     */
    List<CompConf> list;
    /**
     * Set to this in onCreate; the order receipt callbacks use it for their toasts.
     */
    private Activity context;

    /**
     * Add mode for an order module. The confId given here is sent by addOrderModuleConf before the
     * response replaces it.
     */
    public static void openOrderModule(Activity context, String orderId, String typeId, String
            confId) {
        Intent intent = new Intent(context, SaaSModuleFormActivity.class);
        intent.putExtra("id", orderId);
        intent.putExtra("typeId", typeId);
        intent.putExtra("type", TYPE_ORDER_MODULE);
        intent.putExtra("confId", confId);
        intent.putExtra("isEdit", false);
        context.startActivity(intent);
    }

    /**
     * Does nothing on a null context. relationOrderNumber is stored as relationId, which
     * addModuleConf sends to pick the form setting.
     */
    public static void openEventModule(Activity context, String orderId, String typeId, String
            contId, String relationOrderNumber) {
        if (context == null) return;
        Intent intent = new Intent(context, SaaSModuleFormActivity.class);
        intent.putExtra("id", orderId);
        intent.putExtra("typeId", typeId);
        intent.putExtra("type", TYPE_EVENT_MODULE);
        intent.putExtra("relationId", relationOrderNumber);
        intent.putExtra("contId", contId);
        intent.putExtra("isEdit", false);
        context.startActivity(intent);
    }

    /**
     * Edit mode for an order module. The saved values are loaded by orderId, typeId and relationId
     * in editOrderModuleConf.
     */
    public static void editOrderModule(Activity context, String orderId, String typeId, String
            confId, String relationId) {
        Intent intent = new Intent(context, SaaSModuleFormActivity.class);
        intent.putExtra("id", orderId);
        intent.putExtra("typeId", typeId);
        intent.putExtra("type", TYPE_ORDER_MODULE);
        intent.putExtra("confId", confId);
        intent.putExtra("isEdit", true);
        intent.putExtra("relationId", relationId);
        context.startActivity(intent);
    }

    /**
     * Edit mode for an event module. editModuleConf and postEventForm both send relationId and
     * contId.
     */
    public static void editEventModule(Activity context, String orderId, String typeId, String
            contId, String relationId) {
        Intent intent = new Intent(context, SaaSModuleFormActivity.class);
        intent.putExtra("id", orderId);
        intent.putExtra("typeId", typeId);
        intent.putExtra("type", TYPE_EVENT_MODULE);
        intent.putExtra("contId", contId);
        intent.putExtra("isEdit", true);
        intent.putExtra("relationId", relationId);
        context.startActivity(intent);
    }

    /**
     * No confId is passed; addOrderSettleConf fills it from the server response.
     */
    public static void openOrderSettle(Activity context, String orderId, String typeId) {
        Intent intent = new Intent(context, SaaSModuleFormActivity.class);
        intent.putExtra("id", orderId);
        intent.putExtra("isEdit", false);
        intent.putExtra("type", TYPE_ORDER_SETTLE);
        intent.putExtra("typeId", typeId);
        context.startActivity(intent);
    }

    /**
     * Edit mode skips the network load and renders list directly. The Serializable cast throws
     * ClassCastException if the List implementation does not implement Serializable; ArrayList
     * does.
     */
    public static void editOrderSettle(Activity context, String orderId, String typeId, String
            confId, List<CompConf> list) {
        Intent intent = new Intent(context, SaaSModuleFormActivity.class);
        intent.putExtra("id", orderId);
        intent.putExtra("isEdit", true);
        intent.putExtra("type", TYPE_ORDER_SETTLE);
        intent.putExtra("typeId", typeId);
        intent.putExtra("confId", confId);
        intent.putExtra("list", (Serializable) list);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        id = getIntent().getStringExtra("id");
        confId = getIntent().getStringExtra("confId");
        contId = getIntent().getStringExtra("contId");
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        // Without a "type" extra the screen behaves as an event module.
        type = getIntent().getIntExtra("type", TYPE_EVENT_MODULE);
        typeId = getIntent().getStringExtra("typeId");
        relationId = getIntent().getStringExtra("relationId");
        // Unchecked cast. The result is null when no "list" extra was put, which is the case for
        // every launcher except editOrderSettle.
        list = (List<CompConf>) getIntent().getSerializableExtra("list");
        // No launcher in this class sets this extra. It only affects the event receipt submit, and
        // only when non-empty.
        examineMark = getIntent().getStringExtra("examineMark");
        // The title depends only on type and isEdit, so it is set before the config arrives.
        getTitleBar().setTitle(getTitleValue());
        getConf();
    }

    /**
     * Module types get the plain edit/add titles, receipt types the receipt titles and settle the
     * settlement titles. An unknown type gives an empty title.
     */
    String getTitleValue() {
        switch (type) {
            case TYPE_EVENT_MODULE:
            case TYPE_ORDER_MODULE:
                return isEdit ? "编辑" : "添加";
            case TYPE_EVENT_RECEIPT:
            case TYPE_ORDER_RECEIPT:
                return isEdit ? "编辑回执" : "添加回执";
            case TYPE_ORDER_SETTLE:
                return isEdit ? "编辑审核结算" : "添加审核结算";
        }
        return "";
    }

    /**
     * Add modes pass getDraftKey() to setData. Edit modes pass null, so only forms being added can
     * hold a draft.
     */
    void getConf() {
        switch (type) {
            case TYPE_EVENT_MODULE:
                if (isEdit) {
                    editModuleConf();
                } else {
                    addModuleConf();
                }
                break;
            case TYPE_ORDER_MODULE:
                if (isEdit) {
                    editOrderModuleConf();
                } else {
                    addOrderModuleConf();
                }
                break;
            case TYPE_ORDER_RECEIPT:
                if (isEdit) {
                    // Edit mode for a receipt renders the Intent list with no request and no draft
                    // key.
                    saaSV.setData(null, list);
                } else {
                    addReceiptConf();
                }
                break;
            case TYPE_ORDER_SETTLE:
                if (isEdit) {
                    saaSV.setData(null, list);
                } else {
                    addOrderSettleConf();
                }
                break;
            case TYPE_EVENT_RECEIPT:
                if (isEdit) {
                    saaSV.setData(null, list);
                } else {
                    addEventReceiptConf();
                }
                break;
        }
    }

    /**
     * Unlike the order loaders, this one sends typeId under the name "eventTypeId".
     */
    void addEventReceiptConf() {
        showLoading();
        TTHttp.post(this, new SaaSCallback<SaaSConf>() {
            @Override
            public void onError(int code, Throwable e) {
                super.onError(code, e);
                hideLoading();
                ToastUtil.showToast(getActivity(), e.getMessage());
            }

            @Override
            public void onNext(SaaSConf conf) {
                hideLoading();
                // The response confId replaces any launcher value. It must be stored before
                // getDraftKey is called on the next lines, because the key is built from it.
                confId = conf.getConfId();
                // A null check guards against the view not being bound when the response arrives.
                if (saaSV != null) {
                    saaSV.setData(getDraftKey(), conf.getConf());
                }
            }

            @Override
            public Observable postApi(SaaSHttpService service) {
                RequestParams params = new RequestParams().add("orgId",
                        SaveCache.getOrgid()).add("eventTypeId", typeId);
                return service.eventReceiptFormConf(params.getToken(), params
                        .getParams());
            }
        });
    }

    /**
     * Loads the settlement form setting for typeId. The flow matches addReceiptConf, only the
     * endpoint differs.
     */
    void addOrderSettleConf() {
        showLoading();
        TTHttp.post(this, new SaaSCallback<SaaSConf>() {
            @Override
            public void onError(int code, Throwable e) {
                super.onError(code, e);
                hideLoading();
                ToastUtil.showToast(getActivity(), e.getMessage());
            }

            @Override
            public void onNext(SaaSConf conf) {
                hideLoading();
                confId = conf.getConfId();
                if (saaSV != null) {
                    saaSV.setData(getDraftKey(), conf.getConf());
                }
            }

            @Override
            public Observable postApi(SaaSHttpService service) {
                RequestParams params = new RequestParams().add("orgId",
                        SaveCache.getOrgid()).add("typeId", typeId);
                return service.orderSettleFormConf(params.getToken(), params
                        .getParams());
            }
        });
    }

    /**
     * Loads the order receipt form setting for typeId, stores confId and renders the form with a
     * draft key.
     */
    void addReceiptConf() {
        showLoading();
        TTHttp.post(this, new SaaSCallback<SaaSConf>() {
            @Override
            public void onError(int code, Throwable e) {
                super.onError(code, e);
                hideLoading();
                ToastUtil.showToast(context, e.getMessage());
            }

            @Override
            public void onNext(SaaSConf conf) {
                hideLoading();
                confId = conf.getConfId();
                if (saaSV != null) {
                    saaSV.setData(getDraftKey(), conf.getConf());
                }
            }

            @Override
            public Observable postApi(SaaSHttpService service) {
                RequestParams params = new RequestParams().add("orgId",
                        SaveCache.getOrgid()).add("typeId", typeId);
                return service.receiptFormConf(params.getToken(), params
                        .getParams());
            }
        });
    }

    /**
     * Fetches the saved event module by relationId, contId and eventId (id). The response's
     * getData list already holds the values, and it is rendered without a draft key.
     */
    void editModuleConf() {
        showLoading();
        TTHttp.post(this, new SaaSCallback<WorkModuleResponse>() {
            @Override
            public void onNext(WorkModuleResponse conf) {
                hideLoading();
                confId = conf.getConfId();
                List<CompConf> compConf = conf.getData();
                // A null or empty list leaves the form unrendered. Loading is already hidden at
                // this point, so the screen stays blank.
                if (compConf == null || compConf.size() == 0) {
                    return;
                }
                saaSV.setData(null, compConf);
            }

            @Override
            public void onError(int code, Throwable e) {
                super.onError(code, e);
                hideLoading();
                ToastUtil.showToast(SaaSModuleFormActivity.this, e.getMessage());
            }

            @Override
            public Observable postApi(SaaSHttpService service) {
                RequestParams params = new RequestParams().add("orgId",
                        SaveCache.getOrgid()).add("relationId", relationId)
                        .add("contId", contId).add("eventId", id);
                return service.getModuleInfo(params.getToken(), params
                        .getParams());
            }
        });
    }

    /**
     * Fetches the empty module form setting for relationId and renders it with a draft key built
     * from id and the new confId.
     */
    void addModuleConf() {
        showLoading();
        TTHttp.post(this, new SaaSCallback<SaaSConf>() {
            @Override
            public void onNext(SaaSConf conf) {
                hideLoading();
                confId = conf.getConfId();
                // This local variable shadows the field list, so the Intent list is left
                // unchanged.
                List<CompConf> list = conf.getConf();
                if (list == null || list.size() == 0) {
                    return;
                }
                saaSV.setData(getDraftKey(), list);
            }

            @Override
            public void onError(int code, Throwable e) {
                super.onError(code, e);
                hideLoading();
                ToastUtil.showToast(SaaSModuleFormActivity.this, e.getMessage());
            }

            @Override
            public Observable postApi(SaaSHttpService service) {
                RequestParams params = new RequestParams().add("orgId",
                        SaveCache.getOrgid()).add("relationId", relationId);
                return service.getModuleFormSetting(params.getToken(), params
                        .getParams());
            }
        });
    }

    /**
     * Loads the saved order module by typeId, orderId and relationId. Its fields come from
     * getItems rather than getConf.
     */
    void editOrderModuleConf() {
        showLoading();
        TTHttp.post(getActivity(), new SaaSCallback<SaaSConf>() {
            @Override
            public void onError(int code, Throwable e) {
                super.onError(code, e);
                hideLoading();
                ToastUtil.showToast(SaaSModuleFormActivity.this, e.getMessage());
            }

            @Override
            public void onNext(SaaSConf form) {
                hideLoading();
                confId = form.getConfId();
                List<CompConf> items = form.getItems();
                if (items == null || items.size() == 0) {
                    return;
                }
                saaSV.setData(null, items);
            }

            @Override
            public Observable postApi(SaaSHttpService service) {
                RequestParams params = new RequestParams().add("orgId",
                        SaveCache.getOrgid()).add("typeId", typeId).add(
                        "orderId", id).add("relationId", relationId);
                return service.orderModuleEditConf(params.getToken(), params
                        .getParams());
            }
        });
    }

    /**
     * Sends the launcher's confId with the request, then replaces it with the one in the response.
     */
    void addOrderModuleConf() {
        showLoading();
        TTHttp.post(getActivity(), new SaaSCallback<SaaSOrderConf>() {
            @Override
            public void onError(int code, Throwable e) {
                super.onError(code, e);
                hideLoading();
                ToastUtil.showToast(SaaSModuleFormActivity.this, e.getMessage());
            }

            @Override
            public void onNext(SaaSOrderConf form) {
                hideLoading();
                confId = form.getConfId();
                // The configuration sits one level deeper here. getConf() is dereferenced with no
                // null check, so the response is expected to always carry it.
                List<CompConf> list = form.getConf().getConf();
                if (list == null || list.size() == 0) {
                    return;
                }
                saaSV.setData(getDraftKey(), list);
            }

            @Override
            public Observable postApi(SaaSHttpService service) {
                RequestParams params = new RequestParams().add("orgId",
                        SaveCache.getOrgid()).add("typeId", typeId).add(
                        "orderId", id).add("confId", confId);
                return service.orderModuleFormConf(params.getToken(), params
                        .getParams());
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_saas_module_form;
    }

    /**
     * Forwarded to the view so that any activity started by a component inside SaaSView delivers
     * its result back to that component.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent
            data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (saaSV != null) {
            saaSV.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Receipt types share one path that uploads signature images first. The other types validate
     * and submit directly in their own post methods.
     */
    void postModuleForm() {
        switch (type) {
            case TYPE_EVENT_MODULE:
                postEventForm();
                break;
            case TYPE_ORDER_MODULE:
                postOrderForm();
                break;
            case TYPE_ORDER_RECEIPT:
            case TYPE_EVENT_RECEIPT:
                if (check()) {
                    return;
                }
                // Loading stays visible across the signature upload. It is hidden in onFail or in
                // the postReceiptForm / postEventReceiptForm callbacks, so both must only be
                // reached from here, after check() has passed.
                showLoading();
                // signature images are uploaded before the receipt form is submitted
                saaSV.uploadSignImage(new SaaSView.OnSignCompCallback() {
                    @Override
                    public void onSuccess() {
                        // type is re-read when the upload finishes and picks the order or the
                        // event receipt endpoint.
                        if (type == TYPE_ORDER_RECEIPT) {
                            postReceiptForm();
                        } else {
                            postEventReceiptForm();
                        }
                    }

                    @Override
                    public void onFail() {
                        hideLoading();
                        ToastUtil.showToast(getActivity(), "提交失败，请重试");
                    }
                });
                break;
            case TYPE_ORDER_SETTLE:
                postOrderSettle();
                break;
        }
    }

    /**
     * Like postReceiptForm, runs no field check and shows no loading of its own.
     */
    void postEventReceiptForm() {
        TTHttp.post(this, new SaaSCallback<EmptyResponseData>() {
            @Override
            public void onError(int code, Throwable e) {
                super.onError(code, e);
                hideLoading();
                ToastUtil.showToast(getActivity(), e.getMessage());
            }

            @Override
            public void onNext(EmptyResponseData emptyResponseData) {
                hideLoading();
                ToastUtil.showToast(getActivity(), "提交成功");
                saaSV.delDraft();
                EventBus.getDefault().post(new MessageEvent(1201, "回执信息"));
                finish();
            }

            @Override
            public Observable postApi(SaaSHttpService service) {
                // isEdit is encoded as "1" or "-1". eventId is the id from the Intent.
                RequestParams params = new RequestParams().add("orgId",
                        SaveCache.getOrgid()).add("conf", saaSV.getConfParams
                        (confId)).add("eventId", id).add("isEdit", isEdit ? "1"
                        : "-1");
                // examineRemark is added only when the extra holds text, so the request carries no
                // empty value.
                if (!TextUtils.isEmpty(examineMark)) {
                    params.add("examineRemark", examineMark);
                }
                return service.postEventReceipt(params.getToken(), params
                        .getParams());
            }
        });
    }

    /**
     * Returns at once when check() reports a missing required field; no loading is shown and no
     * request is made.
     */
    void postOrderForm() {
        if (check()) {
            return;
        }
        showLoading();
        TTHttp.post(this, new SaaSCallback<EmptyResponseData>() {
            @Override
            public void onError(int code, Throwable e) {
                super.onError(code, e);
                hideLoading();
                ToastUtil.showToast(getActivity(), e.getMessage());
            }

            @Override
            public void onNext(EmptyResponseData emptyResponseData) {
                hideLoading();
                ToastUtil.showToast(getActivity(), "提交成功");
                saaSV.delDraft();
                EventBus.getDefault().post(new MessageEvent(1201, ""));
                finish();
            }

            @Override
            public Observable postApi(SaaSHttpService service) {
                RequestParams params = new RequestParams().add("orgId",
                        SaveCache.getOrgid()).add("typeId", typeId).add(
                        "orderId", id).add("confId", confId).add("conf", saaSV
                        .getConfParams(confId));
                // relationId comes only from editOrderModule, so an added order module is posted
                // without it.
                if (!TextUtils.isEmpty(relationId)) {
                    params.add("relationId", relationId);
                }
                return service.postOrderModuleForm(params.getToken(), params
                        .getParams());
            }
        });
    }

    /**
     * Posts the settlement values for orderId and typeId. isEdit tells the server whether this is
     * an add or an edit.
     */
    void postOrderSettle() {
        if (check()) {
            return;
        }
        showLoading();
        TTHttp.post(this, new SaaSCallback<EmptyResponseData>() {
            @Override
            public void onError(int code, Throwable e) {
                super.onError(code, e);
                hideLoading();
                ToastUtil.showToast(getActivity(), e.getMessage());
            }

            @Override
            public void onNext(EmptyResponseData emptyResponseData) {
                hideLoading();
                ToastUtil.showToast(getActivity(), "提交成功");
                saaSV.delDraft();
                // Every success posts event code 1201; the text tells listeners which kind of form
                // was saved.
                EventBus.getDefault().post(new MessageEvent(1201, "审核结算"));
                finish();
            }

            @Override
            public Observable postApi(SaaSHttpService service) {
                RequestParams params = new RequestParams().add("orgId",
                        SaveCache.getOrgid()).add("typeId", typeId).add
                        ("orderId", id).add("conf", saaSV.getConfParams
                        (confId)).add("isEdit", isEdit ? "1" : "-1");
                return service.postOrderSettle(params.getToken(), params
                        .getParams());
            }
        });
    }

    /**
     * Reached only after postModuleForm has shown loading and the signature upload has succeeded.
     * Both of its callbacks hide that loading.
     */
    void postReceiptForm() {
        TTHttp.post(this, new SaaSCallback<EmptyResponseData>() {
            @Override
            public void onError(int code, Throwable e) {
                super.onError(code, e);
                hideLoading();
                ToastUtil.showToast(context, e.getMessage());
            }

            @Override
            public void onNext(EmptyResponseData emptyResponseData) {
                hideLoading();
                ToastUtil.showToast(context, "提交成功");
                saaSV.delDraft();
                EventBus.getDefault().post(new MessageEvent(1201, "回执信息"));
                finish();
            }

            @Override
            public Observable postApi(SaaSHttpService service) {
                RequestParams params = new RequestParams().add("orgId",
                        SaveCache.getOrgid()).add("orderId", id).add("typeId",
                        typeId).add("conf", saaSV.getConfParams(confId)).add
                        ("isEdit", isEdit ? "1" : "-1");
                return service.receiptFormAdd(params.getToken(), params
                        .getParams());
            }
        });
    }

    /**
     * Posts event module values by contId and eventId.
     */
    void postEventForm() {
        if (check()) {
            return;
        }
        showLoading();
        TTHttp.post(this, new SaaSCallback<EmptyResponseData>() {
            @Override
            public void onError(int code, Throwable e) {
                super.onError(code, e);
                hideLoading();
                ToastUtil.showToast(SaaSModuleFormActivity.this, e.getMessage());
            }

            @Override
            public void onNext(EmptyResponseData emptyResponseData) {
                ToastUtil.showToast(SaaSModuleFormActivity.this, "保存成功");
                saaSV.delDraft();
                EventBus.getDefault().post(new MessageEvent(1201, ""));
                finish();
            }

            @Override
            public Observable postApi(SaaSHttpService service) {
                RequestParams params = new RequestParams().add("orgId",
                        SaveCache.getOrgid()).add("contId", contId).add
                        ("eventId", id).add("conf", saaSV.getConfParams
                        (confId));
                // relationId is attached only when editing, which marks the request as an edit of
                // an existing module.
                if (isEdit) {
                    params.add("relationId", relationId);
                }
                return service.postModuleForm(params.getToken(), params
                        .getParams());
            }
        });
    }

    /**
     * The save button is the only bound click. The id check keeps the handler correct if more ids
     * are added to the annotation.
     */
    @OnClick({R.id.saveBtn})
    void onViewClicked(View v) {
        int vid = v.getId();
        if (vid == R.id.saveBtn) {
            postModuleForm();
        }
    }

    /**
     * Returns true when the form is blocked. For example, if checkMustValue returns a non-empty
     * message, that message is toasted and callers stop. An empty or null message returns false
     * and submission goes ahead.
     */
    boolean check() {
        String message = saaSV.checkMustValue();
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showToast(this, message);
            return true;
        }
        return false;
    }

    /**
     * The draft prompt appears only when the view both allows drafts and reports that one is
     * needed. Otherwise back behaves normally.
     */
    @Override
    public void onBackPressed() {
        boolean canDraft = saaSV.canDraft();
        boolean needDraft = saaSV.isNeedDraft();
        if (canDraft && needDraft) {
            showSaveDraftDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The left (no) button deletes the stored draft and clears the view's key before finishing.
     * The right (yes) button saves under the current key and then finishes.
     */
    private void showSaveDraftDialog() {
        XPopup.Builder builder = new XPopup.Builder(this);
        SimplePopup simpleDialog = new SimplePopup(this).setTitle(
                "").setSubTitle("是否保存草稿？").setLeftText("否").setRightText
                ("是").setSimpleClickListener(new SimplePopup
                .SimpleClickListener() {
            @Override
            public void onLeft(SimplePopup window) {
                saaSV.delDraft();
                saaSV.setDraftKey(null);
                finish();
            }

            @Override
            public void onRight(SimplePopup window) {
                saaSV.saveDraft();
                finish();
            }
        });
        builder.asCustom(simpleDialog).show();
    }

    /**
     * Built from id and the current confId. For example, id "A1" with confId "C9" gives "A1&C9". A
     * null confId becomes the text "null", so loaders must set confId before calling this.
     */
    private String getDraftKey() {
        return id + "&" + confId;
    }
}
