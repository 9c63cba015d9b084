/*
 * Declares, as a Retrofit interface, the app's calls to a SaaS backend, grouped by area: events,
 * work orders, messages, users, settings, materials, customers, parts, deliveries, quotes and
 * shipments. Retrofit builds the implementation at runtime. Each method becomes an HTTP request
 * whose relative path is resolved against the Retrofit base URL. Each method returns an RxJava 1
 * Observable that sends the request when subscribed and emits the decoded body. Every method
 * except getOssSts wraps its payload in BaseResultEntity. Every method except upgrade takes the
 * session token: all but getOssSts send it as the "token" header, and getOssSts sends it as a
 * query parameter. The interface holds no state, so any order between calls, such as reading a
 * form config before posting that form, is left to callers.
 */
package com.app.tuotuorepair.http;

import com.app.tuotuorepair.model.CheckEventPoolResponse;
import com.app.tuotuorepair.model.CommonConf;
import com.app.tuotuorepair.model.CusCodeResponse;
import com.app.tuotuorepair.model.Custom;
import com.app.tuotuorepair.model.CustomAddress;
import com.app.tuotuorepair.model.CustomContact;
import com.app.tuotuorepair.model.CustomDynamicResponse;
import com.app.tuotuorepair.model.CustomModuleDetailResponse;
import com.app.tuotuorepair.model.CustomModuleListResponse;
import com.app.tuotuorepair.model.CustomOrderListResponse;
import com.app.tuotuorepair.model.CustomProductDetailResponse;
import com.app.tuotuorepair.model.CustomProductResponse;
import com.app.tuotuorepair.model.CustomResponse;
import com.app.tuotuorepair.model.CustomTab;
import com.app.tuotuorepair.model.CustomTagResponse;
import com.app.tuotuorepair.model.CustomViewConf;
import com.app.tuotuorepair.model.CustomWorkOrder;
import com.app.tuotuorepair.model.DeliveryInfo;
import com.app.tuotuorepair.model.DeliveryPartResponse;
import com.app.tuotuorepair.model.DeliveryResponse;
import com.app.tuotuorepair.model.ExpressInfoResponseData;
import com.app.tuotuorepair.model.MaterialGroupResponse;
import com.app.tuotuorepair.model.MemberGroup;
import com.app.tuotuorepair.model.MemberListResponse;
import com.app.tuotuorepair.model.MessageCountResponse;
import com.app.tuotuorepair.model.MessageListResponse;
import com.app.tuotuorepair.model.OcrResponse;
import com.app.tuotuorepair.model.OssStsData;
import com.app.tuotuorepair.model.PartResponse;
import com.app.tuotuorepair.model.PartType;
import com.app.tuotuorepair.model.PartUnitResponse;
import com.app.tuotuorepair.model.ProductResponse;
import com.app.tuotuorepair.model.QuoteResponseData;
import com.app.tuotuorepair.model.ReportShareResponseData;
import com.app.tuotuorepair.model.RevisitConfResponse;
import com.app.tuotuorepair.model.RevisitInfo;
import com.app.tuotuorepair.model.SaaSConf;
import com.app.tuotuorepair.model.SaaSCustomDetail;
import com.app.tuotuorepair.model.SaaSCustomListResponse;
import com.app.tuotuorepair.model.SaaSCustomSearchConfResponse;
import com.app.tuotuorepair.model.SaaSOrderConf;
import com.app.tuotuorepair.model.SearchConfigResponse;
import com.app.tuotuorepair.model.ShipGroupResponse;
import com.app.tuotuorepair.model.ShipPartInfo;
import com.app.tuotuorepair.model.ShipPartResponse;
import com.app.tuotuorepair.model.SmsTemplate;
import com.app.tuotuorepair.model.TaxRate;
import com.app.tuotuorepair.model.TimerConfResponse;
import com.app.tuotuorepair.model.TimerListResponse;
import com.app.tuotuorepair.model.UserOrderCountResponseData;
import com.app.tuotuorepair.model.WorkEventInfo;
import com.app.tuotuorepair.model.WorkEventResponse;
import com.app.tuotuorepair.model.WorkEventType;
import com.app.tuotuorepair.model.WorkModuleResponse;
import com.app.tuotuorepair.model.WorkOrderInfo;
import com.app.tuotuorepair.model.WorkOrderProgressResponse;
import com.app.tuotuorepair.model.WorkOrderReceipt;
import com.app.tuotuorepair.model.WorkOrderResponse;
import com.app.tuotuorepair.model.WorkStatus;
import com.app.tuotuorepair.model.WorkStatusResponse;
import com.app.tuotuorepair.model.WorkTemplateResponse;
import com.app.tuotuorepair.model.WorkTypeResponse;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.data.gongdandetail.EmptyResponseData;
import com.dortania.netdata.data.login.ChooseEnterpriseResponse;
import com.dortania.netdata.data.update.updateResponseData;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * No method here has a body; Retrofit's proxy reads each method's annotations instead. Malformed
 * annotations are reported when a method is first invoked, while a wrong path only shows up as an
 * HTTP error from the server. The type inside BaseResultEntity decides how the response body is
 * decoded, so a change to it must match what the server returns.
 */
public interface SaaSHttpService {
    /**
     * 事件
     *
     *
     *
     */
    @POST("v1/saas-event/event-list")
    Observable<BaseResultEntity<WorkEventResponse>> getWorkEventList(@Header("token") String token , @Body Map<String, Object> body);


    /**
     * Uses the same token-plus-map shape as the list call above. The map's keys are not checked
     * here, so a missing or misspelled key is sent as is, and only the server can reject it.
     */
    @POST("v1/saas-event/event-detail")
    Observable<BaseResultEntity<WorkEventInfo>> getWorkEventInfo(@Header("token") String token , @Body Map<String, Object> body);

    /**
     * The payload is a bare List<WorkStatus> inside the wrapper, so the response data must be a
     * JSON array. The work-order call getOrderStepList decodes into the same element type from its
     * own status-line path.
     */
    @POST("v1/saas-event/status-line")
    Observable<BaseResultEntity<List<WorkStatus>>> getEventStepList(@Header("token") String token , @Body Map<String, Object> body);

