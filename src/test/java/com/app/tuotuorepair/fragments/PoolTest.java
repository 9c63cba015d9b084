/*
 * Opens the order pool and the event pool from the 我的 tab of MainActivity and acts on the single
 * row each pool shows. Setup signs in, builds the main activity, waits until the pool permission
 * is cached and switches to 我的. list() waits for the first status page of a pool screen to finish
 * refreshing, and each test then checks the changed record in the server's store and the toast.
 */
package com.app.tuotuorepair.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.tuotuorepair.AppTestCase;
import com.app.tuotuorepair.R;
import com.app.tuotuorepair.activities.MainActivity;
import com.app.tuotuorepair.util.SaveCache;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The order and event pools: opened from 我的, and a pool row accepted or returned from the list. */
public class PoolTest extends AppTestCase {
    private MainActivity activity;

    @Before
    public void openMain() {
        signIn(ORG);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the pool menus show once the pool permission is cached (initCommonConf on the first tab)
        idleUntil(() -> SaveCache.getEventPoolPermission() != null);
        Screens.clickText(activity.getWindow().getDecorView(), "我的");
    }

    private static RecyclerView list(List<androidx.fragment.app.Fragment> pages) {
        // The list passed in is the one captured by the caller, so callers must first wait until
        // the pool's new status pages have replaced the old ones.
        idleUntil(() -> pages != null && pages.get(0).getView() != null
                && !((SwipeRefreshLayout) pages.get(0).getView().findViewById(R.id.refreshLayout)).isRefreshing());
        return pages.get(0).getView().findViewById(R.id.recyclerView);
    }

    private JsonObject stored(String table, String idKey, String id) {
        return server.store().find(table, idKey, id);
    }

    @Test
    public void orderPoolFromMineAcceptsARow() {
        // Captured before the click so the wait below can tell when the pool has built new status
        // pages.
        List<androidx.fragment.app.Fragment> shown = Screens.fragment(activity, WorkOrderFragment.class).mFragmentList;
        Screens.clickText(Screens.fragment(activity, MineFragment.class).getView(), "工单池");
        WorkOrderFragment orders = Screens.fragment(activity, WorkOrderFragment.class);
        assertTrue(orders.isVisible());
        // the pool reloads the statuses, which builds new status pages in place of the ones shown
        idleUntil(() -> orders.isPool() && "工单池".equals(orders.titleTv.getText().toString())
                && orders.mFragmentList != shown);
        RecyclerView rv = list(orders.mFragmentList);
        List<View> rows = Screens.rows(rv);
        // The pool shows one order, GD20240501005.
        assertEquals(1, rows.size());
        assertTrue(Screens.texts(rows.get(0)).contains("工单编号：GD20240501005"));

        // Accepting asks for confirmation in a popup before anything is sent.
        rows.get(0).findViewById(R.id.acceptTv).performClick();
        Screens.clickText(Screens.popup(), "确定");
        // Accepting assigns order 6005 to user 1001 and takes it out of the pool, where
        // isOrderPool becomes -1.
        idleUntil(() -> "1001".equals(stored("orders", "orderId", "6005").get("targetUserId").getAsString()));
        assertEquals("-1", stored("orders", "orderId", "6005").get("isOrderPool").getAsString());
        idleUntil(() -> "接单成功".equals(Screens.toast()));
    }

    @Test
    public void eventPoolFromMineReturnsARow() {
        Screens.clickText(Screens.fragment(activity, MineFragment.class).getView(), "事件池");
        WorkEventFragment events = Screens.fragment(activity, WorkEventFragment.class);
        // Unlike the order pool, this waits only for the pages to exist, not for them to be
        // replaced.
        idleUntil(() -> events.isPool() && events.mFragmentList != null);
        List<View> rows = Screens.rows(list(events.mFragmentList));
        assertEquals(1, rows.size());
        assertTrue(Screens.texts(rows.get(0)).contains("事件编号：SJ20240501003"));

        rows.get(0).findViewById(R.id.returnTv).performClick();
        Screens.clickText(Screens.popup(), "确定");
        // Returning sets the event's isEventPool to -1.
        idleUntil(() -> "-1".equals(stored("events", "eventId", "8003").get("isEventPool").getAsString()));
        idleUntil(() -> "退回成功".equals(Screens.toast()));
    }
}
