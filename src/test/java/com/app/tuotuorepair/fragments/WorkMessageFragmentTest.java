/*
 * Drives the 消息 tab's WorkMessageFragment against the test server's informs table. openMessages()
 * builds MainActivity, switches to the tab and keeps the fragment; page(i) waits until the child
 * WorkMessageListFragment whose position is i exists and has finished refreshing. Badges are read
 * both on the fragment's indicator, one entry per message tab with null for none, and on the main
 * screen's four tabs. The tests follow them as a row is opened, all are read or an approval is
 * given.
 */
package com.app.tuotuorepair.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.tuotuorepair.AppTestCase;
import com.app.tuotuorepair.R;
import com.app.tuotuorepair.activities.MainActivity;
import com.app.tuotuorepair.activities.SaaSDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

import q.rorbin.badgeview.Badges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tab 2: three message tabs with badges, the read filter, opening a row, read-all, approving from a message. */
public class WorkMessageFragmentTest extends AppTestCase {
    private MainActivity activity;
    private WorkMessageFragment screen;

    @Before
    public void signedIn() {
        signIn(ORG);
    }

    private void openMessages() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.clickText(activity.getWindow().getDecorView(), "消息");
        screen = Screens.fragment(activity, WorkMessageFragment.class);
    }

    /** The list of message tab i once its load has finished. */
    private RecyclerView page(int i) {
        idleUntil(() -> {
            WorkMessageListFragment f = find(i);
            return f != null && f.getView() != null
                    && !((SwipeRefreshLayout) f.getView().findViewById(R.id.refreshLayout)).isRefreshing();
        });
        return find(i).getView().findViewById(R.id.recyclerView);
    }

    private WorkMessageListFragment find(int i) {
        for (Fragment f : screen.getChildFragmentManager().getFragments()) {
            // Matched on the fragment's position field, so the result does not depend on the order
            // in which the child manager lists its fragments.
            if (f instanceof WorkMessageListFragment && ((WorkMessageListFragment) f).position == i) {
                return (WorkMessageListFragment) f;
            }
        }
        // Null until the child page has been created; page(i) keeps waiting in that case.
        return null;
    }

    private String stored(String informId, String field) {
        return server.store().find("informs", "informId", informId).get(field).getAsString();
    }

    /** The badges of the main screen's four tabs. */
    private List<String> mainBadges() {
        return Badges.under(activity.getWindow().getDecorView(), activity.findViewById(R.id.containerFl));
    }

    @Test
    public void rowOpensItsOrderAndIsMarkedRead() {
        // Marks 9004 read before the screen loads, so the counts start from that state.
        server.store().find("informs", "informId", "9004").addProperty("isRead", "1");
        openMessages();
        List<String> rows = Screens.rowTexts(page(0));
        assertEquals(2, rows.size());
        assertTrue(rows.get(1).startsWith("新工单待处理"));
        idleUntil(() -> Badges.under(screen.indicator).equals(Arrays.asList("1", "1", null)));
        // The 消息 tab is the third of the main screen's four and shows the unread total, 2.
        assertEquals(Arrays.asList(null, null, "2", null), mainBadges());

        Screens.rows(page(0)).get(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaaSDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("6001", next.getStringExtra("id"));
        // A message row about an order opens the detail with type 1 and the order id 6001.
        assertEquals(1, next.getIntExtra("type", -1));
        // Opening the row marks message 9001 read on the server, which lowers the first tab's
        // badge and the main total by one.
        idleUntil(() -> "1".equals(stored("9001", "isRead")));
        idleUntil(() -> Badges.under(screen.indicator).equals(Arrays.asList(null, "1", null)));
        // the unread total reaches the main screen's 消息 tab
        idleUntil(() -> Arrays.asList(null, null, "1", null).equals(mainBadges()));
    }

    @Test
    public void unreadFilterThenReadAllLeavesTheEmptyView() {
        openMessages();
        page(0);
        screen.getView().findViewById(R.id.filterDropV).performClick();
        // Choosing 未读 leaves only the unread row, 新工单待处理.
        Screens.clickRow(Screens.popup().findViewById(R.id.recyclerV), "未读");
        assertEquals("未读", screen.filterDropTv.getText().toString());
        List<String> rows = Screens.rowTexts(page(0));
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).startsWith("新工单待处理"));

        // Read-all marks the current tab's messages read, after which the unread filter shows the
        // empty view.
        screen.getView().findViewById(R.id.readAllTv).performClick();
        idleUntil(() -> "1".equals(stored("9001", "isRead")));
        idleUntil(() -> Screens.texts(page(0)).contains("暂无消息"));
        // Message 9004 sits in another tab and stays unread, -1.
        assertEquals("-1", stored("9004", "isRead")); // other tabs keep theirs
    }

    @Test
    public void approvalMessageApprovesItsOrder() {
        openMessages();
        // Switches to the approval tab by its indicator title; its page is index 1.
        Screens.clickText(screen.indicator, "审批通知");
        List<View> rows = Screens.rows(page(1));
        assertEquals(1, rows.size());
        rows.get(0).findViewById(R.id.acceptTv).performClick();
        View mark = Screens.popup();
        ((EditText) mark.findViewById(R.id.marEt)).setText("同意");
        mark.findViewById(R.id.okBtn).performClick();
        // Approving sets isExamine on message 9003 to "1".
        idleUntil(() -> "1".equals(stored("9003", "isExamine")));
        idleUntil(() -> "操作成功".equals(Screens.toast()));
        // After approval the row's option buttons are hidden.
        assertEquals(View.GONE, Screens.rows(page(1)).get(0).findViewById(R.id.optionLl).getVisibility());
        // Approving from the message moves order 6002 to status 5.
        assertEquals("5", server.store().find("orders", "orderId", "6002").get("status").getAsString());
    }
}
