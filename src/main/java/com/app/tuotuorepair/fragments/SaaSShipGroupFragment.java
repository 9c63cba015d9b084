/*
 * Lists the shipment groups of one event. On lazy load it fetches every group in a single page and
 * switches between the empty view and the list. It builds one ShipGroupView per item and shows the
 * must-send and actually-sent material totals to two decimals. Row callbacks handle delete and
 * edit, both gated by isEditable, which is false whenever isWB is set. A confirmed delete posts
 * the shipId and, on success, reloads the whole list through getList; each successful load ends by
 * posting MessageEvent 1200 on EventBus.
 */
package com.app.tuotuorepair.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.activities.SaaSDetailActivity;
import com.app.tuotuorepair.activities.SaaSShipGroupEditActivity;
import com.app.tuotuorepair.base.BaseNewFragment;
import com.app.tuotuorepair.components.views.ShipGroupView;
import com.app.tuotuorepair.components.views.SuperView;
import com.app.tuotuorepair.dialog.SimplePopup;
import com.app.tuotuorepair.eventbus.MessageEvent;
import com.app.tuotuorepair.http.RequestParams;
import com.app.tuotuorepair.http.SaaSCallback;
import com.app.tuotuorepair.http.SaaSHttpService;
import com.app.tuotuorepair.http.TTHttp;
import com.app.tuotuorepair.model.ShipGroup;
import com.app.tuotuorepair.model.ShipGroupResponse;
import com.app.tuotuorepair.util.SaveCache;
import com.app.tuotuorepair.util.ToastUtil;
import com.lxj.xpopup.XPopup;
import com.orhanobut.logger.Logger;
import com.dortania.netdata.data.gongdandetail.EmptyResponseData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class SaaSShipGroupFragment extends BaseNewFragment implements IModule<ShipGroupResponse> {
    @BindView(R.id.emptyV)
    View emptyV;
    @BindView(R.id.listLl)
    SuperView listLl;
    @BindView(R.id.realSendNumTv)
    TextView realSendNumTv;
    @BindView(R.id.realNumTv)
    TextView realNumTv;
    @BindView(R.id.realLl)
    View realLl;
    /**
     * eventId and isWB come from the fragment arguments; data holds the last successful response.
     */
    String eventId;
    ShipGroupResponse data;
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
        getList();
    }

    void getList() {
        showLoading();
        TTHttp.post(context, new SaaSCallback<ShipGroupResponse>() {
            @Override
            public void onError(int code, Throwable ex) {
                super.onError(code, ex);
                Logger.e("onError->" + ex.getMessage());
                hideLoading();
                ToastUtil.showToast(context, ex.getMessage());
                // data is not changed on error, so the view shows the list loaded earlier, or the
                // empty view if nothing was loaded.
                showEmpty(isEmpty());
            }

            @Override
            public void onNext(ShipGroupResponse s) {
                data = s;
                hideLoading();
                showEmpty(isEmpty());
                if (!isEmpty()) {
                    addView();
                }
                // Totals are filled whenever a response arrives, even one with no items, though
                // showEmpty hides realLl in that case.
                if (data != null) {
                    realSendNumTv.setText("物料应发：" + formatD(data.getMustTotalAmount()) + "，实发：");
                    realNumTv.setText(formatD(data.getRealTotalAmount()));
                }
                EventBus.getDefault().post(new MessageEvent<>(1200));
            }

            @Override
            public Observable postApi(SaaSHttpService httpService) {
                RequestParams params = new RequestParams()
                        .add("orgId", SaveCache.getOrgid())
                        .add("eventId", eventId)
                        .add("page", 1)
                        .add("pageSize", 9999);
                return httpService.getShipList(params.getToken(), params.getParams());
            }

        });
    }

    String formatD(String num) {
        // Null or empty becomes "0", then the text is parsed as a double and shown to two
        // decimals, e.g. "3.456" gives "3.46" and "" gives "0.00"; the decimal separator follows
        // the default locale.
        if (TextUtils.isEmpty(num))
            num = "0";
        return String.format("%.2f", Double.parseDouble(num));
    }

    void addView() {
        if (data == null)
            return;
        // Old rows are cleared first so that each reload replaces the list; this runs only after
        // isEmpty is false, so getItems is non-null here.
        listLl.removeAllViews();
        List<ShipGroup> datas = data.getItems();
        List<View> childs = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            // Each row receives its item and its index i in the list.
            childs.add(new ShipGroupView(context)
                    .setDelivery(datas.get(i), i)
                    .setOnShipGroupCallback(new ShipGroupView.OnShipGroupCallback() {
                        @Override
                        public void onDel(ShipGroupView view) {
                            // The callbacks check isEditable again, so with isWB set, taps on
                            // delete or edit do nothing.
                            if (isEditable()) {
                                showDelTips(view);
                            }
                        }

                        @Override
                        public void onEdit(ShipGroupView view) {
                            if (isEditable()) {
                                // Opens the edit screen for this event and for the row's shipId.
                                SaaSShipGroupEditActivity.edit(context, eventId, view.getShipGroup().getShipId());
                            }
                        }
                    })
            );
        }
        // All rows are added in one call after the loop has built them.
        listLl.addViews(childs);
    }


    /**
     * The empty view and the list with its totals row are toggled together.
     */
    void showEmpty(boolean isEmpty) {
        emptyV.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        listLl.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        realLl.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    void showDelTips(ShipGroupView shipGroupView) {
        // Deletion runs only from the right-hand confirm button of this popup.
        new XPopup.Builder(context).asCustom(new SimplePopup(context)
                .setTitle("提示").setSubTitle("发货单删除后不能恢复，您还要继续吗？")
                .setLeftText("取消").setRightText("确定")
                .setSimpleClickListener(new SimplePopup.SimpleClickListener() {
                    @Override
                    public void onRight(SimplePopup simplePopup) {
                        super.onRight(simplePopup);
                        postDelShipPart(shipGroupView.getShipGroup().getShipId());
                    }
                })).show();
    }

    void postDelShipPart(String shipId) {
        showLoading();
        TTHttp.post(context, new SaaSCallback<EmptyResponseData>() {
            @Override
            public void onError(int code, Throwable ex) {
                super.onError(code, ex);
                hideLoading();
                ToastUtil.showToast(context, ex.getMessage());
            }

            @Override
            public void onNext(EmptyResponseData s) {
                hideLoading();
                ToastUtil.showToast(context, "删除成功");
                // Reloads the whole list so that both the removed row and the totals update.
                getList();
            }

            @Override
            public Observable postApi(SaaSHttpService httpService) {
                RequestParams params = new RequestParams()
                        .add("eventId", eventId)
                        .add("shipId", shipId);
                // Only eventId and shipId are added here, and the params are passed through
                // getOrgParams rather than getParams.
                return httpService.delShipPart(params.getToken(), params.getOrgParams());
            }

        });
    }


    @Override
    public ShipGroupResponse getData() {
        return data;
    }

    @Override
    public boolean isEmpty() {
        // Empty when there is no response, a null item list or zero items.
        return data == null || data.getItems() == null || data.getItems().size() == 0;
    }

    @Override
    public boolean isEditable() {
        return !isWB;
    }

    SaaSDetailActivity getUI() {
        if (context instanceof SaaSDetailActivity)
            return (SaaSDetailActivity) context;
        else
            return null;
    }
}
