package com.app.tuotuorepair.activities;

import android.content.Intent;

import com.app.tuotuorepair.R;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Custom module records kept against an order or an event. */
public class ModuleRecordTest extends RecordsTestCase {

    @Test
    public void orderModuleRecordIsAdded() {
        signIn(ORG);
        // the intent SaaSModuleFormActivity.openOrderModule builds for the tab's 添加
        SaaSModuleFormActivity a = open(SaaSModuleFormActivity.class, new Intent().putExtra("id", "6001")
                .putExtra("typeId", "401").putExtra("type", 1).putExtra("confId", "5601").putExtra("isEdit", false));
        idleUntil(() -> comp(a.getWindow().getDecorView(), "RL_NAME") != null);
        type(a, "RL_NAME", "压力测试");
        tap(a.findViewById(R.id.saveBtn));
        saved(a);
        JsonObject row = order("6001").getAsJsonArray("relations").get(0).getAsJsonObject();
        assertEquals("压力测试", row.getAsJsonObject("values").get("RL_NAME").getAsString());
    }

    @Test
    public void eventModuleRecordIsAdded() {
        signIn(ORG);
        SaaSModuleFormActivity a = open(SaaSModuleFormActivity.class, new Intent().putExtra("id", "8001")
                .putExtra("typeId", "501").putExtra("type", 0).putExtra("relationId", "5701").putExtra("contId", "5701")
                .putExtra("isEdit", false));
        idleUntil(() -> comp(a.getWindow().getDecorView(), "ERL_NAME") != null);
        type(a, "ERL_NAME", "回访客户");
        tap(a.findViewById(R.id.saveBtn));
        saved(a);
        JsonObject row = event("8001").getAsJsonArray("relations").get(0).getAsJsonObject();
        assertEquals("回访客户", row.getAsJsonObject("values").get("ERL_NAME").getAsString());
    }
}
