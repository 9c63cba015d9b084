/*
 * Screen for adding or editing one shipment of parts for an event. open and edit start it with an
 * eventId, plus a shipId when editing. onCreate then loads either all shippable part groups
 * (getList) or the existing shipment (getInfo). addView renders them through filterList as
 * ShipPartGroupView rows in listV. The send-type selector drives sendType, which shows the express
 * rows only at index 0, and the company picker sets valueExpress from a cached or fetched list. On
 * OK, postShipGroup collects every row's values, rejects empty or zero actAmount, posts add or
 * edit, posts MessageEvent 1201 on EventBus and finishes.
 */
package com.app.tuotuorepair.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.base.BaseActivity;
import com.app.tuotuorepair.base.BaseBindActivity;
import com.app.tuotuorepair.components.data.ValueExpress;
import com.app.tuotuorepair.components.dialog.SinglePicker;
import com.app.tuotuorepair.components.views.ShipPartGroupView;
import com.app.tuotuorepair.components.views.SingleCheckBoxView;
import com.app.tuotuorepair.components.views.SuperView;
import com.app.tuotuorepair.eventbus.MessageEvent;
import com.app.tuotuorepair.http.RequestParams;
import com.app.tuotuorepair.http.SaaSCallback;
import com.app.tuotuorepair.http.SaaSHttpService;
import com.app.tuotuorepair.http.TTHttp;
import com.app.tuotuorepair.model.DeliveryPart;
import com.app.tuotuorepair.model.ShipGroupPart;
import com.app.tuotuorepair.model.ShipPartInfo;
import com.app.tuotuorepair.model.ShipPartResponse;
import com.app.tuotuorepair.util.SaveCache;
import com.app.tuotuorepair.util.ToastUtil;
import com.lxj.xpopup.XPopup;
import com.dortania.netdata.data.gongdandetail.EmptyResponseData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class SaaSShipGroupEditActivity extends BaseBindActivity {
    @BindView(R.id.listV)
    SuperView listV;
    @BindView(R.id.expressCompanyTv)
    TextView expressCompanyTv;
    @BindView(R.id.expressCodeLl)
    View expressCodeLl;
    @BindView(R.id.expressCompanyLl)
    View expressCompanyLl;
    @BindView(R.id.expressCodeEt)
    EditText expressCodeEt;
    @BindView(R.id.sendTypeView)
    SingleCheckBoxView sendTypeView;
    /**
     * Chooses getInfo or getList at start and addShip or editShip on submit, and is handed to each
     * ShipPartGroupView.
     */
    boolean isEdit;
    String eventId;
    String shipId;
    /**
     * Index picked in sendTypeView, -1 until a pick or a loaded shipment sets it. It is sent as
     * sendFunction = sendType + 1 and left out while still -1.
     */
    int sendType=-1;
    /**
     * Starts true and is set false for good once a non-empty cached express list is found. After
     * that, network results in getExpressCompanyList show no loading and open no picker.
     */
    boolean isShowLoading=true;


    /**
     * Add mode: no shipId extra is put, so onCreate reads shipId as null.
     */
    public static void open(BaseActivity context,String eventId){
        Intent intent=new Intent(context,SaaSShipGroupEditActivity.class);
        intent.putExtra("eventId",eventId);
        intent.putExtra("isEdit",false);
        context.startActivity(intent);
    }

    public static void edit(BaseActivity context,String eventId,String shipId){
        Intent intent=new Intent(context,SaaSShipGroupEditActivity.class);
        intent.putExtra("eventId",eventId);
        intent.putExtra("shipId",shipId);
        intent.putExtra("isEdit",true);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_saas_ship_group_edit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before the branch because the request bodies built in getInfo and
        // getList use eventId and shipId.
        eventId=getIntent().getStringExtra("eventId");
        shipId=getIntent().getStringExtra("shipId");
        isEdit=getIntent().getBooleanExtra("isEdit",false);
        if(isEdit){
            getInfo();
        }else{
            getList();
        }
        getTitleBar().setTitle(isEdit?"编辑发货":"新增发货");
        // Pos 0 shows both express rows and any other pos hides them; the same rule is applied in
        // initEditData for loaded data.
        sendTypeView.setType(1).setOnSingleCheckBoxCallback(pos -> {
            sendType=pos;
            expressCodeLl.setVisibility(sendType==0?View.VISIBLE:View.GONE);
            expressCompanyLl.setVisibility(sendType==0?View.VISIBLE:View.GONE);
        });
    }

    /**
     * Asks for page 1 with pageSize 9999 so a single request returns the groups; the items go to
     * addView(List), which filters and redraws.
     */
    void getList(){
        showLoading();
        TTHttp.post(
                this,
                /*getList发货列表*/
                new SaaSCallback<ShipPartResponse>() {
                    @Override
                    public void onError(int action, Throwable throwable) {
                        super.onError(action, throwable);
                        hideLoading();
                        ToastUtil.showToast(getActivity(),throwable.getMessage());
                    }

                    @Override
                    public void onNext(ShipPartResponse data) {
                        hideLoading();
                        addView(data.getItems());
                    }

                    @Override
                    public Observable postApi(SaaSHttpService service) {
                        RequestParams requestParams = new RequestParams()
                                .add("eventId", eventId)
                                .add("page", 1)
                                .add("pageSize", 9999);
                        return service.getShipPartList(requestParams.getToken(),requestParams.getOrgParams());
                    }
                });
    }

    /**
     * Loads one shipment. In onNext, initEditData runs before covertTo because covertTo reads
     * sendType for the group label.
     */
    void getInfo(){
        showLoading();
        TTHttp.post(
                this,
                /*info发货详情*/
                new SaaSCallback<ShipPartInfo>() {
                    @Override
                    public void onError(int action, Throwable throwable) {
                        super.onError(action, throwable);
                        hideLoading();
                        ToastUtil.showToast(getActivity(),throwable.getMessage());
                    }

                    @Override
                    public void onNext(ShipPartInfo data) {
                        hideLoading();
                        initEditData(data);
                        addView(covertTo(data));
                    }

                    @Override
                    public Observable postApi(SaaSHttpService service) {
                        RequestParams requestParams = new RequestParams()
                                .add("eventId", eventId)
                                .add("shipId", shipId);
                        return service.getShipPartInfo(requestParams.getToken(),requestParams.getOrgParams());
                    }
                });
    }

    /*初始化发货方式数据*/
    void initEditData(ShipPartInfo info){
        // Example: sendFunction "1" parses to 1, giving sendType 0 (express), and "3" gives 2.
        // Empty, non-numeric or "-1" all become 0, giving -1 (no choice).
        sendType=parseSendFunction(info.getSendFunction())-1;
        sendTypeView.setValue(sendType);
        expressCodeLl.setVisibility(sendType==0?View.VISIBLE:View.GONE);
        expressCompanyLl.setVisibility(sendType==0?View.VISIBLE:View.GONE);

        if(sendType==0){
            expressCodeEt.setText(TextUtils.isEmpty(info.getExpressCode())?"":info.getExpressCode());
            // Fills in the company title from the stored company code and keeps that code in
            // valueExpress.
            if(!TextUtils.isEmpty(info.getExpressCompany())){
                valueExpress=new ValueExpress("",info.getExpressCompany());
            }
            // With a stored company this only fills expressCompanyTv. If the shipment has none, an
            // empty code is passed and the picker opens as on a tap.
            getExpressCompanyList(info.getExpressCompany());
        }
    }

    /**
     * Returns the parsed integer, or 0 for empty or non-integer text. A value of -1 is mapped to 0
     * so the caller's minus one cannot go below -1.
     */
    int parseSendFunction(String sendFun){
        int ret=0;
        if(!TextUtils.isEmpty(sendFun)){
            try {
                ret= Integer.parseInt(sendFun);
            }catch (Exception e){}
        }
        if(ret==-1){
            ret=0;
        }
        return ret;
    }

    /*0=快递，1=货运，2=自提*/
    String getSendTypeByIndex(){
        // Any sendType outside 0..2, including the unset -1, yields an empty label.
        switch (sendType){
            case 0: return "快递";
            case 1: return "货运";
            case 2: return "自提";
            default: return "";

        }
    }

    /**
     * Wraps the single shipment as one group whose sapCode field carries the send-type label
     * rather than a code, so edit mode shows exactly one group.
     */
    ShipGroupPart covertTo(ShipPartInfo info){
        ShipGroupPart shipGroupPart=new ShipGroupPart();
        shipGroupPart.setSapCode(getSendTypeByIndex());
        shipGroupPart.setPart(info.getPart());
        return shipGroupPart;
    }

    void addView(List<ShipGroupPart> data){
        // Old rows are removed first so each load replaces the list; when filtering leaves
        // nothing, listV stays empty.
        listV.removeAllViews();
        data=filterList(data);
        if(data==null||data.size()==0){
            return;
        }
        List<View> viewList=new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            // The loop index is passed as the group position.
            viewList.add(getGroupView(data.get(i),i));
        }
        listV.addViews(viewList);
    }

    /**
     * Keeps a group only if it has at least one part whose laveAmount is not the text "0". The
     * match is on text, so "0.0" is kept. The input group objects are reused and their part lists
     * replaced.
     */
    List<ShipGroupPart> filterList(List<ShipGroupPart> data){
        List<ShipGroupPart>filterData=new ArrayList<>();
        for (ShipGroupPart shipGroupPart : data) {
            List<DeliveryPart> part = shipGroupPart.getPart();
            List<DeliveryPart> newPart=new ArrayList<>();
            if(part==null||part.size()==0){
                continue;
            }
            for (DeliveryPart deliverPart : part) {
                if(!"0".equalsIgnoreCase(deliverPart.getLaveAmount())){
                    newPart.add(deliverPart);
                }
            }
            if(newPart.size()==0){
                continue;
            }
            shipGroupPart.setPart(newPart);
            filterData.add(shipGroupPart);
        }
        return filterData;
    }

    /**
     * Single-group form used by getInfo after covertTo.
     */
    void addView(ShipGroupPart part){
        List<ShipGroupPart> list=new ArrayList<>();
        list.add(part);
        addView(list);
    }

    ShipPartGroupView getGroupView(ShipGroupPart shipGroupPart,int groupPos){
        return new ShipPartGroupView(this).setData(shipGroupPart,groupPos,isEdit);
    }

    /**
     * Chosen company; only its company code is submitted. It is set by the picker or, for a loaded
     * shipment, with an empty title.
     */
    ValueExpress valueExpress;
    /**
     * Last picked position, passed to the picker as its initial selection; starts at 0.
     */
    int valueExpressIndex;
    /**
     * Checks the cache first. With a non-empty cache and a company code, it fills the title and
     * returns. With no code, it opens the picker from the cache and then still refreshes the cache
     * from the server.
     */
    void getExpressCompanyList(String expressCompany){
        List<ValueExpress> expressList = SaveCache.getExpressList();
        if(expressList!=null&&expressList.size()!=0){
            isShowLoading=false;
            if(!TextUtils.isEmpty(expressCompany)){
                expressCompanyTv.setText(getExpressTitle(expressList,expressCompany));
                return;
            }
            showExpressList(expressList);
        }

        // Reached when the cache is empty, or after the cached picker was shown, in which case
        // isShowLoading is already false.
        if(isShowLoading) {
            showLoading();
        }
        TTHttp.post(
                this,
                /*getList快递公司列表*/
                new SaaSCallback<Map<String,String>>() {
                    @Override
                    public void onError(int action, Throwable throwable) {
                        super.onError(action, throwable);
                        if(isShowLoading){
                            hideLoading();
                        }
                        ToastUtil.showToast(getActivity(),throwable.getMessage());
                    }

                    @Override
                    public void onNext(Map<String,String> data) {
                        if(isShowLoading) {
                            hideLoading();
                        }
                        List<ValueExpress> valueExpressList=new ArrayList<>();
                        if(data!=null&&data.size()!=0){
                            // Each key is taken as the company code and its value as the title;
                            // list order follows the map's iteration order.
                            for (String key : data.keySet()) {
                                ValueExpress valueExpress=new ValueExpress("","");
                                valueExpress.setExpressCompany(key);
                                valueExpress.setExpressTitle(data.get(key));
                                valueExpressList.add(valueExpress);
                            }
                        }
                        // Even an empty result is saved, and an empty cache sends the next call
                        // straight to the network.
                        SaveCache.saveExpressList(valueExpressList);

                        if(!TextUtils.isEmpty(expressCompany)){
                            expressCompanyTv.setText(getExpressTitle(valueExpressList,expressCompany));
                            return;
                        }
                        // Skipped once a cached list exists, since that picker was already shown
                        // from the cache.
                        if(isShowLoading) {
                            showExpressList(valueExpressList);
                        }
                    }

                    @Override
                    public Observable postApi(SaaSHttpService service) {
                        RequestParams requestParams = new RequestParams()
                                .add("orgId", SaveCache.getOrgid());
                        return service.getExpressCompanyList(requestParams.getToken(),requestParams.getParams());
                    }
                });
    }


    String getExpressTitle(List<ValueExpress> list,String expressCompany){
        for (ValueExpress item : list) {
            // Codes are compared ignoring case; with no match the method returns "" and the
            // company field shows blank.
            if(item.getExpressCompany().equalsIgnoreCase(expressCompany)){
                return item.getExpressTitle();
            }
        }
        return "";
    }

    void showExpressList(List<ValueExpress> valueExpressList){
        SinglePicker singlePicker=new SinglePicker(getActivity(), valueExpressList, valueExpressIndex, "选择快递公司",
                (v, pos) -> {
                    // valueExpress is set here or from a loaded shipment, so express fields are
                    // sent only after a pick here or a stored company.
                    valueExpress = (ValueExpress) v;
                    valueExpressIndex = pos;
                    expressCompanyTv.setText(valueExpress.getExpressTitle());
                });
        new XPopup.Builder(getActivity())
                .asCustom(singlePicker)
                .show();
    }

    @OnClick({R.id.expressCompanyLl, R.id.okBtn})
    void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.expressCompanyLl) {
            // An empty code makes getExpressCompanyList open the picker instead of only filling
            // the title.
            getExpressCompanyList("");
        } else if (id == R.id.okBtn) {/*确定按钮*/
            postShipGroup();
        }
    }

    void postShipGroup(){
        List<Map<String, String>> partLists = getValueList();
        // Only add mode requires at least one row; an edit may be submitted with an empty data
        // list.
        if(!isEdit&&(partLists==null||partLists.size()==0)){
            ToastUtil.showToast(this,"请选择发货项");
            return;
        }
        if(isCheckNull(partLists)){
            return;
        }
        showLoading();
        TTHttp.post(
                this,
                /*新增/编辑发货*/
                new SaaSCallback<EmptyResponseData>() {
                    @Override
                    public void onError(int action, Throwable throwable) {
                        super.onError(action, throwable);
                        hideLoading();
                        ToastUtil.showToast(getActivity(),throwable.getMessage());
                    }

                    @Override
                    public void onNext(EmptyResponseData data) {
                        hideLoading();
                        ToastUtil.showToast(getActivity(),"操作成功");
                        // Subscribers of code 1201 on the default bus are notified before the
                        // screen closes.
                        EventBus.getDefault().post(new MessageEvent(1201,""));
                        finish();
                    }

                    @Override
                    public Observable postApi(SaaSHttpService service) {
                        RequestParams requestParams = new RequestParams()
                                .add("eventId", eventId)
                                .add("data", partLists);
                        // Reverses initEditData: sendType 0..2 is sent as sendFunction 1..3.
                        if(sendType!=-1){
                            requestParams.add("sendFunction", sendType+1);
                        }
                        // Express fields go out only for express with a known company; the code is
                        // sent as typed, even if empty.
                        if(sendType==0&&valueExpress!=null){
                            String expressCode = expressCodeEt.getText().toString();
                            requestParams.add("expressCompany",valueExpress.getExpressCompany()).add("expressCode",expressCode);
                        }
                        if(!isEdit){
                            return service.addShip(requestParams.getToken(),requestParams.getOrgParams());
                        }else{
                            // shipId is added only for editShip.
                            requestParams.add("shipId",shipId);
                            return service.editShip(requestParams.getToken(),requestParams.getOrgParams());
                        }
                    }
                });
    }

    /**
     * Stops at the first row whose actAmount fails checkValueEmpty, shows that message, and
     * returns true so the submit is cancelled.
     */
    boolean isCheckNull(List<Map<String, String>> data) {
        for (Map<String, String> map : data) {
            String value = checkValueEmpty(map.get("actAmount"));
            if(!TextUtils.isEmpty(value)){
                ToastUtil.showToast(this,value);
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the error text for empty input or any value parsing to zero, such as "0" or "0.00".
     * Text that does not parse as a number returns "" and passes.
     */
    String checkValueEmpty(String value){
        if(TextUtils.isEmpty(value)){
            return "数量不能为空或0";
        }
        try {
           double number = Double.parseDouble(value);
           if(number==0){
               return "数量不能为空或0";
           }
        }catch (Exception e){}
        return "";
    }

    /**
     * Only ShipPartGroupView children contribute, in child order; each one supplies its own list
     * of value maps.
     */
    List<Map<String, String>>getValueList(){
        List<Map<String, String>> ret=new ArrayList<>();
        for (int i = 0; i < listV.getChildCount(); i++) {
            View view = listV.getChildAt(i);
            if(view instanceof ShipPartGroupView){
                ret.addAll(((ShipPartGroupView) view).getValueList());
            }
        }
        return ret;
    }
}
