/*
 * Robolectric tests that fill in receipt and settlement forms the way a user does, save them, and
 * then read what the test server stored for the order or event. Each test signs in and opens a
 * form screen with the extras a detail screen would send (id, isEdit, type, typeId). It waits for
 * the configured components to appear by identity, types text and draws signatures through the
 * RecordsTestCase helpers, then taps save and waits in saved() for the screen to finish. Grouped
 * receipts use a separate screen whose product and part pickers are answered through answer().
 * That screen keeps a draft in MMKV under a key per order, and the saved result is checked on the
 * detail's receipt tab.
 */
package com.app.tuotuorepair.activities;

import android.content.Intent;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.tuotuorepair.MyApp;
import com.app.tuotuorepair.R;
import com.app.tuotuorepair.model.ProdModel;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Receipts of orders (plain and grouped) and events, and the settlement form. */
public class ReceiptTest extends RecordsTestCase {

    @Test
    public void plainOrderReceiptUploadsTheSignatureThenSaves() {
        signIn(ORG);
        // the intent SaaSDetailActivity.addReceipt starts
        SaaSModuleFormActivity a = open(SaaSModuleFormActivity.class, new Intent()
                .putExtra("id", "6001").putExtra("isEdit", false).putExtra("type", 2).putExtra("typeId", "401"));
        // The signature component is awaited because the form's components exist only once its
        // configuration has loaded; the other tests wait on their own identities the same way.
        idleUntil(() -> comp(a.getWindow().getDecorView(), "RC_SIGN") != null);

        // Saving the empty form must be refused with a toast while the order still has no receipt,
        // proving validation runs before anything is stored.
        tap(a.findViewById(R.id.saveBtn));
        assertEquals("处理结果不能为空", toast());
        assertFalse(order("6001").has("receipt"));

        type(a, "RC_RESULT", "更换压缩机");
        sign(a, "RC_SIGN");
        tap(a.findViewById(R.id.saveBtn));
        saved(a);

        JsonObject values = order("6001").getAsJsonObject("receipt").getAsJsonObject("values");
        assertEquals("更换压缩机", values.get("RC_RESULT").getAsString());
        // The signature value is a list of files; its first uri's path must exist in the server's
        // object store, which shows the signature was uploaded as part of the save.
        String uri = values.getAsJsonArray("RC_SIGN").get(0).getAsJsonObject().get("uri").getAsString();
        assertNotNull(uri, server.store().getObject(android.net.Uri.parse(uri).getPath()));
    }

    @Test
    public void eventReceiptUploadsTheSignatureThenSavesWithTheApprovalRemark() {
        signIn(ORG);
        // the intent SaaSDetailActivity.addEventReceipt starts
        SaaSModuleFormActivity a = open(SaaSModuleFormActivity.class, new Intent().putExtra("id", "8001")
                .putExtra("isEdit", false).putExtra("type", 4).putExtra("typeId", "501").putExtra("examineMark", "请审核"));
        idleUntil(() -> comp(a.getWindow().getDecorView(), "ERC_RESULT") != null);
        type(a, "ERC_RESULT", "已电话回复");
        sign(a, "ERC_SIGN");
        tap(a.findViewById(R.id.saveBtn));
        saved(a);
        JsonObject values = event("8001").getAsJsonObject("receipt").getAsJsonObject("values");
        assertEquals("已电话回复", values.get("ERC_RESULT").getAsString());
        String uri = values.getAsJsonArray("ERC_SIGN").get(0).getAsJsonObject().get("uri").getAsString();
        assertNotNull(uri, server.store().getObject(android.net.Uri.parse(uri).getPath()));
    }

