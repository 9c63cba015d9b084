/*
 * Loads the delivery notes for one event and shows each note as a DeliveryGroupView in a
 * SuperView. The notes are fetched on lazy load, with the required and actual totals shown beneath
 * the list. The latest response is kept in data and shared by isEmpty, getData and addView. Edit
 * and delete on each row go through isEditable, which is false when isWB is set. A confirmed
 * delete calls the delete endpoint, then reloads the whole list, so the rows and totals are
 * rebuilt from the server.
 */
package com.app.tuotuorepair.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.activities.SaaSDeliveryGroupEditActivity;
import com.app.tuotuorepair.base.BaseNewFragment;
import com.app.tuotuorepair.components.views.DeliveryGroupView;
import com.app.tuotuorepair.components.views.SuperView;
import com.app.tuotuorepair.dialog.SimplePopup;
import com.app.tuotuorepair.eventbus.MessageEvent;
import com.app.tuotuorepair.http.RequestParams;
import com.app.tuotuorepair.http.SaaSCallback;
import com.app.tuotuorepair.http.SaaSHttpService;
import com.app.tuotuorepair.http.TTHttp;
import com.app.tuotuorepair.model.Delivery;
import com.app.tuotuorepair.model.DeliveryResponse;
import com.app.tuotuorepair.util.SaveCache;
import com.app.tuotuorepair.util.ToastUtil;
import com.lxj.xpopup.XPopup;
import com.orhanobut.logger.Logger;
import com.dortania.netdata.data.gongdandetail.EmptyResponseData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class SaaSDeliveryGroupFragment extends BaseNewFragment implements IModule<DeliveryResponse> {
    @BindView(R.id.emptyV)
    View emptyV;
    @BindView(R.id.listLl)
    SuperView listLl;
    @BindView(R.id.realLl)
    View realLl;
    @BindView(R.id.realSendNumTv)
    TextView realSendNumTv;
    @BindView(R.id.realNumTv)
    TextView realNumTv;

    /**
     * Holds the most recent successful response, and stays null until the first load succeeds.
     */
    DeliveryResponse data;
    String eventId;
    /**
     * Read from the "isWB" argument; when true, isEditable returns false and the row edit and
     * delete callbacks do nothing.
     */
    boolean isWB;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_delivery_group);
        eventId = getArguments().getString("eventId");
        isWB = getArguments().getBoolean("isWB");
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // The fetch waits for lazy loading instead of running in onCreateView.
        getDeliveryList();
    }

    void getDeliveryList() {
        showLoading();
        TTHttp.post(context, new SaaSCallback<DeliveryResponse>() {
            @Override
            public void onError(int errorCode, Throwable e) {
                super.onError(errorCode, e);
                Logger.e("onError->" + e.getMessage());
                hideLoading();
                ToastUtil.showToast(context, e.getMessage());
                // On failure, data keeps the last successful response, so the previous rows stay
                // visible; before any success, data is null and the empty view shows.
                showEmpty(isEmpty());
            }

            @Override
            public void onNext(DeliveryResponse deliveryResponse) {
                // data must be assigned before isEmpty runs, because isEmpty reads this field.
                data = deliveryResponse;
                hideLoading();
                showEmpty(isEmpty());
                if (!isEmpty()) {
                    // When there are no items, the old rows stay in listLl, but showEmpty has
                    // already hidden it.
                    addView();
                }
                if (data != null) {
                    // The totals are set whenever data is non-null, even with no items, but realLl
                    // is hidden in that case.
                    realSendNumTv.setText("物料应送：" + formatD(data.getMustTotalAmount()) + "，实送：");
                    realNumTv.setText(formatD(data.getRealTotalAmount()));
                }
                EventBus.getDefault().post(new MessageEvent(1200));
            }

            @Override
            public Observable postApi(SaaSHttpService saaSHttpService) {
                RequestParams requestParams = new RequestParams()
                        .add("orgId", SaveCache.getOrgid())
                        .add("eventId", eventId)
                        .add("page", 1)
                        .add("pageSize", 9999);
                return saaSHttpService.getDeliveryList(requestParams.getToken(), requestParams.getParams());
            }
        });
    }

    String formatD(String dStr) {
        // Null or empty input is treated as "0", so formatD(null) gives "0.00" and "3.456" gives
        // "3.46". Text that is not a number makes parseDouble throw NumberFormatException.
        double d = Double.parseDouble(TextUtils.isEmpty(dStr) ? "0" : dStr);
        return String.format("%.2f", d);
    }

    void addView() {
        if (data == null) {
            return;
        }
        // Clearing first keeps a reload, such as the one after a delete, from adding the rows
        // twice.
        listLl.removeAllViews();
        List<Delivery> items = data.getItems();
        List<View> views = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            // Each view gets its item and its index i. The callbacks check isEditable when a
            // button is tapped, not when the view is built.
            views.add(new DeliveryGroupView(context).setDelivery(items.get(i), i).setOnDeliveryGroupCallback(new DeliveryGroupView.OnDeliveryGroupCallback() {
                @Override
                public void onDel(DeliveryGroupView view) {
                    if (isEditable()) {
                        showDelTips(view);
                    }
                }

                @Override
                public void onEdit(DeliveryGroupView view) {
                    if (isEditable()) {
                        // The edit screen is opened with this fragment's eventId and the
                        // deliveryId of the tapped view.
                        SaaSDeliveryGroupEditActivity.edit(context, eventId, view.getDelivery().getDeliveryId());
                    }
                }
            }));
        }
        listLl.addViews(views);
    }

    void showDelTips(DeliveryGroupView view) {
        SimplePopup simplePopup = new SimplePopup(context)
                .setTitle("提示")
                .setSubTitle("送货单删除后不能恢复，您还要继续吗？")
                .setLeftText("取消")
                .setRightText("确定")
                .setSimpleClickListener(new SimplePopup.SimpleClickListener() {
                    @Override
                    public void onRight(SimplePopup popup) {
                        super.onRight(popup);
                        // The delete runs only when the right-hand button is pressed, after the
                        // base onRight.
                        postDelDelivery(view);
                    }
                });
        new XPopup.Builder(context)
                .asCustom(simplePopup)
                .show();
    }

    //删除送货单
    void postDelDelivery(DeliveryGroupView view) {
        showLoading();
        TTHttp.post(context, new SaaSCallback<EmptyResponseData>() {
            @Override
            public void onError(int errorCode, Throwable e) {
                super.onError(errorCode, e);
                hideLoading();
                ToastUtil.showToast(context, e.getMessage());
            }

            @Override
            public void onNext(EmptyResponseData s) {
                hideLoading();
                // Instead of removing the view locally, the list is fetched again, which also
                // refreshes the totals. getDeliveryList shows the loading indicator again.
                getDeliveryList();
            }

            @Override
            public Observable postApi(SaaSHttpService saaSHttpService) {
                RequestParams requestParams = new RequestParams()
                        .add("eventId", eventId)
                        .add("deliveryId", view.getDelivery().getDeliveryId());
                return saaSHttpService.delDelivery(requestParams.getToken(), requestParams.getOrgParams());
            }
        });
    }


    void showEmpty(boolean empty) {
        // The empty view and the list area are always in opposite states, and the totals row
        // follows the list.
        emptyV.setVisibility(empty ? View.VISIBLE : View.GONE);
        listLl.setVisibility(empty ? View.GONE : View.VISIBLE);
        realLl.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public DeliveryResponse getData() {
        return data;
    }

    @Override
    public boolean isEmpty() {
        // Empty when there is no response yet, or when its items are null or have no entries.
        return data == null || data.getItems() == null || data.getItems().size() == 0;
    }

    @Override
    public boolean isEditable() {
        return !isWB;
    }
}
