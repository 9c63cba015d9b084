/*
 * Drives a copied order through the form's save path. The first click on transformBtn must stop at
 * a dialog and leave the orders table unchanged. The customer form opened from that dialog stores
 * a new customer, and its result is handed back to the order form. A second click then stores the
 * order carrying that customer's cusId. Comparing the orders count before and after pins the test
 * to exactly one new order.
 */
package com.app.tuotuorepair.activities;

import android.content.Intent;

import com.app.tuotuorepair.AppTestCase;
import com.app.tuotuorepair.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static com.app.tuotuorepair.activities.FormSteps.findText;
import static com.app.tuotuorepair.activities.FormSteps.latestDialog;
import static com.app.tuotuorepair.activities.FormSteps.openStarted;
import static com.app.tuotuorepair.activities.FormSteps.returnResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** On save, a form naming no stored customer (90011) offers to save it, and "保存为新客户" completes the save. */
public class SaaSFormCustomerSaveTest extends AppTestCase {

    @Test
    public void unknownCustomerIsSavedAsNewAndTheOrderLinksIt() {
        signIn(ORG);
        // a copy of order 6004, whose customer 西湖酒店 is in no customer list
        SaaSDetailActivity detail = Robolectric.buildActivity(SaaSDetailActivity.class,
                new Intent().putExtra("id", "6004").putExtra("type", 1)).setup().get();
        // copyOrder reads workOrderInfo, so the detail's load must finish before the copy.
        // copyOrder starts the form, which is then taken as the detail's next started activity.
        idleUntil(() -> detail.workOrderInfo != null);
        SaaSFormActivity.copyOrder(detail, "401", "上门维修", detail.workOrderInfo);
        SaaSFormActivity form = Robolectric.buildActivity(SaaSFormActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        idleUntil(() -> form.saaSConf != null);
        // The count is taken after the form has loaded. The equality after the first click then
        // shows nothing was stored, and the final check shows exactly one order was added.
        int orders = server.store().table("orders").size();

        form.transformBtn.performClick();
        idleUntil(() -> latestDialog().isShowing() && findText(latestDialog().getWindow().getDecorView(), "保存为新客户") != null);
        assertNotNull(findText(latestDialog().getWindow().getDecorView(), "保存到现有客户"));
        assertEquals(orders, server.store().table("orders").size());
        click(latestDialog().findViewById(R.id.base_dialog_right));

        SaaSCustomModuleFormActivity custom = openStarted(form, SaaSCustomModuleFormActivity.class);
        idleUntil(() -> custom.saaSV.getChildCount() > 0);
        click(custom.findViewById(R.id.okBtn));
        idleUntil(custom::isFinishing);
        JsonObject stored = newest("customers");
        assertEquals("西湖酒店", stored.getAsJsonObject("values").get("CU_NAME").getAsString());
        assertEquals("吴经理", stored.getAsJsonObject("values").get("CU_CONTACT").getAsString());
        // Hands the finished customer form's result to the order form before the second save.
        returnResult(form, custom);

        form.transformBtn.performClick();
        idleUntil(form::isFinishing);
        assertEquals(orders + 1, server.store().table("orders").size());
        assertEquals(stored.get("cusId").getAsString(), newest("orders").get("cusId").getAsString());
    }

    /**
     * Rows are read in the order they were appended, so the last one is the latest write. An empty
     * table would make get(-1) throw IndexOutOfBoundsException.
     */
    private JsonObject newest(String table) {
        List<JsonObject> rows = server.store().table(table);
        return rows.get(rows.size() - 1);
    }
}
