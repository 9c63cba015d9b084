/*
 * Lets the user write a remark on an event or a work order, optionally fill it from a server-side
 * template, attach uploaded photos or videos, and submit it. The launch extras id, type and
 * useRemarkTpl are read once in onCreate and decide which views show and which endpoints postApi
 * calls: type 0 takes the event path with the SMS template view and the optionLl1 choice, and type
 * 1 takes the order path. Picked media goes through uploadPhoto, whose returned URL is appended to
 * attachments, the same list the adapter displays and addRemark sends. Templates are fetched on a
 * template-button tap and cached in templateList once a non-empty list arrives.
 */
package com.app.tuotuorepair.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.adapter.AttachmentsAdapter;
import com.app.tuotuorepair.base.BaseBindActivity;
import com.app.tuotuorepair.components.views.SmsTemplateView;
import com.app.tuotuorepair.dialog.CenterListPopup;
import com.app.tuotuorepair.eventbus.MessageEvent;
import com.app.tuotuorepair.http.RequestParams;
import com.app.tuotuorepair.http.SaaSCallback;
import com.app.tuotuorepair.http.SaaSHttpService;
import com.app.tuotuorepair.http.TTHttp;
import com.app.tuotuorepair.model.Attachments;
import com.app.tuotuorepair.model.WorkTemplate;
import com.app.tuotuorepair.model.WorkTemplateResponse;
import com.app.tuotuorepair.osslib.Uploader;
import com.app.tuotuorepair.util.GlideEngine;
import com.app.tuotuorepair.util.SaveCache;
import com.app.tuotuorepair.util.ToastUtil;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lxj.xpopup.XPopup;
import com.dortania.netdata.data.gongdandetail.EmptyResponseData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class RemarkActivity extends BaseBindActivity {

    /**
     * Upper bound on a picked file's size, compared against Photo.size in the album callback;
     * larger files are refused with a toast and never uploaded.
     */
    public static final int FILE_MAX = 104448000;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.remarkEt)
    EditText remarkEt;
    @BindView(R.id.optionLl1)
    View optionLl1;
    @BindView(R.id.optionIv1)
    ImageView optionIv1;
    @BindView(R.id.optionIv2)
    ImageView optionIv2;
    @BindView(R.id.remarkBtn)
    Button remarkBtn;
    @BindView(R.id.smsV)
    SmsTemplateView smsV;

    /**
     * Toggle for the optionLl1 choice: -1 means off and 1 means on; each tap flips it and swaps
     * optionIv1's icon. It is sent as isVisible, and only on the non-order path.
     */
    int checked = -1;
    /**
     * Toggle for the optionLl2 choice with the same -1/1 scheme; sent on both paths as
     * selfVisible, mapped to "0" when -1 and "1" otherwise.
     */
    int onyMeChecked = -1;
    AttachmentsAdapter attachmentsAdapter;
    /**
     * Uploaded attachments, shared by reference with attachmentsAdapter, so every change must be
     * followed by notifyDataSetChanged to keep the list on screen in step.
     */
    List<Attachments> attachments = new ArrayList<>();
    /**
     * Cache of remark templates; it stays empty until a fetch returns a non-empty list.
     */
    List<WorkTemplate> templateList = new ArrayList<>();
    int type;
    String id;
    boolean useRemarkTpl;

    /**
     * Starts the screen with the extras onCreate reads back; id is an event or order id, depending
     * on type.
     */
    public static void open(Activity activity, String id, int type, boolean useRemarkTpl) {
        Intent intent = new Intent(activity, RemarkActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("useRemarkTpl", useRemarkTpl);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_remark;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setTitle("添加备注");
        type = getIntent().getIntExtra("type", 0);
        id = getIntent().getStringExtra("id");
        // Missing extras fall back to type 0 and useRemarkTpl true, so an intent without them
        // behaves as an event remark with the template button shown.
        useRemarkTpl = getIntent().getBooleanExtra("useRemarkTpl", true);

        remarkBtn.setVisibility(useRemarkTpl ? View.VISIBLE : View.GONE);
        // The SMS template view and the optionLl1 choice apply only to events, so they are hidden
        // for any other type; addRemark likewise runs smsV.checkMust only when type is 0.
        smsV.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        optionLl1.setVisibility(type == 0 ? View.VISIBLE : View.GONE);

        smsV.setEventId(id);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        attachmentsAdapter = new AttachmentsAdapter(attachments, true);
        recyclerView.setAdapter(attachmentsAdapter);
        // A child click inside a row removes that attachment; position indexes attachments
        // directly because the adapter was built on the same list.
        attachmentsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            attachments.remove(position);
            attachmentsAdapter.notifyDataSetChanged();
        });


    }

    /**
     * One handler for every clickable view, dispatched on view id; the binding class routes each
     * listener here.
     */
    @OnClick({R.id.addRl, R.id.optionLl1, R.id.optionLl2, R.id.okBtn, R.id.remarkBtn})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.optionLl1:
                checked = (checked == -1) ? 1 : -1;
                optionIv1.setBackgroundResource(checked == -1 ?
                        R.mipmap.ttwb_ic_mark_check_nor : R.mipmap.ttwb_ic_mark_checked);
                break;
            case R.id.optionLl2:
                onyMeChecked = (onyMeChecked == -1) ? 1 : -1;
                optionIv2.setBackgroundResource(onyMeChecked == -1 ?
                        R.mipmap.ttwb_ic_mark_check_nor : R.mipmap.ttwb_ic_mark_checked);
                break;
            case R.id.addRl:
                // Opens the album limited to one item with video allowed; the callback ignores an
                // empty result, rejects files over FILE_MAX and otherwise starts the upload.
                EasyPhotos.createAlbum(this, true, GlideEngine.getInstance())
                        .setCount(1)
                        .setVideo(true)
                        .setCleanMenu(false)
                        .setFileProviderAuthority("com.app.tuotuorepairservice.fileProvider")
                        .setPuzzleMenu(false)
                        .setCameraLocation(0)
                        .start(new SelectCallback() {
                            @Override
                            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                if (photos == null || photos.size() == 0) return;
                                Photo photo = photos.get(0);
                                if (photo.size > FILE_MAX) {
                                    ToastUtil.showToast(RemarkActivity.this, "附件不能大于100M哦");
                                    return;
                                }
                                uploadPhoto(photo);
                            }
                        });
                break;
            case R.id.okBtn:
                addRemark();
                break;
            case R.id.remarkBtn:
                // Requests templates only while the cache is empty; getTemplateList opens the
                // dialog itself on success, so later taps reuse templateList without a request.
                if (templateList.size() == 0) {
                    getTemplateList();
                } else {
                    showTemplateDialog();
                }
                break;
        }
    }

    /**
     * Shows templateList in a centred popup; picking an entry dismisses it and replaces, rather
     * than appends to, the text in remarkEt.
     */
    void showTemplateDialog() {
        new XPopup.Builder(this).
                asCustom(new CenterListPopup<WorkTemplate>(this, templateList, (popup, index) -> {
                    popup.dismiss();
                    WorkTemplate template = templateList.get(index);
                    remarkEt.setText(template.getContent());
                })).show();
    }

    /**
     * Loads templates for the current organisation from the event endpoint when type is 0 and the
     * order endpoint otherwise. A null or empty list returns without touching the cache or showing
     * a dialog, so the next tap tries again.
     */
    void getTemplateList() {
        showLoading();
        TTHttp.post(this, new SaaSCallback<WorkTemplateResponse>() {
            @Override
            public void onError(int code, Throwable error) {
                super.onError(code, error);
                hideLoading();
                ToastUtil.showToast(getActivity(), error.getMessage());
            }

            @Override
            public void onNext(WorkTemplateResponse response) {
                hideLoading();
                List<WorkTemplate> list = response.getList();
                if (list == null || list.size() == 0) return;
                templateList.clear();
                templateList.addAll(list);
                showTemplateDialog();
            }

            @Override
            public Observable postApi(SaaSHttpService httpService) {

                RequestParams params = new RequestParams().add("orgId", SaveCache.getOrgid());
                return type == 0 ? httpService.getEventTemplateList(params.getToken(), params.getParams())
                        : httpService.orderRemarkTemplateList(params.getToken(), params.getParams());
            }
        });
    }

    /**
     * Uploads the picked file by its local path behind a loading overlay; the start and progress
     * callbacks do nothing. Success and error both switch to the UI thread with runOnUiThread
     * before hiding the overlay or changing attachments, since views and the adapter must be
     * changed there.
     */
    void uploadPhoto(Photo photo) {
        showLoading("上传中…");
        Uploader.get().upload(this, photo.path, new Uploader.UploadCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void success(String url) {
                runOnUiThread(() -> {
                    hideLoading();
                    ToastUtil.showToast(RemarkActivity.this, "上传成功");
                    // Each upload becomes one Attachments entry holding the returned URL, with the
                    // file's local name as its title.
                    Attachments attachments1 = new Attachments();
                    attachments1.setUrl(url);
                    attachments1.setTitle(photo.name);
                    attachments.add(attachments1);
                    attachmentsAdapter.notifyDataSetChanged();
                });
            }

            @Override
            public void error() {
                runOnUiThread(() -> {
                    hideLoading();
                    ToastUtil.showToast(RemarkActivity.this, "上传失败");
                });


            }
        });
    }

    /**
     * Validates and submits the remark. The text is trimmed first, so whitespace-only input counts
     * as empty; for type 0 a non-empty message from the SMS view's checkMust also blocks the
     * request.
     */
    void addRemark() {
        String remark = remarkEt.getText().toString().trim();
        if (TextUtils.isEmpty(remark)) {
            ToastUtil.showToast(this, "请添加备注哦");
            return;
        }

        if (type == 0) {
            String checkMsg = smsV.checkMust();
            if (!TextUtils.isEmpty(checkMsg)) {
                ToastUtil.showToast(this, checkMsg);
                return;
            }
        }


        showLoading("添加中");
        TTHttp.post(this, new SaaSCallback<EmptyResponseData>() {
            @Override
            public void onError(int code, Throwable error) {
                super.onError(code, error);
                hideLoading();
                ToastUtil.showToast(RemarkActivity.this, "添加失败");
            }

            @Override
            public void onNext(EmptyResponseData response) {
                hideLoading();
                ToastUtil.showToast(RemarkActivity.this, "添加成功");
                // On success, notifies EventBus subscribers so other screens can react, then
                // closes this screen.
                EventBus.getDefault().post(new MessageEvent(1007, 0));
                EventBus.getDefault().post(new MessageEvent(1008, 0));
                finish();

            }

            @Override
            public Observable postApi(SaaSHttpService httpService) {
                // Fields shared by both paths; the attachments list is passed as the object
                // itself, and the id goes under orderId only for type 1 and under eventId
                // otherwise.
                RequestParams params = new RequestParams().add("orgId", SaveCache.getOrgid())
                        .add("remark", remark)
                        .add("attachment", attachments)
                        .add((type == 1 ? "orderId" : "eventId"), id)
                        .add("selfVisible", onyMeChecked == -1 ? "0" : "1");

                // Order remarks return here, so isVisible and the SMS fields below are added only
                // for other types.
                if (type == 1) {
                    return httpService.orderAddRemark(params.getToken(), params.getParams());
                }

                params.add("isVisible", checked);

                // SMS fields are sent only when the user has chosen a template in smsV; otherwise
                // the event remark goes without them.
                if (smsV.getCurTemplate() != null) {
                    params.add("tempId", smsV.getCurTemplate().getTempId())
                            .add("region", smsV.getArea())
                            .add("ntime", smsV.getTime())
                            .add("tel", smsV.getPhone());
                }

                return httpService.addEventRemark(params.getToken(), params.getParams());
            }
        });
    }
}
