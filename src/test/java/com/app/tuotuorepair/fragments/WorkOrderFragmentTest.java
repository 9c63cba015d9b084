/*
 * Runs the work-order tab of MainActivity under Robolectric against the backend's seeded orders,
 * signed in to ORG before every test. open() builds a fully set-up MainActivity and finds its
 * WorkOrderFragment. list() waits for the first status page to finish refreshing and returns the
 * recycler of the tab in view. reloaded() also waits for mFragmentList to be replaced, because a
 * drop-down or filter choice rebuilds the status pages. Stored rows, routes and SpUtil choices
 * that the first request must see are set before open(). SpUtil values survive a second open()
 * within the same test.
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

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import server.BackendServer;
import server.Fail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tab 0: status tabs, a paged list per status, the attr drop-down and type filter, no permission. */
public class WorkOrderFragmentTest extends AppTestCase {
    private MainActivity activity;
    private WorkOrderFragment screen;

    /**
     * Each test starts from a session in ORG; the permission test overrides it by signing in again
     * before it opens the screen.
     */
    @Before
    public void signedIn() {
        signIn(ORG);
    }

    private void open() {
        // setup() takes the activity through create, start and resume, so the tab and its first
        // list request already exist when this returns.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        screen = Screens.fragment(activity, WorkOrderFragment.class);
    }

    /** The list of the status tab shown, once its first answer arrived. */
    private RecyclerView list() {
        // Only page 0 is checked, because it is the page shown on open; a refresh layout that is
        // no longer refreshing is taken to mean its answer has arrived.
        idleUntil(() -> screen.mFragmentList != null && screen.mFragmentList.get(0).getView() != null
                && !((SwipeRefreshLayout) screen.mFragmentList.get(0).getView().findViewById(R.id.refreshLayout)).isRefreshing());
        return screen.mFragmentList.get(screen.viewPager.getCurrentItem()).getView().findViewById(R.id.recyclerView);
    }

    /** The list once a choice has reloaded the statuses, which builds new status pages in place of shown. */
    private RecyclerView reloaded(List<Fragment> shown) {
        // This compares references: a choice assigns a new list object, so the old pages, which
        // are already idle, cannot satisfy list() early.
        idleUntil(() -> screen.mFragmentList != shown);
        return list();
    }

    @Test
    public void browseOrdersAndOpenOne() {
        open();
        RecyclerView rv = list();
        // "全部" then the eight statuses, each with the caller's count
        assertEquals(9, screen.mTabs.size());
        assertEquals("全部(5)", screen.mTabs.get(0).toString());
        // The five rows match the 5 in the "全部" tab title.
        List<String> rows = Screens.rowTexts(rv);
        assertEquals(5, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("工单编号：GD20240501005"));
        Screens.rows(rv).get(0).performClick();
        // getNextStartedActivity consumes the intent the row click started; it carries the order
        // id as a string extra and type 1.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaaSDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("6005", next.getStringExtra("id"));
        assertEquals(1, next.getIntExtra("type", -1));
    }

    @Test
    public void reachingTheEndLoadsTheNextPage() {
        // Eight copies of order 6001, with ids 6900–6907, codes GD20240401000–007 and dates from 1
        // to 8 April, raise the count from 5 to 13, which is more than one page.
        for (int i = 0; i < 8; i++) {
            JsonObject o = server.store().find("orders", "orderId", "6001").deepCopy();
            o.addProperty("orderId", "690" + i);
            o.addProperty("orderCode", "GD2024040100" + i);
            o.addProperty("createTime", "2024-04-0" + (i + 1) + " 08:00:00");
            server.store().table("orders").add(o);
        }
        open();
        RecyclerView rv = list();
        assertEquals("全部(13)", screen.mTabs.get(0).toString());
        // showing the end of the first ten rows asks for page 2
        idleUntil(() -> Screens.rowTexts(rv).size() == 13);
        List<String> rows = Screens.rowTexts(rv);
        // Row 12, the last, is the copy dated 1 April, the earliest of all, which fits a
        // newest-first order.
        assertTrue(rows.get(12), rows.get(12).contains("GD20240401000"));
        // Page 2 brings only the three remaining rows, after which the fragment toasts that there
        // are no more.
        assertEquals("没有更多工单", Screens.toast());
    }

    @Test
    public void attrAndTypeChoicesFilterAndAreRemembered() {
        open();
        list();
        // Kept so that reloaded() can tell when the attr choice has rebuilt the pages.
        List<Fragment> shown = screen.mFragmentList;
        screen.getView().findViewById(R.id.titleLl).performClick();
        Screens.clickRow(Screens.popup().findViewById(R.id.recyclerV), "我负责");
        // The choice is written to SpUtil at once, which is what the second open() below reads
        // back.
        assertEquals("1", SpUtil.getString("S_WORK_ORDER_ATTR_ID", ""));
        // Attr "1" leaves 3 of the 5 seeded orders.
        assertEquals(3, Screens.rowTexts(reloaded(shown)).size());

        shown = screen.mFragmentList;
        screen.getView().findViewById(R.id.filterLl).performClick();
        // The filter drawer shows only after a later idle step, so it is waited for before its
        // rows are clicked.
        idleUntil(() -> Screens.popup() != null);
        View drawer = Screens.popup();
        Screens.clickRow(drawer.findViewById(R.id.filterRecycler), "安装调试");
        // The type is applied only on done; combined with attr "1" it narrows the list to one row.
        drawer.findViewById(R.id.doneBtn).performClick();
        List<String> rows = Screens.rowTexts(reloaded(shown));
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).contains("GD20240501003"));

        // a new main screen starts from the remembered choices
        open();
        assertEquals(1, Screens.rowTexts(list()).size());
        assertEquals("我负责的", screen.titleTv.getText().toString());
        assertEquals(View.VISIBLE, screen.typeNameLl.getVisibility());
    }

    @Test
    public void attrWithNoOrdersShowsTheEmptyView() {
        // Set before open() so the very first request uses attr "2", which has no seeded orders.
        SpUtil.putString("S_WORK_ORDER_ATTR_ID", "2");
        open();
        assertTrue(Screens.texts(list()).contains("暂无工单"));
    }

    @Test
    public void failingPageShowsRetryThatReloads() {
        // The working handler is kept so it can be put back before the retry.
        BackendServer.Endpoint real = server.endpoint("v1/saas-work-order/list");
        server.route("v1/saas-work-order/list", call -> {
            // Every list call now fails; the fragment turns this into a single retry row and
            // toasts the server's message.
            throw new Fail(500, "服务繁忙");
        });
        open();
        RecyclerView rv = list();
        List<View> shown = Screens.rows(rv);
        assertEquals(1, shown.size());
        assertEquals("加载失败，点击重试", String.join("", Screens.texts(shown.get(0))));
        assertEquals("服务繁忙", Screens.toast());

        // Restored before clicking retry, so the reload gets the five seeded rows.
        server.route("v1/saas-work-order/list", real);
        Screens.clickText(rv, "加载失败，点击重试");
        assertEquals(5, Screens.rowTexts(list()).size());
    }

    @Test
    public void aMemberWithoutTheRightToViewOrdersSeesTheNoPermissionView() {
        signIn("1006", ORG); // 钱工 may view no orders
        open();
        // The no-permission view appears only after the permission answer, hence the wait rather
        // than an immediate check.
        idleUntil(() -> screen.noPermissionView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.contentLl.getVisibility());
    }
}