    /**
     * Decodes into WorkOrderProgressResponse, the same type getWorkOrderProgressList uses. Event
     * progress and order progress therefore end up in one model class.
     */
    @POST("v1/saas-event/progress")
    Observable<BaseResultEntity<WorkOrderProgressResponse>> getWorkEventProgressList(@Header("token") String token , @Body Map<String, Object> body);

    /**
     * Event types come back as a plain list inside the wrapper. Work types from getWorkTypeList
     * come back as a WorkTypeResponse object instead.
     */
    @POST("v1/saas-event/event-type-list")
    Observable<BaseResultEntity<List<WorkEventType>>> getEventTypeList(@Header("token") String token , @Body Map<String, Object> body);

    /**
     * One of three event calls that decode into WorkStatusResponse. getEventStateListBySearch and
     * getEventPoolStatus reach the same type from different paths.
     */
    @POST("v1/saas-event/status-list")
    Observable<BaseResultEntity<WorkStatusResponse>> getStatusList(@Header("token") String token , @Body Map<String, Object> body);

    /**
     * Mutating calls like this return EmptyResponseData. Callers learn success or failure only
     * from the BaseResultEntity wrapper, never from a returned entity.
     */
    @POST("v1/saas-event/add-remark")
    Observable<BaseResultEntity<EmptyResponseData>> addEventRemark(@Header("token") String token , @Body Map<String, Object> body);

    /**
     * The path sits next to add-remark, but this call reads data: it yields a plain list of
     * SmsTemplate rather than a response object.
     */
    @POST("v1/saas-event/add-remark-sms-list")
    Observable<BaseResultEntity<List<SmsTemplate>>> getSmsTemplates(@Header("token") String token , @Body Map<String, Object> body);

    /**
     * Posts a filled receipt. The two receipt reads below both decode into SaaSConf, so one form
     * model carries both the saved receipt and its blank configuration.
     */
    @POST("v1/saas-event/add-event-receipt")
    Observable<BaseResultEntity<EmptyResponseData>> postEventReceipt(@Header("token") String token , @Body Map<String, Object> body);


    @POST("v1/saas-event/event-receipt-detail")
    Observable<BaseResultEntity<SaaSConf>> eventReceiptInfo(@Header("token") String token , @Body Map<String, Object> body);

    /**
     * Differs from eventReceiptInfo only by path. Both return SaaSConf, so swapping the two
     * compiles and decodes without any error.
     */
    @POST("v1/saas-event/event-receipt-config-detail")
    Observable<BaseResultEntity<SaaSConf>> eventReceiptFormConf(@Header("token") String token , @Body Map<String, Object> body);

    /**
     * Which event is affected is carried only in the body map. The signature is identical to every
     * other call here, so nothing at compile time distinguishes a delete from a read.
     */
    @POST("v1/saas-event/delete")
    Observable<BaseResultEntity<EmptyResponseData>> delEvent(@Header("token") String token , @Body Map<String, Object> body);

    /**
     * Event approval uses the paths pass and reject, while work-order approval (approveAgree,
     * approveReject) uses examine-pass and examine-reject. Only examine-cancel is named the same
     * on both sides, so one area's paths cannot be built from the other's by a shared pattern.
     */
    @POST("v1/saas-event/pass")
    Observable<BaseResultEntity<EmptyResponseData>> eventApproveAgree(@Header("token") String token , @Body Map<String, Object> body);

    @POST("v1/saas-event/reject")
    Observable<BaseResultEntity<EmptyResponseData>> eventApproveReject(@Header("token") String token , @Body Map<String, Object> body);

    @POST("v1/saas-event/examine-cancel")
    Observable<BaseResultEntity<EmptyResponseData>> eventApproveCancel(@Header("token") String token , @Body Map<String, Object> body);

    /**
     * Creating an event returns only EmptyResponseData, so no new event or identifier comes back
     * through this call.
     */
    @POST("v1/saas-event/add-event")
    Observable<BaseResultEntity<EmptyResponseData>> addEvent(@Header("token") String token , @Body Map<String, Object> body);

    /**
     * The event form configuration also decodes into SaaSConf, the same model used by the receipt
     * configuration calls.
     */
    @POST("v1/saas-event/event-config-detail")
    Observable<BaseResultEntity<SaaSConf>> getEventConfig(@Header("token") String token , @Body Map<String, Object> body);


    /**
     * The method name says edit, while the path says update-event. Match by path when comparing
     * with server-side logs.
     */
    @POST("v1/saas-event/update-event")
    Observable<BaseResultEntity<EmptyResponseData>> editWorkEvent(@Header("token") String token , @Body Map<String, Object> body);

    /**
     * Cancel, toback, start, stop, continue and done each use a separate path with the same
     * signature, and this interface does nothing to enforce any order between them. Work orders
     * have cancel, start, stop, done and toback too, but no continue path; they add accept,
     * reject, close and goto instead.
     */
    @POST("v1/saas-event/cancel")
    Observable<BaseResultEntity<EmptyResponseData>> eventCancel(@Header("token") String token , @Body Map<String, Object> body);
    @POST("v1/saas-event/toback")
    Observable<BaseResultEntity<EmptyResponseData>> eventToBack(@Header("token") String token , @Body Map<String, Object> body);

    @POST("v1/saas-event/start")
    Observable<BaseResultEntity<EmptyResponseData>> eventStart(@Header("token") String token , @Body Map<String, Object> body);

    @POST("v1/saas-event/stop")
    Observable<BaseResultEntity<EmptyResponseData>> eventStop(@Header("token") String token , @Body Map<String, Object> body);

    @POST("v1/saas-event/continue")
    Observable<BaseResultEntity<EmptyResponseData>> eventContinue(@Header("token") String token , @Body Map<String, Object> body);

    @POST("v1/saas-event/done")
    Observable<BaseResultEntity<EmptyResponseData>> eventDone(@Header("token") String token , @Body Map<String, Object> body);



    /**
     * This material-group list call and the add, update and delete calls below form a complete
     * create, read, update and delete set under saas-event.
     */
    @POST("v1/saas-event/material")
    Observable<BaseResultEntity<MaterialGroupResponse>> getMaterialGroupList(@Header("token") String token , @Body Map<String, Object> body);

    @POST("v1/saas-event/add-material")
    Observable<BaseResultEntity<EmptyResponseData>> addMaterialGroup(@Header("token") String token , @Body Map<String, Object> body);

