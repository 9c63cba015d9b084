/*
 * Drives the main screen through a signed-in session against the test server. Helpers find a tab
 * by its title, read the badge drawn on it by reflection, and count unread messages straight from
 * the server's informs table so the badge can be compared against that count. Each test signs in,
 * opens MainActivity, and idles until an asynchronous answer lands. It then checks fragments,
 * toasts, popups or the next started activity, along with the saved login state.
 */
package com.app.tuotuorepair.activities;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.app.tuotuorepair.AppTestCase;
import com.app.tuotuorepair.R;
import com.app.tuotuorepair.fragments.MineFragment;
import com.app.tuotuorepair.fragments.WorkEventFragment;
import com.app.tuotuorepair.fragments.WorkMessageFragment;
import com.app.tuotuorepair.fragments.WorkOrderFragment;
import com.app.tuotuorepair.login.v.ChooseEnterpriseActivity;
import com.app.tuotuorepair.login.v.LoginWithCodeActivity;
import com.app.tuotuorepair.util.SaveCache;
import com.app.tuotuorepair.util.SpUtil;
import com.app.tuotuorepair.views.TabPagerTitleView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import androidx.fragment.app.Fragment;
import q.rorbin.badgeview.QBadgeView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: tabs, badges, double back, and the session and trial answers that end the work. */
public class MainActivityTest extends AppTestCase {

    private MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Walks up from the view carrying the title text to the enclosing TabPagerTitleView; the title
     * is assumed to sit inside one.
     */
    static TabPagerTitleView tab(MainActivity a, String title) {
        View tab = viewWithText(a.indicator, title);
        while (!(tab instanceof TabPagerTitleView)) {
            tab = (View) tab.getParent();
        }
        return (TabPagerTitleView) tab;
    }

    /** The badge text drawn on the tab titled title, or null when none is drawn. */
    private static String badge(MainActivity a, String title) {
        QBadgeView badge = find(tab(a, title));
        try {
            // getShownText is not public, so it is called by reflection; any reflection failure
            // becomes an AssertionError, so the test fails rather than passing silently.
            Method shown = QBadgeView.class.getDeclaredMethod("getShownText");
            shown.setAccessible(true);
            return (String) shown.invoke(badge);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Depth-first search for the first QBadgeView among the group's descendants; returns null when
     * there is none.
     */
    private static QBadgeView find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof QBadgeView) {
                return (QBadgeView) child;
            }
            if (child instanceof ViewGroup && find((ViewGroup) child) != null) {
                return find((ViewGroup) child);
            }
        }
        return null;
    }

    /**
     * Counts informs rows for ORG and UID that are not marked read: a row with isRead "0" or with
     * no isRead counts, while one with "1" does not.
     */
    private int unreadMessages() {
        int n = 0;
        for (JsonObject m : server.store().table("informs")) {
            if (ORG.equals(m.get("orgId").getAsString()) && UID.equals(m.get("uid").getAsString())
                    && !(m.has("isRead") && "1".equals(m.get("isRead").getAsString()))) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void fourTabsOpenTheirScreensAndShowBadges() {
        signIn(ORG);
        // The has_update flag makes the 我的 tab's badge read New.
        SpUtil.putBoolean("has_update", true);
        MainActivity a = open();
        // Clicking every tab adds its fragment to the container; the last click leaves 我的 shown.
        for (String title : new String[]{"工单", "服务台", "消息", "我的"}) {
            tab(a, title).performClick();
        }
        // Idling runs the pending fragment transactions before the manager is inspected.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Set<Class<?>> added = new HashSet<>();
        Fragment shown = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.containerFl) {
                added.add(f.getClass());
                // Keeps the last non-hidden fragment in the container, which must be MineFragment.
                shown = f.isHidden() ? shown : f;
            }
        }
        assertEquals(new HashSet<>(Arrays.asList(WorkOrderFragment.class, WorkEventFragment.class,
                WorkMessageFragment.class, MineFragment.class)), added);
        assertTrue(shown instanceof MineFragment);
        assertEquals("New", badge(a, "我的"));
        int unread = unreadMessages();
        assertTrue(unread > 0);
        // The message badge is set from a server reply, so wait until it matches the unread count.
        idleUntil(() -> String.valueOf(unread).equals(badge(a, "消息")));
    }

    @Test
    public void secondBackLeaves() {
        signIn(ORG);
        MainActivity a = open();
        // The first back press only shows the toast; the second one finishes the activity.
        a.onBackPressed();
        assertEquals("再按返回键退出", toastText());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void endedSessionReturnsToLogin() {
        signIn(ORG);
        // Ending the token on the test server before the screen opens makes its first request find
        // the session gone, which clears the login and token and starts the code login screen.
        server.store().logout(SaveCache.getToken());
        MainActivity a = open();
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(LoginWithCodeActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertFalse(SaveCache.isIsLogin());
        assertTrue(SaveCache.getToken() == null || SaveCache.getToken().isEmpty());
    }

    @Test
    public void endedTrialIsHeldByThePopup() {
        signIn("2002");
        MainActivity a = open();
        idleUntil(() -> dialogWith(R.id.exitBtn) != null);
        Dialog popup = dialogWith(R.id.exitBtn);
        // Back on the popup must not dismiss it or leave the screen; only the exit button goes to
        // login and clears the login flag.
        popup.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(popup.isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());
        click(popup.findViewById(R.id.exitBtn));
        assertEquals(LoginWithCodeActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertFalse(SaveCache.isIsLogin());
    }

    @Test
    public void endedTrialOffersAnotherEnterprise() {
        signIn("2002");
        MainActivity a = open();
        idleUntil(() -> dialogWith(R.id.changeBtn) != null);
        click(dialogWith(R.id.changeBtn).findViewById(R.id.changeBtn));
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ChooseEnterpriseActivity.class.getName(), next.getComponent().getClassName());
        // With a default of true, a missing extra also fails, so the extra must be present and
        // false.
        assertFalse(next.getBooleanExtra("isfromlogin", true));
    }
}
