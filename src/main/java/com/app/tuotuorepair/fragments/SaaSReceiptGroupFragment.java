/*
 * Shows a work order's receipt inside a detail screen. On first lazy load it sends the order and
 * type ids from the fragment arguments, plus the cached org id. From the response it fills product
 * and part lists, their totals, text fields, a photo grid and a signature image. The loaded
 * WorkOrderReceipt sits in one field that getData, isEmpty and isEditable all read, so their
 * answers change only once a response arrives. The edit and send-report buttons are shown or
 * hidden from that state and hand off to the hosting SaaSDetailActivity; a click does nothing
 * under any other host.
 */
package com.app.tuotuorepair.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.activities.SaaSDetailActivity;
import com.app.tuotuorepair.adapter.PhotoListAdapter;
import com.app.tuotuorepair.adapter.ReceiptProdListAdapter;
import com.app.tuotuorepair.base.BaseNewFragment;
import com.app.tuotuorepair.eventbus.MessageEvent;
import com.app.tuotuorepair.http.RequestParams;
import com.app.tuotuorepair.http.SaaSCallback;
import com.app.tuotuorepair.http.SaaSHttpService;
import com.app.tuotuorepair.http.TTHttp;
import com.app.tuotuorepair.model.ProdModel;
import com.app.tuotuorepair.model.ReceiptProd;
import com.app.tuotuorepair.model.WorkOrderReceipt;
import com.app.tuotuorepair.util.CommonUtil;
import com.app.tuotuorepair.util.HtmlParser;
import com.app.tuotuorepair.util.LeapTagHandler;
import com.app.tuotuorepair.util.SaveCache;
import com.app.tuotuorepair.util.ToastUtil;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * Exposes the loaded receipt to callers through getData, isEmpty and isEditable, which all return
 * the state left by the last response.
 */
public class SaaSReceiptGroupFragment extends BaseNewFragment implements IModule<WorkOrderReceipt> {
    @BindView(R.id.receiptEmptyRl)
    View receiptEmptyRl;
    @BindView(R.id.receiptContentLl)
    View receiptContentLl;
    @BindView(R.id.prodRecycler)
    RecyclerView prodRecycler;
    @BindView(R.id.partRecycler)
    RecyclerView partRecycler;
    @BindView(R.id.prodTotalNumTv)
    TextView prodTotalNumTv;
    @BindView(R.id.partTotalNumTv)
    TextView partTotalNumTv;
    @BindView(R.id.liveRecycler)
    RecyclerView liveRecycler;
    @BindView(R.id.resultTv)
    TextView resultTv;
    @BindView(R.id.reasonTv)
    TextView reasonTv;
    @BindView(R.id.serviceResultTv)
    TextView serviceResultTv;
    @BindView(R.id.signIv)
    ImageView signIv;
    @BindView(R.id.machineTimeTv)
    TextView machineTimeTv;
    @BindView(R.id.lineV)
    View lineV;
    @BindView(R.id.editTv)
    TextView editTv;
    @BindView(R.id.sendReportTv)
    TextView sendReportTv;
    @BindView(R.id.createUserNameTv)
    TextView createUserNameTv;
    @BindView(R.id.createUserTimeTv)
    TextView createUserTimeTv;
    @BindView(R.id.updateTimeTv)
    TextView updateTimeTv;

    /**
     * All three adapters are rebuilt on each successful response rather than reused.
     */
    ReceiptProdListAdapter prodListAdapter;
    ReceiptProdListAdapter partListAdapter;
    PhotoListAdapter livePhotoListAdapter;

    WorkOrderReceipt workOrderReceipt;
    /**
     * These lists are handed to the adapters and refilled in place, so an adapter only sees new
     * rows after the matching notifyDataSetChanged call.
     */
    List<ProdModel> prodModelList = new ArrayList<>();
    List<ProdModel> partModelList = new ArrayList<>();
    ArrayList<String> livePhotos = new ArrayList<>();

    String orderId;
    String typeId;
    
