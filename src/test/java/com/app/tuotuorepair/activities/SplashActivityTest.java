/*
 * Covers SplashActivity's start-up choices: the policy dialog on first launch and the update offer
 * when the server's upgrade setting has a higher build. It also covers the route to the main
 * screen when a session exists, and delivery of a connectivity broadcast as a NetStateEvent on
 * EventBus. Tests that are not about the policy first mark it as accepted through SaveCache.
 * waitForStart idles until the splash has started another activity, then consumes that intent.
 */
package com.app.tuotuorepair.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.app.tuotuorepair.AppTestCase;
import com.app.tuotuorepair.MyApp;
import com.app.tuotuorepair.R;
import com.app.tuotuorepair.dialog.UpdateDialog;
import com.app.tuotuorepair.dialog.ZhengCeDialog;
import com.app.tuotuorepair.login.v.LoginWithCodeActivity;
import com.app.tuotuorepair.util.SaveCache;
import com.dortania.netdata.http.NetStateEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: policy consent, update check and the route by session. */
public class SplashActivityTest extends AppTestCase {
    /**
     * Filled by on while this test object is registered on the default EventBus. Only
     * networkChangeReachesTheSplash registers it.
     */
    private final List<NetStateEvent> netEvents = new ArrayList<>();

    @Subscribe
    public void on(NetStateEvent e) { netEvents.add(e); }

    private SplashActivity start() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private Intent waitForStart(SplashActivity splash) {
        // peekNextStartedActivity does not consume the intent, so the wait leaves it in place for
        // getNextStartedActivity to return.
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void acceptedPolicyIsRememberedAndLeadsToLogin() {
        SplashActivity splash = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ZhengCeDialog && dialog.isShowing());
        click(dialog.findViewById(R.id.zhengce_right));
        // isShowZhengCeDialog is true after accepting and false after declining, so it records the
        // given consent.
        assertTrue(SaveCache.isShowZhengCeDialog());
        assertEquals(LoginWithCodeActivity.class.getName(), waitForStart(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void declinedPolicyClosesTheApp() {
        SplashActivity splash = start();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.zhengce_left));
        assertTrue(splash.isFinishing());
        assertFalse(SaveCache.isShowZhengCeDialog());
        // Idles 300 ms so any delayed start would already have happened when the check for no
        // started activity runs.
        idleFor(300);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void newerBuildIsOfferedDownloadedAndInstalled() {
        SaveCache.setIsShowZhengCeDialog(true);
        // A build of 2 in the server's upgrade setting makes the update dialog appear.
        server.store().setting("upgrade").addProperty("build", 2);
        // Storage write permission is granted before confirming the download. The resulting
        // install intent is recognised by the APK MIME type.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = start();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.update_confirm));
        Intent install = waitForStart(splash);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void sessionRoutesToTheMainScreen() {
        signIn(ORG);
        SplashActivity splash = start();
        assertEquals(MainActivity.class.getName(), waitForStart(splash).getComponent().getClassName());
    }

    @Test
    public void networkChangeReachesTheSplash() {
        SaveCache.setIsShowZhengCeDialog(true);
        server.store().setting("upgrade").addProperty("build", 2);
        start();
        // Registers after start, and unregisters in finally so a timed-out wait does not leave
        // this test object on the shared bus.
        EventBus.getDefault().register(this);
        try {
            MyApp.getContext().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            idleUntil(() -> !netEvents.isEmpty());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
