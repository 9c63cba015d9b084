/*
 * Checks that building MainActivity, which shows the order tab, fills all four configurations in
 * SaveCache with the backend's answers. ORG's order "add" setting is changed to "-1" in the
 * backend first, so a cached "-1" can only come from this run's answer; the other three keep their
 * seeded "1".
 */
package com.app.tuotuorepair.util;

import com.app.tuotuorepair.AppTestCase;
import com.app.tuotuorepair.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** initCommonConf, run when the order tab shows: its four answers are cached for the screens that read them. */
public class CommonUtilTest extends AppTestCase {

    @Test
    public void showingTheOrderTabCachesTheFourConfigurations() {
        signIn(ORG);
        // Changed before setup(), because the configuration requests start as soon as the tab
        // shows.
        server.store().find("workSettings", "orgId", ORG).getAsJsonObject("order").addProperty("add", "-1");
        Robolectric.buildActivity(MainActivity.class).setup();
        // The four answers arrive independently, so the wait covers all of them before any is
        // checked.
        idleUntil(() -> SaveCache.getWorkOrderCommonConf() != null && SaveCache.getWorkEventCommonConf() != null
                && SaveCache.getEventPoolPermission() != null && SaveCache.getCustomViewConf() != null);
        assertEquals("-1", SaveCache.getWorkOrderCommonConf().getAdd());
        assertEquals("1", SaveCache.getWorkEventCommonConf().getAdd());
        assertEquals("1", SaveCache.getEventPoolPermission().getOrder().getOrderPool());
        assertEquals("1", SaveCache.getEventPoolPermission().getEvent().getEventPool());
        assertEquals("1", SaveCache.getCustomViewConf().getPartView());
    }
}