    @POST("v1/saas-event/update-material")
    Observable<BaseResultEntity<EmptyResponseData>> editMaterialGroup(@Header("token") String token , @Body Map<String, Object> body);

    @POST("v1/saas-event/del-material")
    Observable<BaseResultEntity<EmptyResponseData>> delMaterialGroup(@Header("token") String token , @Body Map<String, Object> body);

    /**
     * This call lives under v1/common rather than saas-event, and its path names both the event
     * pool and the order pool. The same call and the same CheckEventPoolResponse type therefore
     * serve either side.
     */
    @POST("v1/common/event-and-order-pool-auth")
    Observable<BaseResultEntity<CheckEventPoolResponse>> checkEventPool(@Header("token") String token , @Body Map<String, Object> body);


    /**
     * Fetches the filter configuration for event search. workOrderSearch calls the matching
     * other-search-fetch path under saas-work-order and decodes into the same
     * SearchConfigResponse.
     */
    @POST("v1/saas-event/other-search-fetch")
    Observable<BaseResultEntity<SearchConfigResponse>> searchConfig(@Header("token") String token , @Body Map<String, Object> body);

    /**
     * Returns WorkEventResponse, the same type as getWorkEventList, so plain lists and filtered
     * lists decode the same way.
     */
    @POST("v1/saas-event/search-list")
    Observable<BaseResultEntity<WorkEventResponse>> getWorkEventListBySearch(@Header("token") String token , @Body Map<String, Object> body);
    /**
     * getCommonConf on the work-order side also returns CommonConf. The two calls differ only in
     * path: event-conf here, com-conf there.
     */
    @POST("v1/saas-event/event-conf")
    Observable<BaseResultEntity<CommonConf>> getEventCommonConf(@Header("token") String token , @Body Map<String, Object> body);
    @POST("v1/saas-event/search-status")
    Observable<BaseResultEntity<WorkStatusResponse>> getEventStateListBySearch(@Header("token") String token , @Body Map<String, Object> body);

    /**
     * Transfer and assign are separate paths. On the work-order side the transfer path is spelled
     * trans (orderTransfer), while assign keeps the same name.
     */
    @POST("v1/saas-event/transfer")
    Observable<BaseResultEntity<EmptyResponseData>> transferEvent(@Header("token") String token , @Body Map<String, Object> body);

    @POST("v1/saas-event/assign")
    Observable<BaseResultEntity<EmptyResponseData>> assignEvent(@Header("token") String token , @Body Map<String, Object> body);

    /**
     * Reading pool status claims nothing by itself. Taking an event from the pool is the separate
     * event-pool-execute call below, which mirrors doOrderPoolAccept.
     */
    @POST("v1/saas-event/pool-status")
    Observable<BaseResultEntity<WorkStatusResponse>> getEventPoolStatus(@Header("token") String token , @Body Map<String, Object> body);

    @POST("v1/saas-event/event-pool-execute")
    Observable<BaseResultEntity<EmptyResponseData>> doEventPoolAccept(@Header("token") String token , @Body Map<String, Object> body);


    /**
     * The method names say module, while the paths say event-relation. Add, delete, list, detail
     * and config map to postModuleForm, delModule, getModuleList, getModuleInfo and
     * getModuleFormSetting.
     */
    @POST("v1/saas-event/add-event-relation")
    Observable<BaseResultEntity<EmptyResponseData>> postModuleForm(@Header("token") String token , @Body Map<String, Object> body);

    @POST("v1/saas-event/del-event-relation")
    Observable<BaseResultEntity<EmptyResponseData>> delModule(@Header("token") String token , @Body Map<String, Object> body);

    /**
     * The list call and the detail call both decode into WorkModuleResponse, so the same model is
     * filled whichever of the two paths was called.
     */
    @POST("v1/saas-event/event-relation-list")
    Observable<BaseResultEntity<WorkModuleResponse>> getModuleList(@Header("token") String token , @Body Map<String, Object> body);

    @POST("v1/saas-event/event-relation-detail")
    Observable<BaseResultEntity<WorkModuleResponse>> getModuleInfo(@Header("token") String token , @Body Map<String, Object> body);

    /**
     * Returns SaaSConf, whereas the work-order counterpart orderModuleFormConf returns
     * SaaSOrderConf. The two configuration models are separate classes and cannot be passed for
     * one another.
     */
    @POST("v1/saas-event/event-relation-config-detail")
    Observable<BaseResultEntity<SaaSConf>> getModuleFormSetting(@Header("token") String token , @Body Map<String, Object> body);


    /**
     * Revisit detail and revisit submit exist for events here and for work orders under
     * saas-work-order (revisitInfo, postRevisit), on paths with the same final segments. Both
     * sides decode into RevisitInfo or EmptyResponseData.
     */
    @POST("v1/saas-event/revisit-detail")
    Observable<BaseResultEntity<RevisitInfo>> eventRevisitInfo(@Header("token") String token , @Body Map<String, Object> body);


    @POST("v1/saas-event/revisit")
    Observable<BaseResultEntity<EmptyResponseData>> postEventRevisit(@Header("token") String token , @Body Map<String, Object> body);

    /**
     * The path is just conv; only the method name relates it to orders. The result carries nothing
     * beyond the wrapper's success or failure.
     */
    @POST("v1/saas-event/conv")
    Observable<BaseResultEntity<EmptyResponseData>> convertToOrder(@Header("token") String token , @Body Map<String, Object> body);

    /**
     * The path is remark-list, but the result is WorkTemplateResponse. The work-order side gets
     * the same type from remark-tpl-list through orderRemarkTemplateList.
     */
    @POST("v1/saas-event/remark-list")
    Observable<BaseResultEntity<WorkTemplateResponse>> getEventTemplateList(@Header("token") String token , @Body Map<String, Object> body);

    /**
     * 工单
     */

    @POST("v1/saas-work-order/list")
    Observable<BaseResultEntity<WorkOrderResponse>> getWorkOrderList(@Header("token") String token , @Body Map<String, Object> body);

    /**
     * Work-order detail decodes into WorkOrderInfo, a separate model from the WorkEventInfo
     * returned for event detail.
     */
    @POST("v1/saas-work-order/detail")
    Observable<BaseResultEntity<WorkOrderInfo>> getWorkOrderInfo(@Header("token") String token , @Body Map<String, Object> body);

