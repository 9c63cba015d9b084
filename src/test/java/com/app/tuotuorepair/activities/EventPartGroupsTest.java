package com.app.tuotuorepair.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.app.tuotuorepair.AppTestCase;
import com.app.tuotuorepair.R;
import com.app.tuotuorepair.base.timepicker.city.WheelView;
import com.app.tuotuorepair.components.views.DeliveryGroupView;
import com.app.tuotuorepair.components.views.DeliveryPartView;
import com.app.tuotuorepair.components.views.ShipGroupView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An event's 物料, 报价, 送货 and 发货 tabs on its detail screen, and their edit screens. */
public class EventPartGroupsTest extends AppTestCase {
    private SaaSDetailActivity detail;

    @Before
    public void open() {
        signIn(ORG);
        // the started event 8002 gets a materials module (relationGroup 1) and a quote module (relationGroup 2)
        JsonArray modules = new JsonParser().parse("[{'name':'物料','confId':'5901','type':'1','isMust':'-1','convertMust':'-1','relationGroup':'1'},"
                + "{'name':'报价','confId':'5902','type':'1','isMust':'-1','convertMust':'-1','relationGroup':'2'}]").getAsJsonArray();
        server.store().find("eventTypes", "id", "502").add("modules", modules);
        showDetail();
    }

