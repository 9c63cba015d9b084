/*
 * Presents four mutually exclusive option views that behave like a radio group. It stores the
 * chosen 0-based index as the field value and forwards it to the hosting SaaSView. onCreate binds
 * the views, selects the current type (0 on first creation) and wires each view to check.
 * setAutoAssign and showOrHide only change visibility and must run after onCreate, since the views
 * stay null until findView.
 */
package com.app.tuotuorepair.components.business;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.AbsComp;
import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.data.CompConf;
import com.app.tuotuorepair.model.CommonConf;
import com.app.tuotuorepair.util.SaveCache;

public class CheckBoxComp extends AbsComp {

    TextView titleTv, c4Tv;
    View cbV1, cbV2, cbV3, cbV4;

    /**
     * Index of the selected option, 0 to 3. Its default of 0 makes the first option selected when
     * the view is created.
     */
    int type;

    public CheckBoxComp(Context context, CompConf compConf, SaaSView saaSView) {
        super(context, compConf, saaSView);
    }

    @Override
    public String getKey() {
        return "TT_CHECK_BOX";
    }

    @Override
    protected int getCompLayoutId() {
        return R.layout.comp_check_box;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findView();
        titleTv.setText(formatText(compConf.getPresentation().getTitle()));
        // Runs before the listeners are set, and already writes the value and notifies saaSView,
        // so the host receives the initial type during creation.
        check(type);
        cbV1.setOnClickListener(v-> check(0));
        cbV2.setOnClickListener(v-> check(1));
        cbV3.setOnClickListener(v-> check(2));
        cbV4.setOnClickListener(v-> check(3));
    }

    public void setAutoAssign(boolean isEvent) {
        // Reads the event or the order common config. The second option shows only when
        // auto-assign is "1", and the fourth only when the matching pool flag is "1"; a missing
        // config hides both.
        c4Tv.setText(isEvent ? "事件池" : "工单池");
        boolean isAutoAssign;
        boolean isEntityPool;
        if (isEvent) {
            CommonConf eventCommonConf = SaveCache.getWorkEventCommonConf();
            isAutoAssign = eventCommonConf != null && "1".equalsIgnoreCase(eventCommonConf.getAutoAssign());
            isEntityPool = eventCommonConf != null && "1".equalsIgnoreCase(eventCommonConf.getEventPool());
            cbV4.setVisibility(isEntityPool ? View.VISIBLE : View.GONE);
        } else {
            CommonConf orderCommonConf = SaveCache.getWorkOrderCommonConf();
            isAutoAssign =  orderCommonConf != null && "1".equalsIgnoreCase(orderCommonConf.getAutoAssign());
            isEntityPool = orderCommonConf != null && "1".equalsIgnoreCase(orderCommonConf.getOrderPool());
            cbV4.setVisibility(isEntityPool ? View.VISIBLE : View.GONE);
        }
        cbV2.setVisibility(isAutoAssign ? View.VISIBLE : View.GONE);
    }

    public CheckBoxComp showOrHide(int type, boolean isShow) {
        // Uses 1-based indices, so type 1 targets cbV1, which check selects with 0. Values outside
        // 1 to 4 change nothing.
        switch (type) {
            case 1:
                cbV1.setVisibility(isShow ? View.VISIBLE : View.GONE);
                break;
            case 2:
                cbV2.setVisibility(isShow ? View.VISIBLE : View.GONE);
                break;
            case 3:
                cbV3.setVisibility(isShow ? View.VISIBLE : View.GONE);
                break;
            case 4:
                cbV4.setVisibility(isShow ? View.VISIBLE : View.GONE);
                break;
        }
        return this;
    }

    void findView() {
        c4Tv = (TextView) findViewById(R.id.c4Tv);
        titleTv = (TextView) findViewById(R.id.titleTv);
        cbV1 = findViewById(R.id.cbV1);
        cbV2 = findViewById(R.id.cbV2);
        cbV3 = findViewById(R.id.cbV3);
        cbV4 = findViewById(R.id.cbV4);
    }

    /**
     * Clears every other option so exactly one stays selected: for example, check(2) selects only
     * cbV3 and stores 2.
     */
    void check(int type) {
        this.type = type;
        cbV1.setSelected(type == 0);
        cbV2.setSelected(type == 1);
        cbV3.setSelected(type == 2);
        cbV4.setSelected(type == 3);
        compConf.setValue(type);
        if(saaSView != null) {
            saaSView.onPostEventType(type);
        }
    }

    @Override
    public boolean checkSelf() {
        return false;
    }

    @Override
    public boolean checkValue() {
        return false;
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    public boolean isConfig() {
        return false;
    }

    @Override
    public boolean isNeedDraft() {
        return false;
    }
}