    /**
     * Work types are wrapped in a WorkTypeResponse object, unlike the event types, which come back
     * as a bare list.
     */
    @POST("v1/saas-work-order/type-list")
    Observable<BaseResultEntity<WorkTypeResponse>> getWorkTypeList(@Header("token") String token , @Body Map<String, Object> body);

    /**
     * Returns the work-order creation form configuration as SaaSConf. createWorkOrder below posts
     * the filled form and gets no payload back.
     */
    @POST("v1/saas-work-order/conf")
    Observable<BaseResultEntity<SaaSConf>> getWorkOrderFormConf(@Header("token") String token , @Body Map<String, Object> body);

    @POST("v1/saas-work-order/create")
    Observable<BaseResultEntity<EmptyResponseData>> createWorkOrder(@Header("token") String token , @Body Map<String, Object> body);
    /**
     * Order pool status. Accepting from the pool goes through order-pool-execute on the next call,
     * which mirrors the event pool pair.
     */
    @POST("v1/saas-work-order/pool-status")
    Observable<BaseResultEntity<WorkStatusResponse>> getOrderPoolStatus(@Header("token") String token , @Body Map<String, Object> body);
    @POST("v1/saas-work-order/order-pool-execute")
    Observable<BaseResultEntity<EmptyResponseData>> doOrderPoolAccept(@Header("token") String token , @Body Map<String, Object> body);

    @POST("v1/saas-work-order/other-search-fetch")
    Observable<BaseResultEntity<SearchConfigResponse>> workOrderSearch(@Header("token") String token , @Body Map<String, Object> body);

    /**
     * Returns WorkOrderResponse, the same type as the unfiltered getWorkOrderList, so both lists
     * decode the same way.
     */
    @POST("v1/saas-work-order/search-list")
    Observable<BaseResultEntity<WorkOrderResponse>> getWorkOrderListBySearch(@Header("token") String token , @Body Map<String, Object> body);

    /**
     * For work orders, status-list, search-status and pool-status all decode into
     * WorkStatusResponse, just as the three matching event calls do.
     */
    @POST("v1/saas-work-order/status-list")
    Observable<BaseResultEntity<WorkStatusResponse>> getWordOrderStatusList(@Header("token") String token , @Body Map<String, Object> body);
    @POST("v1/saas-work-order/search-status")
    Observable<BaseResultEntity<WorkStatusResponse>> getOrderStateListBySearch(@Header("token") String token , @Body Map<String, Object> body);




    @POST("v1/saas-work-order/status-line")
    Observable<BaseResultEntity<List<WorkStatus>>> getOrderStepList(@Header("token") String token , @Body Map<String, Object> body);

    /**
     * Pairs with orderAddRemark below. Note that templates come from remark-tpl-list here, while
     * the event side reads them from remark-list.
     */
    @POST("v1/saas-work-order/remark-tpl-list")
    Observable<BaseResultEntity<WorkTemplateResponse>> orderRemarkTemplateList(@Header("token") String token , @Body Map<String, Object> body);

    @POST("v1/saas-work-order/remark-add")
    Observable<BaseResultEntity<EmptyResponseData>> orderAddRemark(@Header("token") String token , @Body Map<String, Object> body);


    /**
     * trans is the work-order spelling of transfer; events use the full word. Keep this in mind
     * when matching calls to server routes.
     */
    @POST("v1/saas-work-order/trans")
    Observable<BaseResultEntity<EmptyResponseData>> orderTransfer(@Header("token") String token , @Body Map<String, Object> body);

    @POST("v1/saas-work-order/assign")
    Observable<BaseResultEntity<EmptyResponseData>> orderAssignTo(@Header("token") String token , @Body Map<String, Object> body);

    /**
     * accept and reject are separate paths from examine-pass and examine-reject further down. The
     * signatures are identical, so choosing the wrong pair sends a different action without any
     * compile-time error.
     */
    @POST("v1/saas-work-order/accept")
    Observable<BaseResultEntity<EmptyResponseData>> orderAccept(@Header("token") String token , @Body Map<String, Object> body);

    @POST("v1/saas-work-order/reject")
    Observable<BaseResultEntity<EmptyResponseData>> orderReject(@Header("token") String token , @Body Map<String, Object> body);

    @POST("v1/saas-work-order/cancel")
    Observable<BaseResultEntity<EmptyResponseData>> orderCancel(@Header("token") String token , @Body Map<String, Object> body);

    @POST("v1/saas-work-order/start")
    Observable<BaseResultEntity<EmptyResponseData>> orderStart(@Header("token") String token , @Body Map<String, Object> body);

    @POST("v1/saas-work-order/stop")
    Observable<BaseResultEntity<EmptyResponseData>> orderStop(@Header("token") String token , @Body Map<String, Object> body);

    @POST("v1/saas-work-order/done")
    Observable<BaseResultEntity<EmptyResponseData>> orderDone(@Header("token") String token , @Body Map<String, Object> body);

    @POST("v1/saas-work-order/toback")
    Observable<BaseResultEntity<EmptyResponseData>> orderToBack(@Header("token") String token , @Body Map<String, Object> body);

    /**
     * Among the calls in this interface, close exists only for work orders; events have no close
     * path.
     */
    @POST("v1/saas-work-order/close")
    Observable<BaseResultEntity<EmptyResponseData>> orderClose(@Header("token") String token , @Body Map<String, Object> body);
    @POST("v1/saas-work-order/goto")
    Observable<BaseResultEntity<EmptyResponseData>> orderGoTo(@Header("token") String token , @Body Map<String, Object> body);


    @POST("v1/saas-work-order/progress")
    Observable<BaseResultEntity<WorkOrderProgressResponse>> getWorkOrderProgressList(@Header("token") String token , @Body Map<String, Object> body);

    /**
     * Settlement uses three calls. settle-conf returns the form configuration, settle posts the
     * filled form, and settle-detail returns the saved settlement, again as SaaSConf.
     */
    @POST("v1/saas-work-order/settle-conf")
    Observable<BaseResultEntity<SaaSConf>> orderSettleFormConf(@Header("token") String token , @Body Map<String, Object> body);
    @POST("v1/saas-work-order/settle")
    Observable<BaseResultEntity<EmptyResponseData>> postOrderSettle(@Header("token") String token , @Body Map<String, Object> body);

    @POST("v1/saas-work-order/settle-detail")
    Observable<BaseResultEntity<SaaSConf>> orderSettleInfo(@Header("token") String token , @Body Map<String, Object> body);