    @Test
    public void settlementSaves() {
        signIn(ORG);
        SaaSModuleFormActivity a = open(SaaSModuleFormActivity.class, new Intent()
                .putExtra("id", "6004").putExtra("isEdit", false).putExtra("type", 3).putExtra("typeId", "401"));
        idleUntil(() -> comp(a.getWindow().getDecorView(), "ST_AMOUNT") != null);
        type(a, "ST_AMOUNT", "300");
        tap(a.findViewById(R.id.saveBtn));
        saved(a);
        assertEquals("300", order("6004").getAsJsonObject("settle").getAsJsonObject("values").get("ST_AMOUNT").getAsString());
    }

    @Test
    public void settlementAmountBelowOneKeepsItsValueWhenTheFieldIsLeftTwice() {
        signIn(ORG);
        SaaSModuleFormActivity a = open(SaaSModuleFormActivity.class, new Intent()
                .putExtra("id", "6004").putExtra("isEdit", false).putExtra("type", 3).putExtra("typeId", "401"));
        idleUntil(() -> comp(a.getWindow().getDecorView(), "ST_AMOUNT") != null);
        type(a, "ST_AMOUNT", "0.5");
        EditText amount = find(comp(a.getWindow().getDecorView(), "ST_AMOUNT"), EditText.class);
        // Calls the amount field's own focus listener directly, twice, as if the user left the
        // field two times; the stored value must then be the two-decimal 0.50.
        amount.getOnFocusChangeListener().onFocusChange(amount, false);
        amount.getOnFocusChangeListener().onFocusChange(amount, false);
        tap(a.findViewById(R.id.saveBtn));
        saved(a);
        assertEquals("0.50", order("6004").getAsJsonObject("settle").getAsJsonObject("values").get("ST_AMOUNT").getAsString());
    }

    @Test
    public void groupedReceiptAsksForProductsFirst() {
        signIn(ORG);
        WorkOrderReceiptEditActivity a = open(WorkOrderReceiptEditActivity.class, new Intent()
                .putExtra("orderId", "6003").putExtra("type", 0).putExtra("typeId", "402"));
        // Completing with no products picked is refused with a toast, and nothing is stored under
        // receiptGroup.
        tap(a.findViewById(R.id.completeBtn));
        assertEquals("请添加产品哦", toast());
        assertFalse(order("6003").has("receiptGroup"));
    }
    @Test
    public void groupedReceiptDraftIsDroppedWhenLeavingWithoutSaving() {
        signIn(ORG);
        Intent intent = new Intent().putExtra("orderId", "6003").putExtra("type", 0).putExtra("typeId", "402");
        WorkOrderReceiptEditActivity a = open(WorkOrderReceiptEditActivity.class, intent);
        HashMap<String, ProdModel> prods = new HashMap<>();
        prods.put("7101", item("7101", "KT-001", "柜式空调", "空调", 1));
        // The picker started by the product row is answered with one product; after a short idle
        // the screen must have written a draft under receipt_6003.
        tap(a.findViewById(R.id.productLl));
        answer(a, new Intent().putExtra("selectedList", prods));
        idleFor(100);
        assertNotNull(com.tencent.mmkv.MMKV.defaultMMKV().decodeString("receipt_6003"));

        // Backing out and taking the negative choice in the popup finishes the screen and drops
        // the draft, so a fresh screen for the same intent starts with no products.
        a.onBackPressed();
        clickIn(popup(), "否");
        assertTrue(a.isFinishing());
        assertEquals(0, open(WorkOrderReceiptEditActivity.class, intent).productList.size());
    }

    /** Answers the screen the last click started for a result (a picker) with this intent. */
    private static void answer(android.app.Activity a, Intent data) {
        // Takes the most recent start-for-result and feeds RESULT_OK with the data back to the
        // activity, as the picker would; it fails if the click started nothing.
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertNotNull("nothing started for a result", started);
        shadowOf(a).receiveResult(started.intent, android.app.Activity.RESULT_OK, data);
    }

    /**
     * Builds a picker entry with a fixed unit; num becomes the part amount, so the compressor part
     * made with 2 is later stored as amount "2".
     */
    private static ProdModel item(String id, String code, String name, String type, int num) {
        ProdModel m = new ProdModel();
        m.setId(id);
        m.setCode(code);
        m.setName(name);
        m.setType(type);
        m.setNum(num);
        m.setUnit("台");
        return m;
    }

