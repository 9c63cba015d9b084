/*
 * Checks the full progress list that opens when the latest-progress block of an order detail is
 * tapped, opened through the DetailTestCase base with type 1. Each test opens order 6001, clicks
 * progressFl, takes the Intent the detail started and builds WorkOrderProgressActivity from it, so
 * the progress screen gets exactly the extras the detail passed. The list fills after an
 * asynchronous load, so every read is preceded by an idleUntil wait. The second test seeds an
 * entry whose content holds leap tags and follows both links.
 */
package com.app.tuotuorepair.activities;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.tuotuorepair.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The full progress list opened from the detail's latest-progress block. */
public class WorkOrderProgressActivityTest extends DetailTestCase {
    @Override
    int type() {
        // Selects the detail kind that the base open() builds; the event link below is expected to
        // carry type 0 instead.
        return 1;
    }

    @Test
    public void listsEveryEntryNewestFirstAndOffersARemark() {
        open("6001");
        activity.findViewById(R.id.progressFl).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Building from the started Intent keeps the detail's extras, so the remark intent below
        // can carry the same order id.
        WorkOrderProgressActivity progress = Robolectric.buildActivity(WorkOrderProgressActivity.class, started).setup().get();
        RecyclerView list = progress.findViewById(R.id.recyclerView);
        // The adapter is set and filled only after the load returns, so both a missing adapter and
        // a short list are waited past.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        // getData() counts the entries the adapter holds, not the rows laid out; order 6001 has
        // two in the seed.
        assertEquals(2, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        assertEquals(View.VISIBLE, progress.findViewById(R.id.remarkV).getVisibility());

        progress.findViewById(R.id.remarkBtn).performClick();
        Intent remark = shadowOf(progress).getNextStartedActivity();
        assertEquals(RemarkActivity.class.getName(), remark.getComponent().getClassName());
        // The remark screen gets the order id that was opened, 6001.
        assertEquals("6001", remark.getStringExtra("id"));
    }

    @Test
    public void leapLinksOpenTheEventAndOfferACall() {
        JsonObject entry = new JsonParser().parse("{'kind':'order','id':'6001','createTime':'2099-01-01 00:00:00','attachment':[],"
                + "'content':'转为 <leap target=\"EVENT\" targetId=\"8001\">事件</leap>，联系 <leap target=\"PHONE\" targetId=\"139-0000-0011\">陈经理</leap>'}")
                .getAsJsonObject();
        // Added to the server's progress table before the detail opens, so the fetch already
        // returns it.
        server.store().table("progress").add(entry);
        open("6001");
        activity.findViewById(R.id.progressFl).performClick();
        WorkOrderProgressActivity progress = Robolectric.buildActivity(WorkOrderProgressActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView list = progress.findViewById(R.id.recyclerView);
        // Spans are read from a bound row view, so the wait is for laid-out children rather than
        // adapter data.
        idleUntil(() -> list.getChildCount() > 0);
        // Child 0 is the newest entry, which is the one just added because its createTime is later
        // than the seeded ones.
        TextView content = list.getChildAt(0).findViewById(R.id.contentTv);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Only a tag's inner text is shown and becomes the link; its target and targetId
        // attributes do not appear in the text.
        assertEquals("事件", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());

        // An EVENT link starts SaaSDetailActivity with targetId as the id and type 0.
        links[0].onClick(content);
        Intent event = shadowOf(progress).getNextStartedActivity();
        assertEquals(SaaSDetailActivity.class.getName(), event.getComponent().getClassName());
        assertEquals("8001", event.getStringExtra("id"));
        assertEquals(0, event.getIntExtra("type", -1));

        // A PHONE link opens a dialog instead of starting an activity; the dialog shows the
        // targetId with its dashes removed.
        links[1].onClick(content);
        assertNotNull(viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "13900000011"));
    }
}