    /**
     * The only endpoint that returns SaaSOrderConf. relation-detail (orderModuleEditConf) returns
     * plain SaaSConf, so adding a relation and editing one start from different configuration
     * models.
     */
    @POST("v1/saas-work-order/relation-conf")
    Observable<BaseResultEntity<SaaSOrderConf>> orderModuleFormConf(@Header("token") String token , @Body Map<String, Object> body);


    @POST("v1/saas-work-order/relation-add")
    Observable<BaseResultEntity<EmptyResponseData>> postOrderModuleForm(@Header("token") String token , @Body Map<String, Object> body);

    /**
     * The relation list for an order decodes into WorkModuleResponse, the same type the event
     * relation list uses.
     */
    @POST("v1/saas-work-order/relation")
    Observable<BaseResultEntity<WorkModuleResponse>> getOrderModuleList(@Header("token") String token , @Body Map<String, Object> body);


    @POST("v1/saas-work-order/relation-detail")
    Observable<BaseResultEntity<SaaSConf>> orderModuleEditConf(@Header("token") String token , @Body Map<String, Object> body);
    @POST("v1/saas-work-order/relation-del")
    Observable<BaseResultEntity<EmptyResponseData>> orderModuleDel(@Header("token") String token , @Body Map<String, Object> body);

    @POST("v1/saas-work-order/com-conf")
    Observable<BaseResultEntity<CommonConf>> getCommonConf(@Header("token") String token , @Body Map<String, Object> body);


    @POST("v1/saas-work-order/update")
    Observable<BaseResultEntity<EmptyResponseData>> editWorkOrder(@Header("token") String token , @Body Map<String, Object> body);

    @POST("v1/saas-work-order/delete")
    Observable<BaseResultEntity<EmptyResponseData>> delOrder(@Header("token") String token , @Body Map<String, Object> body);

    /**
     * Timer configuration for the current relation. addTimer posts a timer, and getModuleTimerList
     * reads timers back as TimerListResponse.
     */
    @POST("v1/saas-work-order/cur-relation-timer-conf")
    Observable<BaseResultEntity<TimerConfResponse>> getTimerConf(@Header("token") String token , @Body Map<String, Object> body);

    /**
     * Work-order approval trio on examine-* paths. Compare eventApproveAgree, eventApproveReject
     * and eventApproveCancel, whose first two paths drop the examine- prefix.
     */
    @POST("v1/saas-work-order/examine-pass")
    Observable<BaseResultEntity<EmptyResponseData>> approveAgree(@Header("token") String token , @Body Map<String, Object> body);

    @POST("v1/saas-work-order/examine-reject")
    Observable<BaseResultEntity<EmptyResponseData>> approveReject(@Header("token") String token , @Body Map<String, Object> body);

    @POST("v1/saas-work-order/examine-cancel")
    Observable<BaseResultEntity<EmptyResponseData>> approveCancel(@Header("token") String token , @Body Map<String, Object> body);

    @POST("v1/saas-work-order/relation-timer-add")
    Observable<BaseResultEntity<EmptyResponseData>> addTimer(@Header("token") String token , @Body Map<String, Object> body);

    @POST("v1/saas-work-order/timer-relation")
    Observable<BaseResultEntity<TimerListResponse>> getModuleTimerList(@Header("token") String token , @Body Map<String, Object> body);

    /**
     * receipt-conf and receipt both decode into SaaSConf, and receipt-add posts a receipt. The
     * group variants are separate: receipt-group-add posts, and receipt-group-detail returns
     * WorkOrderReceipt, a different model.
     */
    @POST("v1/saas-work-order/receipt-conf")
    Observable<BaseResultEntity<SaaSConf>> receiptFormConf(@Header("token") String token , @Body Map<String, Object> body);

    @POST("v1/saas-work-order/receipt-add")
    Observable<BaseResultEntity<EmptyResponseData>> receiptFormAdd(@Header("token") String token , @Body Map<String, Object> body);

    @POST("v1/saas-work-order/receipt")
    Observable<BaseResultEntity<SaaSConf>> getSaaSReceiptInfo(@Header("token") String token , @Body Map<String, Object> body);

    /**
     * The method name says edit, while the path is receipt-group-add. Only the server decides
     * whether a call creates or replaces a group.
     */
    @POST("v1/saas-work-order/receipt-group-add")
    Observable<BaseResultEntity<EmptyResponseData>> editWorkOrderReceipt(@Header("token") String token , @Body Map<String, Object> body);

    @POST("v1/saas-work-order/receipt-group-detail")
    Observable<BaseResultEntity<WorkOrderReceipt>> getWorkOrderReceiptInfo(@Header("token") String token , @Body Map<String, Object> body);

    /**
     * Whatever location data is reported travels only in the body map. The reply holds no payload.
     */
    @POST("v1/saas-work-order/report-location")
    Observable<BaseResultEntity<EmptyResponseData>> reportLocation(@Header("token") String token , @Body Map<String, Object> body);

    /**
     * reportShare2 and reportShare call different paths but decode into the same
     * ReportShareResponseData. Callers choose between them by path, not by return type.
     */
    @POST("v1/saas-work-order/report-share2")
    Observable<BaseResultEntity<ReportShareResponseData>> reportShare2(@Header("token") String token , @Body Map<String, Object> body);

    @POST("v1/saas-work-order/report-share")
    Observable<BaseResultEntity<ReportShareResponseData>> reportShare(@Header("token") String token , @Body Map<String, Object> body);

    @POST("v1/saas-work-order/revisit-detail")
    Observable<BaseResultEntity<RevisitInfo>> revisitInfo(@Header("token") String token , @Body Map<String, Object> body);

    @POST("v1/saas-work-order/revisit")
    Observable<BaseResultEntity<EmptyResponseData>> postRevisit(@Header("token") String token , @Body Map<String, Object> body);

    /**
     * Sits under v1/common, not saas-work-order, so it is served from the shared part of the API,
     * like checkEventPool and the user list calls.
     */
    @POST("v1/common/send-order-to-platform")
    Observable<BaseResultEntity<EmptyResponseData>> requestTTWBService(@Header("token") String token , @Body Map<String, Object> body);

