/*
 * Builds CompConf descriptors for form components and keeps no state between calls. Each method
 * creates a new CompConf and sets a key string that names the component kind and a fresh random
 * UUID as its identity. It also sets a Presentation with a title and with hidden and required
 * flags written as the strings "TRUE" or "FALSE". The value type depends on the kind: plain
 * strings for text and mobile inputs, ValueDouble for addresses, ValueExpress, GridModel, one
 * Member or a list of them, the integer 0 for the check box, and ValueOrder for origin codes.
 * Separator lines and the multi-line input get no value.
 */
package com.app.tuotuorepair.components.util;

import com.app.tuotuorepair.components.business.OriginCodeDisplayComp;
import com.app.tuotuorepair.components.data.CompConf;
import com.app.tuotuorepair.components.data.Presentation;
import com.app.tuotuorepair.components.data.ValueDouble;
import com.app.tuotuorepair.components.data.ValueExpress;
import com.app.tuotuorepair.components.data.ValueOrder;
import com.app.tuotuorepair.dialog.GridBottomPopup;
import com.app.tuotuorepair.model.Member;
import com.orhanobut.logger.Logger;
import com.dortania.netdata.utils.GsonTool;

import java.util.List;
import java.util.UUID;

public class CompTool {

    /**
     * TYPE_ORDER marks an origin work order; getOriginEventCode uses TYPE_EVENT under the same key.
     */
    public static CompConf getOriginOrderCode(String key, String cpId, String cpCode) {

        CompConf compConf = new CompConf();
        compConf.setKey("TT_ORIGIN_WORK_ORDER");
        // A random UUID means two calls with identical arguments still produce configs with
        // distinct identities, so identity cannot be used to match equivalent components.
        compConf.setIdentity(UUID.randomUUID().toString());

        Presentation presentation = new Presentation();
        presentation.setTitle(key);
        presentation.setHidden("FALSE");
        presentation.setIsMust("FALSE");

        compConf.setPresentation(presentation);

        ValueOrder value = new ValueOrder();
        value.setType(OriginCodeDisplayComp.TYPE_ORDER);
        // Concatenating with "" turns a null argument into the text "null". The event variant
        // below passes its arguments through unchanged, so null stays null there.
        value.setCpCode("" + cpCode);
        value.setCpId("" + cpId);

        compConf.setValue(value);
        // This is the only builder that logs its result, serialised with the shared Gson instance.
        Logger.e("getOriginOrderCode->" + GsonTool.getGson().toJson(compConf));
        return compConf;

    }

    /**
     * Shares the TT_ORIGIN_WORK_ORDER key with the order variant and differs only by TYPE_EVENT.
     * The value argument is stored as the cpId.
     */
    public static CompConf getOriginEventCode(String key, String value, String cpCode) {

        CompConf compConf = new CompConf();
        compConf.setKey("TT_ORIGIN_WORK_ORDER");
        compConf.setIdentity(UUID.randomUUID().toString());

        Presentation presentation = new Presentation();
        presentation.setTitle(key);
        presentation.setHidden("FALSE");
        presentation.setIsMust("FALSE");

        compConf.setPresentation(presentation);

        ValueOrder valueOrder = new ValueOrder();
        valueOrder.setType(OriginCodeDisplayComp.TYPE_EVENT);
        valueOrder.setCpCode(cpCode);
        valueOrder.setCpId(value);

        compConf.setValue(valueOrder);
        return compConf;

    }

    public static CompConf getTextDisplayComp(String key, String value) {

        // Convenience overload whose component is always optional.
        return getTextDisplayComp(key, value, false);
    }

    public static CompConf getNativeCreateUserComp(String value) {

        // The native creator, create-time and update-time builders below differ only in their
        // fixed Chinese titles; all are optional single-line text components.
        return getTextDisplayComp("操作人", value);
    }

    public static CompConf getNativeCreateTimeComp(String value) {

        return getTextDisplayComp("创建时间", value);
    }

    public static CompConf getNativeUpdateTimeComp(String value) {

        return getTextDisplayComp("修改时间", value);
    }

    public static CompConf getTextDisplayComp(String key, String value, boolean isMust) {

        CompConf compConf = new CompConf();
        compConf.setKey("SINGLE_INPUT");
        compConf.setIdentity(UUID.randomUUID().toString());

        Presentation presentation = new Presentation();
        presentation.setTitle(key);
        presentation.setHidden("FALSE");
        presentation.setTip("请输入");
        // For example, isMust true gives "TRUE" and false gives "FALSE". The flag is a string, not
        // a boolean.
        presentation.setIsMust(isMust ? "TRUE" : "FALSE");

        compConf.setPresentation(presentation);

        // The raw string becomes the value, and a null value is stored as is.
        compConf.setValue(value);
        return compConf;
    }


    /**
     * Identical to the single-line text builder except for the MOBILE_INPUT key.
     */
    public static CompConf getMobileInputComp(String key, String value, boolean isMust) {

        CompConf compConf = new CompConf();
        compConf.setKey("MOBILE_INPUT");
        compConf.setIdentity(UUID.randomUUID().toString());

        Presentation presentation = new Presentation();
        presentation.setTitle(key);
        presentation.setHidden("FALSE");
        presentation.setTip("请输入");
        presentation.setIsMust(isMust ? "TRUE" : "FALSE");

        compConf.setPresentation(presentation);

        compConf.setValue(value);
        return compConf;
    }

