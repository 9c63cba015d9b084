package com.app.tuotuorepair.activities;

import android.content.Intent;

import com.app.tuotuorepair.R;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Receipts of orders (plain and grouped) and events, and the settlement form. */
public class ReceiptTest extends RecordsTestCase {

    @Test
    public void plainOrderReceiptUploadsTheSignatureThenSaves() {
        signIn(ORG);
        // the intent SaaSDetailActivity.addReceipt starts
        SaaSModuleFormActivity a = open(SaaSModuleFormActivity.class, new Intent()
                .putExtra("id", "6001").putExtra("isEdit", false).putExtra("type", 2).putExtra("typeId", "401"));
        idleUntil(() -> comp(a.getWindow().getDecorView(), "RC_SIGN") != null);

        a.findViewById(R.id.saveBtn).performClick();
        assertTrue(toast().contains("处理结果"));
        assertFalse(order("6001").has("receipt"));

        type(a, "RC_RESULT", "更换压缩机");
        sign(a, "RC_SIGN");
        org.robolectric.shadows.ShadowLog.stream = System.out;
        a.findViewById(R.id.saveBtn).performClick();
        idleFor(5000);
        System.out.println("TOAST " + toast());
        idleUntil(a::isFinishing);

        JsonObject values = order("6001").getAsJsonObject("receipt").getAsJsonObject("values");
        assertEquals("更换压缩机", values.get("RC_RESULT").getAsString());
        String uri = values.getAsJsonArray("RC_SIGN").get(0).getAsJsonObject().get("uri").getAsString();
        assertTrue(uri, uri.endsWith("_tt_sign.jpg"));
    }
}
