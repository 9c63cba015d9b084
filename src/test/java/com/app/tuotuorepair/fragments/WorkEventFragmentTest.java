/*
 * Drives the 服务台 tab's WorkEventFragment. open() builds MainActivity, clicks the tab and keeps the
 * fragment; list() waits until the first status page has finished refreshing and returns the list
 * of the page the ViewPager shows. The tests browse the three seeded events, filter by type and
 * reopen to find the filter kept in SharedPreferences, and sign in as a member without the right
 * to view events.
 */
package com.app.tuotuorepair.fragments;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.tuotuorepair.AppTestCase;
import com.app.tuotuorepair.R;
import com.app.tuotuorepair.activities.MainActivity;
import com.app.tuotuorepair.activities.SaaSDetailActivity;
import com.app.tuotuorepair.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tab 1: event status tabs, the list per status, the type filter remembered, no permission. */
public class WorkEventFragmentTest extends AppTestCase {
    private MainActivity activity;
    private WorkEventFragment screen;

    @Before
    public void signedIn() {
        signIn(ORG);
    }

    private void open() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.clickText(activity.getWindow().getDecorView(), "服务台");
        screen = Screens.fragment(activity, WorkEventFragment.class);
    }

    private RecyclerView list() {
        idleUntil(() -> screen.mFragmentList != null && screen.mFragmentList.get(0).getView() != null
                && !((SwipeRefreshLayout) screen.mFragmentList.get(0).getView().findViewById(R.id.refreshLayout)).isRefreshing());
        // The wait is on page 0, but the list returned is the current ViewPager page's.
        return screen.mFragmentList.get(screen.viewPager.getCurrentItem()).getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void browseEventsAndOpenOne() {
        open();
        RecyclerView rv = list();
        // The first status tab's title carries the event count, three in the seed.
        assertEquals("全部(3)", screen.mTabs.get(0).toString());
        List<String> rows = Screens.rowTexts(rv);
        assertEquals(3, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("事件编号：SJ20240501003"));
        Screens.rows(rv).get(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaaSDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("8003", next.getStringExtra("id"));
        // An event row opens the detail with type 0 and the event id 8003.
        assertEquals(0, next.getIntExtra("type", -1));
    }

    @Test
    public void typeFilterNarrowsTheListAndIsRemembered() {
        open();
        list();
        // Captured before filtering so the wait below can tell when the status pages have been
        // rebuilt.
        List<Fragment> shown = screen.mFragmentList;
        screen.getView().findViewById(R.id.filterLl).performClick();
        idleUntil(() -> Screens.popup() != null);
        View drawer = Screens.popup();
        Screens.clickRow(drawer.findViewById(R.id.filterRecycler), "投诉处理");
        // The chosen type takes effect only when the drawer's done button is pressed.
        drawer.findViewById(R.id.doneBtn).performClick();
        // the choice reloads the statuses, which builds new status pages
        idleUntil(() -> screen.mFragmentList != shown);
        List<String> rows = Screens.rowTexts(list());
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).contains("SJ20240501002"));
        // The chosen type id, 502, is kept in SharedPreferences under a fixed key.
        assertEquals("502", SpUtil.getString("S_WORK_EVENT_TYPE_ID_CACHE", ""));

        // A new activity is built, so the narrowed list comes from the stored type id and not from
        // the previous screen.
        open();
        assertEquals(1, Screens.rowTexts(list()).size());
        assertTrue(screen.typeNameTv.getText().toString().startsWith("投诉处理"));
    }

    @Test
    public void aMemberWithoutTheRightToViewEventsSeesTheNoPermissionView() {
        // Member 1006 of the same organisation has no right to view events.
        signIn("1006", ORG); // 钱工 may view no events
        open();
        idleUntil(() -> screen.noPermissionView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.contentLl.getVisibility());
    }
}
