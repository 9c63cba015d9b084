package com.app.tuotuorepair.activities;

import android.content.Intent;

import com.app.tuotuorepair.R;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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

        tap(a.findViewById(R.id.saveBtn));
        assertEquals("处理结果不能为空", toast());
        assertFalse(order("6001").has("receipt"));

        type(a, "RC_RESULT", "更换压缩机");
        sign(a, "RC_SIGN");
        tap(a.findViewById(R.id.saveBtn));
        saved(a);

        JsonObject values = order("6001").getAsJsonObject("receipt").getAsJsonObject("values");
        assertEquals("更换压缩机", values.get("RC_RESULT").getAsString());
        String uri = values.getAsJsonArray("RC_SIGN").get(0).getAsJsonObject().get("uri").getAsString();
        assertNotNull(uri, server.store().getObject(android.net.Uri.parse(uri).getPath()));
    }

    @Test
    public void eventReceiptSavesWithTheApprovalRemark() {
        signIn(ORG);
        // the intent SaaSDetailActivity.addEventReceipt starts
        SaaSModuleFormActivity a = open(SaaSModuleFormActivity.class, new Intent().putExtra("id", "8001")
                .putExtra("isEdit", false).putExtra("type", 4).putExtra("typeId", "501").putExtra("examineMark", "请审核"));
        idleUntil(() -> comp(a.getWindow().getDecorView(), "ERC_RESULT") != null);
        type(a, "ERC_RESULT", "已电话回复");
        tap(a.findViewById(R.id.saveBtn));
        saved(a);
        assertEquals("已电话回复", event("8001").getAsJsonObject("receipt").getAsJsonObject("values").get("ERC_RESULT").getAsString());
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
    public void groupedReceiptAsksForProductsFirst() {
        signIn(ORG);
        WorkOrderReceiptEditActivity a = open(WorkOrderReceiptEditActivity.class, new Intent()
                .putExtra("orderId", "6003").putExtra("type", 0).putExtra("typeId", "402"));
        tap(a.findViewById(R.id.completeBtn));
        assertEquals("请添加产品哦", toast());
        assertFalse(order("6003").has("receiptGroup"));
    }
}
