package com.app.tuotuorepair.activities;

import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sending the service report from the receipt tab: the share popup, and its preview in WebActivity. */
public class ReportShareTest extends RecordsTestCase {

    @Test
    public void receiptTabPreviewsTheReport() {
        signIn(ORG);
        JsonObject receipt = new JsonObject();
        receipt.addProperty("confId", "5301");
        JsonObject values = new JsonObject();
        values.addProperty("RC_RESULT", "更换压缩机");
        receipt.add("values", values);
        order("6001").add("receipt", receipt);

        SaaSDetailActivity a = openDetail("6001", "401", 1);
        tab(a, "回执信息");
        idleUntil(() -> findText(a, "发送报告") != null);
        click(a, "发送报告");
        idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && findText(popup(), "预览") != null);
        clickIn(popup(), "预览");

        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("report/receipt/6001.html", web.getStringExtra("url"));
        WebActivity preview = open(WebActivity.class, web);
        assertTrue(findText(preview, "工单服务报告 GD20240501001") != null);
    }
}