    /**
     * Returns RevisitConfResponse from comment-conf. This model is separate from the RevisitInfo
     * that the revisit-detail calls return.
     */
    @POST("v1/saas-work-order/comment-conf")
    Observable<BaseResultEntity<RevisitConfResponse>> revisitConf(@Header("token") String token , @Body Map<String, Object> body);

    /**
     * 消息
     */
    @POST("v1/inform/list")
    Observable<BaseResultEntity<MessageListResponse>> getMessageList(@Header("token") String token , @Body Map<String, Object> body);
    /**
     * The count and the list are separate requests with separate models (MessageCountResponse and
     * MessageListResponse). Nothing here ties the two results together.
     */
    @POST("v1/inform/count")
    Observable<BaseResultEntity<MessageCountResponse>> getMessageCount(@Header("token") String token , @Body Map<String, Object> body);

    @POST("v1/inform/read")
    Observable<BaseResultEntity<EmptyResponseData>> messageRead(@Header("token") String token , @Body Map<String, Object> body);

    @POST("v1/inform/read-all")
    Observable<BaseResultEntity<EmptyResponseData>> messageAllRead(@Header("token") String token , @Body Map<String, Object> body);

    /**
     * Message approval uses examine-pass and examine-reject under v1/inform, the same path endings
     * the work-order approval calls use.
     */
    @POST("v1/inform/examine-pass")
    Observable<BaseResultEntity<EmptyResponseData>> messageExamineAgree(@Header("token") String token , @Body Map<String, Object> body);

    @POST("v1/inform/examine-reject")
    Observable<BaseResultEntity<EmptyResponseData>> messageExamineReject(@Header("token") String token , @Body Map<String, Object> body);
    /*
     * 用户
     */
    @POST("v1/common/user-list")
    Observable<BaseResultEntity<MemberListResponse>> getUserList(@Header("token") String token , @Body Map<String, Object> body);

    /**
     * Returns a single MemberGroup object rather than a list. The member calls on either side
     * return MemberListResponse instead.
     */
    @POST("v1/common/target-dep-list")
    Observable<BaseResultEntity<MemberGroup>> getMemberGroupList(@Header("token") String token , @Body Map<String, Object> body);

    /**
     * Decodes into the same MemberListResponse as getUserList, but from target-user-list instead
     * of user-list.
     */
    @POST("v1/common/target-user-list")
    Observable<BaseResultEntity<MemberListResponse>> getMemberList(@Header("token") String token , @Body Map<String, Object> body);

    /**
     * The result type comes from the com.dortania.netdata package, not this app's model package, and is
     * shared with the login flow.
     */
    @POST("v1/user/org-list")
    Observable<BaseResultEntity<ChooseEnterpriseResponse>> getEnterpriseList(@Header("token") String token , @Body Map<String, Object> body);

    /**
     * Sits alongside getEnterpriseList under v1/user. The reply carries no data, so the only thing
     * a caller can check is the wrapper's result.
     */
    @POST("v1/user/org-default")
    Observable<BaseResultEntity<EmptyResponseData>> setOrgId(@Header("token") String token , @Body Map<String, Object> body);

    @POST("v1/user/order-count")
    Observable<BaseResultEntity<UserOrderCountResponseData>> getUserOrderCount(@Header("token") String token , @Body Map<String, Object> body);

    /*
     * 设置
     */
    @POST("v1/sys/express-detail")
    Observable<BaseResultEntity<ExpressInfoResponseData>> getExpressInfo(@Header("token") String token , @Body Map<String, Object> body);

    /**
     * The data part decodes straight into a Map<String, String> with no model class, so keys and
     * values reach the caller as the server sends them.
     */
    @POST("v1/sys/express-company")
    Observable<BaseResultEntity<Map<String, String>>> getExpressCompanyList(@Header("token") String token , @Body Map<String, Object> body);



    /*
     * 物料管理
     */

    @POST("v1/work-order/product-list-main")
    Observable<BaseResultEntity<ProductResponse>> getProducts(@Header("token") String token , @Body Map<String, Object> body);

    /**
     * Uses the same ProductResponse type as getProducts and differs only in path. getPartList
     * under saas-config returns PartResponse instead.
     */
    @POST("v1/work-order/part-list-main")
    Observable<BaseResultEntity<ProductResponse>> getParts(@Header("token") String token , @Body Map<String, Object> body);

    /**
     * upgrade
     */
    @POST("v1/sys/upgrade")
    Observable<BaseResultEntity<updateResponseData>> upgrade(@Body Map<String, Object> body);


    /**
     * ocr
     */
    @POST("v1/ocr/text-attribute")
    Observable<BaseResultEntity<OcrResponse>> ocr(@Header("token") String token , @Body Map<String, Object> body);

    /**
     * A GET request that carries the token as a query parameter rather than a header; Retrofit
     * appends it after the path's trailing slash and drops it if the token is null. The response
     * is OssStsData directly, with no BaseResultEntity wrapper, so result handling built on that
     * wrapper does not apply here.
     */
    @GET("v1/system/sts/")
    Observable<OssStsData> getOssSts(@Query("token") String token);

    /**
     * saas 配置
     *
     *
     *
     */


    //客户参数配置--详情
    @POST("v1/saas-customer/customer-config-detail")
    Observable<BaseResultEntity<SaaSCustomDetail>> getCustomAddConf(@Header("token") String token , @Body Map<String, Object> body);




    //客户搜索--筛选配置
    @POST("v1/saas-customer/search-fetch")
    Observable<BaseResultEntity<SaaSCustomSearchConfResponse>> getCustomSearchConf(@Header("token") String token , @Body Map<String, Object> body);



    //客户规则--自动生成客户编码
    @POST("v1/saas-customer/get-cus-code")
    Observable<BaseResultEntity<CusCodeResponse>> autoCtxCustomCode(@Header("token") String token , @Body Map<String, Object> body);



    //客户添加--添加客户
    @POST("v1/saas-customer/add-customer")
    Observable<BaseResultEntity<Custom>> addCustom(@Header("token") String token , @Body Map<String, Object> body);


    //客户相关---客户列表
    @POST("v1/saas-customer/customer-list")
    Observable<BaseResultEntity<SaaSCustomListResponse>> getSaaSCustomList(@Header("token") String token , @Body Map<String, Object> body);

    //客户相关---重要联系人-添加
    @POST("v1/saas-customer/staff-add")
    Observable<BaseResultEntity<EmptyResponseData>> addCustomContact(@Header("token") String token , @Body Map<String, Object> body);


