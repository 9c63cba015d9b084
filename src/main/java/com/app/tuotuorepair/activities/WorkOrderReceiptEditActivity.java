/*
 * Runs the screen for filling in or editing a work order receipt: factory date, solution text,
 * first-cause reasons, service result, product and part lists, site photos and a customer
 * signature. A new receipt (type 0) is restored from and saved to a per-order MMKV draft stored as
 * JSON, while an edited receipt (type 1) arrives as an intent extra and never touches drafts. List
 * changes, dialog picks and date picks rewrite the draft through saveDraft, and leaving with
 * unsaved input offers to keep it. Submitting first validates every field, then chains three steps
 * through mHandler messages: upload the signature bitmap, upload local photos, post the form. Each
 * step starts only from the previous step's success callback, and any failure hides the loading
 * view and shows a toast.
 */
package com.app.tuotuorepair.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.tuotuorepair.MyApp;
import com.app.tuotuorepair.R;
import com.app.tuotuorepair.adapter.PhotoEditAdapter;
import com.app.tuotuorepair.adapter.ProdListAdapter;
import com.app.tuotuorepair.base.BaseBindActivity;
import com.app.tuotuorepair.base.view.MyGridView;
import com.app.tuotuorepair.base.view.SignatureView;
import com.app.tuotuorepair.dialog.SimplePopup;
import com.app.tuotuorepair.eventbus.MessageEvent;
import com.app.tuotuorepair.http.RequestParams;
import com.app.tuotuorepair.http.SaaSCallback;
import com.app.tuotuorepair.http.SaaSHttpService;
import com.app.tuotuorepair.http.TTHttp;
import com.app.tuotuorepair.model.ProdModel;
import com.app.tuotuorepair.model.ReceiptProd;
import com.app.tuotuorepair.model.WorkOrderReceipt;
import com.app.tuotuorepair.osslib.Uploader;
import com.app.tuotuorepair.util.CommonUtil;
import com.app.tuotuorepair.util.EasyCompressListener;
import com.app.tuotuorepair.util.FileManager;
import com.app.tuotuorepair.util.FileUtil;
import com.app.tuotuorepair.util.HtmlParser;
import com.app.tuotuorepair.util.LeapTagHandler;
import com.app.tuotuorepair.util.SaveCache;
import com.app.tuotuorepair.util.ToastUtil;
import com.app.tuotuorepair.yuyuedan.dialog.ChooseSheBeiBean;
import com.app.tuotuorepair.yuyuedan.dialog.ChooseSheBeiDialog;
import com.app.tuotuorepair.yuyuedan.dialog.ChooseSingleDialog;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.github.florent37.inlineactivityresult.Result;
import com.github.florent37.inlineactivityresult.callbacks.ActivityResultListener;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lxj.xpopup.XPopup;
import com.tencent.mmkv.MMKV;
import com.dortania.netdata.Api.RxAppCompatActivity;
import com.dortania.netdata.data.gongdandetail.EmptyResponseData;
import com.dortania.netdata.data.gongdandetail.FirstReasonRequestData;
import com.dortania.netdata.data.gongdandetail.GDDetailChanPinPics;
import com.dortania.netdata.http.HttpManager;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.postapi.FirstReasonPostApi;
import com.dortania.netdata.postapi.ServiceResultPostApi;
import com.dortania.netdata.utils.GsonTool;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * Shared state lives in fields: the two ProdModel lists back both the recyclers and the draft, and
 * the submit fields are captured in submitReceipt and read later in postWorKOrderReceipt.
 */
