/*
 * Uses RecordsTestCase helpers to work with an order's timer records. Clocking in through the
 * detail screen's 工时记录 tab must write a timer for the signed-in user. The record list must filter
 * seeded timers by user. Both tests read and write order 6001 on the test server directly through
 * order.
 */
package com.app.tuotuorepair.activities;

import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Clocking in on an order's timer tab through the timer form. */
public class TimerTest extends RecordsTestCase {

    @Test
    public void clockInStoresATimer() {
        signIn(ORG);
        // The app.location system property supplies the coordinates used for the clock-in.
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

    @Test
    public void historyFiltersByClockUser() {
        signIn(ORG);
        // Two timers for users 1001 and 1004, each with an empty clocks array, are written
        // straight into the order, so the list opens with a count of 2.
        com.google.gson.JsonArray timers = new com.google.gson.JsonArray();
        for (String uid : new String[]{"1001", "1004"}) {
            JsonObject t = new JsonObject();
            t.addProperty("userId", uid);
            t.addProperty("startTime", "2024-05-20 09:00");
            t.addProperty("endTime", "2024-05-20 10:00");
            t.add("clocks", new com.google.gson.JsonArray());
            timers.add(t);
        }
        order("6001").add("timers", timers);
        // the intent SaaSTimerFragment's historyLl starts
        WorkTimerRecordListActivity a = open(WorkTimerRecordListActivity.class, new android.content.Intent()
                .putExtra("id", "6001").putExtra("typeId", "401").putExtra("confId", "5801"));
        idleUntil(() -> "2".contentEquals(a.countTv.getText()));

        tap(a.findViewById(com.app.tuotuorepair.R.id.filterLl));
        // Wheel item 2 picks the user whose name is asserted below, which keeps one of the two
        // seeded timers.
        find(popup(), com.app.tuotuorepair.base.timepicker.city.WheelView.class).setCurrentItem(2);
        tap(popup().findViewById(com.app.tuotuorepair.R.id.okLl));
        idleUntil(() -> "1".contentEquals(a.countTv.getText()));
        assertEquals("赵师傅", a.filterTv.getText().toString());
    }
}