    /**
     * AREA_ADDR takes a ValueDouble rather than a string, with the same tip and required handling
     * as the text inputs.
     */
    public static CompConf getAddressComp(String key, ValueDouble value, boolean isMust) {

        CompConf compConf = new CompConf();
        compConf.setKey("AREA_ADDR");
        compConf.setIdentity(UUID.randomUUID().toString());

        Presentation presentation = new Presentation();
        presentation.setTitle(key);
        presentation.setHidden("FALSE");
        presentation.setTip("请输入");
        presentation.setIsMust(isMust ? "TRUE" : "FALSE");

        compConf.setPresentation(presentation);

        compConf.setValue(value);
        return compConf;
    }


    /**
     * Display-only express component: it has no tip and is never required.
     */
    public static CompConf getExpressDisplayComp(String key, ValueExpress value) {

        CompConf compConf = new CompConf();
        compConf.setKey("TT_EXPRESS");
        compConf.setIdentity(UUID.randomUUID().toString());

        Presentation presentation = new Presentation();
        presentation.setTitle(key);
        presentation.setHidden("FALSE");
        presentation.setIsMust("FALSE");

        compConf.setPresentation(presentation);

        compConf.setValue(value);
        return compConf;
    }

    /**
     * TT_WORK_TYPE stores the chosen grid item itself as the value, with the selection tip "请选择".
     */
    public static CompConf getWorkEventTypeCompConf(String key, GridBottomPopup.GridModel value) {

        CompConf compConf = new CompConf();
        compConf.setKey("TT_WORK_TYPE");
        compConf.setIdentity(UUID.randomUUID().toString());

        Presentation presentation = new Presentation();
        presentation.setTip("请选择");
        presentation.setTitle(key);
        presentation.setHidden("FALSE");
        presentation.setIsMust("FALSE");

        compConf.setPresentation(presentation);

        compConf.setValue(value);
        return compConf;
    }

    public static CompConf getTransType(String key) {

        CompConf transTypeCompConf = new CompConf();
        transTypeCompConf.setKey("TT_CHECK_BOX");
        // The check box starts with the integer 0 as its value, and it has no tip.
        transTypeCompConf.setValue(0);
        transTypeCompConf.setIdentity(UUID.randomUUID().toString());

        Presentation presentation = new Presentation();
        presentation.setHidden("FALSE");
        presentation.setIsMust("FALSE");
        presentation.setTitle(key);

        transTypeCompConf.setPresentation(presentation);
        return transTypeCompConf;
    }

    /**
     * The title is fixed, and the caller only supplies the Member, which may be null when no one
     * is assigned yet.
     */
    public static CompConf getAssigneeCompConf(Member assignee) {

        CompConf compConf = new CompConf();
        compConf.setKey("TT_ASSIGN_OWNER");
        compConf.setIdentity(UUID.randomUUID().toString());

        Presentation presentation = new Presentation();
        presentation.setTip("请选择");
        presentation.setTitle("负责人");
        presentation.setHidden("FALSE");
        presentation.setIsMust("FALSE");

        compConf.setPresentation(presentation);

        compConf.setValue(assignee);
        return compConf;
    }

    /**
     * Same layout as the owner builder, but the value is the whole list of helper members.
     */
    public static CompConf getAssignHelper(List<Member> assignee) {

        CompConf compConf = new CompConf();
        compConf.setKey("TT_ASSIGN_HELPER");
        compConf.setIdentity(UUID.randomUUID().toString());

        Presentation presentation = new Presentation();
        presentation.setTip("请选择");
        presentation.setTitle("协同人");
        presentation.setHidden("FALSE");
        presentation.setIsMust("FALSE");

        compConf.setPresentation(presentation);

        compConf.setValue(assignee);
        return compConf;
    }

    /**
     * The native line, label line and display line builders set only the title and hidden flag.
     * They leave the required flag, tip and value at the Presentation and CompConf defaults.
     */
    public static CompConf getNativeLineCompConf(String key) {

        CompConf compConf = new CompConf();
        compConf.setKey("TT_NATIVE_LINE");
        compConf.setIdentity(UUID.randomUUID().toString());

        Presentation presentation = new Presentation();
        presentation.setTitle(key);
        presentation.setHidden("FALSE");

        compConf.setPresentation(presentation);

        return compConf;
    }

    public static CompConf getLine(String key) {

        CompConf compConf = new CompConf();
        compConf.setKey("LINE_LABEL");
        compConf.setIdentity(UUID.randomUUID().toString());

        Presentation presentation = new Presentation();
        presentation.setTitle(key);
        presentation.setHidden("FALSE");

        compConf.setPresentation(presentation);

        return compConf;
    }

    public static CompConf getNativeDisplayLineCompConf(String key) {

        CompConf compConf = new CompConf();
        compConf.setKey("TT_NATIVE_LINE_DISPLAY");
        compConf.setIdentity(UUID.randomUUID().toString());

        Presentation presentation = new Presentation();
        presentation.setTitle(key);
        presentation.setHidden("FALSE");

        compConf.setPresentation(presentation);

        return compConf;
    }


    /**
     * The caller supplies the tip, unlike the fixed "请输入" of the single-line inputs. No value is
     * set, so the input starts empty.
     */
    public static CompConf getMultiInputConf(String key, boolean isMust, String tip) {

        CompConf compConf = new CompConf();
        compConf.setKey("MULTI_INPUT");
        compConf.setIdentity(UUID.randomUUID().toString());

        Presentation presentation = new Presentation();
        presentation.setTitle(key);
        presentation.setHidden("FALSE");
        presentation.setIsMust(isMust ? "TRUE" : "FALSE");
        presentation.setTip(tip);
        compConf.setPresentation(presentation);

        return compConf;
    }
}
