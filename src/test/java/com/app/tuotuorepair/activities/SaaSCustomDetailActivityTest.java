/*
 * Tests the customer detail screen for customers 7001 to 7003 against the records in the test
 * server's store. open signs in, builds the activity and waits until its tab fragments exist. tab
 * pages the ViewPager and waits for that page's list to have rows, then lays the list out so row
 * can reach a row's view holder. The tests check the tab names and header, the bottom bar's call,
 * edit and remark actions, deleting the customer, and the intents that rows in each tab start,
 * plus deleting a contract.
 */
package com.app.tuotuorepair.activities;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.tuotuorepair.AppTestCase;
import com.app.tuotuorepair.R;
import com.app.tuotuorepair.fragments.Screens;
import com.app.tuotuorepair.model.CustomTab;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The customer detail with its header, tabs, tab lists and bottom bar. */
public class SaaSCustomDetailActivityTest extends AppTestCase {

    SaaSCustomDetailActivity open(String cusId) {
        signIn(ORG);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SaaSCustomDetailActivity.class).putExtra("cusId", cusId);
        SaaSCustomDetailActivity a = Robolectric.buildActivity(SaaSCustomDetailActivity.class, i).setup().get();
        // mFragments is filled only after the screen loads, and tab() indexes into it, so every
        // test waits here first.
        idleUntil(() -> a.mFragments.size() > 0);
        return a;
    }

    /**
     * Depth-first search that returns the first shown TextView whose text matches exactly, or
     * null. The isShown check skips matching views that are hidden, such as bottom bar buttons
     * that belong to another tab.
     */
    static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Selects the tab and waits for its list to show rows. */
    static RecyclerView tab(SaaSCustomDetailActivity a, int index) {
        // Passing false skips the page animation, so the fragment for index is the current one as
        // soon as this returns.
        a.viewPager.setCurrentItem(index, false);
        // A one-element array lets the lambda hand the found list back out.
        RecyclerView[] rv = new RecyclerView[1];
        idleUntil(() -> {
            View v = a.mFragments.get(index).getView();
            rv[0] = v == null ? null : v.findViewById(R.id.recyclerView);
            return rv[0] != null && rv[0].getAdapter() != null && rv[0].getAdapter().getItemCount() > 0;
        });
        // Measuring and laying out at 1080 by 5000 binds the visible rows.
        // findViewHolderForAdapterPosition returns null for a position that has not been laid out.
        rv[0].measure(0, 0);
        rv[0].layout(0, 0, 1080, 5000);
        return rv[0];
    }

    static View row(RecyclerView rv, int position) {
        // Throws a NullPointerException if position has no bound holder, for example when it lies
        // past the laid-out height.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    JsonObject customer(String cusId) {
        return server.store().find("customers", "cusId", cusId);
    }

    @Test
    public void headerTabsAndInfoBarFollowTheCustomer() {
        SaaSCustomDetailActivity a = open("7001");
        List<String> names = new ArrayList<>();
        for (CustomTab t : a.tabList) names.add(t.getName());
        // The tab order fixes the indexes used below: 2 contacts, 3 addresses, 4 work orders, 5
        // events, 6 products, 7 contracts, 8 orders.
        assertEquals(List.of("详细信息", "动态", "联系人", "地址", "工单", "事件", "产品", "合同", "订单", "开票信息"), names);
        assertEquals("华东商贸有限公司", ((TextView) a.findViewById(R.id.customNameTV)).getText().toString());
        assertEquals("删除", a.getTitleBar().getTv_right().getText().toString());

        find(a.bottomBar, "联系客户").performClick();
        // The right button of the confirm dialog places the call, and the started intent carries a
        // tel: URI with the customer's phone number.
        ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_right).performClick();
        assertEquals("tel:13900000011", shadowOf(a).getNextStartedActivity().getDataString());

        find(a.bottomBar, "编辑").performClick();
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(SaaSCustomModuleFormActivity.class.getName(), edit.getComponent().getClassName());
        // Type 4 opens the form as the customer form, and isEdit true makes it edit this customer.
        assertEquals(4, edit.getIntExtra("type", -1));
        assertTrue(edit.getBooleanExtra("isEdit", false));
    }

    @Test
    public void remarkIsAddedAndShownAsLatestDynamic() {
        SaaSCustomDetailActivity a = open("7002");
        // The bottom bar's buttons follow the current tab, so the dynamic tab (index 1) is
        // selected and the looper run before "添加动态" is looked up.
        a.viewPager.setCurrentItem(1, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        find(a.bottomBar, "添加动态").performClick();
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.marEt)).setText("已回访");
        d.findViewById(R.id.okBtn).performClick();
        idleUntil(() -> "操作成功".equals(toastText()));
        // The remark reaches the stored customer first, and the header's progress line then
        // updates to show it.
        assertTrue(customer("7002").toString().contains("已回访"));
        idleUntil(() -> ((TextView) a.findViewById(R.id.customProgressTv)).getText().toString().contains("已回访"));
    }

    @Test
    public void deleteAsksThenRemovesTheCustomerAndClosesAndTheListReloads() {
        SaaSCustomDetailActivity a = open("7003");
        // The customer list is opened before the delete, so the reload it does afterwards can be
        // seen: three rows before and two after.
        RecyclerView list = CustomListActivityTest.list(Robolectric.buildActivity(CustomListActivity.class).setup().get());
        idleUntil(() -> Screens.rowTexts(list).size() == 3);
        a.getTitleBar().getTv_right().performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_right).performClick();
        // A finished delete closes the detail screen.
        idleUntil(a::isFinishing);
        assertNull(customer("7003"));
        idleUntil(() -> Screens.rowTexts(list).size() == 2);
        assertFalse(Screens.rowTexts(list).toString().contains("南山科技"));
    }

    @Test
    public void workOrderAndEventRowsOpenTheirDetail() {
        SaaSCustomDetailActivity a = open("7001");
        // A work order row opens SaaSDetailActivity with type 1. The opened id must belong to a
        // stored order whose cusId is 7001.
        row(tab(a, 4), 0).performClick();
        Intent order = shadowOf(a).getNextStartedActivity();
        assertEquals(SaaSDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(1, order.getIntExtra("type", -1));
        assertEquals("7001", server.store().find("orders", "orderId", order.getStringExtra("id")).get("cusId").getAsString());

        // An event row opens the same detail screen with type 0, for an event of this customer.
        row(tab(a, 5), 0).performClick();
        Intent event = shadowOf(a).getNextStartedActivity();
        assertEquals(0, event.getIntExtra("type", -1));
        assertEquals("7001", server.store().find("events", "eventId", event.getStringExtra("id")).get("cusId").getAsString());
    }

    @Test
    public void tabListsOpenAndDeleteTheirRecords() {
        SaaSCustomDetailActivity a = open("7001");
        // Clicking the second contact row opens the contact form (type 0) in edit mode, and the
        // bar's add button opens the same form type.
        row(tab(a, 2), 1).performClick();
        Intent contact = shadowOf(a).getNextStartedActivity();
        assertEquals(0, contact.getIntExtra("type", -1));
        assertTrue(contact.getBooleanExtra("isEdit", false));
        find(a.bottomBar, "添加联系人").performClick();
        assertEquals(0, shadowOf(a).getNextStartedActivity().getIntExtra("type", -1));

        // On the address tab only the row's editLl opens the address form (type 1).
        row(tab(a, 3), 1).findViewById(R.id.editLl).performClick();
        assertEquals(1, shadowOf(a).getNextStartedActivity().getIntExtra("type", -1));

        // The product row's edit link carries the product id 7101 to the form.
        row(tab(a, 6), 0).findViewById(R.id.editTv).performClick();
        assertEquals("7101", shadowOf(a).getNextStartedActivity().getStringExtra("prodId"));

        // Orders tab rows open the generic module detail screen, titled through an extra.
        row(tab(a, 8), 0).performClick();
        Intent order = shadowOf(a).getNextStartedActivity();
        assertEquals(SaaSCustomModuleDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("订单详情", order.getStringExtra("title"));

        RecyclerView contracts = tab(a, 7);
        row(contracts, 0).performClick();
        // Clicking a contract row passes its relationId 7201.
        assertEquals("7201", shadowOf(a).getNextStartedActivity().getStringExtra("relationId"));
        row(contracts, 0).findViewById(R.id.delTv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_right).performClick();
        idleUntil(() -> toastText() != null);
        assertEquals("操作成功", toastText());
        // The quotes keep the check from matching longer values that merely contain 7201.
        assertTrue(!customer("7001").toString().contains("\"7201\""));
    }
}