public class WorkOrderReceiptEditActivity extends BaseBindActivity {
    /**
     * Message codes for mHandler; handleMessage maps each one to a step of the submit chain or to
     * a draft save.
     */
    private static final int UPLOAD_SIGN_IMG = 111;
    private static final int UPLOAD_PHOTO = 112;
    private static final int SUBMIT_FORM = 113;
    private static final int UPDATE_DRAFT = 114;
    /**
     * Created in onCreate on the main thread, so callbacks from upload threads post here to get
     * their next step back onto that thread.
     */
    private Handler mHandler;
    /**
     * Which photo entry opened the picker: -1 for the grid's add cell, or the view id of zjLl or
     * mpLl; getSelectPhotoType turns it into a photo type.
     */
    int addClickedId;
    @BindView(R.id.addTipsLl)
    View addTipsLl;
    @BindView(R.id.errDescEt)
    EditText errDescEt;
    @BindView(R.id.machineTimeTv)
    TextView machineTimeTv;
    @BindView(R.id.partAddIv)
    ImageView partAddIv;
    @BindView(R.id.partArrowIv)
    ImageView partArrowIv;
    @BindView(R.id.partHintTv)
    TextView partHintTv;
    ProdListAdapter partListAdapter;
    @BindView(R.id.partListLl)
    View partListLl;
    @BindView(R.id.partRecycler)
    RecyclerView partRecycler;
    @BindView(R.id.partTotalNumTv)
    TextView partTotalNumTv;
    PhotoEditAdapter photoAdapter;
    @BindView(R.id.photosGrid)
    MyGridView photosGrid;
    @BindView(R.id.prodAddIv)
    ImageView prodAddIv;
    @BindView(R.id.prodArrowIv)
    ImageView prodArrowIv;
    @BindView(R.id.prodHintTv)
    TextView prodHintTv;
    ProdListAdapter prodListAdapter;
    @BindView(R.id.prodListLl)
    View prodListLl;
    @BindView(R.id.prodRecycler)
    RecyclerView prodRecycler;
    @BindView(R.id.prodTotalNumTv)
    TextView prodTotalNumTv;
    @BindView(R.id.reasonTv)
    TextView reasonTv;
    @BindView(R.id.serviceResultTv)
    TextView serviceResultTv;
    @BindView(R.id.signatureV)
    SignatureView signatureV;
    /**
     * Products and parts are kept as ProdModel here and converted to ReceiptProd for drafts and to
     * key/value maps for the request.
     */
    List<ProdModel> productList = new ArrayList<>();
    List<ProdModel> partList = new ArrayList<>();
    /**
     * Filled lazily by getServiceResultList; serviceLl only fetches while it is still empty.
     */
    List<ChooseSheBeiBean> mServiceResultList = new ArrayList<>();
    String orderId;
    String typeId;
    String factoryTime;
    String reasonString;
    String serviceResult;
    String doneContent;
    /**
     * Comma-joined network URLs of all photos, built by listToString after the upload and sent as
     * the image field.
     */
    String uploadImages = "";
    String signUrl;
    /**
     * Adapter positions of photos that have a local path, in the same order as the paths handed to
     * the uploader, so each returned URL can be matched to its photo.
     */
    List<Integer> localPathIndex = new ArrayList<>();
    WorkOrderReceipt receipt;
    /**
     * True only for type 1; it turns off every draft read, write and delete and skips the
     * save-draft prompt on back.
     */
    boolean isEditable;
    int type; //0 新增， 1 修改

    @Override
    protected int getContentView() {
        return R.layout.activity_work_order_receipt_edit;
    }

    @Override
    protected void onCreate(
            @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order id also builds the MMKV draft key "receipt_" + orderId, so drafts are kept per
        // order.
        orderId = getIntent().getStringExtra("orderId");
        typeId = getIntent().getStringExtra("typeId");
        type = getIntent().getIntExtra("type", 0);
        // Only consulted in edit mode; for a new receipt it is replaced below by the stored draft,
        // or by null when there is none.
        receipt = (WorkOrderReceipt) getIntent().getSerializableExtra("receipt");
        isEditable = type == 1;
        getTitleBar().setTitle(type == 0 ? "工单回执" : "编辑工单回执");
        // Built before initData so that delDraft and the submit chain always have a handler; every
        // message is forwarded to the activity's own handleMessage.
        mHandler = new Handler() {
            @Override
            public void handleMessage(
                    @NonNull Message msg) {
                super.handleMessage(msg);
                WorkOrderReceiptEditActivity.this.handleMessage(msg);
            }
        };

        // A new receipt resumes from its saved draft; getReceipt returns null when none exists,
        // leaving the form empty.
        if (!isEditable) {
            receipt = getReceipt();
        }
        initData();
    }


    /**
     * Sets up the photo grid with a limit of 10; the delete button's tag holds the photo position,
     * and updateUploadView swaps the grid with the empty hint when the last photo goes.
     */
    void initPhoto() {
        photoAdapter = new PhotoEditAdapter(this);
        photoAdapter.setData(null, 10);
        photosGrid.setAdapter(photoAdapter);
        photoAdapter.setClickListener(view -> {
            int pos = (int) view.getTag();
            photoAdapter.deleteImg(pos);
            updateUploadView();
        });

        // The cell at position size is the add cell and is offered only below 10 photos; e.g. with
        // 3 photos, tapping position 3 opens the picker allowing 7 more, and tapping 0 to 2 opens
        // the viewer.
        photosGrid.setOnItemClickListener((parent, view, position, id) -> {
            if (photoAdapter.geturls().size() < 10 &&
                    position == photoAdapter.geturls().size()) {
                addClickedId = -1;
                CommonUtil.openPhoto(this, 10 - photoAdapter.geturls().size(), new SelectCallback() {
                    @Override
                    public void onResult(
                            ArrayList<Photo> photos,
                            boolean
                                    isOriginal) {
                        takeSuccess(photos);
                    }
                });
            }
            else {
                // The viewer gets each photo's local path; photos loaded from a saved receipt have
                // only a network URL set.
                ArrayList<String> data = new ArrayList<>();
                for (int i = 0; i < photoAdapter.geturls().size(); i++) {
                    data.add(photoAdapter.geturls().get(i).getLocationPath());
                }
                CommonUtil.showViewer(this, position, data);
            }
        });
    }

