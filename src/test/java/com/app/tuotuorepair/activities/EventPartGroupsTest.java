/*
 * Exercises the 物料, 报价, 送货 and 发货 tabs of event 8002's detail screen and the edit screens they
 * start. Each test checks what a save writes to the store's materials, quotes, deliveries and
 * ships tables. Tabs are switched by their shown label, and add or openFromGroup builds the
 * started edit screen from its intent. The parts flow builds on itself: addQuote stores a quote
 * and approve has it agreed. deliver then records a delivery of the approved parts, and ship a
 * shipment over delivered parts, so each step needs the ones before it.
 */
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
import com.chad.library.adapter.base.BaseQuickAdapter;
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
    /**
     * Rebuilt by showDetail before every test, so each test starts on a freshly loaded screen.
     */
    private SaaSDetailActivity detail;

    @Before
    public void open() {
        signIn(ORG);
        // the seed's started event 8002 is of type 502, whose modules give the materials tab and the quote tabs
        showDetail();
    }

    private void showDetail() {
        // Type 0 loads an event, and typeId 502 is passed along with its id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaaSDetailActivity.class)
                .putExtra("id", "8002").putExtra("typeId", "502").putExtra("type", 0);
        detail = Robolectric.buildActivity(SaaSDetailActivity.class, intent).setup().get();
        // Waits until the 发货信息 tab label is shown, by which point the module tabs have been built.
        idleUntil(() -> find(detail.getWindow().getDecorView(), "发货信息") != null);
    }

    private void tab(String name) {
        // After the tap, the looper runs 600 ms so the tab can load its list.
        find(detail.getWindow().getDecorView(), name).performClick();
        idleFor(600);
    }

    /** The tab's add view, then the screen it starts, built from that intent. */
    private <T extends Activity> T add(Class<T> screen) {
        View addView = detail.findViewById(R.id.moduleAddView);
        // Asserting visibility first makes a hidden add view fail here rather than being clicked
        // without effect.
        assertEquals(View.VISIBLE, addView.getVisibility());
        addView.performClick();
        idleFor(200);
        // The started intent is checked by class name and used to build the screen, so the screen
        // gets the extras the tab put in.
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static TextView find(View v, String text) {
        // Matches only views whose text equals the string and that are shown, so copies in hidden
        // tabs are skipped. The search is depth first and returns the first match in child order.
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
        // Up to 300 rounds of 20 ms, about 6 s of looper time. The failure message carries the
        // latest toast, which names the reason a save was refused.
        for (int i = 0; i < 300 && !edit.isFinishing(); i++) {
            idleFor(20);
        }
        assertTrue("not saved: " + toast(), edit.isFinishing());
    }

    /** The latest toast's text (the app's toasts carry their own view). */
    private static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        // Null when no toast was shown; otherwise the text comes from the toast_tv view of the
        // latest toast.
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.toast_tv)).getText().toString();
    }

    private List<JsonObject> table(String name) {
        return server.store().table(name);
    }

    /** The event's quote through its add screen: one row per part code, each for 2, its code filled by quick input. */
    private void addQuote(String... codes) {
        tab("报价信息");
        SaaSOfferGroupEditActivity edit = add(SaaSOfferGroupEditActivity.class);
        ViewGroup rows = edit.findViewById(R.id.listV);
        for (int i = 0; i < codes.length; i++) {
            // The first row already exists. Each further code adds a row through addBtn, so codes
            // map to rows by index.
            if (rows.getChildCount() <= i) {
                edit.findViewById(R.id.addBtn).performClick();
                idleFor(100);
            }
            View row = rows.getChildAt(i);
            quickInput(edit, row, codes[i]);
            ((EditText) row.findViewById(R.id.partDesEt)).setText("更换" + codes[i]);
            ((EditText) row.findViewById(R.id.countEt)).setText("2");
        }
        edit.findViewById(R.id.okBtn).performClick();
        saved(edit);
    }

    /** Fills the quote row's part code through the quick input screen, picking the part of that code. */
    private static void quickInput(SaaSOfferGroupEditActivity edit, View row, String code) {
        // Tapping the part code area starts FastInputActivity. It is built from that intent, and
        // its result is handed back to the edit screen by hand.
        row.findViewById(R.id.partCodeLl).performClick();
        idleFor(200);
        Intent next = shadowOf(edit).getNextStartedActivity();
        assertEquals(FastInputActivity.class.getName(), next.getComponent().getClassName());
        FastInputActivity fast = Robolectric.buildActivity(FastInputActivity.class, next).setup().get();
        // The list's adapter is a BaseQuickAdapter, whose getData gives the rows the waits below
        // count.
        RecyclerView parts = fast.findViewById(R.id.recyclerView);
        // the screen's own first search answers before the typed one, or it would replace the found row
        idleUntil(() -> ((BaseQuickAdapter<?, ?>) parts.getAdapter()).getData().size() > 1);
        ((EditText) fast.findViewById(R.id.inputEt)).setText(code);
        // the search runs 500 ms after the last key, on the looper's clock
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        // Waits for exactly one row showing the code, so the typed search has replaced the initial
        // list.
        idleUntil(() -> ((BaseQuickAdapter<?, ?>) parts.getAdapter()).getData().size() == 1 && find(parts, code) != null);
        View part = find(parts, code);
        // Climbs from the matching TextView to the RecyclerView's direct child, the row that takes
        // the click.
        while (part.getParent() != parts) {
            part = (View) part.getParent();
        }
        part.performClick();
        fast.findViewById(R.id.doneBtn).performClick();
        // Done finishes the picker at once, so its result intent is ready to pass back with
        // receiveResult.
        assertTrue(fast.isFinishing());
        shadowOf(edit).receiveResult(next, Activity.RESULT_OK, shadowOf(fast).getResultIntent());
        idleFor(200);
    }

    /** The manager approves the pending quote on its tab. */
    private void approve() {
        // The same JsonObject is polled afterwards, so the wait relies on the store changing this
        // row in place.
        JsonObject q = table("quotes").get(0);
        examine(R.id.agreeTv, "同意");
        // The manager's agreement sets statusNum to "1".
        idleUntil(() -> "1".equals(q.get("statusNum").getAsString()));
    }

    @Test
    public void materialAddedWithSendTypeThenDeleted() {
        tab("物料");
        MaterialGroupEditActivity edit = add(MaterialGroupEditActivity.class);
        ((EditText) edit.findViewById(R.id.materialCodeEt)).setText("WL-01");
        ((EditText) edit.findViewById(R.id.materialInfoEt)).setText("压缩机一台");
        edit.findViewById(R.id.sendTypeLl).performClick();
        // The send type wheel's item 1 reads 货运, and the save stores it as sendFunction "2".
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.wheelView)).setCurrentItem(1);
        picker.findViewById(R.id.okLl).performClick();
        assertEquals("货运", ((TextView) edit.findViewById(R.id.sendTypeTv)).getText().toString());
        ((EditText) edit.findViewById(R.id.wlEt)).setText("德邦 DB001");
        idleFor(100); // ButterKnife lets one click through per frame
        edit.findViewById(R.id.saveBtn).performClick();
        saved(edit);

        // With the table empty before the save, the new material is its only row.
        JsonObject m = table("materials").get(0);
        assertEquals("WL-01", m.get("partCode").getAsString());
        assertEquals("2", m.get("sendFunction").getAsString());
        assertEquals("德邦 DB001", m.get("expressInfo").getAsString());
        // the tab reloads and shows the row; its delete asks first
        idleUntil(() -> find(detail.getWindow().getDecorView(), "删除") != null);
        find(detail.getWindow().getDecorView(), "删除").performClick();
        // The confirm dialog's 确定 is what removes the row from the materials table.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        idleUntil(() -> table("materials").isEmpty());
    }

    @Test
    public void quoteEditedThenApproved() {
        addQuote("PJ-1001");
        SaaSOfferGroupEditActivity edit = editQuote();
        ((EditText) edit.findViewById(R.id.taxPriceEt)).setText("1130");
        ((EditText) edit.findViewById(R.id.countEt)).setText("3");
        // 1130 times 3 gives 3390, shown with two decimals as 3390.00 before any save.
        assertEquals("3390.00", ((TextView) edit.findViewById(R.id.totalPriceTv)).getText().toString());
        edit.findViewById(R.id.okBtn).performClick();
        saved(edit);
        JsonObject q = table("quotes").get(0);
        // A saved edit puts the quote back to statusNum "0" and stores the count as amount "3.00".
        assertEquals("0", q.get("statusNum").getAsString());
        assertEquals("3.00", q.getAsJsonArray("list").get(0).getAsJsonObject().get("amount").getAsString());

        // the reloaded tab offers approval to the manager
        examine(R.id.agreeTv, "同意");
        idleUntil(() -> "1".equals(q.get("statusNum").getAsString()));
    }

    @Test
    public void sortedQuoteRowsAreSavedInTheirNewOrder() {
        addQuote("PJ-1001", "PJ-1002");
        JsonObject q = table("quotes").get(0);
        SaaSOfferGroupEditActivity edit = editQuote();
        // The title bar's right image opens the sort dialog, whose done button applies the new
        // order.
        edit.findViewById(R.id.titlebar_img_right).performClick();
        Dialog sort = shown(R.id.doneBtn);
        idleFor(100);
        // Moves row 0 below row 1, so the saved list has PJ-1002 first.
        drag(sort.findViewById(R.id.recyclerView), 0, 1);
        sort.findViewById(R.id.doneBtn).performClick();
        idleFor(100);
        edit.findViewById(R.id.okBtn).performClick();
        saved(edit);
        assertEquals("PJ-1002", q.getAsJsonArray("list").get(0).getAsJsonObject().get("partCode").getAsString());
        assertEquals("PJ-1001", q.getAsJsonArray("list").get(1).getAsJsonObject().get("partCode").getAsString());
    }

    /** The edit screen of the stored quote, from its tab once the tab shows it. */
    private SaaSOfferGroupEditActivity editQuote() {
        // editTv only shows once the tab lists the stored quote.
        idleUntil(() -> detail.findViewById(R.id.editTv).isShown());
        idleFor(500); // the tab's reload settles before the tap
        detail.findViewById(R.id.editTv).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        return Robolectric.buildActivity(SaaSOfferGroupEditActivity.class, next).setup().get();
    }

    /**
     * Long-presses row from of the list, then drags it down until its bottom passes row to's and lets go
     * (a row held past the list's top edge would keep the list auto-scrolling until the finger lifts).
     */
    private static void drag(RecyclerView rows, int from, int to) {
        View a = rows.getChildAt(from);
        View b = rows.getChildAt(to);
        // x is the centre column of the held row, and y is its centre.
        float x = a.getLeft() + a.getWidth() / 2f;
        float y = a.getTop() + a.getHeight() / 2f;
        // Moves the finger by the gap between the two rows' bottoms plus 10 px. Rows at 0–100 and
        // 100–200 give y 50 and end 50 + 200 − 100 + 10 = 160, so the held row's bottom ends just
        // past the target's.
        float end = y + b.getBottom() - a.getBottom() + 10;
        long down = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding one second without moving counts as a long press, which starts the drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Four equal steps, 50 ms apart, carry the finger from y to end; step 2 of the example
        // lands at 50 + 110·2/4 = 105.
        for (int i = 1; i <= 4; i++) {
            rows.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + (end - y) * i / 4, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        rows.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, end, 0));
        // 400 ms lets the drop and the reorder settle before the done button is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    @Test
    public void quoteAddWaitsForAStartedEvent() {
        // Setting the stored status to "2" before the tab loads makes the add answer with the
        // 请负责人先开始事件 dialog instead of an edit screen.
        server.store().find("events", "eventId", "8002").addProperty("status", "2");
        tab("报价信息");
        detail.findViewById(R.id.moduleAddView).performClick();
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请负责人先开始事件"));
    }

    @Test
    public void deliveryCannotExceedWhatIsLeft() {
        addQuote("PJ-1001");
        approve();
        // 99 is typed against a quote of 2, yet the stored delivery totals 2, so the count is held
        // to what the quote leaves.
        deliver("99");
        JsonObject d = table("deliveries").get(0);
        assertEquals("SAP-01", d.get("sapCode").getAsString());
        assertEquals(2.0, d.get("totalAmount").getAsDouble(), 0.001);
    }

    @Test
    public void shipmentOverTheDeliveredParts() {
        addQuote("PJ-1001");
        approve();
        deliver("2");
        ship("PJ-1001");
        JsonObject s = table("ships").get(0);
        // The ship screen's cbV3 choice is stored as sendFunction "3", and the shipment totals the
        // 2 delivered.
        assertEquals("3", s.get("sendFunction").getAsString());
        assertEquals(2.0, s.get("totalAmount").getAsDouble(), 0.001);
        assertEquals("操作成功", toast());
    }

    @Test
    public void shipmentStoresTheTickedRowOnly() {
        addQuote("PJ-1004", "PJ-1008");
        approve();
        deliver("2");
        ship("PJ-1004");
        // Only the ticked PJ-1004 row is stored, although PJ-1008 was delivered too.
        JsonArray parts = table("ships").get(0).getAsJsonArray("part");
        assertEquals(1, parts.size());
        assertEquals("PJ-1004", parts.get(0).getAsJsonObject().get("partCode").getAsString());
    }

    /** A delivery through its add screen: every row left, each for count, SAP number SAP-01. */
    private void deliver(String count) {
        tab("送货信息");
        SaaSDeliveryGroupEditActivity edit = add(SaaSDeliveryGroupEditActivity.class);
        ViewGroup rows = edit.findViewById(R.id.listV);
        // The rows arrive after a load. Only once the first DeliveryPartView shows is every row
        // ticked and given the count.
        idleUntil(() -> first(rows, DeliveryPartView.class) != null);
        for (int i = 0; i < rows.getChildCount(); i++) {
            rows.getChildAt(i).findViewById(R.id.checkboxRl).performClick();
            ((EditText) rows.getChildAt(i).findViewById(R.id.numberStepInputEt)).setText(count);
        }
        ((EditText) edit.findViewById(R.id.sapCodeEt)).setText("SAP-01");
        edit.findViewById(R.id.okBtn).performClick();
        saved(edit);
    }

    /** A shipment through its add screen: the delivered row of the part code ticked, picked up by the customer (自提). */
    private void ship(String code) {
        tab("发货信息");
        SaaSShipGroupEditActivity edit = add(SaaSShipGroupEditActivity.class);
        // Waits for the code to show in the list, then walks up from its TextView to the
        // DeliveryPartView. That row's checkboxRl ticks this row only.
        idleUntil(() -> find(edit.findViewById(R.id.listV), code) != null);
        View row = find(edit.findViewById(R.id.listV), code);
        while (!(row instanceof DeliveryPartView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.checkboxRl).performClick();
        edit.findViewById(R.id.cbV3).performClick();
        edit.findViewById(R.id.okBtn).performClick();
        saved(edit);
    }

    @Test
    public void expressNumberOfAMaterialShowsItsTracking() {
        // Adds a material sent with company code SF and tracking number SF1234567890 straight to
        // the table before the tab loads it.
        table("materials").add(new JsonParser().parse("{'id':'9931','orgId':'2001','eventId':'8002','partCode':'WL-02','detail':'','remark':'',"
                + "'sendRemark':'','sendFunction':'1','expressCompany':'SF','expressCode':'SF1234567890','expressInfo':'','pickPersonInfo':''}").getAsJsonObject());
        tab("物料");
        idleUntil(() -> find(detail.getWindow().getDecorView(), "SF1234567890") != null);
        // The tab shows the company name 顺丰速运 for code SF. Tapping the number opens a dialog that
        // lists the tracking entries.
        assertNotNull(find(detail.getWindow().getDecorView(), "顺丰速运"));
        find(detail.getWindow().getDecorView(), "SF1234567890").performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "【上海市】已揽收") != null);
    }

    @Test
    public void quoteAddedWithARowFilledByQuickInput() {
        tab("报价信息");
        SaaSOfferGroupEditActivity edit = add(SaaSOfferGroupEditActivity.class);
        // Quick input on the first row fills its code, 温度传感器 as its name and 个 as its unit from
        // the found part.
        quickInput(edit, ((ViewGroup) edit.findViewById(R.id.listV)).getChildAt(0), "PJ-1003");
        assertEquals("PJ-1003", ((TextView) edit.findViewById(R.id.partCodeTv)).getText().toString());
        assertEquals("温度传感器", ((TextView) edit.findViewById(R.id.sapDesTv)).getText().toString());
        assertEquals("个", ((TextView) edit.findViewById(R.id.unitTv)).getText().toString());
        // the new quote, saved with the row's defaults and a description, waits for approval
        ((EditText) edit.findViewById(R.id.partDesEt)).setText("更换传感器");
        edit.findViewById(R.id.okBtn).performClick();
        saved(edit);
        // The save adds a quote waiting for approval at statusNum "0".
        JsonObject q = table("quotes").get(0);
        assertEquals("0", q.get("statusNum").getAsString());
        assertEquals("PJ-1003", q.getAsJsonArray("list").get(0).getAsJsonObject().get("partCode").getAsString());
    }

    /** The dialog with this id once it shows. */
    private static Dialog shown(int id) {
        idleUntil(() -> dialogWith(id) != null);
        return dialogWith(id);
    }

    /** Clicks a view of the group view the tab shows first, then builds the screen it starts. */
    private <T extends Activity> T openFromGroup(Class<? extends View> group, int button, Class<T> screen) {
        // first searches depth first, so it takes the group view the tab shows first.
        idleUntil(() -> first(detail.getWindow().getDecorView(), group) != null);
        first(detail.getWindow().getDecorView(), group).findViewById(button).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void materialEditedWithAnExpressCompany() {
        MaterialGroupEditActivity edit = editMaterial();
        assertEquals("WL-02", ((EditText) edit.findViewById(R.id.materialCodeEt)).getText().toString());
        // The edit screen maps the stored code SF back to its name and keeps the stored tracking
        // number.
        assertEquals("顺丰速运", ((TextView) edit.findViewById(R.id.expressCompanyTv)).getText().toString());
        assertEquals("SF1234567890", ((EditText) edit.findViewById(R.id.expressCodeEt)).getText().toString());

        edit.findViewById(R.id.expressCompanyLl).performClick();
        Dialog picker = shown(R.id.wheelView);
        ((WheelView) picker.findViewById(R.id.wheelView)).setCurrentItem(1);
        picker.findViewById(R.id.okLl).performClick();
        // Item 1 of the express wheel is 中通快递, which the save stores as ZTO; the tracking number
        // and detail keep their stored values.
        assertEquals("中通快递", ((TextView) edit.findViewById(R.id.expressCompanyTv)).getText().toString());
        // Lets the click debouncing pass before the save.
        idleFor(100);
        edit.findViewById(R.id.saveBtn).performClick();
        saved(edit);
        JsonObject m = table("materials").get(0);
        assertEquals("ZTO", m.get("expressCompany").getAsString());
        assertEquals("SF1234567890", m.get("expressCode").getAsString());
        assertEquals("压缩机", m.get("detail").getAsString());
    }

    @Test
    public void materialEditedWithoutRepickingKeepsItsExpressCompany() {
        MaterialGroupEditActivity edit = editMaterial();
        ((EditText) edit.findViewById(R.id.materialInfoEt)).setText("压缩机两台");
        idleFor(100);
        edit.findViewById(R.id.saveBtn).performClick();
        saved(edit);
        JsonObject m = table("materials").get(0);
        assertEquals("压缩机两台", m.get("detail").getAsString());
        // Without opening the picker, the stored company code SF is saved back unchanged next to
        // the new detail.
        assertEquals("SF", m.get("expressCompany").getAsString());
        assertEquals("SF1234567890", m.get("expressCode").getAsString());
    }

    /** The edit screen of a stored material sent by express (顺丰, SF1234567890), from the 物料 tab. */
    private MaterialGroupEditActivity editMaterial() {
        // Stored before the tab loads, so the tab shows this material and its 编辑 button.
        table("materials").add(new JsonParser().parse("{'id':'9931','orgId':'2001','eventId':'8002','partCode':'WL-02','detail':'压缩机','remark':'',"
                + "'sendRemark':'','sendFunction':'1','expressCompany':'SF','expressCode':'SF1234567890','expressInfo':'','pickPersonInfo':''}").getAsJsonObject());
        tab("物料");
        idleUntil(() -> find(detail.getWindow().getDecorView(), "编辑") != null);
        find(detail.getWindow().getDecorView(), "编辑").performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        return Robolectric.buildActivity(MaterialGroupEditActivity.class, next).setup().get();
    }

    @Test
    public void materialDraftKeepsItsExpressCompany() {
        tab("物料");
        MaterialGroupEditActivity edit = add(MaterialGroupEditActivity.class);
        ((EditText) edit.findViewById(R.id.materialCodeEt)).setText("WL-03");
        edit.findViewById(R.id.sendTypeLl).performClick();
        Dialog sendTypes = ShadowDialog.getLatestDialog();
        ((WheelView) sendTypes.findViewById(R.id.wheelView)).setCurrentItem(0);
        sendTypes.findViewById(R.id.okLl).performClick();
        // Item 0 of the send type wheel is 快递, which shows the express company field picked next.
        assertEquals("快递", ((TextView) edit.findViewById(R.id.sendTypeTv)).getText().toString());
        idleFor(100);
        edit.findViewById(R.id.expressCompanyLl).performClick();
        Dialog picker = shown(R.id.wheelView);
        ((WheelView) picker.findViewById(R.id.wheelView)).setCurrentItem(1);
        picker.findViewById(R.id.okLl).performClick();
        // Backing out and answering 是 keeps a draft. The next add screen comes back with the
        // picked company, and saving it stores ZTO.
        edit.onBackPressed();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是").performClick();

        MaterialGroupEditActivity again = add(MaterialGroupEditActivity.class);
        assertEquals("中通快递", ((TextView) again.findViewById(R.id.expressCompanyTv)).getText().toString());
        again.findViewById(R.id.saveBtn).performClick();
        saved(again);
        assertEquals("ZTO", table("materials").get(0).get("expressCompany").getAsString());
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
        // The draft restores the typed code WL-03, while nothing reaches the materials table.
        assertEquals("WL-03", ((EditText) again.findViewById(R.id.materialCodeEt)).getText().toString());
        assertTrue(table("materials").isEmpty());
    }

    @Test
    public void quoteRejectedByTheManagerOrRevokedByItsAuthor() {
        addQuote("PJ-1001");
        JsonObject q = table("quotes").get(0);
        // The manager's return stores statusNum "2" and keeps the remark as examineRemark.
        examine(R.id.returnTv, "缺少型号");
        idleUntil(() -> "2".equals(q.get("statusNum").getAsString()));
        assertEquals("缺少型号", q.get("examineRemark").getAsString());
        // the reloaded tab no longer offers the pending quote's buttons
        idleUntil(() -> !detail.findViewById(R.id.revokeTv).isShown());

        // saved again, the quote waits for approval once more
        SaaSOfferGroupEditActivity edit = editQuote();
        // Saving the returned quote unchanged sets statusNum back to "0". The author's revoke then
        // gives "3".
        edit.findViewById(R.id.okBtn).performClick();
        saved(edit);
        assertEquals("0", q.get("statusNum").getAsString());
        examine(R.id.revokeTv, "重新报价");
        idleUntil(() -> "3".equals(q.get("statusNum").getAsString()));
    }

    private void examine(int button, String remark) {
        // Waits for the button, lets the reload settle, then types the remark into the dialog that
        // opens and confirms it.
        idleUntil(() -> detail.findViewById(button).isShown());
        idleFor(500); // the tab's reload settles before the tap
        detail.findViewById(button).performClick();
        Dialog mark = shown(R.id.marEt);
        ((EditText) mark.findViewById(R.id.marEt)).setText(remark);
        mark.findViewById(R.id.okBtn).performClick();
    }

    @Test
    public void deliveryEditedShowsItsValues() {
        addQuote("PJ-1001");
        approve();
        deliver("1");
        JsonObject d = table("deliveries").get(0);
        // Opens the edit screen from the first DeliveryGroupView's deliveryEditTv.
        SaaSDeliveryGroupEditActivity edit = openFromGroup(DeliveryGroupView.class, R.id.deliveryEditTv, SaaSDeliveryGroupEditActivity.class);
        idleUntil(() -> first(edit.findViewById(R.id.listV), DeliveryPartView.class) != null);
        assertEquals("SAP-01", ((EditText) edit.findViewById(R.id.sapCodeEt)).getText().toString());
        EditText count = first(edit.findViewById(R.id.listV), DeliveryPartView.class).findViewById(R.id.numberStepInputEt);
        // The stored count of 1 comes back with two decimals.
        assertEquals("1.00", count.getText().toString());
        count.setText("2");
        ((EditText) edit.findViewById(R.id.sapCodeEt)).setText("SAP-02");
        edit.findViewById(R.id.okBtn).performClick();
        saved(edit);
        // The edit updates the same stored delivery: SAP-02 and a total of 2.
        assertEquals("SAP-02", d.get("sapCode").getAsString());
        assertEquals(2.0, d.get("totalAmount").getAsDouble(), 0.001);
    }

    @Test
    public void deliveryWithShipmentsIsNotDeleted() {
        addQuote("PJ-1001");
        approve();
        deliver("2");
        ship("PJ-1001");
        tab("送货信息");
        // A delivery that has a shipment is refused with a toast and stays stored.
        delete(DeliveryGroupView.class);
        idleUntil(() -> "该送货单已发货，不能删除".equals(toast()));
        assertEquals(1, table("deliveries").size());
        tab("发货信息");
        // Once its shipment is deleted, the same delivery can be deleted.
        delete(ShipGroupView.class);
        idleUntil(() -> table("ships").isEmpty());
        tab("送货信息");
        delete(DeliveryGroupView.class);
        idleUntil(() -> table("deliveries").isEmpty());
    }

    /** Deletes the first row the tab shows through its delete button, confirmed. */
    private void delete(Class<? extends View> group) {
        idleUntil(() -> first(detail.getWindow().getDecorView(), group) != null);
        // The delete icon of the first group view opens a confirm whose 确定 sends the delete.
        first(detail.getWindow().getDecorView(), group).findViewById(R.id.deliveryDelIv).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
    }

    @Test
    public void shipmentEdited() {
        addQuote("PJ-1001");
        approve();
        deliver("2");
        ship("PJ-1001");
        JsonObject s = table("ships").get(0);
        SaaSShipGroupEditActivity edit = openFromGroup(ShipGroupView.class, R.id.deliveryEditTv, SaaSShipGroupEditActivity.class);
        idleUntil(() -> first(edit.findViewById(R.id.listV), DeliveryPartView.class) != null);
        EditText count = first(edit.findViewById(R.id.listV), DeliveryPartView.class).findViewById(R.id.numberStepInputEt);
        assertEquals("2.00", count.getText().toString());
        count.setText("1");
        // cbV2 is stored as sendFunction "2", and the count 1 as a totalAmount of 1.
        edit.findViewById(R.id.cbV2).performClick();
        idleFor(100);
        edit.findViewById(R.id.okBtn).performClick();
        saved(edit);
        assertEquals("2", s.get("sendFunction").getAsString());
        assertEquals(1.0, s.get("totalAmount").getAsDouble(), 0.001);
    }

    @Test
    public void shipmentByExpressTakesANewTrackingNumberWithoutRepickingTheCompany() {
        addQuote("PJ-1001");
        approve();
        deliver("2");
        ship("PJ-1001");
        JsonObject s = table("ships").get(0);
        // Turns the stored shipment into an express one with company SF before its edit screen
        // loads it.
        s.addProperty("sendFunction", "1");
        s.addProperty("expressCompany", "SF");
        s.addProperty("expressCode", "SF1234567890");
        SaaSShipGroupEditActivity edit = openFromGroup(ShipGroupView.class, R.id.deliveryEditTv, SaaSShipGroupEditActivity.class);
        // Waits until the edit screen has loaded the stored company and shows its name.
        idleUntil(() -> "顺丰速运".equals(((TextView) edit.findViewById(R.id.expressCompanyTv)).getText().toString()));
        ((EditText) edit.findViewById(R.id.expressCodeEt)).setText("SF0000000001");
        edit.findViewById(R.id.okBtn).performClick();
        saved(edit);
        // The company code saved is still SF, next to the new tracking number.
        assertEquals("SF", s.get("expressCompany").getAsString());
        assertEquals("SF0000000001", s.get("expressCode").getAsString());
    }
}