    //客户相关---重要联系人-编辑
    @POST("v1/saas-customer/staff-update")
    Observable<BaseResultEntity<EmptyResponseData>> editCustomContact(@Header("token") String token , @Body Map<String, Object> body);



    //客户相关---重要联系人-删除
    @POST("v1/saas-customer/staff-delete")
    Observable<BaseResultEntity<EmptyResponseData>> delCustomContact(@Header("token") String token , @Body Map<String, Object> body);

    //客户相关---重要联系人-列表
    @POST("v1/saas-customer/staff-list")
    Observable<BaseResultEntity<List<CustomContact>>> getCustomStaffList(@Header("token") String token , @Body Map<String, Object> body);


    //客户相关---客户地址-添加
    @POST("v1/saas-customer/address-add")
    Observable<BaseResultEntity<EmptyResponseData>> addCustomAddress(@Header("token") String token , @Body Map<String, Object> body);


    //客户相关---客户地址-编辑
    @POST("v1/saas-customer/address-update")
    Observable<BaseResultEntity<EmptyResponseData>> editCustomAddress(@Header("token") String token , @Body Map<String, Object> body);



    //客户相关---客户地址-删除
    @POST("v1/saas-customer/address-delete")
    Observable<BaseResultEntity<EmptyResponseData>> delCustomAddress(@Header("token") String token , @Body Map<String, Object> body);

    //客户相关---客户地址-列表
    @POST("v1/saas-customer/address-list")
    Observable<BaseResultEntity<List<CustomAddress>>> getCustomAddressList(@Header("token") String token , @Body Map<String, Object> body);


    //客户相关---客户详情
    @POST("v1/saas-customer/customer-detail")
    Observable<BaseResultEntity<SaaSCustomDetail>> getSaaSCustomDetail(@Header("token") String token , @Body Map<String, Object> body);

    //客户相关---客户商品列表
    @POST("v1/saas-customer/customer-product-list")
    Observable<BaseResultEntity<CustomProductResponse>> getCustomProductList(@Header("token") String token , @Body Map<String, Object> body);



    //客户相关---客户商品配置-详情
    @POST("v1/saas-customer/customer-product-config-detail")
    Observable<BaseResultEntity<CustomProductDetailResponse>> getCustomProdConf(@Header("token") String token , @Body Map<String, Object> body);


    //客户相关---客户商品-添加
    @POST("v1/saas-customer/add-customer-product")
    Observable<BaseResultEntity<EmptyResponseData>> addCustomProd(@Header("token") String token , @Body Map<String, Object> body);


    //客户相关---客户商品-详情
    @POST("v1/saas-customer/customer-product-detail")
    Observable<BaseResultEntity<CustomProductDetailResponse>> getCustomProductDetail(@Header("token") String token , @Body Map<String, Object> body);



    //客户相关---客户商品-编辑
    @POST("v1/saas-customer/update-customer-product")
    Observable<BaseResultEntity<EmptyResponseData>> editCustomProd(@Header("token") String token , @Body Map<String, Object> body);



    //客户相关---客户商品-删除
    @POST("v1/saas-customer/customer-product-del")
    Observable<BaseResultEntity<EmptyResponseData>> delCustomProd(@Header("token") String token , @Body Map<String, Object> body);


    //客户相关---客户模块-详情
    @POST("v1/saas-customer/customer-relation-detail")
    Observable<BaseResultEntity<CustomModuleDetailResponse>> getCustomModuleDetail(@Header("token") String token , @Body Map<String, Object> body);




    //客户相关---客户模块-编辑客户模块
    @POST("v1/saas-customer/update-customer-relation")
    Observable<BaseResultEntity<EmptyResponseData>> editCustomModule(@Header("token") String token , @Body Map<String, Object> body);



    //客户相关---客户模块-添加客户模块
    @POST("v1/saas-customer/add-customer-relation")
    Observable<BaseResultEntity<EmptyResponseData>> addCustomModule(@Header("token") String token , @Body Map<String, Object> body);



    //客户相关---客户模块-删除客户模块
    @POST("v1/saas-customer/customer-relation-del")
    Observable<BaseResultEntity<EmptyResponseData>> delCustomModule(@Header("token") String token , @Body Map<String, Object> body);



    //客户相关---客户模块-配置
    @POST("v1/saas-customer/customer-relation-config-detail")
    Observable<BaseResultEntity<CustomModuleDetailResponse>> getCustomModuleConf(@Header("token") String token , @Body Map<String, Object> body);




    //客户相关---客户模块-列表
    @POST("v1/saas-customer/customer-relation-list")
    Observable<BaseResultEntity<CustomModuleListResponse>> getCustomModuleList(@Header("token") String token , @Body Map<String, Object> body);

    //客户相关---客户模块-配置列表
    @POST("v1/saas-customer/customer-relation-config-list")
    Observable<BaseResultEntity<List<CustomTab>>> getSaaSCustomModuleList(@Header("token") String token , @Body Map<String, Object> body);


    //客户相关---客户跟进-自定义标签
    @POST("v1/saas-customer/tag-list")
    Observable<BaseResultEntity<CustomTagResponse>> getCustomTagList(@Header("token") String token , @Body Map<String, Object> body);




    //客户相关---客户标记-标记
    @POST("v1/saas-customer/remark")
    Observable<BaseResultEntity<EmptyResponseData>> addCustomMark(@Header("token") String token , @Body Map<String, Object> body);

    //客户相关---客户跟进-动态
    @POST("v1/saas-customer/dynamic")
    Observable<BaseResultEntity<CustomDynamicResponse>> getSaaSCustomDynamicList(@Header("token") String token , @Body Map<String, Object> body);

    //客户相关---客户跟进-基本信息
    @POST("v1/saas-customer/customer-basic-detail")
    Observable<BaseResultEntity<CustomViewConf>> getCustomViewConf(@Header("token") String token , @Body Map<String, Object> body);






    //客户删除---删除客户
    @POST("v1/saas-customer/customer-del")
    Observable<BaseResultEntity<EmptyResponseData>> delCustom(@Header("token") String token , @Body Map<String, Object> body);



    //客户编辑---编辑客户
    @POST("v1/saas-customer/update-customer")
    Observable<BaseResultEntity<Custom>> editCustom(@Header("token") String token , @Body Map<String, Object> body);

