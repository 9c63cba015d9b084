/*
 * Robolectric tests that open the remark screen from the detail's latest-progress block, fill it
 * in, confirm, and then check the newest progress entry the test server stored for the order or
 * event. openRemark opens the detail through DetailTestCase, clicks the block and builds
 * RemarkActivity from the intent that click started. latestEntry scans the progress table from its
 * end, so the last row for an id is the one returned. The type field feeds type() and is set to 0
 * in the SMS test before the event's detail opens.
 */
package com.app.tuotuorepair.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.tuotuorepair.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding a remark from the detail's latest-progress block: templates, an attachment, the event's SMS block. */
public class RemarkActivityTest extends DetailTestCase {
    /**
     * Starts at 1 for the order test; JUnit builds a fresh instance per test, so the SMS test's
     * change to 0 does not carry over.
     */
    private int type = 1;

    @Override
    int type() {
        return type;
    }

    private RemarkActivity openRemark(String id) {
        open(id);
        activity.findViewById(R.id.tipsLl).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Fails at once if the block started some other screen.
        assertEquals(RemarkActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(RemarkActivity.class, started).setup().get();
    }

    private JsonObject latestEntry(String id) {
        List<JsonObject> all = server.store().table("progress");
        // Returns the last matching row in table order, or null when the id has no entry.
        for (int i = all.size() - 1; i >= 0; i--) {
            if (id.equals(all.get(i).get("id").getAsString())) {
                return all.get(i);
            }
        }
        return null;
    }

    @Test
    public void orderRemarkWithATemplateAndAnUploadedAttachment() throws IOException {
        RemarkActivity remark = openRemark("6001");
        remark.findViewById(R.id.remarkBtn).performClick();
        // the template popup, not the loading dialog shown while the templates are fetched
        idleUntil(() -> dialogWith(R.id.list) != null);
        RecyclerView list = dialogWith(R.id.list).findViewById(R.id.list);
        // A short idle lets the list bind its rows, so position 1 has a view holder to click.
        idleFor(100);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        EditText remarkEt = remark.findViewById(R.id.remarkEt);
        assertEquals("配件已到，待安装", remarkEt.getText().toString());

        File photo = new File(remark.getCacheDir(), "site.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        idleFor(50);
        remark.findViewById(R.id.addRl).performClick();
        Intent pick = shadowOf(remark).getNextStartedActivity();
        // The picker result carries a file uri; the screen adds it to its attachments
        // asynchronously, hence the wait.
        shadowOf(remark).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idleUntil(() -> remark.attachments.size() == 1);

        remark.findViewById(R.id.okBtn).performClick();
        idleUntil(remark::isFinishing);
        JsonObject entry = latestEntry("6001");
        assertTrue(entry.get("content").getAsString().contains("配件已到，待安装"));
        assertEquals("site.jpg", entry.getAsJsonArray("attachment").get(0).getAsJsonObject().get("title").getAsString());
        // The detail's latest-progress text must refresh with the new remark after the remark
        // screen closes.
        idleUntil(() -> ((TextView) activity.findViewById(R.id.progressContentTv)).getText().toString().contains("配件已到"));
    }

    @Test
    public void eventRemarkSendsThePickedSmsTemplateOnceItsFieldsAreFilled() {
        type = 0;
        RemarkActivity remark = openRemark("8001");
        ((EditText) remark.findViewById(R.id.remarkEt)).setText("已联系客户");
        ViewGroup sms = remark.findViewById(R.id.smsV);
        // The first child of the SMS block opens a template choice; picking item 1 makes the
        // fields container at child 2 visible.
        sms.getChildAt(0).performClick();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ViewGroup fields = (ViewGroup) sms.getChildAt(2);
        assertEquals(View.VISIBLE, fields.getVisibility());

        idleFor(50);
        remark.findViewById(R.id.okBtn).performClick();
        // With the template fields still empty, confirming is refused with a toast naming the
        // missing field, and nothing is saved yet.
        assertEquals("请输入短信中的地区", toastText());
        ((EditText) fields.getChildAt(0)).setText("西湖区");
        ((TextView) fields.getChildAt(1)).setText("2024-06-01 10:00");
        ((EditText) fields.getChildAt(2)).setText("13900000011");
        idleFor(50);
        remark.findViewById(R.id.okBtn).performClick();
        idleUntil(remark::isFinishing);
        // The stored content must record that the SMS went to the number entered in the third
        // field.
        assertTrue(latestEntry("8001").get("content").getAsString().contains("发送了短信通知 13900000011"));
    }
}
