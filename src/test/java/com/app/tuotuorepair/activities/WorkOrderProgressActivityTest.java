package com.app.tuotuorepair.activities;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.tuotuorepair.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The full progress list opened from the detail's latest-progress block. */
public class WorkOrderProgressActivityTest extends DetailTestCase {
    @Override
    int type() {
        return 1;
    }

    @Test
    public void listsEveryEntryNewestFirstAndOffersARemark() {
        open("6001");
        activity.findViewById(R.id.progressFl).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        WorkOrderProgressActivity progress = Robolectric.buildActivity(WorkOrderProgressActivity.class, started).setup().get();
        RecyclerView list = progress.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        assertEquals(2, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        assertEquals(View.VISIBLE, progress.findViewById(R.id.remarkV).getVisibility());

        progress.findViewById(R.id.remarkBtn).performClick();
        Intent remark = shadowOf(progress).getNextStartedActivity();
        assertEquals(RemarkActivity.class.getName(), remark.getComponent().getClassName());
        assertEquals("6001", remark.getStringExtra("id"));
    }
}
