/*
 * Tests SaaSCustomModuleFormActivity as the contact (type 0), address (1), product (2), module
 * record (3) and customer (4) form. Each test checks the records in the test server's store
 * afterwards. open builds the intent from type, isEdit, cusId and one optional extra, and waits
 * until the form's fields are built. comp finds a field by its configured key or title, edit finds
 * the first EditText inside it, and type joins the two. save clicks OK and waits until the screen
 * finishes or a new toast appears. child looks up a row inside one of a stored customer's arrays.
 */
package com.app.tuotuorepair.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.tuotuorepair.AppTestCase;
import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.AbsComp;
import com.app.tuotuorepair.components.business.CustomOwnerComp;
import com.app.tuotuorepair.model.CustomAddress;
import com.app.tuotuorepair.model.CustomContact;
import com.app.tuotuorepair.model.Member;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The customer form (type 4) and the contact, address, product and module record forms. */
public class SaaSCustomModuleFormActivityTest extends AppTestCase {

    SaaSCustomModuleFormActivity open(int type, boolean isEdit, String cusId, String extra, java.io.Serializable value) {
        signIn(ORG);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SaaSCustomModuleFormActivity.class)
                .putExtra("type", type).putExtra("isEdit", isEdit).putExtra("cusId", cusId);
        // The optional extra carries the record being edited or its source, such as customContact,
        // customAddress, prodId or moduleConfId. Strings qualify as the Serializable value.
        if (extra != null) i.putExtra(extra, value);
        SaaSCustomModuleFormActivity a = Robolectric.buildActivity(SaaSCustomModuleFormActivity.class, i).setup().get();
        // Fields are added to saaSV only once the form configuration has loaded, and comp() scans
        // them.
        idleUntil(() -> a.saaSV.getChildCount() > 0);
        return a;
    }

    static AbsComp comp(SaaSCustomModuleFormActivity a, String keyOrTitle) {
        for (int i = 0; i < a.saaSV.getChildCount(); i++) {
            View v = a.saaSV.getChildAt(i);
            // A field matches on either its key or its presentation title, and the first match in
            // child order wins. No match fails the test with the name that was asked for.
            if (v instanceof AbsComp && (keyOrTitle.equals(((AbsComp) v).getCompConf().getKey())
                    || keyOrTitle.equals(((AbsComp) v).getCompConf().getPresentation().getTitle()))) {
                return (AbsComp) v;
            }
        }
        throw new AssertionError("no field " + keyOrTitle);
    }

    /**
     * Depth-first; returns null when the subtree holds no EditText, which makes type() throw.
     */
    static EditText edit(View root) {
        if (root instanceof EditText) return (EditText) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                EditText e = edit(((ViewGroup) root).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    static void type(SaaSCustomModuleFormActivity a, String keyOrTitle, String text) {
        edit(comp(a, keyOrTitle)).setText(text);
    }

    void save(SaaSCustomModuleFormActivity a) {
        android.widget.Toast before = org.robolectric.shadows.ShadowToast.getLatestToast();
        // Runs queued main-looper work first, so the click acts on what has already been typed.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        a.findViewById(R.id.okBtn).performClick();
        // The toast reference taken before the click tells a fresh toast from an old one. Either
        // finishing or a fresh toast ends the wait, and callers then assert which one happened.
        idleUntil(() -> a.isFinishing() || org.robolectric.shadows.ShadowToast.getLatestToast() != before);
    }

    JsonObject customer(String cusId) {
        return server.store().find("customers", "cusId", cusId);
    }

    /**
     * Linear scan of the named array. Rows without the field are skipped, and null comes back when
     * no row's value equals value.
     */
    static JsonObject child(JsonObject c, String table, String field, String value) {
        for (JsonElement e : c.getAsJsonArray(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && value.equals(o.get(field).getAsString())) return o;
        }
        return null;
    }

    @Test
    public void createCustomerWithCodeAndOwner() {
        SaaSCustomModuleFormActivity a = open(4, false, null, null, null);
        assertEquals("新增客户", a.getTitleBar().getTv_center().getText().toString());
        // Saving with nothing filled in is refused with the toast for the missing customer name.
        a.findViewById(R.id.okBtn).performClick();
        assertEquals("客户名称不能为空", toastText());

        type(a, "CU_CO_NAME_INPUT", "东方电器");
        type(a, "CU_CONTACT_NAME_INPUT", "王经理");
        type(a, "CU_CONTACT_MOBILE_INPUT", "13900000099");
        // autoTv fills the customer number. The wait ends once the number starts with "KH", and
        // the stored value is checked for the same prefix.
        comp(a, "CU_NO_INPUT").findViewById(R.id.autoTv).performClick();
        idleUntil(() -> edit(comp(a, "CU_NO_INPUT")).getText().toString().startsWith("KH"));

        ((CustomOwnerComp) comp(a, "CU_MGR_NAME_SRC_SELECT")).showSelect();
        Intent picker = shadowOf(a).getNextStartedActivity();
        assertEquals(MemberPickerActivity.class.getName(), picker.getComponent().getClassName());
        Member m = new Member();
        m.setStaffId("1002");
        m.setStaffName("李工");
        ArrayList<Member> picked = new ArrayList<>(List.of(m));
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("data", picked));

        save(a);
        // save() may return on a toast, so the test waits again until the screen has actually
        // finished.
        idleUntil(a::isFinishing);
        // The new cusId is unknown, so the row is found by content: any ORG customer at first,
        // replaced by the last stored row that mentions 东方电器.
        JsonObject c = server.store().find("customers", "orgId", ORG);
        for (JsonObject row : server.store().table("customers")) {
            if (row.toString().contains("东方电器")) c = row;
        }
        JsonObject values = c.getAsJsonObject("values");
        // Form keys differ from stored keys: CU_CO_NAME_INPUT is kept as CU_NAME, and the mobile
        // field as CU_MOBILE.
        assertEquals("东方电器", values.get("CU_NAME").getAsString());
        assertEquals("13900000099", values.get("CU_MOBILE").getAsString());
        assertTrue(values.get("CU_NO").getAsString().startsWith("KH"));
        // The picked owner is stored as an object, with the staff id under id.
        assertEquals("1002", values.getAsJsonObject("CU_OWNER").get("id").getAsString());
    }

    @Test
    public void editCustomerShowsAndSavesItsValues() {
        SaaSCustomModuleFormActivity a = open(4, true, "7002", null, null);
        assertEquals("北辰物业", edit(comp(a, "CU_CO_NAME_INPUT")).getText().toString());
        type(a, "CU_CO_NAME_INPUT", "北辰物业集团");
        save(a);
        assertEquals("操作成功", toastText());
        assertEquals("北辰物业集团", customer("7002").getAsJsonObject("values").get("CU_NAME").getAsString());
    }

    @Test
    public void contactNeedsAPhoneThenIsAdded() {
        SaaSCustomModuleFormActivity a = open(0, false, "7002", null, null);
        type(a, "联系人", "孙助理");
        type(a, "职位", "助理");
        a.findViewById(R.id.okBtn).performClick();
        // Saving without a phone is refused, and the customer still has its one existing contact.
        assertEquals("电话不能为空", toastText());
        assertEquals(1, customer("7002").getAsJsonArray("contacts").size());

        type(a, "电话", "13900000031");
        save(a);
        JsonObject added = child(customer("7002"), "contacts", "staffName", "孙助理");
        assertNotNull(added);
        assertEquals("13900000031", added.get("phoneNumber").getAsString());
        // A newly added contact is not the default, marked "-1".
        assertEquals("-1", added.get("isDefault").getAsString());
    }

    @Test
    public void nonDefaultContactIsDeleted() {
        CustomContact c = new CustomContact();
        c.setId("70013");
        c.setStaffName("钱会计");
        c.setPhoneNumber("13900000021");
        c.setIsDefault("-1");
        SaaSCustomModuleFormActivity a = open(0, true, "7001", "customContact", c);
        // The delete button is shown when a non-default contact is opened for editing.
        assertEquals(View.VISIBLE, a.delBtn.getVisibility());
        a.delBtn.performClick();
        // Idling lets the confirm dialog appear before its right button is clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_right).performClick();
        idleUntil(a::isFinishing);
        assertEquals(null, child(customer("7001"), "contacts", "id", "70013"));
    }

    @Test
    public void addressIsEditedAndMadeDefault() {
        CustomAddress ad = new CustomAddress();
        ad.setId("70023");
        ad.setArea("上海市/上海市/徐汇区");
        ad.setAddress("漕河泾开发区5号");
        ad.setIsDefault("-1");
        SaaSCustomModuleFormActivity a = open(1, true, "7001", "customAddress", ad);
        type(a, "地址", "漕河泾开发区6号");
        // Switching default on for 70023 stores "1" for it and leaves the customer's other address
        // 70012 at "-1", so only one address stays default.
        a.defaultSw.performClick();
        save(a);
        JsonObject stored = child(customer("7001"), "addresses", "id", "70023");
        assertEquals("漕河泾开发区6号", stored.get("address").getAsString());
        assertEquals("1", stored.get("isDefault").getAsString());
        assertEquals("-1", child(customer("7001"), "addresses", "id", "70012").get("isDefault").getAsString());
    }

    @Test
    public void productIsEdited() {
        // The prodId extra loads the stored product, so its serial number is already in the field.
        SaaSCustomModuleFormActivity a = open(2, true, "7001", "prodId", "7101");
        assertEquals("SN20240001", edit(comp(a, "CUPROD_SN_INPUT")).getText().toString());
        type(a, "CUPROD_SN_INPUT", "SN20240002");
        save(a);
        assertEquals("操作成功", toastText());
        assertTrue(customer("7001").toString().contains("SN20240002"));
    }

    @Test
    public void moduleRecordIsAddedAndShownInItsDetail() {
        // Type 3 with moduleConfId 5401 adds a contract record. It is kept as one entry in the
        // customer's relations array, and its relationId opens the detail below.
        SaaSCustomModuleFormActivity a = open(3, false, "7002", "moduleConfId", "5401");
        type(a, "合同编号", "HT-2024-009");
        save(a);
        assertEquals("操作成功", toastText());
        JsonArray relations = customer("7002").getAsJsonArray("relations");
        assertEquals(1, relations.size());
        String relationId = relations.get(0).getAsJsonObject().get("relationId").getAsString();

        Intent i = new Intent(RuntimeEnvironment.getApplication(), SaaSCustomModuleDetailActivity.class)
                .putExtra("title", "合同详情").putExtra("relationId", relationId);
        SaaSCustomModuleDetailActivity d = Robolectric.buildActivity(SaaSCustomModuleDetailActivity.class, i).setup().get();
        // The detail loads asynchronously: the wait is for the typed contract number, and the
        // title then comes from the title extra.
        idleUntil(() -> SaaSCustomDetailActivityTest.find(d.getWindow().getDecorView(), "HT-2024-009") != null);
        assertNotNull(SaaSCustomDetailActivityTest.find(d.getWindow().getDecorView(), "合同详情"));
    }
}