    private void showDetail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaaSDetailActivity.class)
                .putExtra("id", "8002").putExtra("typeId", "502").putExtra("type", 0);
        detail = Robolectric.buildActivity(SaaSDetailActivity.class, intent).setup().get();
        idleUntil(() -> find(detail.getWindow().getDecorView(), "发货信息") != null);
    }

    private void tab(String name) {
        find(detail.getWindow().getDecorView(), name).performClick();
        idleFor(600);
    }

    /** The tab's add view, then the screen it starts, built from that intent. */
    private <T extends Activity> T add(Class<T> screen) {
        View addView = detail.findViewById(R.id.moduleAddView);
        assertEquals(View.VISIBLE, addView.getVisibility());
        addView.performClick();
        idleFor(200);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static TextView find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    private static <V extends View> V first(View v, Class<V> type) {
        return FormSteps.find(v, type);
    }

    /** Waits for the edit screen to close after its save; a failed save shows its toast. */
    private static void saved(Activity edit) {
        for (int i = 0; i < 300 && !edit.isFinishing(); i++) {
            idleFor(20);
        }
        assertTrue("not saved: " + toast(), edit.isFinishing());
    }

    /** The latest toast's text (the app's toasts carry their own view). */
    private static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.toast_tv)).getText().toString();
    }

    private List<JsonObject> table(String name) {
        return server.store().table(name);
    }

    private void storeQuote(String status) {
        JsonObject q = new JsonParser().parse("{'quoteId':'9901','orgId':'2001','eventId':'8002','createUser':'1001','examineCode':'BJ9901',"
                + "'list':[{'partId':'9911','partCode':'PJ-1001','sapDescription':'压缩机','description':'更换压缩机','unit':'台','amount':'2.00',"
                + "'quotedPrice':'1280.00','taxPrice':'1130.00','taxRate':'13','discount':'0.88','unitPrice':'1000.00','otherFees':'0','total':'2260.00'}]}").getAsJsonObject();
        q.addProperty("statusNum", status);
        table("quotes").add(q);
    }

    @Test
    public void materialAddedWithSendTypeThenDeleted() {
        tab("物料");
        MaterialGroupEditActivity edit = add(MaterialGroupEditActivity.class);
        ((EditText) edit.findViewById(R.id.materialCodeEt)).setText("WL-01");
        ((EditText) edit.findViewById(R.id.materialInfoEt)).setText("压缩机一台");
        edit.findViewById(R.id.sendTypeLl).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.wheelView)).setCurrentItem(1);
        picker.findViewById(R.id.okLl).performClick();
        assertEquals("货运", ((TextView) edit.findViewById(R.id.sendTypeTv)).getText().toString());
        ((EditText) edit.findViewById(R.id.wlEt)).setText("德邦 DB001");
        idleFor(100); // ButterKnife lets one click through per frame
        edit.findViewById(R.id.saveBtn).performClick();
        saved(edit);

        JsonObject m = table("materials").get(0);
        assertEquals("WL-01", m.get("partCode").getAsString());
        assertEquals("2", m.get("sendFunction").getAsString());
        assertEquals("德邦 DB001", m.get("expressInfo").getAsString());
        // the tab reloads and shows the row; its delete asks first
        idleUntil(() -> find(detail.getWindow().getDecorView(), "删除") != null);
        find(detail.getWindow().getDecorView(), "删除").performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        idleUntil(() -> table("materials").isEmpty());
    }

    @Test
    public void quoteEditedThenApproved() {
        storeQuote("2");
        tab("报价信息");
        detail.findViewById(R.id.editTv).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        SaaSOfferGroupEditActivity edit = Robolectric.buildActivity(SaaSOfferGroupEditActivity.class, next).setup().get();
        ((EditText) edit.findViewById(R.id.countEt)).setText("3");
        assertEquals("3390.00", ((TextView) edit.findViewById(R.id.totalPriceTv)).getText().toString());
        edit.findViewById(R.id.okBtn).performClick();
        saved(edit);
        JsonObject q = table("quotes").get(0);
        assertEquals("0", q.get("statusNum").getAsString());
        assertEquals("3.00", q.getAsJsonArray("list").get(0).getAsJsonObject().get("amount").getAsString());

        // the reloaded tab offers approval to the manager
        examine(R.id.agreeTv, "同意");
        idleUntil(() -> "1".equals(q.get("statusNum").getAsString()));
    }

    @Test
    public void sortedQuoteRowsAreSavedInTheirNewOrder() {
        storeQuote("2");
        JsonObject q = table("quotes").get(0);
        JsonObject second = q.getAsJsonArray("list").get(0).getAsJsonObject().deepCopy();
        second.addProperty("partId", "9912");
        second.addProperty("partCode", "PJ-1002");
        q.getAsJsonArray("list").add(second);
        tab("报价信息");
        detail.findViewById(R.id.editTv).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        SaaSOfferGroupEditActivity edit = Robolectric.buildActivity(SaaSOfferGroupEditActivity.class, next).setup().get();
        edit.findViewById(R.id.titlebar_img_right).performClick();
        Dialog sort = shown(R.id.doneBtn);
        idleFor(100);
        drag(sort.findViewById(R.id.recyclerView), 0, 1);
        sort.findViewById(R.id.doneBtn).performClick();
        idleFor(100);
        edit.findViewById(R.id.okBtn).performClick();
        saved(edit);
        assertEquals("PJ-1002", q.getAsJsonArray("list").get(0).getAsJsonObject().get("partCode").getAsString());
        assertEquals("PJ-1001", q.getAsJsonArray("list").get(1).getAsJsonObject().get("partCode").getAsString());
    }

    /**
     * Long-presses row from of the list, then drags it down until its bottom passes row to's and lets go
     * (a row held past the list's top edge would keep the list auto-scrolling until the finger lifts).
     */
    private static void drag(RecyclerView rows, int from, int to) {
        View a = rows.getChildAt(from);
        View b = rows.getChildAt(to);
        float x = a.getLeft() + a.getWidth() / 2f;
        float y = a.getTop() + a.getHeight() / 2f;
        float end = y + b.getBottom() - a.getBottom() + 10;
        long down = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        for (int i = 1; i <= 4; i++) {
            rows.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + (end - y) * i / 4, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        rows.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, end, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    @Test
    public void quoteAddWaitsForAStartedEvent() {
        server.store().find("events", "eventId", "8002").addProperty("status", "2");
        tab("报价信息");
        detail.findViewById(R.id.moduleAddView).performClick();
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请负责人先开始事件"));
    }

    @Test
    public void deliveryCannotExceedWhatIsLeft() {
        storeQuote("1");
        tab("送货信息");
        SaaSDeliveryGroupEditActivity edit = add(SaaSDeliveryGroupEditActivity.class);
        idleUntil(() -> first(edit.findViewById(R.id.listV), DeliveryPartView.class) != null);
        DeliveryPartView row = first(edit.findViewById(R.id.listV), DeliveryPartView.class);
        row.findViewById(R.id.checkboxRl).performClick();
        ((EditText) row.findViewById(R.id.numberStepInputEt)).setText("99");
        ((EditText) edit.findViewById(R.id.sapCodeEt)).setText("SAP-01");
        edit.findViewById(R.id.okBtn).performClick();
        saved(edit);
        JsonObject d = table("deliveries").get(0);
        assertEquals("SAP-01", d.get("sapCode").getAsString());
        assertEquals(2.0, d.get("totalAmount").getAsDouble(), 0.001);
    }

    @Test
    public void shipmentOverTheDeliveredParts() {
        storeQuote("1");
        storeDelivery("2");
        tab("发货信息");
        SaaSShipGroupEditActivity edit = add(SaaSShipGroupEditActivity.class);
        idleUntil(() -> first(edit.findViewById(R.id.listV), DeliveryPartView.class) != null);
        first(edit.findViewById(R.id.listV), DeliveryPartView.class).findViewById(R.id.checkboxRl).performClick();
        edit.findViewById(R.id.cbV3).performClick();
        edit.findViewById(R.id.okBtn).performClick();
        saved(edit);
        JsonObject s = table("ships").get(0);
        assertEquals("3", s.get("sendFunction").getAsString());
        assertEquals(2.0, s.get("totalAmount").getAsDouble(), 0.001);
        assertEquals("操作成功", toast());
    }

    @Test
    public void expressNumberOfAMaterialShowsItsTracking() {
        table("materials").add(new JsonParser().parse("{'id':'9931','orgId':'2001','eventId':'8002','partCode':'WL-02','detail':'','remark':'',"
                + "'sendRemark':'','sendFunction':'1','expressCompany':'SF','expressCode':'SF1234567890','expressInfo':'','pickPersonInfo':''}").getAsJsonObject());
        tab("物料");
        idleUntil(() -> find(detail.getWindow().getDecorView(), "SF1234567890") != null);
        assertNotNull(find(detail.getWindow().getDecorView(), "顺丰速运"));
        find(detail.getWindow().getDecorView(), "SF1234567890").performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "【上海市】已揽收") != null);
    }

    @Test
    public void quoteAddedWithARowFilledByQuickInput() {
        tab("报价信息");
        SaaSOfferGroupEditActivity edit = add(SaaSOfferGroupEditActivity.class);
        if (edit.findViewById(R.id.partCodeLl) == null) {
            edit.findViewById(R.id.addBtn).performClick();
        }
        edit.findViewById(R.id.partCodeLl).performClick();
        idleFor(200);
        Intent next = shadowOf(edit).getNextStartedActivity();
        assertEquals(FastInputActivity.class.getName(), next.getComponent().getClassName());
        FastInputActivity fast = Robolectric.buildActivity(FastInputActivity.class, next).setup().get();
        ((EditText) fast.findViewById(R.id.inputEt)).setText("PJ-1003");
        // the search runs 500 ms after the last key, on the looper's clock
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        RecyclerView rows = fast.findViewById(R.id.recyclerView);
        idleUntil(() -> find(rows, "PJ-1001") == null && find(rows, "PJ-1003") != null);
        View row = find(rows, "PJ-1003");
        while (row.getParent() != rows) {
            row = (View) row.getParent();
        }
        row.performClick();
        fast.findViewById(R.id.doneBtn).performClick();
        assertTrue(fast.isFinishing());
        shadowOf(edit).receiveResult(next, Activity.RESULT_OK, shadowOf(fast).getResultIntent());
        idleFor(200);
        assertEquals("PJ-1003", ((TextView) edit.findViewById(R.id.partCodeTv)).getText().toString());
        assertEquals("温度传感器", ((TextView) edit.findViewById(R.id.sapDesTv)).getText().toString());
        assertEquals("个", ((TextView) edit.findViewById(R.id.unitTv)).getText().toString());
        // the new quote, saved with the row's defaults and a description, waits for approval
        ((EditText) edit.findViewById(R.id.partDesEt)).setText("更换传感器");
        edit.findViewById(R.id.okBtn).performClick();
        saved(edit);
        JsonObject q = table("quotes").get(0);
        assertEquals("0", q.get("statusNum").getAsString());
        assertEquals("PJ-1003", q.getAsJsonArray("list").get(0).getAsJsonObject().get("partCode").getAsString());
    }

    private JsonObject storeDelivery(String amount) {
        JsonObject d = new JsonParser().parse("{'deliveryId':'9921','orgId':'2001','eventId':'8002','createUser':'1001','sapCode':'SAP-01','part':"
                + "[{'partId':'9911','deliveryId':'9921','partCode':'PJ-1001','sapDescription':'压缩机','unit':'台','amount':'2'}]}").getAsJsonObject();
        d.addProperty("totalAmount", amount);
        d.getAsJsonArray("part").get(0).getAsJsonObject().addProperty("actAmount", amount);
        table("deliveries").add(d);
        return d;
    }

    private JsonObject storeShip() {
        JsonObject s = new JsonParser().parse("{'shipId':'9941','orgId':'2001','eventId':'8002','createUser':'1001','sendFunction':'3','expressCompany':'',"
                + "'expressCode':'','totalAmount':'2','part':[{'partId':'9911','deliveryId':'9921','partCode':'PJ-1001','sapDescription':'压缩机',"
                + "'unit':'台','amount':'2','actAmount':'2'}]}").getAsJsonObject();
        table("ships").add(s);
        return s;
    }

    /** The dialog with this id once it shows. */
    private static Dialog shown(int id) {
        idleUntil(() -> dialogWith(id) != null);
        return dialogWith(id);
    }

    /** Clicks a view of the group view the tab shows first, then builds the screen it starts. */
    private <T extends Activity> T openFromGroup(Class<? extends View> group, int button, Class<T> screen) {
        idleUntil(() -> first(detail.getWindow().getDecorView(), group) != null);
        first(detail.getWindow().getDecorView(), group).findViewById(button).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void materialEditedWithAnExpressCompany() {
        table("materials").add(new JsonParser().parse("{'id':'9931','orgId':'2001','eventId':'8002','partCode':'WL-02','detail':'压缩机','remark':'',"
                + "'sendRemark':'','sendFunction':'1','expressCompany':'SF','expressCode':'SF1234567890','expressInfo':'','pickPersonInfo':''}").getAsJsonObject());
        tab("物料");
        idleUntil(() -> find(detail.getWindow().getDecorView(), "编辑") != null);
        find(detail.getWindow().getDecorView(), "编辑").performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        MaterialGroupEditActivity edit = Robolectric.buildActivity(MaterialGroupEditActivity.class, next).setup().get();
        assertEquals("WL-02", ((EditText) edit.findViewById(R.id.materialCodeEt)).getText().toString());
        assertEquals("顺丰速运", ((TextView) edit.findViewById(R.id.expressCompanyTv)).getText().toString());
        assertEquals("SF1234567890", ((EditText) edit.findViewById(R.id.expressCodeEt)).getText().toString());

        edit.findViewById(R.id.expressCompanyLl).performClick();
        Dialog picker = shown(R.id.wheelView);
        ((WheelView) picker.findViewById(R.id.wheelView)).setCurrentItem(1);
        picker.findViewById(R.id.okLl).performClick();
        assertEquals("中通快递", ((TextView) edit.findViewById(R.id.expressCompanyTv)).getText().toString());
        idleFor(100);
        edit.findViewById(R.id.saveBtn).performClick();
        saved(edit);
        JsonObject m = table("materials").get(0);
        assertEquals("ZTO", m.get("expressCompany").getAsString());
        assertEquals("SF1234567890", m.get("expressCode").getAsString());
        assertEquals("压缩机", m.get("detail").getAsString());
    }

    @Test
    public void newMaterialLeftAsADraftComesBack() {
        tab("物料");
        MaterialGroupEditActivity edit = add(MaterialGroupEditActivity.class);
        ((EditText) edit.findViewById(R.id.materialCodeEt)).setText("WL-03");
        edit.onBackPressed();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是").performClick();
        assertTrue(edit.isFinishing());
        MaterialGroupEditActivity again = add(MaterialGroupEditActivity.class);
        assertEquals("WL-03", ((EditText) again.findViewById(R.id.materialCodeEt)).getText().toString());
        assertTrue(table("materials").isEmpty());
    }

    @Test
    public void quoteRejectedByTheManagerOrRevokedByItsAuthor() {
        storeQuote("0");
        JsonObject q = table("quotes").get(0);
        tab("报价信息");
        examine(R.id.returnTv, "缺少型号");
        idleUntil(() -> "2".equals(q.get("statusNum").getAsString()));
        assertEquals("缺少型号", q.get("examineRemark").getAsString());
        // the reloaded tab no longer offers the pending quote's buttons
        idleUntil(() -> !detail.findViewById(R.id.revokeTv).isShown());

        q.addProperty("statusNum", "0");
        showDetail();
        tab("报价信息");
        examine(R.id.revokeTv, "重新报价");
        idleUntil(() -> "3".equals(q.get("statusNum").getAsString()));
    }

    private void examine(int button, String remark) {
        idleUntil(() -> detail.findViewById(button).isShown());
        idleFor(500); // the tab's reload settles before the tap
        detail.findViewById(button).performClick();
        Dialog mark = shown(R.id.marEt);
        ((EditText) mark.findViewById(R.id.marEt)).setText(remark);
        mark.findViewById(R.id.okBtn).performClick();
    }

    @Test
    public void deliveryEditedShowsItsValues() {
        storeQuote("1");
        JsonObject d = storeDelivery("1");
        tab("送货信息");
        SaaSDeliveryGroupEditActivity edit = openFromGroup(DeliveryGroupView.class, R.id.deliveryEditTv, SaaSDeliveryGroupEditActivity.class);
        idleUntil(() -> first(edit.findViewById(R.id.listV), DeliveryPartView.class) != null);
        assertEquals("SAP-01", ((EditText) edit.findViewById(R.id.sapCodeEt)).getText().toString());
        EditText count = first(edit.findViewById(R.id.listV), DeliveryPartView.class).findViewById(R.id.numberStepInputEt);
        assertEquals("1.00", count.getText().toString());
        count.setText("2");
        ((EditText) edit.findViewById(R.id.sapCodeEt)).setText("SAP-02");
        edit.findViewById(R.id.okBtn).performClick();
        saved(edit);
        assertEquals("SAP-02", d.get("sapCode").getAsString());
        assertEquals(2.0, d.get("totalAmount").getAsDouble(), 0.001);
    }

    @Test
    public void deliveryWithShipmentsIsNotDeleted() {
        storeQuote("1");
        storeDelivery("2");
        JsonObject s = storeShip();
        tab("送货信息");
        deleteDelivery();
        idleUntil(() -> "该送货单已发货，不能删除".equals(toast()));
        assertEquals(1, table("deliveries").size());
        table("ships").remove(s);
        idleFor(100);
        deleteDelivery();
        idleUntil(() -> table("deliveries").isEmpty());
    }

    private void deleteDelivery() {
        idleUntil(() -> first(detail.getWindow().getDecorView(), DeliveryGroupView.class) != null);
        first(detail.getWindow().getDecorView(), DeliveryGroupView.class).findViewById(R.id.deliveryDelIv).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
    }

    @Test
    public void shipmentEdited() {
        storeQuote("1");
        storeDelivery("2");
        JsonObject s = storeShip();
        tab("发货信息");
        SaaSShipGroupEditActivity edit = openFromGroup(ShipGroupView.class, R.id.deliveryEditTv, SaaSShipGroupEditActivity.class);
        idleUntil(() -> first(edit.findViewById(R.id.listV), DeliveryPartView.class) != null);
        EditText count = first(edit.findViewById(R.id.listV), DeliveryPartView.class).findViewById(R.id.numberStepInputEt);
        assertEquals("2.00", count.getText().toString());
        count.setText("1");
        edit.findViewById(R.id.cbV2).performClick();
        idleFor(100);
        edit.findViewById(R.id.okBtn).performClick();
        saved(edit);
        assertEquals("2", s.get("sendFunction").getAsString());
        assertEquals(1.0, s.get("totalAmount").getAsDouble(), 0.001);
    }
}
