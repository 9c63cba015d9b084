/*
 * Checks that CustomListActivity shows its add icon only when a customer view configuration has
 * been cached, and that its rows start a dial intent and the customer detail screen. The
 * configuration is cached by CommonUtil.initCommonConf, run against a first activity instance. A
 * second instance, built after the cache is filled, then reads it when created. The helpers list,
 * clickRow and text lay the RecyclerView out before asking it for a view holder.
 */
package com.app.tuotuorepair.activities;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.tuotuorepair.AppTestCase;
import com.app.tuotuorepair.R;
import com.app.tuotuorepair.util.CommonUtil;
import com.app.tuotuorepair.util.SaveCache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The cached customer configuration, the paged list, calling a customer and opening one. */
public class CustomListActivityTest extends AppTestCase {

    static RecyclerView list(CustomListActivity a) {
        return a.findViewById(R.id.recyclerView);
    }

    /**
     * Measures and lays out at 1080 by 5000 first, because findViewHolderForAdapterPosition has no
     * holder for a row that was never laid out. A childId of 0 clicks the row itself instead of
     * one of its views.
     */
    static void clickRow(RecyclerView rv, int position, int childId) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 5000);
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        (childId == 0 ? row : row.findViewById(childId)).performClick();
    }

    static String text(RecyclerView rv, int position, int id) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 5000);
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void cachedConfShowsAddAndListOpensCallAndDetail() {
        signIn(ORG);
        CustomListActivity host = Robolectric.buildActivity(CustomListActivity.class).setup().get();
        // The first activity serves only as the context for loading the common configuration; its
        // own add icon is not checked.
        CommonUtil.initCommonConf(host);
        idleUntil(() -> SaveCache.getCustomViewConf() != null);
        assertEquals("1", SaveCache.getCustomViewConf().getAdd());

        // Built after the cache holds the configuration with add set to "1", so the icon's
        // visibility is decided with it present.
        CustomListActivity a = Robolectric.buildActivity(CustomListActivity.class).setup().get();
        assertEquals(View.VISIBLE, a.addCustomIv.getVisibility());
        // Waits for the first page to bind at least three rows before reading or clicking them.
        idleUntil(() -> list(a).getAdapter().getItemCount() >= 3);
        assertEquals("南山科技", text(list(a), 0, R.id.nameTv));

        clickRow(list(a), 0, R.id.callIv);
        Dialog popup = ShadowDialog.getLatestDialog();
        // The call icon opens a confirm dialog, and only its right button starts the dial intent
        // for the row's number.
        popup.findViewById(R.id.base_dialog_right).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000013", dial.getDataString());

        // Clicking the second row itself, with childId 0, opens the detail screen for customer
        // 7002.
        clickRow(list(a), 1, 0);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(SaaSCustomDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("7002", detail.getStringExtra("cusId"));
    }

    @Test
    public void noCachedConfHidesAdd() {
        signIn(ORG);
        // With no configuration cached at creation, the add icon is left GONE.
        assertNull(SaveCache.getCustomViewConf());
        CustomListActivity a = Robolectric.buildActivity(CustomListActivity.class).setup().get();
        assertEquals(View.GONE, a.addCustomIv.getVisibility());
    }
}
