package com.app.tuotuorepair.activities;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.tuotuorepair.AppTestCase;
import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.views.SaaSDetailBarView.ButtonType;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Opens the detail screen of a stored order (type 1) or event (type 0) and drives its bottom bar. */
abstract class DetailTestCase extends AppTestCase {
    SaaSDetailActivity activity;

    @Before
    public void login() {
        signIn(ORG);
    }

    abstract int type();

    Object info() {
        return type() == 1 ? activity.workOrderInfo : activity.workEventInfo;
    }

    void open(String id) {
        Intent intent = new Intent().putExtra("id", id).putExtra("type", type());
        activity = Robolectric.buildActivity(SaaSDetailActivity.class, intent).setup().get();
        idleUntil(() -> info() != null);
        idleFor(300);
    }

    JsonObject stored(String id) {
        return type() == 1 ? server.store().find("orders", "orderId", id) : server.store().find("events", "eventId", id);
    }

    String status(String id) {
        return stored(id).get("status").getAsString();
    }

    String latestProgress(String id) {
        List<JsonObject> all = server.store().table("progress");
        for (int i = all.size() - 1; i >= 0; i--) {
            if (id.equals(all.get(i).get("id").getAsString())) {
                return all.get(i).get("content").getAsString();
            }
        }
        return "";
    }

    String shownState() {
        return ((TextView) activity.findViewById(R.id.orderStateTv)).getText().toString();
    }

    View button(ButtonType type) {
        return activity.findViewById(R.id.saaSDetailBar).findViewWithTag(type);
    }

    /** Answers the latest dialog: a remark dialog gets the text and OK, a confirm gets its right button. */
    static void answer(String remark) {
        idleFor(50); // ButterKnife's click debouncing lets the next click through once the looper ran
        Dialog dialog = ShadowDialog.getLatestDialog();
        View mark = dialog.findViewById(R.id.marEt);
        if (mark != null) {
            ((EditText) mark).setText(remark);
            dialog.findViewById(R.id.okBtn).performClick();
        } else {
            dialog.findViewById(R.id.base_dialog_right).performClick();
        }
    }

    /** Clicks a bar button, answers the dialog it opens and waits for the reload. */
    void act(ButtonType type, String remark) {
        Object before = info();
        button(type).performClick();
        answer(remark);
        idleUntil(() -> info() != before);
        idleFor(300);
    }

    static EditText findEdit(View v) {
        return FormSteps.find(v, EditText.class);
    }
}
