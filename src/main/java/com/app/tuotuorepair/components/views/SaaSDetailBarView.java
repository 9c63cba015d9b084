/*
 * Builds the bottom action bar of an event or order detail page: a row of red and green status
 * buttons, a collapsible "more" panel of icon rows, and an optional caller-supplied "add" view for
 * the current module. updateBottomBar is the entry point: it stores the permission set and the
 * pool objects, empties both containers, then fills them from flags where only the string "1"
 * grants an action. It picks the event or order builders from type, and the pool or non-pool
 * builders from whichever pool object is non-null. Every generated control carries a ButtonType
 * tag and reports to onClick, which toggles the more panel for its own toggle and forwards tagged
 * clicks to the registered listener. setType has to be called before updateBottomBar, because both
 * builder dispatchers read type.
 */
package com.app.tuotuorepair.components.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.fragments.IModule;
import com.app.tuotuorepair.model.EventPool;
import com.app.tuotuorepair.model.OrderPool;
import com.app.tuotuorepair.model.WorkAuth;
import com.app.tuotuorepair.model.WorkModule;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class SaaSDetailBarView extends BaseView implements View.OnClickListener {

    ImageView ttIcMoreIv;

    View moreLl;

    View quoteLl;

    LinearLayout moreV;

    /**
     * Receives every tagged click; while it is null, tagged clicks are silently dropped.
     */
    OnSaaSBarViewListener onSaaSBarViewListener;

    View moreBar;

    /**
     * Any value other than 0 or 1 matches neither dispatcher switch, so no status or more buttons
     * are built.
     */
    int type;//1: order, 0: event

    LinearLayout btnV;

    IModule iModule;

    WorkAuth authSet;

    /**
     * Supplied by the caller on each updateBottomBar; it is hidden at the start of every update
     * and shown again only by showModuleAddView.
     */
    View moduleAddView;

    TextView addModuleTv;

    public SaaSDetailBarView(Context context) {
        super(context);
    }

    /**
     * A non-null eventPool or orderPool switches the builders into pool mode, and the pool
     * builders read their flags from these objects instead of from authSet.
     */
    EventPool eventPool;
    OrderPool orderPool;

    public SaaSDetailBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SaaSDetailBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getCompLayoutId() {
        return R.layout.saas_detail_bar_view;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // moreBar, moreV and btnV are null-checked wherever they are used, so the layout may leave
        // them out; moreLl and quoteLl are dereferenced at once and must exist.
        ttIcMoreIv = findViewById(R.id.ttIcMoreIv);
        moreLl = findViewById(R.id.moreLl);
        quoteLl = findViewById(R.id.quoteLl);
        moreBar = findViewById(R.id.moreBar);
        moreV = findViewById(R.id.moreV);
        btnV = findViewById(R.id.btnV);

        moreLl.setOnClickListener(this);
        // quoteLl clicks reach the listener only if that view carries a ButtonType tag, because
        // onClick forwards nothing else.
        quoteLl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The more toggle is handled first and returns early, so it is never forwarded to the
        // listener even if it has a tag.
        int viewId = v.getId();
        if (viewId == R.id.moreLl) {
            // The panel only toggles when it has rows, so an empty more panel can never be opened.
            if (moreBar != null && moreV != null && moreV.getChildCount() != 0) {
                moreBar.setVisibility(moreBar.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
            return;
        }
        // Generated buttons, more rows and the module add view (after showModuleAddView) carry
        // ButtonType tags; a view with any other tag or none is ignored here.
        if (v.getTag() instanceof ButtonType) {
            if (onSaaSBarViewListener != null) {
                onSaaSBarViewListener.onClick(v, (ButtonType) v.getTag());
            }

        }

    }

    public void setOnSaaSBarViewListener(OnSaaSBarViewListener l) {
        this.onSaaSBarViewListener = l;
    }

    /**
     * Listeners tell actions apart only by the ButtonType, not by the label or the view that was
     * clicked.
     */
    public interface OnSaaSBarViewListener {
        void onClick(View viewClicked, ButtonType btnType);
    }

    /**
     * Read by initStatusButton and initMoreButton, so it must be set before updateBottomBar.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Each constant is set as a view tag and handed to the listener to name the action.
     */
    public enum ButtonType {
        MODULE_SINGLE_DEL,
        MODULE_SINGLE_ADD,
        MODULE_SINGLE_EDIT,
        MODULE_MULTI_ADD,

        MODULE_SEND_REPORT,
        MODULE_RECEIPT_GROUP_EDIT,//回执组模块编辑
        MODULE_RECEIPT_EDIT,

        ORDER_ASSIGN_TO,
        ORDER_ACCEPT,
        ORDER_START,
        ORDER_DONE,
        ORDER_SETTLE,
        ORDER_REVISIT,
        ORDER_GOTO,
        ORDER_REJECT,
        ORDER_APPROVE_TURN_DOWN,
        ORDER_APPROVE_AGREE,
        ORDER_APPROVE_REVOKE,

        ORDER_EDIT,
        ORDER_CANCEL,
        ORDER_COPY,
        ORDER_CLOSE,
        ORDER_RETURN,
        ORDER_STOP,
        ORDER_TRANSFER,
        ORDER_RECEIPT,
        ORDER_SETTLE_EDIT,
        ORDER_REVISIT_EDIT,

        NO_PERMISSION,
        EVENT_ASSIGN,
        EVENT_START,
        EVENT_RECEIPT,
        EVENT_DONE,
        EVENT_REVISIT,
        EVENT_CONTINUE,
        EVENT_APPROVE_REVOKE,
        EVENT_APPROVE_TURN_DOWN,
        EVENT_APPROVE_AGREE,
        EVENT_EDIT,
        EVENT_COPY,
        EVENT_CANCEL,
        EVENT_RETURN,
        EVENT_TRANSFER,
        EVENT_STOP,
        EVENT_TO_ORDER,
        EVENT_REVISIT_EDIT,
        EVENT_RECEIPT_EDIT,

        MODULE_SEND_REPORT_NEW,

        MODULE_GROUP_MATERIAL_ADD,
        MODULE_GROUP_QUOTE_ADD,
        MODULE_GROUP_QUOTE_EDIT,
        MODULE_GROUP_QUOTE_REVOKE,
        MODULE_GROUP_QUOTE_TURN_DOWN,
        MODULE_GROUP_QUOTE_AGREE,
        MODULE_GROUP_DELIVERY_ADD,
        MODULE_GROUP_SHIP_ADD,
        EVENT_POOL_ACCEPT,
        EVENT_POOL_TO_BACK,
        ORDER_POOL_ACCEPT,
        ORDER_POOL_TO_BACK, EVENT_DELETE, ORDER_DELETE, TTWB_SERVICE,
    }

    /**
     * Returns before touching anything if m, module or authSet is null, so buttons from an earlier
     * call stay on screen. The pools may be null, and their presence selects pool mode.
     */
    public void updateBottomBar(IModule m, WorkModule module, WorkAuth authSet,
                                EventPool eventPool, OrderPool orderPool, View moduleAddView) {
        if (null == m || null == module || authSet == null) return;
        this.moduleAddView = moduleAddView;
        if (this.moduleAddView != null) {
            this.moduleAddView.setVisibility(GONE);
            addModuleTv = moduleAddView.findViewById(R.id.addModuleTv);
            // The add view shares this class's click handler, so its tag, set later by
            // showModuleAddView, decides what is forwarded.
            this.moduleAddView.setOnClickListener(this);
        }
        this.authSet = authSet;
        this.iModule = m;
        this.eventPool = eventPool;
        this.orderPool = orderPool;
        // Clearing before building stops repeated calls from stacking duplicate buttons and rows.
        clearButtons();
        clearMoreButtons();

        // With platform status "1" the bar stays empty: both containers are already cleared, the
        // more panel is hidden, and the add view stays hidden.
        if ("1".equalsIgnoreCase(authSet.getPlatformStatus())) {
            if (moreBar != null) {
                moreBar.setVisibility(GONE);
            }
            return;
        }

        // Status buttons go first; the more panel's visibility is decided inside initMoreButton
        // after its rows are added, and the add view comes last.
        initStatusButton(authSet);
        initMoreButton(authSet);
        initModuleAddView(module, m);
    }

    /**
     * Builds the more rows for the current mode, then shows moreBar only if at least one row was
     * added. For example, an order outside a pool whose only "1" flag is edit gets one row, and
     * moreBar becomes visible.
     */
    void initMoreButton(WorkAuth authSet) {
        switch (type) {
            case 0:
                if (isPool()) {
                    initMoreEventPoolButton(authSet);
                } else {
                    initMoreEventButton(authSet);
                }
                break;
            case 1:
                if (isOrderPool()) {
                    initMoreOrderPoolButton(authSet);
                } else {
                    initMoreOrderButton(authSet);
                }
                break;
        }

        if (moreBar != null) {
            moreBar.setVisibility(moreV != null && moreV.getChildCount() != 0 ? VISIBLE : GONE);
        }

    }

    /**
     * Rows are appended in the fixed order of these checks. The service row compares getIsPlatform
     * directly, which behaves like checkAuth because a null value does not equal "1".
     */
    void initMoreOrderButton(WorkAuth authSet) {

        // 是否可以请求平台售后
        if ("1".equalsIgnoreCase(authSet.getIsPlatform())) {
            View lineView = getMoreButton(R.mipmap.tt_ic_wb_service, "请求平台售后", ButtonType.TTWB_SERVICE);
            addMoreButton(lineView);
        }

        if (checkAuth(authSet.getEdit())) {
            View lineView = getMoreButton(R.mipmap.ttwb_ic_more_edit, "编辑工单", ButtonType.ORDER_EDIT);
            addMoreButton(lineView);
        }
        if (checkAuth(authSet.getDelete())) {
            View lineView = getMoreButton(R.mipmap.ttwb_ic_more_delete, "删除工单", ButtonType.ORDER_DELETE);
            addMoreButton(lineView);
        }

        if (checkAuth(authSet.getCopy())) {
            View lineView = getMoreButton(R.mipmap.ttwb_ic_more_copy, "复制工单", ButtonType.ORDER_COPY);
            addMoreButton(lineView);
        }

        if (checkAuth(authSet.getCancel())) {
            View lineView = getMoreButton(R.mipmap.ttwb_ic_more_cancel, "取消工单", ButtonType.ORDER_CANCEL);
            addMoreButton(lineView);
        }

        if (checkAuth(authSet.getClose())) {
            View lineView = getMoreButton(R.mipmap.ttwb_ic_more_close, "关闭工单", ButtonType.ORDER_CLOSE);
            addMoreButton(lineView);
        }

        if (checkAuth(authSet.getToBack())) {
            View lineView = getMoreButton(R.mipmap.ttwb_ic_more_return, "回退工单", ButtonType.ORDER_RETURN);
            addMoreButton(lineView);
        }

        if (checkAuth(authSet.getStop())) {
            View lineView = getMoreButton(R.mipmap.ttwb_ic_more_stop, "暂停工单", ButtonType.ORDER_STOP);
            addMoreButton(lineView);
        }

        if (checkAuth(authSet.getTransfer())) {
            View lineView = getMoreButton(R.mipmap.ttwb_ic_more_trans, "转派工单", ButtonType.ORDER_TRANSFER);
            addMoreButton(lineView);
        }

    }

    /**
     * Differs from the order list: the edit row depends on getUpdate rather than getEdit, there is
     * no close row, and getConV adds a convert-to-order row.
     */
    void initMoreEventButton(WorkAuth authSet) {

        // 是否可以请求平台售后
        if ("1".equalsIgnoreCase(authSet.getIsPlatform())) {
            View lineView = getMoreButton(R.mipmap.tt_ic_wb_service, "请求平台售后", ButtonType.TTWB_SERVICE);
            addMoreButton(lineView);
        }

        if (checkAuth(authSet.getUpdate())) {
            View lineView = getMoreButton(R.mipmap.ttwb_ic_more_edit, "编辑事件", ButtonType.EVENT_EDIT);
            addMoreButton(lineView);
        }
        if (checkAuth(authSet.getDelete())) {
            View lineView = getMoreButton(R.mipmap.ttwb_ic_more_delete, "删除事件", ButtonType.EVENT_DELETE);
            addMoreButton(lineView);
        }
        if (checkAuth(authSet.getCopy())) {
            View lineView = getMoreButton(R.mipmap.ttwb_ic_more_copy, "复制事件", ButtonType.EVENT_COPY);
            addMoreButton(lineView);
        }
        if (checkAuth(authSet.getCancel())) {
            View lineView = getMoreButton(R.mipmap.ttwb_ic_more_cancel, "取消事件", ButtonType.EVENT_CANCEL);
            addMoreButton(lineView);
        }
        if (checkAuth(authSet.getToBack())) {
            View lineView = getMoreButton(R.mipmap.ttwb_ic_more_return, "回退事件", ButtonType.EVENT_RETURN);
            addMoreButton(lineView);
        }
        if (checkAuth(authSet.getStop())) {
            View lineView = getMoreButton(R.mipmap.ttwb_ic_more_stop, "暂停事件", ButtonType.EVENT_STOP);
            addMoreButton(lineView);
        }
        if (checkAuth(authSet.getTransfer())) {
            View lineView = getMoreButton(R.mipmap.ttwb_ic_more_trans, "转派事件", ButtonType.EVENT_TRANSFER);
            addMoreButton(lineView);
        }
        if (checkAuth(authSet.getConV())) {
            View lineView = getMoreButton(R.mipmap.ttwb_ic_more_event_to_order, "转工单", ButtonType.EVENT_TO_ORDER);
            addMoreButton(lineView);
        }

    }

    /**
     * In an event pool, only the service, edit and delete rows can appear.
     */
    void initMoreEventPoolButton(WorkAuth authSet) {
        // 是否可以请求平台售后
        if ("1".equalsIgnoreCase(authSet.getIsPlatform())) {
            View lineView = getMoreButton(R.mipmap.tt_ic_wb_service, "请求平台售后", ButtonType.TTWB_SERVICE);
            addMoreButton(lineView);
        }

        if (checkAuth(authSet.getUpdate())) {
            View lineView = getMoreButton(R.mipmap.ttwb_ic_more_edit, "编辑事件", ButtonType.EVENT_EDIT);
            addMoreButton(lineView);
        }
        if (checkAuth(authSet.getDelete())) {
            View lineView = getMoreButton(R.mipmap.ttwb_ic_more_delete, "删除事件", ButtonType.EVENT_DELETE);
            addMoreButton(lineView);
        }
    }

    /**
     * In an order pool, only the service, edit and delete rows can appear, and edit depends on
     * getEdit as it does for orders outside a pool.
     */
    void initMoreOrderPoolButton(WorkAuth authSet) {
        // 是否可以请求平台售后
        if ("1".equalsIgnoreCase(authSet.getIsPlatform())) {
            View lineView = getMoreButton(R.mipmap.tt_ic_wb_service, "请求平台售后", ButtonType.TTWB_SERVICE);
            addMoreButton(lineView);
        }

        if (checkAuth(authSet.getEdit())) {
            View lineView = getMoreButton(R.mipmap.ttwb_ic_more_edit, "编辑工单", ButtonType.ORDER_EDIT);
            addMoreButton(lineView);
        }
        if (checkAuth(authSet.getDelete())) {
            View lineView = getMoreButton(R.mipmap.ttwb_ic_more_delete, "删除工单", ButtonType.ORDER_DELETE);
            addMoreButton(lineView);
        }

    }

    /**
     * Same mode dispatch as initMoreButton, but it fills btnV instead of the more panel.
     */
    void initStatusButton(WorkAuth authSet) {
        switch (type) {
            case 0:
                if (isPool()) {
                    initStatusEventPoolButton(authSet);
                } else {
                    initStatusEventButton(authSet);
                }
                break;
            case 1:
                if (isOrderPool()) {
                    initStatusOrderPoolButton(authSet);
                } else {
                    initStatusOrderButton(authSet);
                }
                break;
        }
    }

    /**
     * Reached only when isPool() is true, so eventPool is non-null here; authSet is passed but
     * these flags come from the pool object. The return button is appended before accept.
     */
    void initStatusEventPoolButton(WorkAuth authSet) {
        if (checkAuth(eventPool.getToBack())) {
            View lineView = getRedButton("退回", ButtonType.EVENT_POOL_TO_BACK);
            addButton(lineView);
        }
        if (checkAuth(eventPool.getAccept())) {
            View lineView = getGreenButton("接受", ButtonType.EVENT_POOL_ACCEPT);
            addButton(lineView);
        }
    }

    /**
     * Reached only when isOrderPool() is true; the flags come from orderPool, with return appended
     * before accept.
     */
    void initStatusOrderPoolButton(WorkAuth authSet) {
        if (checkAuth(orderPool.getToBack())) {
            View lineView = getRedButton("退回", ButtonType.ORDER_POOL_TO_BACK);
            addButton(lineView);
        }
        if (checkAuth(orderPool.getAccept())) {
            View lineView = getGreenButton("接受", ButtonType.ORDER_POOL_ACCEPT);
            addButton(lineView);
        }
    }

    /**
     * Buttons are appended in the order of these checks. For example, with only getAccept and
     * getExamine set to "1", btnV receives accept, then reject, then pass.
     */
    void initStatusOrderButton(WorkAuth authSet) {
        if (checkAuth(authSet.getReject())) {
            View lineView = getRedButton("拒绝", ButtonType.ORDER_REJECT);
            addButton(lineView);
        }
        if (checkAuth(authSet.getAssign())) {
            View lineView = getGreenButton("指派", ButtonType.ORDER_ASSIGN_TO);
            addButton(lineView);
        }
        if (checkAuth(authSet.getAccept())) {
            View lineView = getGreenButton("接单", ButtonType.ORDER_ACCEPT);
            addButton(lineView);
        }
        if (checkAuth(authSet.getStart())) {
            View lineView = getGreenButton("开始", ButtonType.ORDER_START);
            addButton(lineView);
        }
        if (checkAuth(authSet.getReceipt())) {
            View lineView = getGreenButton("回执", ButtonType.ORDER_RECEIPT);
            addButton(lineView);
        }
        if (checkAuth(authSet.getDone())) {
            View lineView = getGreenButton("完成", ButtonType.ORDER_DONE);
            addButton(lineView);
        }
        if (checkAuth(authSet.getSettle())) {
            View lineView = getGreenButton("审核结算", ButtonType.ORDER_SETTLE);
            addButton(lineView);
        }
        if (checkAuth(authSet.getRevisit())) {
            View lineView = getGreenButton("回访", ButtonType.ORDER_REVISIT);
            addButton(lineView);
        }
        if (checkAuth(authSet.getGoTo())) {
            View lineView = getGreenButton("继续", ButtonType.ORDER_GOTO);
            addButton(lineView);
        }
        if (checkAuth(authSet.getCancelExamine())) {
            View lineView = getRedButton("待审批", ButtonType.ORDER_APPROVE_REVOKE);
            addButton(lineView);
        }
        // A single examine flag adds two buttons, reject and approve, so the listener gets
        // ORDER_APPROVE_TURN_DOWN or ORDER_APPROVE_AGREE for the same permission.
        if (checkAuth(authSet.getExamine())) {
            View turnDown = getRedButton("驳回", ButtonType.ORDER_APPROVE_TURN_DOWN);
            addButton(turnDown);
            View passLine = getGreenButton("通过", ButtonType.ORDER_APPROVE_AGREE);
            addButton(passLine);
        }
    }

    /**
     * Event counterpart of the order status list, with no reject, settle or go-to buttons; the
     * continue button depends on getAgain.
     */
    void initStatusEventButton(WorkAuth authSet) {
        if (checkAuth(authSet.getAssign())) {
            View lineView = getGreenButton("分配", ButtonType.EVENT_ASSIGN);
            addButton(lineView);
        }
        if (checkAuth(authSet.getStart())) {
            View lineView = getGreenButton("开始", ButtonType.EVENT_START);
            addButton(lineView);
        }
        if (checkAuth(authSet.getReceipt())) {
            View lineView = getGreenButton("回执", ButtonType.EVENT_RECEIPT);
            addButton(lineView);
        }
        if (checkAuth(authSet.getDone())) {
            View lineView = getGreenButton("完成", ButtonType.EVENT_DONE);
            addButton(lineView);
        }

        if (checkAuth(authSet.getRevisit())) {
            View lineView = getGreenButton("回访", ButtonType.EVENT_REVISIT);
            addButton(lineView);
        }
        if (checkAuth(authSet.getAgain())) {
            View lineView = getGreenButton("继续", ButtonType.EVENT_CONTINUE);
            addButton(lineView);
        }
        if (checkAuth(authSet.getCancelExamine())) {
            View lineView = getRedButton("待审批", ButtonType.EVENT_APPROVE_REVOKE);
            addButton(lineView);
        }
        if (checkAuth(authSet.getExamine())) {
            View turnDown = getRedButton("驳回", ButtonType.EVENT_APPROVE_TURN_DOWN);
            addButton(turnDown);
            View passLine = getGreenButton("通过", ButtonType.EVENT_APPROVE_AGREE);
            addButton(passLine);
        }
    }

    /**
     * Module type 0 uses the module's own type and edit strings. A multi-entry module ("1") offers
     * add whenever it is editable; a single-entry module offers add only while m is empty and
     * editable. Any other module type is handled by initSpecifyModuleButton.
     */
    void initModuleAddView(WorkModule module, IModule m) {
        if (module.getModuleType() == 0) {
            boolean isMulti = "1".equals(module.getType());
            boolean canEdit = "1".equals(module.getEdit());
            if (isMulti) {//类型为多个
                // 是否可编辑
                if (canEdit) {
                    showModuleAddView("添加", ButtonType.MODULE_MULTI_ADD);
                }
            } else {
                if (m.isEmpty() && canEdit) {
                    showModuleAddView("添加", ButtonType.MODULE_SINGLE_ADD);
                }
            }

        } else {
            initSpecifyModuleButton(module, m);
        }
    }

    /**
     * For special module types, editability comes from m.isEditable() rather than the module's
     * edit string.
     */
    void initSpecifyModuleButton(WorkModule module, IModule m) {
        boolean isUserGroup = module.isUseGroup();
        // Holds m.isEmpty(), so a new quote (type 7) is offered only while m reports empty.
        boolean dependExist = m.isEmpty();
        boolean canEdit = m.isEditable();

        // Types other than 6 to 9 show nothing, and the add view stays hidden from the start of
        // updateBottomBar.
        switch (module.getModuleType()) {
            case 6: // 配件更换
                if (canEdit) {
                    showModuleAddView("添加", ButtonType.MODULE_GROUP_MATERIAL_ADD);
                }
                break;
            case 7: // 下单报价
                if (dependExist) {
                    if (canEdit) {
                        showModuleAddView("新增报价", ButtonType.MODULE_GROUP_QUOTE_ADD);
                    }
                }
                break;
            case 8: // 送货单
                if (canEdit) {
                    showModuleAddView("新增送货", ButtonType.MODULE_GROUP_DELIVERY_ADD);
                }
                break;
            case 9: // 物流单
                if (canEdit) {
                    showModuleAddView("新增发货", ButtonType.MODULE_GROUP_SHIP_ADD);
                }
                break;
        }
    }

    /**
     * Only the exact string "1" grants an action; null, "0", "" or "true" all deny it.
     */
    boolean checkAuth(String setNumber) {
        return setNumber != null && "1".equalsIgnoreCase(setNumber);
    }

    /**
     * 是否事件池
     */
    boolean isPool() {
        // Pool mode is inferred only from whether an EventPool was passed to the last
        // updateBottomBar.
        return eventPool != null;
    }

    boolean isOrderPool() {
        return orderPool != null;
    }

    /**
     * Does nothing when the caller passed no add view. The tag has to be set, because onClick
     * forwards only ButtonType-tagged views; without it the add view's clicks would be dropped.
     */
    private void showModuleAddView(String name, ButtonType tag) {
        if (moduleAddView == null) {
            return;
        }
        moduleAddView.setVisibility(VISIBLE);
        if (addModuleTv != null) {
            addModuleTv.setText(name);
        }
        moduleAddView.setTag(tag);
    }


    /**
     * Public and null-safe, so callers may reset the bar even if the layout lacks btnV.
     */
    public void clearButtons() {
        if (btnV == null) {
            return;
        }
        btnV.removeAllViews();
    }

    public void addButton(View v) {
        if (btnV == null) {
            return;
        }
        btnV.addView(v);
    }

    public void clearMoreButtons() {
        if (moreV == null) {
            return;
        }
        moreV.removeAllViews();
    }

    /**
     * Rows are appended in call order, and that order is the display order in moreV.
     */
    public void addMoreButton(View v) {
        if (moreV == null) {
            return;
        }
        moreV.addView(v);
    }

    /**
     * Inflating with a null root returns the layout's root as a standalone view. The listener and
     * tag go on the inner Button, so the click reaches onClick through that Button and not through
     * the returned wrapper.
     */
    protected View getGreenButton(String title, ButtonType tag) {
        View view = inflate(getContext(), R.layout.btn_green, null);
        Button btn = view.findViewById(R.id.greenBtn);
        btn.setOnClickListener(this);
        btn.setText(title);
        btn.setTag(tag);
        return view;
    }

    /**
     * Unlike the colored buttons, the listener and tag sit on the whole inflated row, so a tap
     * anywhere on the row is forwarded.
     */
    protected View getMoreButton(int icoResource, String title, ButtonType btnType) {
        View view = inflate(getContext(), R.layout.btn_more, null);
        ImageView icon = view.findViewById(R.id.moreIconIv);
        TextView textTv = view.findViewById(R.id.moreTextTv);
        icon.setBackgroundResource(icoResource);
        textTv.setText(title);
        view.setOnClickListener(this);
        view.setTag(btnType);
        return view;
    }

    protected View getRedButton(String title, ButtonType tag) {
        View view = inflate(getContext(), R.layout.btn_red, null);
        Button btn = view.findViewById(R.id.redBtn);
        btn.setOnClickListener(this);
        btn.setText(title);
        btn.setTag(tag);
        return view;
    }

    /**
     * Built the same way as the green and red buttons, from the gray layout, with listener and tag
     * on the inner Button.
     */
    protected View getGrayButton(String title, ButtonType tag) {
        View view = inflate(getContext(), R.layout.btn_gray, null);
        Button btn = view.findViewById(R.id.grayBtn);
        btn.setOnClickListener(this);
        btn.setText(title);
        btn.setTag(tag);
        return view;
    }

    /**
     * 60 dp for the button row, plus 46 dp while the more panel is visible, both converted to
     * pixels. With density 2, that is 120 px, or 212 px with the panel open.
     */
    public int getBarHeight() {
        int baseH = UIUtil.dip2px(getContext(), 60);
        if (moreBar.getVisibility() == VISIBLE) {
            baseH += UIUtil.dip2px(getContext(), 46);
        }
        return baseH;
    }

    /**
     * Adds 40 dp and 10 dp, plus a flat 40 that is not converted from dp. With density 2 and the
     * more panel open: 212 + 80 + 20 + 40 = 352 px.
     */
    public int getButtonVisibilityHeight() {
        return getBarHeight() + UIUtil.dip2px(getContext(), 40) + UIUtil.dip2px(getContext(), 10)
                + 40;
    }

}