    //客户跟进---事件列表
    @POST("v1/saas-customer/event-list")
    Observable<BaseResultEntity<List<CustomWorkOrder>>> getCustomWorkEventList(@Header("token") String token , @Body Map<String, Object> body);

    //客户跟进---工单列表
    @POST("v1/saas-customer/work-order-list")
    Observable<BaseResultEntity<List<CustomWorkOrder>>> getCustomWorkOrderList(@Header("token") String token , @Body Map<String, Object> body);


    //客户跟进---订单列表
    @POST("v1/saas-customer/customer-order-list")
    Observable<BaseResultEntity<CustomOrderListResponse>> getCustomOrderList(@Header("token") String token , @Body Map<String, Object> body);


    /**
     * 工作台
     */

    @POST("v1/work-order/customer-list")
    Observable<BaseResultEntity<CustomResponse>> getCustomList(@Header("token") String token , @Body Map<String, Object> body);


    /*
        配件管理
     */

    @POST("v1/saas-config/get-part-unit")
    Observable<BaseResultEntity<PartUnitResponse>> getPartUnitList(@Header("token") String token , @Body Map<String, Object> body);

    /**
     * Part detail comes from the work-order area of the API and decodes into the SaaSConf form
     * model rather than a part-specific class.
     */
    @POST("v1/work-order/part-detail")
    Observable<BaseResultEntity<SaaSConf>> getPartInfo(@Header("token") String token , @Body Map<String, Object> body);

    /**
     * Part list from saas-config, decoding into PartResponse. It differs from getParts, which uses
     * a work-order path and ProductResponse.
     */
    @POST("v1/saas-config/part-list-main")
    Observable<BaseResultEntity<PartResponse>> getPartList(@Header("token") String token , @Body Map<String, Object> body);

    /**
     * Part types come back as a bare list inside the wrapper, with no response object around them.
     */
    @POST("v1/work-order/part-types")
    Observable<BaseResultEntity<List<PartType>>> getPartTypes(@Header("token") String token , @Body Map<String, Object> body);

    /**
     * 发货单
     */

    @POST("v1/quote/delivery-list")
    Observable<BaseResultEntity<DeliveryResponse>> getDeliveryList(@Header("token") String token , @Body Map<String, Object> body);

    /**
     * Delivery detail decodes into DeliveryInfo. The add, update and delete calls that follow
     * return only the empty payload.
     */
    @POST("v1/quote/delivery-detail")
    Observable<BaseResultEntity<DeliveryInfo>> getDeliveryInfo(@Header("token") String token , @Body Map<String, Object> body);

    @POST("v1/quote/add-delivery")
    Observable<BaseResultEntity<EmptyResponseData>> addDelivery(@Header("token") String token , @Body Map<String, Object> body);

    @POST("v1/quote/update-delivery")
    Observable<BaseResultEntity<EmptyResponseData>> editDelivery(@Header("token") String token , @Body Map<String, Object> body);
    @POST("v1/quote/del-delivery")
    Observable<BaseResultEntity<EmptyResponseData>> delDelivery(@Header("token") String token , @Body Map<String, Object> body);


    /**
     * 报价单
     */
    @POST("v1/quote/quote-list")
    Observable<BaseResultEntity<QuoteResponseData>> getQuoteList(@Header("token") String token , @Body Map<String, Object> body);

    /**
     * Adding and updating a quote return nothing. The current state can be read back only through
     * getQuoteList as QuoteResponseData.
     */
    @POST("v1/quote/add-quote")
    Observable<BaseResultEntity<EmptyResponseData>> quoteAdd(@Header("token") String token , @Body Map<String, Object> body);
    @POST("v1/quote/update-quote")
    Observable<BaseResultEntity<EmptyResponseData>> quoteEdit(@Header("token") String token , @Body Map<String, Object> body);


    /**
     * cancel, pass and reject reuse the event path endings but under the v1/quote prefix. The base
     * of the path alone decides which kind of record is acted on.
     */
    @POST("v1/quote/cancel")
    Observable<BaseResultEntity<EmptyResponseData>> cancelQuote(@Header("token") String token , @Body Map<String, Object> body);

    @POST("v1/quote/pass")
    Observable<BaseResultEntity<EmptyResponseData>> passQuote(@Header("token") String token , @Body Map<String, Object> body);

    @POST("v1/quote/reject")
    Observable<BaseResultEntity<EmptyResponseData>> rejectQuote(@Header("token") String token , @Body Map<String, Object> body);

    /*
        发货清单
     */

    @POST("v1/quote/ship-list")
    Observable<BaseResultEntity<ShipGroupResponse>> getShipList(@Header("token") String token , @Body Map<String, Object> body);

    /**
     * Shipping reads use three models: ShipGroupResponse for the ship list, ShipPartResponse for
     * the part list, and ShipPartInfo for a single entry.
     */
    @POST("v1/quote/ship-part-list")
    Observable<BaseResultEntity<ShipPartResponse>> getShipPartList(@Header("token") String token , @Body Map<String, Object> body);

    @POST("v1/quote/ship-detail")
    Observable<BaseResultEntity<ShipPartInfo>> getShipPartInfo(@Header("token") String token , @Body Map<String, Object> body);



    @POST("v1/quote/add-ship")
    Observable<BaseResultEntity<EmptyResponseData>> addShip(@Header("token") String token , @Body Map<String, Object> body);



    @POST("v1/quote/update-ship")
    Observable<BaseResultEntity<EmptyResponseData>> editShip(@Header("token") String token , @Body Map<String, Object> body);



    /**
     * The method name says delShipPart, while the path is del-ship, the delete counterpart of
     * add-ship and update-ship above.
     */
    @POST("v1/quote/del-ship")
    Observable<BaseResultEntity<EmptyResponseData>> delShipPart(@Header("token") String token , @Body Map<String, Object> body);


    /**
     * 快递
     */

    @POST("v1/quote/delivery-part")
    Observable<BaseResultEntity<DeliveryPartResponse>> getDeliveryPartList(@Header("token") String token , @Body Map<String, Object> body);

    //tax-rate
    @POST("v1/quote/tax-rate")
    Observable<BaseResultEntity<List<TaxRate>>> getTaxRateList(@Header("token") String token , @Body Map<String, Object> body);


}
