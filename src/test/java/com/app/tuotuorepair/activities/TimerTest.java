package com.app.tuotuorepair.activities;

import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Clocking in on an order's timer tab through the timer form. */
public class TimerTest extends RecordsTestCase {

    @Test
    public void clockInStoresATimer() {
        signIn(ORG);
        System.setProperty("app.location", "31.2,121.6");
        SaaSDetailActivity a = openDetail("6001", "401", 1);
        tab(a, "工时记录");
        idleUntil(() -> findText(a, "开始计时") != null);
        click(a, "开始计时");
        idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && findText(popup(), "提交") != null);
        idleFor(1000);
        clickIn(popup(), "提交");
        idleUntil(() -> order("6001").has("timers"));
        JsonObject t = order("6001").getAsJsonArray("timers").get(0).getAsJsonObject();
        assertEquals("1001", t.get("userId").getAsString());
    }
}
