/*
 * Adds, edits and deletes custom module records on orders and events. Each test signs in as ORG
 * first. Saving a SaaSModuleFormActivity appends to, or rewrites, the "relations" array of the
 * stored order or event, which the tests read back through order() and event(). moduleTab seeds
 * that array directly and opens the order detail on its module tab, so the edit and delete tests
 * start from known records.
 */
package com.app.tuotuorepair.activities;

import android.content.Intent;

import com.app.tuotuorepair.R;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Custom module records kept against an order or an event. */
public class ModuleRecordTest extends RecordsTestCase {

    @Test
    public void orderModuleRecordIsAdded() {
        signIn(ORG);
        // the intent SaaSModuleFormActivity.openOrderModule builds for the tab's 添加
        SaaSModuleFormActivity a = open(SaaSModuleFormActivity.class, new Intent().putExtra("id", "6001")
                .putExtra("typeId", "401").putExtra("type", 1).putExtra("confId", "5601").putExtra("isEdit", false));
        // The form's fields load asynchronously, so the test waits for the component keyed RL_NAME
        // before typing.
        idleUntil(() -> comp(a.getWindow().getDecorView(), "RL_NAME") != null);
        type(a, "RL_NAME", "压力测试");
        tap(a.findViewById(R.id.saveBtn));
        saved(a);
        // The first added record is stored as relation 0, with the typed text under
        // values.RL_NAME.
        JsonObject row = order("6001").getAsJsonArray("relations").get(0).getAsJsonObject();
        assertEquals("压力测试", row.getAsJsonObject("values").get("RL_NAME").getAsString());
    }

    @Test
    public void eventModuleRecordIsAdded() {
        signIn(ORG);
        // An event record is opened with type 0 and carries relationId and contId instead of the
        // order's confId.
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

    /** Records of the order's 检查记录 module, as relation-add stores them, and the module tab showing them. */
    private SaaSDetailActivity moduleTab(String... names) {
        com.google.gson.JsonArray rows = new com.google.gson.JsonArray();
        for (String name : names) {
            JsonObject row = new JsonObject();
            // relationId comes from the running count, so names map to r0, r1 and so on. The edit
            // test relies on a single name giving r0.
            row.addProperty("relationId", "r" + rows.size());
            row.addProperty("moduleId", "5601");
            row.addProperty("confId", "5601");
            JsonObject values = new JsonObject();
            values.addProperty("RL_NAME", name);
            row.add("values", values);
            rows.add(row);
        }
        // Replaces the order's relations with the seeded rows before the detail screen loads them.
        order("6001").add("relations", rows);
        SaaSDetailActivity a = openDetail("6001", "401", 1);
        tab(a, "检查记录");
        // The tab has loaded once the first seeded name is on screen.
        idleUntil(() -> findText(a, names[0]) != null);
        return a;
    }

    @Test
    public void moduleTabRowIsEdited() {
        signIn(ORG);
        SaaSDetailActivity a = moduleTab("压力测试");
        assertNull("the only record can't be deleted", findText(a, "删除"));
        click(a, "编辑");
        // Edit opens the module form for the tapped record, identified by its relationId.
        Intent edit = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals("r0", edit.getStringExtra("relationId"));
        SaaSModuleFormActivity form = open(SaaSModuleFormActivity.class, edit);
        idleUntil(() -> comp(form.getWindow().getDecorView(), "RL_NAME") != null);
        type(form, "RL_NAME", "保压测试");
        tap(form.findViewById(R.id.saveBtn));
        saved(form);
        // The edit rewrites relation 0 in place rather than appending a new one.
        assertEquals("保压测试", order("6001").getAsJsonArray("relations").get(0).getAsJsonObject()
                .getAsJsonObject("values").get("RL_NAME").getAsString());
    }

    @Test
    public void moduleTabRowIsDeleted() {
        signIn(ORG);
        SaaSDetailActivity a = moduleTab("压力测试", "绝缘测试");
        click(a, "删除");
        // Deletion only goes through after the popup's confirm button.
        clickIn(popup(), "确定");
        // With two seeded records, one remains once the delete is stored.
        idleUntil(() -> order("6001").getAsJsonArray("relations").size() == 1);
        assertEquals("删除成功", toast());
    }
}
