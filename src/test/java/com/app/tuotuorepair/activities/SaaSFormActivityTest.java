/*
 * Tests SaaSFormActivity as it creates, edits, copies and converts work orders and events, checked
 * against rows in the test server's store. open waits until the form configuration saaSConf is
 * set. The private helpers stand in for the user at each picker. pickCustomer answers the customer
 * picker with stored customer 7001, and pickOwner searches the member picker. pickFirstOption
 * confirms an option dialog, typeProdName goes through quick input, and pickFirst adds from the
 * part picker. Saves go through transformBtn. Results are read with stored, which looks a row up
 * by id, or newest, which takes a table's last row.
 */
package com.app.tuotuorepair.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tuotuorepair.AppTestCase;
import com.app.tuotuorepair.R;
import com.app.tuotuorepair.base.timepicker.city.WheelView;
import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.business.AssignOwnerComp;
import com.app.tuotuorepair.components.business.CustomGroupComp;
import com.app.tuotuorepair.components.business.CustomProductGroupComp;
import com.app.tuotuorepair.components.business.PartGroupComp;
import com.app.tuotuorepair.components.business.ProdGroupComp;
import com.app.tuotuorepair.components.sys.ProdNameInputComp;
import com.app.tuotuorepair.fragments.WorkEventFragment;
import com.app.tuotuorepair.fragments.WorkOrderFragment;
import com.app.tuotuorepair.model.Custom;
import com.app.tuotuorepair.util.SaveCache;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import static com.app.tuotuorepair.activities.FormSteps.clickRow;
import static com.app.tuotuorepair.activities.FormSteps.comp;
import static com.app.tuotuorepair.activities.FormSteps.find;
import static com.app.tuotuorepair.activities.FormSteps.findText;
import static com.app.tuotuorepair.activities.FormSteps.latestDialog;
import static com.app.tuotuorepair.activities.FormSteps.openStarted;
import static com.app.tuotuorepair.activities.FormSteps.returnResult;
import static com.app.tuotuorepair.activities.FormSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Creating, editing, copying and converting orders and events through the dynamic form. */
public class SaaSFormActivityTest extends AppTestCase {

    private SaaSFormActivity open(Intent intent) {
        SaaSFormActivity form = Robolectric.buildActivity(SaaSFormActivity.class, intent).setup().get();
        // The form builds its fields from saaSConf, so nothing in saaSV can be used before it is
        // set.
        idleUntil(() -> form.saaSConf != null);
        return form;
    }