    /**
     * When true, the divider and both action buttons stay hidden whatever the receipt's edit flag
     * says.
     */
    boolean isWB;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_saas_receipt_group);
        // Expects an arguments bundle carrying orderId, typeId and isWB; getArguments returns null
        // when no bundle was set, and this line would then throw.
        orderId = getArguments().getString("orderId");
        typeId = getArguments().getString("typeId");
        isWB = getArguments().getBoolean("isWB");
    }

    /**
     * Outside the isWB case, editTv and the divider show only when editable and sendReportTv only
     * when not, so exactly one of the two buttons is visible.
     */
    void setEditableView() {
        if (isWB) {
            lineV.setVisibility(View.GONE);
            editTv.setVisibility(View.GONE);
            sendReportTv.setVisibility(View.GONE);
        } else {
            lineV.setVisibility(isEditable() ? View.VISIBLE : View.GONE);
            editTv.setVisibility(isEditable() ? View.VISIBLE : View.GONE);
            sendReportTv.setVisibility(!isEditable() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // The loading indicator is dismissed in both onError and onNext, so every finished request
        // clears it.
        showLoading();
        getReceiptInfo();
    }

    void getReceiptInfo() {
        TTHttp.post(context, new SaaSCallback<WorkOrderReceipt>() {
            @Override
            public void onError(int code, Throwable e) {
                super.onError(code, e);
                hideLoading();
                ToastUtil.showToast(context, e.getMessage());
            }

            @Override
            public Observable postApi(SaaSHttpService api) {
                RequestParams params = new RequestParams()
                        .add("orgId", SaveCache.getOrgid())
                        .add("orderId", orderId)
                        .add("typeId", typeId);
                return api.getWorkOrderReceiptInfo(params.getToken(), params.getParams());
            }

            @Override
            public void onNext(WorkOrderReceipt data) {
                hideLoading();
                workOrderReceipt = data;
                // Emptiness depends only on the reason text, so a receipt with a blank reason
                // shows the empty panel even when its other fields are filled.
                if (isEmpty()) {
                    receiptEmptyRl.setVisibility(View.VISIBLE);
                    receiptContentLl.setVisibility(View.GONE);
                } else {
                    receiptEmptyRl.setVisibility(View.GONE);
                    receiptContentLl.setVisibility(View.VISIBLE);

                    prodModelList.clear();
                    // Products use adapter mode 0 and parts mode 1, the same codes passed to
                    // covertToProdModel.
                    prodListAdapter = new ReceiptProdListAdapter(prodModelList, 0);
                    prodRecycler.setLayoutManager(new LinearLayoutManager(context));
                    prodRecycler.setAdapter(prodListAdapter);

                    List<ReceiptProd> prodItems = workOrderReceipt.getProductItems();
                    if (prodItems != null && prodItems.size() != 0) {
                        for (ReceiptProd receiptProd : prodItems) {
                            prodModelList.add(covertToProdModel(receiptProd, 0));
                        }
                    }
                    prodListAdapter.notifyDataSetChanged();

                    partModelList.clear();
                    partListAdapter = new ReceiptProdListAdapter(partModelList, 1);
                    partRecycler.setLayoutManager(new LinearLayoutManager(context));
                    partRecycler.setAdapter(partListAdapter);
                    List<ReceiptProd> partItems = workOrderReceipt.getPartItems();
                    if (partItems != null && partItems.size() != 0) {
                        for (ReceiptProd receiptProd : partItems) {
                            partModelList.add(covertToProdModel(receiptProd, 1));
                        }
                    }
                    partListAdapter.notifyDataSetChanged();

                    // With product amounts 2 and 3, getTotalNum gives 5, and getTotalString wraps
                    // that 5 in a font tag before it is parsed into styled text.
                    prodTotalNumTv.setText(HtmlParser.buildSpannedText(getTotalString(getTotalNum(prodModelList)), new LeapTagHandler((tag, o) -> {})));
                    partTotalNumTv.setText(HtmlParser.buildSpannedText(getTotalString(getTotalNum(partModelList)), new LeapTagHandler((tag, o) -> {})));
                    machineTimeTv.setText(workOrderReceipt.getFactoryDate());

                    resultTv.setText(workOrderReceipt.getSolution());
                    reasonTv.setText(workOrderReceipt.getReason());
                    serviceResultTv.setText(workOrderReceipt.getServiceResult());

                    // Image URLs arrive as one comma-separated string
                    String images = workOrderReceipt.getImage();
                    livePhotos.clear();
                    // Notifying the old adapter after the clear empties the grid when the new
                    // response carries no images.
                    if (livePhotoListAdapter != null) {
                        livePhotoListAdapter.notifyDataSetChanged();
                    }
                    if (!TextUtils.isEmpty(images)) {
                        // A value of "a.jpg,b.jpg" gives two cells in the three-column grid;
                        // tapping one opens the viewer at that position over the same list.
                        String[] imageList = images.split(",");
                        livePhotos.clear();
                        livePhotoListAdapter = new PhotoListAdapter(livePhotos);
                        liveRecycler.setLayoutManager(new GridLayoutManager(context, 3));
                        liveRecycler.setAdapter(livePhotoListAdapter);
                        livePhotos.addAll(Arrays.asList(imageList));
                        livePhotoListAdapter.notifyDataSetChanged();
                        livePhotoListAdapter.setOnItemClickListener((adapter, view, position) -> CommonUtil.showViewer(context, position, livePhotos));
                    }
                    Glide.with(getContext()).load(workOrderReceipt.getSignImage()).into(signIv);

                    createUserNameTv.setText(workOrderReceipt.getCreateUserName());
                    createUserTimeTv.setText(workOrderReceipt.getCreateTime());
                    updateTimeTv.setText(workOrderReceipt.getUpdateTime());
                    
                    // The event is posted only for a non-empty receipt, after every field has been
                    // filled.
                    EventBus.getDefault().post(new MessageEvent(1200));
                    // This must run after workOrderReceipt is assigned, because isEditable reads
                    // it.
                    setEditableView();
                }
            }
        });
    }

    // dataType 0 maps a product entry, anything else a part entry
    ProdModel covertToProdModel(ReceiptProd receiptProd, int dataType) {
        // Only the part branch sets a unit, taken from the spec field; both branches copy the
        // amount as the count.
        ProdModel prodModel = new ProdModel();
        if (dataType == 0) {
            prodModel.setType(receiptProd.getTypeName());
            prodModel.setId(receiptProd.getProductId());
            prodModel.setName(receiptProd.getProductName());
            prodModel.setCode(receiptProd.getProductCode());
        } else {
            prodModel.setType(receiptProd.getPartType());
            prodModel.setId(receiptProd.getPartId());
            prodModel.setName(receiptProd.getName());
            prodModel.setCode(receiptProd.getCode());
            prodModel.setUnit(receiptProd.getSpec());
        }
        prodModel.setNum(receiptProd.getAmount());
        return prodModel;
    }

    String getTotalString(int num) {
        // The count is embedded in HTML so HtmlParser can colour just the number inside the
        // surrounding text.
        return "共<font color='#00CA8D'>" + num + "</font>件";
    }

    int getTotalNum(List<ProdModel> prodModels) {
        // A null or empty list gives 0; otherwise the result is the plain sum of each entry's
        // getNum.
        int result = 0;
        if (prodModels == null || prodModels.size() == 0) {
            return result;
        }
        for (ProdModel prodModel : prodModels) {
            result += prodModel.getNum();
        }
        return result;
    }

    @Override
    public WorkOrderReceipt getData() {
        return workOrderReceipt;
    }

    @Override
    public boolean isEmpty() {
        // True before any response arrives, or when the reason is empty or null.
        return workOrderReceipt == null || TextUtils.isEmpty(workOrderReceipt.getReason());
    }

    @Override
    public boolean isEditable() {
        // Requires a non-empty receipt whose edit flag equals "1", compared without regard to
        // case.
        return !isEmpty() && "1".equalsIgnoreCase(workOrderReceipt.getEdit());
    }

    @OnClick({R.id.editTv, R.id.sendReportTv})
    void onViewClicked(View view) {
        // Clicks are ignored unless the hosting context is a SaaSDetailActivity.
        if (getUI() == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.editTv:
                getUI().editReceiptGroup();
                break;
            case R.id.sendReportTv:
                // Always passes false to the host's send-report call.
                getUI().sendOrderRePort(false);
                break;
        }
    }

    SaaSDetailActivity getUI() {
        // Returns null instead of throwing when the fragment sits in any other context.
        return context instanceof SaaSDetailActivity ? (SaaSDetailActivity) context : null;
    }
}