    /**
     * Binds both lists to recyclers with the adapter flag 0 for products and 1 for parts, then
     * fills every view from receipt when one exists.
     */
    void initData() {
        initPhoto();

        prodListAdapter = new ProdListAdapter(productList, 0);
        prodRecycler.setLayoutManager(new LinearLayoutManager(this));
        prodRecycler.setAdapter(prodListAdapter);
        // A child click on a product row asks to delete it; the part list below does the same with
        // type 1.
        prodListAdapter.setOnItemChildClickListener((
                adapter, view, position) -> {
            showAlert(0, position);
        });


        partListAdapter = new ProdListAdapter(partList, 1);
        partRecycler.setLayoutManager(new LinearLayoutManager(this));
        partRecycler.setAdapter(partListAdapter);
        partListAdapter.setOnItemChildClickListener((
                adapter, view, position) -> {
            showAlert(1, position);
        });

        if (receipt != null) {
            machineTimeTv.setText(TextUtils.isEmpty(receipt.getFactoryDate()) ? "" : receipt.getFactoryDate());
            if (!TextUtils.isEmpty(receipt.getSolution())) {
                errDescEt.setText(receipt.getSolution());
                // Puts the cursor after the restored text so typing continues at the end.
                errDescEt.setSelection(receipt.getSolution().length());
            }

            reasonTv.setText(receipt.getReason());
            serviceResultTv.setText(receipt.getServiceResult());

            // Stored images are a comma-separated URL string; each becomes a photo entry holding
            // only a network URL, which listToString later reuses unchanged.
            String images = receipt.getImage();
            if (!TextUtils.isEmpty(images)) {
                String[] split = images.split(",");
                if (split != null && split.length != 0) {
                    for (String s : split) {
                        GDDetailChanPinPics pic = new GDDetailChanPinPics();
                        pic.setNetUrl(s);
                        photoAdapter.addImage(pic);
                    }
                }
            }

            // Receipt product items are mapped to ProdModel, and the list is replaced only when
            // the receipt has at least one item.
            List<ReceiptProd> productItems = receipt.getProductItems();
            if (productItems != null && productItems.size() != 0) {
                productList.clear();
                for (ReceiptProd productItem : productItems) {
                    ProdModel model = new ProdModel();
                    model.setCode(productItem.getProductCode());
                    model.setName(productItem.getProductName());
                    model.setId(productItem.getProductId());
                    model.setType(productItem.getTypeName());
                    model.setNum(productItem.getAmount());
                    // The receipt product record carries no unit, so products restore with an
                    // empty one; only parts map spec into unit.
                    model.setUnit("");
                    productList.add(model);
                }
                prodListAdapter.notifyDataSetChanged();
            }

            List<ReceiptProd> partItems = receipt.getPartItems();
            if (partItems != null && partItems.size() != 0) {
                partList.clear();
                for (ReceiptProd productItem : partItems) {
                    ProdModel model = new ProdModel();
                    model.setId(productItem.getPartId());
                    model.setUnit(productItem.getSpec());
                    model.setNum(productItem.getAmount());
                    model.setType(productItem.getPartType());
                    model.setName(productItem.getName());
                    model.setCode(productItem.getCode());
                    partList.add(model);
                }
                partListAdapter.notifyDataSetChanged();
            }

            // Refreshes the visibility and totals for the restored lists, which also rewrites the
            // draft.
            prodHandler();
        }
        // Runs even without a receipt so an empty form shows the add hint instead of the empty
        // grid.
        updateUploadView();
    }


    //产品配件数量处理
    void prodHandler() {
        // For each list, zero items shows the arrow and hides the list and add icon, and any items
        // do the reverse and set the hint to a single space; totals are written only for non-empty
        // lists.
        int prodNum = productList.size();
        prodListLl.setVisibility(prodNum == 0 ? View.GONE : View.VISIBLE);
        prodHintTv.setText(prodNum == 0 ? "" : " ");
        prodArrowIv.setVisibility(prodNum == 0 ? View.VISIBLE : View.GONE);
        prodAddIv.setVisibility(prodNum == 0 ? View.GONE : View.VISIBLE);

        int partNum = partList.size();
        partListLl.setVisibility(partNum == 0 ? View.GONE : View.VISIBLE);
        partHintTv.setText(partNum != 0 ? " " : "");
        partArrowIv.setVisibility(partNum == 0 ? View.VISIBLE : View.GONE);
        partAddIv.setVisibility(partNum != 0 ? View.VISIBLE : View.GONE);
        if (prodNum > 0) {
            // The total is the sum of item quantities, not the row count, rendered from HTML; the
            // tag handler callback does nothing.
            prodTotalNumTv.setText(HtmlParser.buildSpannedText(getTotalString(getTotalNum(productList)),
                                                               new LeapTagHandler(
                                                                       (
                                                                               opening, tag) -> {

                                                                       })));
        }
        if (partNum > 0) {
            partTotalNumTv.setText(HtmlParser.buildSpannedText(getTotalString(getTotalNum(partList)),
                                                               new LeapTagHandler(
                                                                       (
                                                                               opening, tag) -> {

                                                                       })));
        }


        // Every add or delete in either list ends here, so list changes are written to the draft
        // straight away.
        saveDraft();

    }

    /**
     * Builds the HTML total with the number in a coloured font tag; e.g. 3 gives 共<font
     * color='#00CA8D'>3</font>件.
     */
    String getTotalString(int num) {
        return "共<font color='#00CA8D'>" + num + "</font>件";
    }

    /**
     * Adds each item's quantity; e.g. amounts 2 and 5 give 7, and a null or empty list gives 0.
     */
    int getTotalNum(List<ProdModel> proModels) {
        int sum = 0;
        if (proModels == null || proModels.size() == 0) {
            return 0;
        }

        for (ProdModel proModel : proModels) {
            sum += proModel.getNum();
        }
        return sum;
    }


