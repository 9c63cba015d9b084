/*
 * Exercises the 我的 tab of MainActivity against the test server. Before each test it signs in,
 * seeds the cached service phone, its title and the organisation name, builds the main activity,
 * selects the tab and keeps the MineFragment's root view in mine. Helpers find a tab or a menu by
 * its visible text and wait for the next started activity. The tests click menus and check the
 * resulting intents, dialogs, toasts, badges and server state.
 */
package com.app.tuotuorepair.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.tuotuorepair.AppTestCase;
import com.app.tuotuorepair.R;
import com.app.tuotuorepair.activities.MainActivity;
import com.app.tuotuorepair.components.views.CustomMenuView;
import com.app.tuotuorepair.dialog.UpdateDialog;
import com.app.tuotuorepair.login.v.ChooseEnterpriseActivity;
import com.app.tuotuorepair.login.v.LoginWithCodeActivity;
import com.app.tuotuorepair.util.SaveCache;
import com.app.tuotuorepair.util.SpUtil;
import com.app.tuotuorepair.views.TabPagerTitleView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import q.rorbin.badgeview.Badges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 我的 tab: counters, menus, switch enterprise, version check, call service, logout. */
public class MineFragmentTest extends AppTestCase {
    private MainActivity main;
    private View mine;

    @Before
    public void openMine() {
        signIn(ORG);
        SaveCache.setCsPhoneTitle("客服电话");
        SaveCache.setCsPhone("400-800-0001");
        SaveCache.setOrgName("示例维修服务有限公司");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        selectTab("我的");
        // The loop keeps the last MineFragment found; mine stays null if none is attached.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                mine = f.getView();
            }
        }
    }

    /** Clicks the main screen's tab titled title (the tabs below the fragment container). */
    private void selectTab(String title) {
        // The last touchable tab holding the title wins; if none matches, tab stays null and the
        // click below throws.
        View tab = null;
        for (View v : main.getWindow().getDecorView().getTouchables()) {
            if (v instanceof TabPagerTitleView && viewWithText(v, title) != null) {
                tab = v;
            }
        }
        tab.performClick();
        // Idling the main looper lets the tab switch and fragment work run before the caller reads
        // views.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private CustomMenuView menu(String title) {
        View v = viewWithText(mine, title);
        // Walks up from the text's view to the enclosing menu; a title that is not inside a
        // CustomMenuView ends in an exception rather than a null result.
        while (!(v instanceof CustomMenuView)) {
            v = (View) v.getParent();
        }
        return (CustomMenuView) v;
    }

    private Intent waitForStart() {
        // Peeking waits without consuming the intent, so the following get returns the same one.
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void countersUserAndMenusFollowTheServer() {
        // The counter block becomes visible only after the statistics have loaded.
        idleUntil(() -> mine.findViewById(R.id.orderCountLl).getVisibility() == View.VISIBLE);
        assertEquals("今日工单", ((TextView) mine.findViewById(R.id.todayTitleTv)).getText().toString());
        assertEquals("上月工单", ((TextView) mine.findViewById(R.id.preMonthTitleTv)).getText().toString());
        assertEquals("示例维修服务有限公司", ((TextView) mine.findViewById(R.id.companyNameTv)).getText().toString());
        assertEquals("1.7.19.1", ((TextView) menu("版本").findViewById(R.id.subTitleTv)).getText().toString());
        // the per-enterprise configuration is fetched, and the menus follow it when the tab shows again
        idleUntil(() -> SaveCache.getCustomViewConf() != null
                && !TextUtils.isEmpty(SpUtil.getString("S_COMMON_CONF_WORK_ORDER" + ORG, "")));
        // Leaving the tab and coming back makes it rebuild its menus from the cached config.
        selectTab("工单");
        selectTab("我的");
        // The 客户信息 menu must be visible exactly when the cached view flag is "1".
        boolean customers = "1".equals(SaveCache.getCustomViewConf().getView());
        assertEquals(customers, menu("客户信息").getVisibility() == View.VISIBLE);
    }

    @Test
    public void poolBadgesCountWhatWaitsInEachPool() {
        idleUntil(() -> SaveCache.getEventPoolPermission() != null);
        selectTab("工单");
        selectTab("我的");
        // Each pool starts with one waiting item in the seed.
        assertEquals(Arrays.asList("1"), Badges.under(menu("工单池")));
        assertEquals(Arrays.asList("1"), Badges.under(menu("事件池")));
        // Putting order 6003 into the pool should raise the order pool badge from 1 to 2.
        server.store().find("orders", "orderId", "6003").addProperty("isOrderPool", "1");
        // showing the tabs fetches the counts anew; an answer asked for before the change may still land later
        idleUntil(() -> {
            selectTab("工单");
            selectTab("我的");
            idleFor(100);
            return Arrays.asList("2").equals(Badges.under(menu("工单池")));
        });
    }

    @Test
    public void switchEnterpriseOpensTheChooser() {
        menu("切换企业").performClick();
        Intent next = waitForStart();
        assertEquals(ChooseEnterpriseActivity.class.getName(), next.getComponent().getClassName());
        // The default is true, so a missing extra also fails the check.
        assertFalse(next.getBooleanExtra("isfromlogin", true));
    }

    @Test
    public void versionCheckTellsCurrentOrOffersTheNewer() {
        menu("版本").performClick();
        // With the server's build not newer, the check ends in a toast only.
        idleUntil(() -> "您已是最新版本".equals(toastText()));
        // Raising the server's build makes the next check offer an update dialog and store the
        // has_update flag.
        server.store().setting("upgrade").addProperty("build", 2);
        menu("版本").performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        assertTrue(SpUtil.getBoolean("has_update", false));
    }

    @Test
    public void callServiceDialsTheNumber() {
        click(mine.findViewById(R.id.phoneLl));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog title shows the cached number with its dashes removed, and the dial intent
        // uses the same digits.
        assertEquals("4008000001", ((TextView) dialog.findViewById(R.id.base_dialog_title)).getText().toString());
        click(dialog.findViewById(R.id.base_dialog_right));
        Intent dial = waitForStart();
        assertEquals("tel:4008000001", dial.getData().toString());
    }

    @Test
    public void logoutEndsTheSession() {
        // Read before logging out, because the session lookup below needs the token that is
        // cleared afterwards.
        String token = SaveCache.getToken();
        click(mine.findViewById(R.id.backBtn));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_right));
        assertEquals(LoginWithCodeActivity.class.getName(), waitForStart().getComponent().getClassName());
        // Logout removes the session on the server as well as clearing the local login flag.
        assertNull(server.store().session(token));
        assertFalse(SaveCache.isIsLogin());
    }
}
