/*
 * Single-select form field that lets the user pick either a work event type or a work order type
 * from lists cached in SaveCache, shown in a bottom popup picker. onCreate restores an earlier
 * GridModel from compConf's value and shows its name. showSelect builds the list for the current
 * type, preselects the entry found by getCurrent, and on a pick stores the choice in currentData
 * and compConf and then notifies saaSView. The type field decides which cached list both
 * showSelect and getCurrent read, so the two methods must keep the same branching.
 */
package com.app.tuotuorepair.components.business;

import android.content.Context;

import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.basis.SingleSelectComp;
import com.app.tuotuorepair.components.data.CompConf;
import com.app.tuotuorepair.components.dialog.SinglePicker;
import com.app.tuotuorepair.dialog.GridBottomPopup;
import com.app.tuotuorepair.model.WorkEventType;
import com.app.tuotuorepair.model.WorkOrderType;
import com.app.tuotuorepair.util.CommonUtil;
import com.app.tuotuorepair.util.SaveCache;
import com.lxj.xpopup.XPopup;

import java.util.List;

public class WorkTypeSelectComp extends SingleSelectComp {

    /**
     * Selected entry; stays null until it is restored in onCreate or picked in showSelect.
     */
    GridBottomPopup.GridModel currentData;

    /**
     * 0 and 3 read event types (3 passes true to convertToGridModel), and any other value reads
     * work order types; the three-argument constructor leaves it at 0.
     */
    int type;

    public WorkTypeSelectComp(Context context, CompConf compConf, SaaSView saaSView, int type) {
        this(context, compConf, saaSView);

        this.type = type;
    }

    public WorkTypeSelectComp(Context context, CompConf compConf, SaaSView saaSView) {
        super(context, compConf, saaSView);
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // The instanceof test also skips a null value, so a missing value leaves currentData null
        // and the text unset.
        if (compConf.getValue() instanceof GridBottomPopup.GridModel) {
            currentData = (GridBottomPopup.GridModel) compConf.getValue();
        }
        if (currentData != null)
            contentTv.setText(formatText(currentData.getName()));
    }

    @Override
    public void showSelect() {
        List<GridBottomPopup.GridModel> list;
        // 0: event types, 3: event types with the extra flag, otherwise work order types
        if (type == 0) {
            List<WorkEventType> ts = SaveCache.getWorkEventTypeList();
            // With no cached types the method returns without showing any picker.
            if (ts == null || ts.size() == 0)
                return;

            list = CommonUtil.convertToGridModel(ts, false);
        } else if (type == 3) {
            List<WorkEventType> ts = SaveCache.getWorkEventTypeList();
            if (ts == null || ts.size() == 0)
                return;

            list = CommonUtil.convertToGridModel(ts, true);
        } else {
            List<WorkOrderType> ts = SaveCache.getWorkOrderTypes();
            if (ts == null || ts.size() == 0)
                return;

            list = CommonUtil.workOrderTypeConvertToGridModel(ts);
        }

        // The title follows the same type test as the list, so event types and order types get
        // different headings.
        SinglePicker picker = new SinglePicker<>(context, list, getCurrent(), type == 0 || type == 3
                ? "选择事件类型" : "选择工单类型", (data, position) -> {
            currentData = data;
            contentTv.setText(data.getName());
            compConf.setValue(data);
            if (saaSView != null)
                saaSView.onEventTypeClick((String) data.getData(), data.getName());
        });
        new XPopup.Builder(context).asCustom(picker).show();
    }

    /**
     * Index of the current selection within the cached list shown for this type, 0 if not found.
     */
    int getCurrent() {
        if (currentData == null)
            return 0;

        // If the data is not a String, id stays empty and the search below falls back to index 0.
        String id = "";
        if (currentData.getData() instanceof String)
            id = (String) currentData.getData();

        // Mirrors the branch in showSelect, so the index is looked up in the same cached list that
        // the picker shows.
        if (type != 0 && type != 3) {
            List<WorkOrderType> orderTypes = SaveCache.getWorkOrderTypes();
            if (orderTypes == null || orderTypes.size() == 0)
                return 0;
            for (int i = 0; i < orderTypes.size(); i++) {
                // Ids are compared ignoring case; for example, a match on the third cached entry
                // returns 2.
                if (id.equalsIgnoreCase(orderTypes.get(i).getTypeId()))
                    return i;
            }
            return 0;
        }

        List<WorkEventType> types = SaveCache.getWorkEventTypeList();
        if (types == null || types.size() == 0)
            return 0;

        for (int i = 0; i < types.size(); i++) {
            if (id.equalsIgnoreCase(types.get(i).getId()))
                return i;
        }
        return 0;
    }

    @Override
    public boolean checkSelf() {
        return false;
    }

    @Override
    public String getKey() {
        return "TT_WORK_TYPE";
    }

    @Override
    public boolean isNeedDraft() {
        return false;
    }

    @Override
    public boolean isConfig() {
        return false;
    }
}
