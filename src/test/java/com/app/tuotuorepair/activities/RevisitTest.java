/*
 * Tests the revisit screen for order 6004 while signed in as ORG, each starting from an intent
 * that carries the order id, type id and type. Each test waits until three star rows exist, fills
 * in stars, satisfaction and comment, and taps done. It then checks what was kept, either in the
 * order's "revisit" object or on the detail screen's revisit tab. The second test also leaves
 * through the back dialog and reopens the screen, so the saved answer must come from the kept
 * draft.
 */
package com.app.tuotuorepair.activities;

import android.content.Intent;
import android.widget.EditText;

import com.app.tuotuorepair.R;
import com.google.gson.JsonObject;
import com.warkiz.widget.IndicatorSeekBar;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The revisit of a finished order: stars from the configuration, satisfaction and comment. */
public class RevisitTest extends RecordsTestCase {

    @Test
    public void orderRevisitSavesStarsSatisfactionAndComment() {
        signIn(ORG);
        // the intent SaaSDetailActivity.addRevisit starts for an order
        SaaSRevisitActivity a = open(SaaSRevisitActivity.class, new Intent().putExtra("id", "6004")
                .putExtra("typeId", "401").putExtra("type", 1).putExtra("revisitMustRemark", false).putExtra("isExamine", false));
        // The star rows are added only after the screen loads, so the first row can only be
        // reached once all three are present.
        idleUntil(() -> a.starLl.getChildCount() == 3);
        find(a.starLl.getChildAt(0), IndicatorSeekBar.class).setProgress(4);
        // The checkbox index is the satisfaction that gets stored: cbV2 here is read back as 2,
        // and cbV3 in the next test as 3.
        tap(a.findViewById(R.id.cbV2));
        ((EditText) a.findViewById(R.id.commentEt)).setText("师傅很专业");
        tap(a.findViewById(R.id.doneBtn));
        saved(a);

        JsonObject r = order("6004").getAsJsonObject("revisit");
        assertEquals("师傅很专业", r.get("comment").getAsString());
        assertEquals(2, r.get("satisfaction").getAsInt());
        // Progress 4 on the first star row comes back as the score of the first starsList entry.
        assertEquals(4, r.getAsJsonArray("starsList").get(0).getAsJsonObject().get("score").getAsInt());
    }

    @Test
    public void revisitDraftKeepsItsSatisfaction() {
        signIn(ORG);
        Intent intent = new Intent().putExtra("id", "6004").putExtra("typeId", "401").putExtra("type", 1);
        SaaSRevisitActivity a = open(SaaSRevisitActivity.class, intent);
        idleUntil(() -> a.starLl.getChildCount() == 3);
        tap(a.findViewById(R.id.cbV3));
        ((EditText) a.findViewById(R.id.commentEt)).setText("还行");
        // Backing out raises a popup, and answering "是" keeps what was entered as a draft.
        a.onBackPressed();
        clickIn(popup(), "是");

        SaaSRevisitActivity again = open(SaaSRevisitActivity.class, intent);
        idleUntil(() -> again.starLl.getChildCount() == 3);
        // Done is tapped without touching satisfaction again, so the 3 asserted below can only
        // come from the draft restored on reopening.
        tap(again.findViewById(R.id.doneBtn));
        saved(again);
        assertEquals(3, order("6004").getAsJsonObject("revisit").get("satisfaction").getAsInt());
    }

    @Test
    public void revisitTabShowsTheSavedRevisit() {
        signIn(ORG);
        SaaSRevisitActivity a = open(SaaSRevisitActivity.class, new Intent().putExtra("id", "6004")
                .putExtra("typeId", "401").putExtra("type", 1));
        idleUntil(() -> a.starLl.getChildCount() == 3);
        tap(a.findViewById(R.id.cbV1));
        ((EditText) a.findViewById(R.id.commentEt)).setText("很好");
        tap(a.findViewById(R.id.doneBtn));
        saved(a);

        SaaSDetailActivity detail = openDetail("6004", "401", 1);
        tab(detail, "回访信息");
        idleUntil(() -> findText(detail, "很好") != null);
        // "张工" is typed nowhere in this test, so the tab must fill it from the stored order data,
        // next to the saved comment.
        assertEquals(true, findText(detail, "张工") != null);
    }
}