    @Test
    public void groupedReceiptSavesEverythingAndShowsOnTheReceiptTab() throws Exception {
        signIn(ORG);
        // Reset so no first-reason value held in this static by an earlier test carries into this
        // form.
        MyApp.mFirstReason = null;
        WorkOrderReceiptEditActivity a = open(WorkOrderReceiptEditActivity.class, new Intent()
                .putExtra("orderId", "6003").putExtra("type", 0).putExtra("typeId", "402"));

        HashMap<String, ProdModel> prods = new HashMap<>();
        prods.put("7101", item("7101", "KT-001", "柜式空调", "空调", 1));
        tap(a.findViewById(R.id.productLl));
        answer(a, new Intent().putExtra("selectedList", prods));
        HashMap<String, ProdModel> parts = new HashMap<>();
        parts.put("8101", item("8101", "PJ-1001", "压缩机", "制冷配件", 2));
        tap(a.findViewById(R.id.accessLl));
        answer(a, new Intent().putExtra("selectedList", parts));

        // Opens the date popup and confirms its preset date; the text it shows is read later as
        // the expected factoryDate.
        tap(a.findViewById(R.id.machineTimeLl));
        clickIn(popup(), "确认");
        ((EditText) a.findViewById(R.id.errDescEt)).setText("更换压缩机");
        tap(a.findViewById(R.id.firstReasonLl));
        idleUntil(() -> dialogWith(R.id.yyd_choose_shebei_list) != null);
        // Option 0 of the first-reason list is what later shows as the reason; option 0 of the
        // service list becomes serviceResult.
        choose(0);
        tap(a.findViewById(R.id.serviceLl));
        idleUntil(() -> dialogWith(R.id.yyd_choose_shebei_list) != null);
        choose(0);

        // the draft keeps the form: a reopened screen shows it
        WorkOrderReceiptEditActivity again = open(WorkOrderReceiptEditActivity.class, new Intent()
                .putExtra("orderId", "6003").putExtra("type", 0).putExtra("typeId", "402"));
        assertEquals("更换压缩机", ((EditText) again.findViewById(R.id.errDescEt)).getText().toString());
        assertEquals("电源故障", ((TextView) again.findViewById(R.id.reasonTv)).getText().toString());
        assertEquals(1, again.partList.size());

        // A real 40x30 JPEG is written so the photo picker's result can be decoded and uploaded;
        // the wait below holds until the adapter has one url.
        File photo = new File(a.getCacheDir(), "site.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        tap(a.findViewById(R.id.zjLl));
        answer(a, new Intent().setData(Uri.fromFile(photo)));
        idleUntil(() -> a.photoAdapter.geturls().size() == 1);
        // The last child of the signature view is the drawing pad; one down-move-up stroke gives a
        // signature to upload.
        android.view.View pad = a.signatureV.getChildAt(a.signatureV.getChildCount() - 1);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 40, 30, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 60, 50, 0));
        String date = ((TextView) a.findViewById(R.id.machineTimeTv)).getText().toString();

        tap(a.findViewById(R.id.completeBtn));
        saved(a);
        JsonObject r = order("6003").getAsJsonObject("receiptGroup");
        assertEquals("更换压缩机", r.get("solution").getAsString());
        assertEquals("电源故障", r.get("reason").getAsString());
        assertEquals("已修复", r.get("serviceResult").getAsString());
        assertEquals(date, r.get("factoryDate").getAsString());
        assertEquals("KT-001", r.getAsJsonArray("productItems").get(0).getAsJsonObject().get("productCode").getAsString());
        // The part picked with num 2 is stored as the string amount "2".
        assertEquals("2", r.getAsJsonArray("partItems").get(0).getAsJsonObject().get("amount").getAsString());
        // Both image and signImage must be uris whose paths exist in the object store, so both
        // uploads happened with the save.
        assertNotNull(server.store().getObject(Uri.parse(r.get("image").getAsString()).getPath()));
        assertNotNull(server.store().getObject(Uri.parse(r.get("signImage").getAsString()).getPath()));