    private static Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), SaaSFormActivity.class);
    }

    /**
     * Works only for fields whose input box is singleInputEt.
     */
    private static void type(SaaSView form, String identity, String text) {
        ((EditText) comp(form, identity).findViewById(R.id.singleInputEt)).setText(text);
    }

    /** The customer picker's answer: a stored customer. */
    private static void pickCustomer(SaaSFormActivity form) {
        // The click starts the picker for a result. The test checks its target and then answers it
        // with customer 7001 under "data", as if the user had picked that row.
        comp(form.saaSV, CustomGroupComp.class).findViewById(R.id.customerLl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(CustomPickerActivity.class.getName(), started.getComponent().getClassName());
        Custom custom = new Custom();
        custom.setID("7001");
        custom.setCusName("华东商贸有限公司");
        custom.setLinkman("陈经理");
        custom.setPhoneNumber("13900000011");
        custom.setArea("上海市/上海市/浦东新区");
        custom.setAddress("张江路100号");
        shadowOf(form).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("data", custom));
    }

    /** The owner through the member picker, found by search. */
    private static void pickOwner(SaaSFormActivity form, String name) {
        GridView grid = comp(form.saaSV, AssignOwnerComp.class).findViewById(R.id.userGrid);
        // The grid's last item is the one that starts the member picker here.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        MemberPickerActivity picker = openStarted(form, MemberPickerActivity.class);
        EditText search = picker.findViewById(R.id.searchEt);
        search.requestFocus();
        // the member page's own first load answers before the search, or it would replace the found rows
        idleUntil(() -> picker.mFragments.get(1).getView() != null
                && find(picker.mFragments.get(1).getView(), RecyclerView.class).getAdapter().getItemCount() > 1);
        search.setText(name);
        // Advances main-looper time by 300 ms so the search queued after the text change runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        RecyclerView list = find(picker.mFragments.get(1).getView(), RecyclerView.class);
        // The search is done when the list narrows to the single matching member.
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        clickRow(list, 0);
        // Hands the picker's result back to the form, as finishing the picker would.
        returnResult(form, picker);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickFirstOption(SaaSView form, String identity) {
        comp(form, identity).findViewById(R.id.selectRoot).performClick();
        // okLl confirms whatever the dialog has selected, which is its first option when nothing
        // was moved.
        latestDialog().findViewById(R.id.okLl).performClick();
    }

    private JsonObject stored(String table, String idKey, String id) {
        return server.store().find(table, idKey, id);
    }

    private JsonObject newest(String table) {
        List<JsonObject> rows = server.store().table(table);
        // Stored rows keep insertion order, so the last one is the newest. This throws on an empty
        // table.
        return rows.get(rows.size() - 1);
    }

    @Test
    public void createsAnOrderFromTheListThroughTheTypePickerAndTheForm() {
        signIn(ORG);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The add button needs the cached work order configuration, so the test waits for it
        // before clicking.
        idleUntil(() -> SaveCache.getWorkOrderCommonConf() != null);
        Fragment orders = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WorkOrderFragment).findFirst().get();
        int before = server.store().table("orders").size();
        orders.getView().findViewById(R.id.addIv).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "上门维修") != null);
        // The first row of the type dialog is 上门维修, which starts the form with typeId 401.
        clickRow(find(latestDialog().getWindow().getDecorView(), RecyclerView.class), 0);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals("401", started.getStringExtra("typeId"));

        SaaSFormActivity form = open(started);
        assertEquals("5101", form.saaSConf.getConfId());
        pickCustomer(form);
        type(form.saaSV, "ORDER_TITLE", "热水器漏水");
        pickFirstOption(form.saaSV, "ORDER_LEVEL");
        pickOwner(form, "赵");
        form.transformBtn.performClick();
        idleUntil(form::isFinishing);
        assertEquals("提交成功", toast());

        assertEquals(before + 1, server.store().table("orders").size());
        JsonObject order = newest("orders");
        assertEquals("401", order.get("typeId").getAsString());
        assertEquals("热水器漏水", order.getAsJsonObject("values").get("ORDER_TITLE").getAsString());
        // The owner found by searching "赵" is stored as targetUserId 1004.
        assertEquals("1004", order.get("targetUserId").getAsString());
        assertEquals("7001", order.get("cusId").getAsString());
        // the list reloads on the saved order
        String id = order.get("orderId").getAsString();
        // The order list picks up the new order once its adapter data mentions this orderId.
        idleUntil(() -> listed(main.getWindow().getDecorView(), "orderId=" + id));
    }

    @Test
    public void saveWithAnEmptyRequiredFieldIsRefusedWithItsToast() {
        signIn(ORG);
        // Required fields are reported one at a time in form order: customer, then title, then
        // owner. Each check passes once its field is filled.
        SaaSFormActivity form = open(intent().putExtra("type", 1).putExtra("typeId", "401").putExtra("title", "上门维修"));
        int before = server.store().table("orders").size();
        form.transformBtn.performClick();
        assertEquals("客户不能为空", toast());
        pickCustomer(form);
        form.transformBtn.performClick();
        assertEquals("故障简述不能为空", toast());
        type(form.saaSV, "ORDER_TITLE", "热水器漏水");
        pickFirstOption(form.saaSV, "ORDER_LEVEL");
        form.transformBtn.performClick();
        assertEquals("负责人不能为空", toast());
        // Waits 300 ms to show that nothing finishes the form late and no order is stored.
        idleFor(300);
        assertFalse(form.isFinishing());
        assertEquals(before, server.store().table("orders").size());
    }

    @Test
    public void keepsALocalDraftPerFormUntilItIsDeclined() {
        signIn(ORG);
        Intent intent = intent().putExtra("type", 1).putExtra("typeId", "401").putExtra("title", "上门维修");
        SaaSFormActivity form = open(intent);
        type(form.saaSV, "ORDER_TITLE", "草稿标题");
        // Gives the form 600 ms of main-looper time after typing before back is pressed.
        idleFor(600);
        form.onBackPressed();
        assertNotNull(findText(latestDialog().getWindow().getDecorView(), "是否保存草稿？"));
        // The right button answers yes to "是否保存草稿？", and the form closes.
        latestDialog().findViewById(R.id.base_dialog_right).performClick();
        assertTrue(form.isFinishing());

        // the draft comes back for the same form, not for another type's form
        SaaSFormActivity again = open(intent);
        EditText title = comp(again.saaSV, "ORDER_TITLE").findViewById(R.id.singleInputEt);
        assertEquals("草稿标题", title.getText().toString());
        // A form for typeId 402 opens without the 401 draft's values.
        SaaSFormActivity other = open(intent().putExtra("type", 1).putExtra("typeId", "402").putExtra("title", "安装调试"));
        assertEquals("", ((TextView) comp(other.saaSV, "CU_NAME").findViewById(R.id.singleInputEt)).getText().toString());

        again.onBackPressed();
        // The left button declines, and the next 401 form opens with an empty title, so declining
        // drops the draft.
        latestDialog().findViewById(R.id.base_dialog_left).performClick();
        SaaSFormActivity third = open(intent);
        assertEquals("", ((TextView) comp(third.saaSV, "ORDER_TITLE").findViewById(R.id.singleInputEt)).getText().toString());
    }

    @Test
    public void createsAnEvent() {
        signIn(ORG);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> SaveCache.getWorkEventCommonConf() != null);
        // The visible text sits inside the tab that takes the click, so clickable() climbs to it.
        clickable(findText(main.getWindow().getDecorView(), "服务台")).performClick();
        idleUntil(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof WorkEventFragment && f.getView() != null));
        Fragment events = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WorkEventFragment).findFirst().get();
        events.getView().findViewById(R.id.addIv).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "客户咨询") != null);
        clickRow(find(latestDialog().getWindow().getDecorView(), RecyclerView.class), 0);
        SaaSFormActivity form = open(shadowOf(main).getNextStartedActivity());
        assertNotNull(findText(form.getWindow().getDecorView(), "新建事件"));
        pickCustomer(form);
        type(form.saaSV, "EVENT_TITLE", "咨询延保");
        pickFirstOption(form.saaSV, "EVENT_SOURCE");
        pickOwner(form, "孙");
        form.transformBtn.performClick();
        idleUntil(form::isFinishing);
        JsonObject event = newest("events");
        // The first event type is 501 with configuration 5201, and the owner found by "孙" is
        // stored as 1005.
        assertEquals("501", event.get("eventTypeId").getAsString());
        assertEquals("咨询延保", event.getAsJsonObject("values").get("EVENT_TITLE").getAsString());
        assertEquals("1005", event.get("targetUserId").getAsString());
        assertEquals("5201", event.get("confId").getAsString());
    }

    @Test
    public void editsAnOrderAndAnEvent() {
        signIn(ORG);
        // The ID and isEdit extras load order 6002 into the form, and the button then reads 提交.
        SaaSFormActivity form = open(intent().putExtra("type", 1).putExtra("typeId", "401").putExtra("title", "工单")
                .putExtra("ID", "6002").putExtra("isEdit", true));
        assertEquals("提交", form.transformBtn.getText().toString());
        EditText title = comp(form.saaSV, "ORDER_TITLE").findViewById(R.id.singleInputEt);
        assertEquals("冰箱异响", title.getText().toString());
        title.setText("冰箱异响，压缩机故障");
        form.transformBtn.performClick();
        idleUntil(form::isFinishing);
        JsonObject order = stored("orders", "orderId", "6002");
        assertEquals("冰箱异响，压缩机故障", order.getAsJsonObject("values").get("ORDER_TITLE").getAsString());
        // The level was never touched, yet it keeps its stored 普通, so an edit keeps the fields it
        // does not change.
        assertEquals("普通", order.getAsJsonObject("values").get("ORDER_LEVEL").getAsString());

        SaaSFormActivity event = open(intent().putExtra("type", 0).putExtra("typeId", "501").putExtra("title", "事件")
                .putExtra("ID", "8001").putExtra("isEdit", true));
        type(event.saaSV, "EVENT_TITLE", "咨询保养套餐（续）");
        event.transformBtn.performClick();
        idleUntil(event::isFinishing);
        assertEquals("咨询保养套餐（续）", stored("events", "eventId", "8001").getAsJsonObject("values").get("EVENT_TITLE").getAsString());
    }

    @Test
    public void areaPickedOnTheWheelsIsSaved() {
        signIn(ORG);
        SaaSFormActivity form = open(intent().putExtra("type", 1).putExtra("typeId", "401").putExtra("title", "工单")
                .putExtra("ID", "6002").putExtra("isEdit", true));
        comp(form.saaSV, "ORDER_ADDR").findViewById(R.id.selectRoot).performClick();
        Dialog picker = latestDialog();
        assertEquals("选择区域", ((TextView) picker.findViewById(R.id.titleTv)).getText().toString());
        ((WheelView) picker.findViewById(R.id.options1)).setCurrentItem(3);
        ((WheelView) picker.findViewById(R.id.options3)).setCurrentItem(2);
        picker.findViewById(R.id.okLl).performClick();
        assertEquals("湖北省/武汉市/武昌区", ((TextView) comp(form.saaSV, "ORDER_ADDR").findViewById(R.id.contentTv)).getText().toString());
        form.transformBtn.performClick();
        idleUntil(form::isFinishing);
        JsonObject address = stored("orders", "orderId", "6002").getAsJsonObject("values").getAsJsonObject("ORDER_ADDR");
        // The picked area is stored as value1 of the ORDER_ADDR object.
        assertEquals("湖北省/武汉市/武昌区", address.get("value1").getAsString());
    }

    @Test
    public void pickedPartsAndProductsGetTheirGroupsFields() {
        signIn(ORG);
        SaaSFormActivity form = open(intent().putExtra("type", 1).putExtra("typeId", "402").putExtra("title", "工单")
                .putExtra("ID", "6003").putExtra("isEdit", true));
        // the customer product's required name, typed through quick input
        typeProdName(form, find(comp(form.saaSV, CustomProductGroupComp.class), SaaSView.class), "柜式空调");
        // a picked part's own form holds the group's fields, its required name checked on save
        pickFirst(form, comp(form.saaSV, PartGroupComp.class).findViewById(R.id.addPartBtn));
        form.transformBtn.performClick();
        assertEquals("配件名称不能为空", toast());
        // a picked product's brand is picked from the group's options, its required name checked on save
        pickFirst(form, comp(form.saaSV, ProdGroupComp.class).findViewById(R.id.addProdBtn));
        SaaSView prod = find(comp(form.saaSV, ProdGroupComp.class), SaaSView.class);
        // The brand options come from the product group's configuration, and the first is 格力.
        pickFirstOption(prod, "PG_BRAND");
        assertEquals("格力", ((TextView) comp(prod, "PG_BRAND").findViewById(R.id.contentTv)).getText().toString());
        form.transformBtn.performClick();
        assertEquals("产品名称不能为空", toast());
    }

    @Test
    public void everyUnitOfAPickedProductHasItsRequiredFieldsChecked() {
        signIn(ORG);
        SaaSFormActivity form = open(intent().putExtra("type", 1).putExtra("typeId", "402").putExtra("title", "工单")
                .putExtra("ID", "6003").putExtra("isEdit", true));
        typeProdName(form, find(comp(form.saaSV, CustomProductGroupComp.class), SaaSView.class), "柜式空调");
        pickFirst(form, comp(form.saaSV, ProdGroupComp.class).findViewById(R.id.addProdBtn));
        ViewGroup units = comp(form.saaSV, ProdGroupComp.class).findViewById(R.id.childLl);
        // addOpTv adds a second unit to the picked product, giving two children in childLl.
        comp(form.saaSV, ProdGroupComp.class).findViewById(R.id.addOpTv).performClick();
        assertEquals(2, units.getChildCount());
        typeProdName(form, find(units.getChildAt(0), SaaSView.class), "一号机");
        // Only the first unit is named, so the save is refused for the second one and the form
        // stays open.
        form.transformBtn.performClick();
        assertEquals("产品名称不能为空", toast());
        idleFor(300);
        assertFalse(form.isFinishing());
        typeProdName(form, find(units.getChildAt(1), SaaSView.class), "二号机");
        form.transformBtn.performClick();
        idleUntil(form::isFinishing);
        // The second unit ends up as element 1 of the "group" array in the first PROD_GROUP_1
        // entry.
        JsonObject unit = stored("orders", "orderId", "6003").getAsJsonObject("values").getAsJsonArray("PROD_GROUP_1")
                .get(0).getAsJsonObject().getAsJsonArray("group").get(1).getAsJsonObject();
        assertTrue(unit.toString().contains("\"PG_NAME\",\"value\":\"二号机\""));
    }

    /** Types a product name through the quick input that its field opens. */
    private static void typeProdName(SaaSFormActivity form, SaaSView fields, String text) {
        // The name field opens FastInputActivity. Its typed text comes back to the form through
        // returnResult.
        comp(fields, ProdNameInputComp.class).findViewById(R.id.selectRoot).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FastInputActivity name = openStarted(form, FastInputActivity.class);
        ((EditText) name.findViewById(R.id.inputEt)).setText(text);
        name.findViewById(R.id.doneBtn).performClick();
        returnResult(form, name);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Adds the first part or product the picker that add opens lists, as a user picks it and confirms. */
    private static void pickFirst(SaaSFormActivity form, View add) {
        add.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PartPickerActivity picker = openStarted(form, PartPickerActivity.class);
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        // The picker's list fills asynchronously, so the first row is clicked only once rows
        // exist.
        idleUntil(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.addOpTv).performClick();
        // remarkBtn confirms the picked rows, and returnResult then delivers them to the form.
        picker.findViewById(R.id.remarkBtn).performClick();
        returnResult(form, picker);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the detail screen and clicks one of its bar buttons, then the first type of the picker. */
    private Intent detailAction(int type, String id, String button) {
        // The detail screen loads its action bar after the record loads, so the button is looked
        // up only once its text appears.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaaSDetailActivity.class).putExtra("type", type).putExtra("id", id);
        SaaSDetailActivity detail = Robolectric.buildActivity(SaaSDetailActivity.class, intent).setup().get();
        idleUntil(() -> findText(detail.getWindow().getDecorView(), button) != null);
        clickable(findText(detail.getWindow().getDecorView(), button)).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.okLl) != null);
        // Confirms the first type in the picker dialog. The intent that follows must open
        // SaaSFormActivity.
        latestDialog().findViewById(R.id.okLl).performClick();
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals(SaaSFormActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void copiesAnOrderToAPickedType() {
        signIn(ORG);
        SaaSFormActivity form = open(detailAction(1, "6001", "复制工单"));
        assertNotNull(findText(form.getWindow().getDecorView(), "复制工单"));
        EditText title = comp(form.saaSV, "ORDER_TITLE").findViewById(R.id.singleInputEt);
        assertEquals("空调不制冷", title.getText().toString());
        assertEquals("华东商贸有限公司", ((TextView) comp(form.saaSV, CustomGroupComp.class).findViewById(R.id.customerTv)).getText().toString());
        form.transformBtn.performClick();
        idleUntil(form::isFinishing);
        JsonObject copy = newest("orders");
        // The copy links back through cpOrderId 6001 but is stored under a new orderId.
        assertEquals("6001", copy.get("cpOrderId").getAsString());
        assertEquals("空调不制冷", copy.getAsJsonObject("values").get("ORDER_TITLE").getAsString());
        assertFalse("6001".equals(copy.get("orderId").getAsString()));
    }

    @Test
    public void convertsAnEventIntoAnOrder() {
        signIn(ORG);
        SaaSFormActivity form = open(detailAction(0, "8001", "转工单"));
        assertNotNull(findText(form.getWindow().getDecorView(), "事件转工单"));
        assertEquals("华东商贸有限公司", ((TextView) comp(form.saaSV, CustomGroupComp.class).findViewById(R.id.customerTv)).getText().toString());
        type(form.saaSV, "ORDER_TITLE", "保养上门");
        pickFirstOption(form.saaSV, "ORDER_LEVEL");
        form.transformBtn.performClick();
        idleUntil(form::isFinishing);
        JsonObject order = newest("orders");
        // Converting links both ways: the new order keeps eventId 8001, and the event keeps the
        // new order's id as workOrderId.
        assertEquals("8001", order.get("eventId").getAsString());
        assertEquals("保养上门", order.getAsJsonObject("values").get("ORDER_TITLE").getAsString());
        assertEquals(order.get("orderId").getAsString(), stored("events", "eventId", "8001").get("workOrderId").getAsString());
    }

    private static View clickable(View v) {
        // Climbs from a view through its parents to the first one that has a click listener.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * Depth-first search of the view tree. A RecyclerView whose adapter is a BaseQuickAdapter
     * matches when any data row's toString contains text, and the search returns true at the first
     * hit.
     */
    private static boolean listed(View root, String text) {
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() instanceof BaseQuickAdapter) {
            for (Object row : ((BaseQuickAdapter<?, ?>) ((RecyclerView) root).getAdapter()).getData()) {
                if (String.valueOf(row).contains(text)) {
                    return true;
                }
            }
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (listed(g.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