    /**
     * One handler for every clickable row and button; each case either opens a picker or dialog,
     * or starts submission.
     */
    @OnClick({R.id.machineTimeLl, R.id.serviceLl, R.id.firstReasonLl, R.id.zjLl, R.id.mpLl, R.id.clearLl, R.id.accessLl
            , R.id.productLl, R.id.completeBtn, R.id.backBtn})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                onBackPressed();
                break;
            case R.id.machineTimeLl:
                CommonUtil.showDatePicker(this, machineTimeTv, "设备出厂时间", new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(
                            Date date,
                            View v) {
                        machineTimeTv.setText(CommonUtil.formatTime(date));
                        saveDraft();
                    }
                });
                break;
            case R.id.serviceLl:
                // The first tap fetches the list from the server, and the fetch callback opens the
                // dialog; later taps reuse the cached entries.
                if (mServiceResultList == null || mServiceResultList.size() == 0) {
                    getServiceResultList();
                    return;
                }
                showServiceResultDialog();
                break;
            // Both photo rows open the same picker with the remaining room out of 10; the clicked
            // id is kept so takeSuccess can tag the photos' type.
            case R.id.zjLl:
            case R.id.mpLl:
                CommonUtil.openPhoto(this, 10 - photoAdapter.geturls().size(), new SelectCallback() {
                    @Override
                    public void onResult(
                            ArrayList<Photo> photos,
                            boolean
                                    isOriginal) {
                        takeSuccess(photos);
                    }
                });
                addClickedId = view.getId();
                break;
            case R.id.clearLl:
                if (signatureV.isDraw()) {
                    signatureV.clear();
                }
                break;
            case R.id.accessLl:
                // The current part list is handed to the picker, and the result replaces the whole
                // list.
                PartPickerActivity.partPicker(getActivity(), partList, new ActivityResultListener() {
                    @Override
                    public void onSuccess(Result result) {
                        Intent intent = result.getData();
                        if (intent == null) {
                            return;
                        }
                        HashMap<String, ProdModel> data = (HashMap<String, ProdModel>) intent.getSerializableExtra(
                                "selectedList");
                        // A missing or empty selection returns without touching the list, so the
                        // picker cannot empty an existing list.
                        if (data == null || data.size() == 0) {
                            return;
                        }

                        // The list is refilled from the map's values; HashMap iteration gives no
                        // set order, so row order may differ from the picker's.
                        partList.clear();
                        Set<String> list = data.keySet();
                        for (String s : list) {
                            partList.add(data.get(s));
                        }
                        partListAdapter.notifyDataSetChanged();
                        prodHandler();
                    }

                    @Override
                    public void onFailed(Result result) {

                    }
                });

                break;
            case R.id.productLl:
                // Same flow as the part picker, but it refills the product list.
                PartPickerActivity.prodPicker(getActivity(), productList, new ActivityResultListener() {
                    @Override
                    public void onSuccess(Result result) {
                        Intent intent = result.getData();
                        if (intent == null) {
                            return;
                        }
                        HashMap<String, ProdModel> data = (HashMap<String, ProdModel>) intent.getSerializableExtra(
                                "selectedList");
                        if (data == null || data.size() == 0) {
                            return;
                        }

                        productList.clear();
                        Set<String> list = data.keySet();
                        for (String s : list) {
                            productList.add(data.get(s));
                        }
                        prodListAdapter.notifyDataSetChanged();
                        prodHandler();
                    }

                    @Override
                    public void onFailed(Result result) {

                    }
                });
                break;
            case R.id.completeBtn:
                submitReceipt();
                break;

            case R.id.firstReasonLl:
                // First-cause reasons are cached in a static on MyApp across screens; the fetch
                // runs only while that cache is null or empty.
                if (MyApp.mFirstReason == null || MyApp.mFirstReason.length <= 0) {
                    getFirstReason();
                    return;
                }
                showFirstReasonDialog();
                break;
        }
    }

    /**
     * type 0 deletes from the product list and 1 from the part list; index is the tapped adapter
     * position, removed only after the right button confirms.
     */
    void showAlert(int type, int index) {
        SimplePopup simplePopup = new SimplePopup(this).setTitle(
                        type == 0 ? "确认要删除该产品？" : "确认要删除该配件？")
                                                       .setLeftText("取消")
                                                       .setRightText("确定")
                                                       .setSimpleClickListener(new SimplePopup.SimpleClickListener() {
                                                           @Override
                                                           public void onRight(
                                                                   SimplePopup popup) {
                                                               super.onRight(popup);
                                                               if (type == 0) {
                                                                   productList.remove(index);
                                                                   prodListAdapter.notifyDataSetChanged();
                                                               }
                                                               else {
                                                                   partList.remove(index);
                                                                   partListAdapter.notifyDataSetChanged();
                                                               }
                                                               // Updates the visible counts and totals and saves
                                                               // the draft after the removal.
                                                               prodHandler();
                                                           }
                                                       });
        new XPopup.Builder(this).asCustom(simplePopup).show();

    }

    /**
     * Builds a multi-select list from the cached reasons and marks those already shown in
     * reasonTv, which holds the chosen titles joined by commas.
     */
    private void showFirstReasonDialog() {
        List<ChooseSheBeiBean> mReasonList = new ArrayList<>();
        String[] split = null;
        if (!TextUtils.isEmpty(reasonTv.getText().toString())) {
            split = reasonTv.getText().toString().split(",");
        }
        if (null != MyApp.mFirstReason) {
            for (int i = 0; i < MyApp.mFirstReason.length; i++) {
                ChooseSheBeiBean bean = new ChooseSheBeiBean();
                bean.setTitle(MyApp.mFirstReason[i]);
                // An entry is marked selected only when its title exactly equals one of the
                // comma-separated parts of the current text.
                if (split != null) {
                    for (int j = 0; j < split.length; j++) {
                        if (MyApp.mFirstReason[i].equals(split[j])) {
                            bean.setSelect(true);
                            break;
                        }
                    }
                }
                mReasonList.add(bean);
            }
        }
        // The callback joins the selected titles with commas and drops the trailing one; e.g.
        // picking A and C gives A,C,, shown as A,C, and picking none clears the text.
        ChooseSheBeiDialog chooseFirstReason = new ChooseSheBeiDialog(this, list -> {
            if (null != list) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < list.size(); i++) {
                    if (((ChooseSheBeiBean) list.get(i)).isSelect()) {
                        sb.append(((ChooseSheBeiBean) list.get(i)).getTitle());
                        sb.append(",");
                    }
                }
                if (TextUtils.isEmpty(sb.toString())) {
                    reasonTv.setText("");
                }
                else {
                    reasonTv.setText(sb.toString().substring(0, sb.length() - 1));
                }
                saveDraft();
            }
        }, mReasonList);
        chooseFirstReason.setTitle("请选择初步原因判断");
        chooseFirstReason.show();
    }

    //获取初步原因列表
    void getFirstReason() {
        // Shows loading, requests the organisation's reasons, caches them in MyApp.mFirstReason
        // and opens the dialog; on error it hides loading and toasts the message.
        showLoading();
        FirstReasonPostApi mApi = new FirstReasonPostApi(new HttpOnNextListener<String[]>() {
            @Override
            public void onError(
                    int code,
                    Throwable e) {
                super.onError(code, e);
                hideLoading();
                ToastUtil.showToast(WorkOrderReceiptEditActivity.this, e.getMessage());
            }

            @Override
            public void onNext(
                    String[] data) {
                hideLoading();
                if (null != data) {
                    MyApp.mFirstReason = data;
                }
                // The dialog opens even when data is null, listing whatever the cache already
                // holds, which may be nothing.
                showFirstReasonDialog();
            }
        }, (RxAppCompatActivity) getContext());

        // The request carries only the organisation id, with the saved token set on the API
        // object.
        FirstReasonRequestData httpData = new FirstReasonRequestData();
        httpData.setOrgId(SaveCache.getOrgid());
        mApi.setToken(SaveCache.getToken());
        mApi.setBuild(httpData);
        mApi.setShowProgress(false);
        mApi.setBaseUrl("https://api.repair.example/api/app/");
        HttpManager.getInstance().doHttpDeal(mApi);
    }

    /**
     * Single-choice dialog over mServiceResultList; the picked title goes into serviceResultTv and
     * is saved to the draft.
     */
    void showServiceResultDialog() {
        ChooseSingleDialog dialog = new ChooseSingleDialog(this, (bean, pos) -> {
            serviceResultTv.setText(bean.getTitle());
            saveDraft();
        }, mServiceResultList);
        dialog.setTitle("服务结果");
        dialog.show();
    }

    //获取服务结果列表
    void getServiceResultList() {
        // Fetches the service result titles, appends each as an entry to mServiceResultList, then
        // opens the dialog; errors hide loading and toast.
        showLoading();
        ServiceResultPostApi mApi = new ServiceResultPostApi(new HttpOnNextListener<String[]>() {
            @Override
            public void onError(
                    int code,
                    Throwable e) {
                super.onError(code, e);
                hideLoading();
                ToastUtil.showToast(WorkOrderReceiptEditActivity.this, e.getMessage());
            }

            @Override
            public void onNext(
                    String[] data) {
                hideLoading();
                if (null != data && data.length != 0) {
                    for (String datum : data) {
                        ChooseSheBeiBean bean = new ChooseSheBeiBean();
                        bean.setTitle(datum);
                        mServiceResultList.add(bean);
                    }
                }
                // Opens the dialog even for an empty reply, in which case it has no entries.
                showServiceResultDialog();
            }
        }, (RxAppCompatActivity) getContext());

        // Uses the same request body type as the reasons call, carrying only the organisation id.
        FirstReasonRequestData httpData = new FirstReasonRequestData();
        httpData.setOrgId(SaveCache.getOrgid());
        mApi.setToken(SaveCache.getToken());
        mApi.setBuild(httpData);
        mApi.setShowProgress(false);
        mApi.setBaseUrl("https://api.repair.example/api/app/");
        HttpManager.getInstance().doHttpDeal(mApi);
    }

    /**
     * Maps the clicked row to a photo type: zjLl is 1, mpLl is 2, and anything else, including the
     * grid's -1, is 0.
     */
    int getSelectPhotoType() {
        switch (addClickedId) {
            case R.id.zjLl:
                return 1;
            case R.id.mpLl:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * The type is set on the adapter once per picked batch; each photo is then compressed and
     * added as a local-path entry when its compression succeeds.
     */
    public void takeSuccess(List<Photo> photos) {
        if (photos != null && photos.size() != 0) {
            photoAdapter.setType(getSelectPhotoType());
        }
        CommonUtil.compress(this, photos, new EasyCompressListener(this) {
            @Override
            public void onSuccess(File file) {
                GDDetailChanPinPics pic = new GDDetailChanPinPics();
                pic.setLocationPath(file.getAbsolutePath());
                photoAdapter.addImage(pic);
                updateUploadView();
            }
        });
    }

    /**
     * The grid shows only when there is at least one photo; otherwise the add-tips view replaces
     * it.
     */
    void updateUploadView() {
        if (photoAdapter.geturls() != null && photoAdapter.geturls().size() != 0) {
            addTipsLl.setVisibility(View.GONE);
            photosGrid.setVisibility(View.VISIBLE);
        }
        else {
            addTipsLl.setVisibility(View.VISIBLE);
            photosGrid.setVisibility(View.GONE);
        }
    }

    /**
     * Final step of the submit chain; it sends the captured form fields, the joined photo URLs,
     * the signature URL and both item lists.
     */
    void postWorKOrderReceipt() {
        TTHttp.post(this, new SaaSCallback<EmptyResponseData>() {
            @Override
            public void onError(
                    int code,
                    Throwable e) {
                super.onError(code, e);
                hideLoading();
                ToastUtil.showToast(WorkOrderReceiptEditActivity.this, e.getMessage());
            }

            @Override
            public void onNext(
                    EmptyResponseData data) {
                hideLoading();
                ToastUtil.showToast(WorkOrderReceiptEditActivity.this, "提交成功");
                // Event 1201 notifies other subscribers of the new receipt; the draft is then
                // deleted and the screen closes.
                EventBus.getDefault().post(new MessageEvent(1201, "回执信息"));
                delDraft();
                finish();
            }

            @Override
            public Observable postApi(
                    SaaSHttpService api) {
                // isEdit is 1 in edit mode and -1 for a new receipt; products and parts go as
                // lists of string maps built by coverToPostParams.
                RequestParams params = new RequestParams().add("orgId", SaveCache.getOrgid())
                                                          .add("typeId", typeId)
                                                          .add("orderId", orderId)
                                                          .add("solution", doneContent)
                                                          .add("image", uploadImages)
                                                          .add("reason", reasonString)
                                                          .add("serviceResult", serviceResult)
                                                          .add("factoryDate", factoryTime)
                                                          .add("doneContent", doneContent)
                                                          .add("signImage", signUrl)
                                                          .add("serviceResult", serviceResult)
                                                          .add("productItems",
                                                               coverToPostParams(0, productList))
                                                          .add("partItems", coverToPostParams(1, partList))
                                                          .add("isEdit", isEditable ? "1" : "-1");
                return api.editWorkOrderReceipt(params.getToken(), params.getParams());
            }
        });
    }

    /**
     * type 0 writes product keys and any other type writes part keys, and parts alone get spec
     * from unit; e.g. a part with num 4 becomes code, name, partType, amount 4, partId and spec.
     */
    List<Map<String, String>> coverToPostParams(
            int type,
            List<ProdModel> list) {
        List<Map<String, String>> params = new ArrayList<>();
        for (ProdModel prodModel : list) {
            Map<String, String> param = new HashMap<>();
            param.put(type == 0 ? "productCode" : "code", prodModel.getCode());
            param.put(type == 0 ? "productName" : "name", prodModel.getName());
            param.put(type == 0 ? "typeName" : "partType", prodModel.getType());
            param.put("amount", String.valueOf(prodModel.getNum()));
            param.put(type == 0 ? "productId" : "partId", prodModel.getId());
            if (type != 0) {
                param.put("spec", prodModel.getUnit());
            }
            params.add(param);
        }
        return params;
    }

    /**
     * First network step: renders the signature to a bitmap, saves it as a jpg in the signature
     * folder and uploads it.
     */
    void uploadSignPic() {
        Bitmap bitmap = signatureV.buildBitmap();

        // The folder is created on demand so saveBitmap has somewhere to write.
        File dir = new File(FileManager.getSignBitmapPath(this));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // A millisecond timestamp prefix keeps each saved signature file name distinct.
        String name = System.currentTimeMillis() + "_tt_sign.jpg";
        FileUtil.saveBitmap(dir, name, bitmap);

        String imgPath = dir.getAbsolutePath() + "/" + name;
        Uploader.get().upload(this, imgPath, new Uploader.UploadCallback() {
            @Override
            public void success(String url) {
                // The URL is kept for the form, and the next step goes through the handler rather
                // than running on the upload callback's thread.
                signUrl = url;
                Message msg = Message.obtain();
                msg.what = UPLOAD_PHOTO;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void error() {
                // The failure toast must run on the UI thread, so it is posted there and the
                // loading view is hidden.
                runOnUiThread(() -> {
                    hideLoading();
                    ToastUtil.showToast(WorkOrderReceiptEditActivity.this, "提交失败，请重试");
                });


            }
        });

    }

    /**
     * Checks run in a fixed order: products, factory date, solution, reason, service result,
     * parts, photos, signature; the first failure shows its toast and stops.
     */
    void submitReceipt() {
        if (productList == null || productList.size() <= 0) {
            ToastUtil.showToast(this, "请添加产品哦");
            return;
        }

        // Each trimmed value is kept in a field because postWorKOrderReceipt reads it only after
        // both uploads finish.
        factoryTime = machineTimeTv.getText().toString().trim();
        if (checkEmpty(factoryTime, "请选择设备出厂时间")) {
            return;
        }

        doneContent = errDescEt.getText().toString().trim();
        if (checkEmpty(doneContent, "解决方案不能为空")) {
            return;
        }

        reasonString = reasonTv.getText().toString().trim();
        if (checkEmpty(reasonString, "初步原因判定不能为空")) {
            return;
        }

        serviceResult = serviceResultTv.getText().toString().trim();
        if (checkEmpty(serviceResult, "服务结果不能为空哦")) {
            return;
        }
        // Parts are required too, but are checked only after all the text fields pass.
        if (partList == null || partList.size() == 0) {
            ToastUtil.showToast(this, "请添加配件哦");
            return;
        }


        List<GDDetailChanPinPics> picList = photoAdapter.geturls();
        if (picList == null || picList.size() == 0) {
            ToastUtil.showToast(this, "请至少添加一张现场照片哦");
            return;
        }

        if (!signatureV.isDraw()) {
            ToastUtil.showToast(this, "客户未签名");
            return;
        }

        // Loading stays up through the whole chain and is hidden only on a failure or once the
        // post returns.
        showLoading();

        Message msg = Message.obtain();
        msg.what = UPLOAD_SIGN_IMG;
        mHandler.sendMessage(msg);
    }

    /**
     * Returns true and shows msg when src is null or empty, so callers can return at once.
     */
    boolean checkEmpty(
            String src,
            String msg) {
        if (TextUtils.isEmpty(src)) {
            ToastUtil.showToast(this, msg);
            return true;
        }
        return false;
    }

    /**
     * Uploads only photos that have a local path, that is, ones picked and compressed here; photos
     * restored from a receipt keep their existing URL.
     */
    void uploadPics() {
        List<GDDetailChanPinPics> photoAdapterUrls = photoAdapter.geturls();
        List<String> localPaths = new ArrayList<>();
        // Cleared on each run so the positions always match the paths in this upload.
        localPathIndex.clear();
        for (int i = 0; i < photoAdapterUrls.size(); i++) {
            GDDetailChanPinPics data = photoAdapterUrls.get(i);
            if (!TextUtils.isEmpty(data.getLocationPath())) { //压缩后
                localPaths.add(data.getLocationPath());
                localPathIndex.add(i);
            }
        }

        // Relies on the URL list coming back in the same order as localPaths, since listToString
        // matches them by position.
        Uploader.get().upload(this, localPaths, new Uploader.MultiUploadCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<String> list) {
                // Moves back to the UI thread to build the URL string and queue SUBMIT_FORM.
                runOnUiThread(() -> {
                    uploadImages = listToString(list);
                    Message msg = Message.obtain();
                    msg.what = SUBMIT_FORM;
                    mHandler.sendMessage(msg);

                });
            }

            @Override
            public void onError() {

                runOnUiThread(() -> {
                    hideLoading();
                    ToastUtil.showToast(WorkOrderReceiptEditActivity.this, "提交失败，请重试");
                });
            }
        });
    }

    /**
     * Writes each returned URL onto its photo through localPathIndex, then joins all photo URLs in
     * grid order; e.g. photos [net A, local B, local C] with returned [u1, u2] give A,u1,u2.
     */
    String listToString(List<String> list) {
        StringBuilder stringBuffer = new StringBuilder();
        List<GDDetailChanPinPics> photoAdapterUrls = photoAdapter.geturls();
        for (int i = 0; i < localPathIndex.size(); i++) {
            photoAdapterUrls.get(localPathIndex.get(i)).setNetUrl(list.get(i));
        }

        for (int i = 0; i < photoAdapterUrls.size(); i++) {
            stringBuffer.append(photoAdapterUrls.get(i).getNetUrl());
            if (i != photoAdapterUrls.size() - 1) {
                stringBuffer.append(",");
            }
        }
        return stringBuffer.toString();
    }

    /**
     * Dispatches mHandler messages: the three submit steps in order, and a draft save for
     * UPDATE_DRAFT.
     */
    void handleMessage(Message msg) {
        switch (msg.what) {
            case UPLOAD_SIGN_IMG:
                uploadSignPic();
                break;
            case UPLOAD_PHOTO:
                uploadPics();
                break;
            case SUBMIT_FORM:
                postWorKOrderReceipt();
                break;
            case UPDATE_DRAFT:
                saveDraft();
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the draft when the system saves state, so input survives the activity being
        // recreated.
        super.onSaveInstanceState(outState);
        saveDraft();
    }

    /**
     * Copies the current view values and both lists into receipt, creating it if needed; photos
     * and the signature are not written here.
     */
    private void setDraftData() {
        if (receipt == null) {
            receipt = new WorkOrderReceipt();
        }

        receipt.setFactoryDate(machineTimeTv.getText().toString().trim());
        receipt.setSolution(errDescEt.getText().toString().trim());
        receipt.setReason(reasonTv.getText().toString().trim());
        receipt.setServiceResult(serviceResultTv.getText().toString().trim());
        // Both item lists are rebuilt from scratch each time, so deleted rows vanish from the
        // draft as well.
        List<ReceiptProd> productItems = new ArrayList<>();
        if (productList != null && productList.size() != 0) {
            for (ProdModel productListModel : productList) {
                ReceiptProd prod = new ReceiptProd();
                prod.setProductCode(productListModel.getCode());
                prod.setProductName(productListModel.getName());
                prod.setProductId(productListModel.getId());
                prod.setTypeName(productListModel.getType());
                prod.setAmount(productListModel.getNum());
                productItems.add(prod);
            }
        }
        receipt.setProductItems(productItems);

        List<ReceiptProd> partItems = new ArrayList<>();
        if (partList != null && partList.size() != 0) {
            for (ProdModel productListModel : partList) {
                ReceiptProd prod = new ReceiptProd();
                prod.setPartId(productListModel.getId());
                prod.setSpec(productListModel.getUnit());
                prod.setAmount(productListModel.getNum());
                prod.setPartType(productListModel.getType());
                prod.setName(productListModel.getName());
                prod.setCode(productListModel.getCode());
                partItems.add(prod);
            }
        }
        receipt.setPartItems(partItems);
    }

    public void saveDraft() {
        // Edit mode never writes a draft, so an edited receipt cannot overwrite a new receipt's
        // draft for the same order.
        if (isEditable) {
            return;
        }
        setDraftData();
        // The whole receipt is serialised to JSON with the shared Gson and stored under the
        // order's key.
        String reportString = GsonTool.getGson().toJson(receipt);
        MMKV.defaultMMKV().encode("receipt_" + orderId, reportString);
    }

    public void delDraft() {
        // Pending delayed draft saves are dropped first so a queued save cannot write the draft
        // again after it is removed.
        mHandler.removeMessages(UPDATE_DRAFT);
        if (isEditable) {
            return;
        }
        MMKV.defaultMMKV().remove("receipt_" + orderId).commit();
    }

    /**
     * Returns the stored draft for this order, or null in edit mode or when nothing has been
     * stored.
     */
    public WorkOrderReceipt getReceipt() {
        if (isEditable) {
            return null;
        }
        String draftString = MMKV.defaultMMKV().decodeString("receipt_" + orderId);
        if (TextUtils.isEmpty(draftString)) {
            return null;
        }
        WorkOrderReceipt receiptDraft = GsonTool.getGson().fromJson(draftString, WorkOrderReceipt.class);
        return receiptDraft;
    }


    @Override
    public void onBackPressed() {
        // Edit mode, or a form with no text and no items, leaves right away; otherwise the user is
        // asked whether to keep a draft.
        if (isEditable || !isNeedDraft()) {
            super.onBackPressed();
        }
        else {
            showSaveDraftDialog();
        }
    }

    /**
     * Decides whether leaving should offer to save a draft. It refreshes receipt from the views,
     * creating it if none exists yet, and returns true for the first non-empty text field or list.
     * Photos and the signature are not counted.
     */
    private boolean isNeedDraft() {
        setDraftData();
        if (!TextUtils.isEmpty(receipt.getFactoryDate())) {
            return true;
        }
        if (!TextUtils.isEmpty(receipt.getSolution())) {
            return true;
        }

        if (!TextUtils.isEmpty(receipt.getReason())) {
            return true;
        }

        if (!TextUtils.isEmpty(receipt.getServiceResult())) {
            return true;
        }

        List<ReceiptProd> productItems = receipt.getProductItems();
        if (productItems != null && productItems.size() != 0) {
            return true;
        }
        List<ReceiptProd> partItems = receipt.getPartItems();
        return partItems != null && partItems.size() != 0;

    }

    /**
     * No deletes the draft and closes the screen, and yes saves the current values and closes;
     * both call finish directly.
     */
    private void showSaveDraftDialog() {
        new XPopup.Builder(this).asCustom(new SimplePopup(this).setTitle("")
                                                               .setSubTitle("是否保存草稿？")
                                                               .setLeftText("否")
                                                               .setRightText("是")
                                                               .setSimpleClickListener(
                                                                       new SimplePopup.SimpleClickListener() {
                                                                           @Override
                                                                           public void onLeft(
                                                                                   SimplePopup popup) {
                                                                               delDraft();
                                                                               finish();
                                                                           }

                                                                           @Override
                                                                           public void onRight(
                                                                                   SimplePopup popup) {
                                                                               saveDraft();
                                                                               finish();
                                                                           }
                                                                       })).show();
    }


    /**
     * Posts UPDATE_DRAFT after 500 ms, and handleMessage then calls saveDraft.
     */
    private void saveDraftDelayed() {
        mHandler.removeCallbacksAndMessages(UPDATE_DRAFT);
        mHandler.sendEmptyMessageDelayed(UPDATE_DRAFT, 500);
    }

    /**
     * Any text change only schedules the delayed draft save instead of writing on every keystroke.
     */
    void onErrorTextChanged(CharSequence cs) {
        saveDraftDelayed();
    }

}