        // The detail for order 6003 with typeId 402 and type 1 must render the saved group on its
        // receipt tab.
        SaaSDetailActivity detail = openDetail("6003", "402", 1);
        tab(detail, "回执信息");
        idleUntil(() -> findText(detail, "更换压缩机") != null);
        assertNotNull(findText(detail, "电源故障"));
        assertNotNull(findText(detail, "柜式空调"));
    }

    @Test
    public void finishedOrdersGroupedReceiptSendsTheReport() {
        signIn(ORG);
        JsonObject r = new JsonObject();
        r.addProperty("solution", "更换压缩机");
        r.addProperty("reason", "电源故障");
        order("6003").add("receiptGroup", r);
        // Status 5 with a stored group receipt puts the tab in its finished state: the edit link
        // is gone and the report button is offered.
        order("6003").addProperty("status", "5");

        SaaSDetailActivity detail = openDetail("6003", "402", 1);
        tab(detail, "回执信息");
        idleUntil(() -> findText(detail, "发送报告") != null);
        assertNull(findText(detail, "编辑"));
        click(detail, "发送报告");
        // Passes once the latest dialog shows the preview choice of the report popup.
        idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && findText(popup(), "预览") != null);
    }

    /** Ticks the first option of the list dialog and confirms. */
    private static void choose(int position) {
        // Clicks the item at the given position through the list's own click path, then confirms
        // with the dialog's OK button; callers here pass 0.
        android.app.Dialog d = dialogWith(R.id.yyd_choose_shebei_list);
        ListView list = d.findViewById(R.id.yyd_choose_shebei_list);
        list.performItemClick(null, position, position);
        tap(d.findViewById(R.id.yyd_choose_shebei_ok));
    }
    @Test
    public void plainReceiptEditedFromTheReceiptTab() {
        signIn(ORG);
        SaaSModuleFormActivity a = open(SaaSModuleFormActivity.class, new Intent()
                .putExtra("id", "6001").putExtra("isEdit", false).putExtra("type", 2).putExtra("typeId", "401"));
        idleUntil(() -> comp(a.getWindow().getDecorView(), "RC_SIGN") != null);
        type(a, "RC_RESULT", "更换压缩机");
        sign(a, "RC_SIGN");
        tap(a.findViewById(R.id.saveBtn));
        saved(a);

        SaaSDetailActivity detail = openDetail("6001", "401", 1);
        tab(detail, "回执信息");
        idleUntil(() -> findText(detail, "更换压缩机") != null);
        // The edit link sits inside the fragment of the currently selected tab, so it is looked up
        // in that fragment's view rather than in the activity's tree.
        tap(detail.mFragments.get(detail.currentTab).getView().findViewById(R.id.editTv));
        Intent next = shadowOf(detail).getNextStartedActivity();
        // The edit screen is built from the intent the detail started, so it gets whatever extras
        // the detail supplies and must show the saved result before it is changed.
        SaaSModuleFormActivity edit = open(SaaSModuleFormActivity.class, next);
        idleUntil(() -> comp(edit.getWindow().getDecorView(), "RC_RESULT") != null);
        EditText result = find(comp(edit.getWindow().getDecorView(), "RC_RESULT"), EditText.class);
        assertEquals("更换压缩机", result.getText().toString());
        result.setText("更换电容");
        tap(edit.findViewById(R.id.saveBtn));
        saved(edit);
        // The second save must leave the edited text as the order's stored RC_RESULT.
        assertEquals("更换电容", order("6001").getAsJsonObject("receipt").getAsJsonObject("values").get("RC_RESULT").getAsString());
    }
}
