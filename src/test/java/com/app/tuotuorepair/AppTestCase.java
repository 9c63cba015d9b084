package com.app.tuotuorepair;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.app.tuotuorepair.util.SaveCache;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import server.BackendServer;
import server.Store;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every test starts its own backend stand-in from the seed on a free loopback port and points the app at it
 * through the `app.server` setting, as the start does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /** The seed's user with both enterprises: 2001 active, 2002 past its trial. */
    protected static final String PHONE = "13800000001";
    protected static final String PASSWORD = "test12345";
    protected static final String UID = "1001";
    protected static final String ORG = "2001";

    protected BackendServer server;

    @Before
    public void startServer() throws IOException {
        server = new BackendServer().start(0);
        System.setProperty("app.server", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The session that a finished login leaves (token, uid, enterprise), for jobs that start behind the login. */
    protected void signIn(String orgId) {
        Store.Session session = server.store().login(UID);
        session.orgId = orgId;
        SaveCache.setToken(session.token);
        SaveCache.setUid(UID);
        SaveCache.setOrgid(orgId);
        SaveCache.setIsLogin(true);
        SaveCache.setIsShowZhengCeDialog(true);
    }

    /** Runs the main looper until the condition holds: network results are delivered there. */
    protected static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out waiting on the main looper", condition.getAsBoolean());
    }

    /** Runs the main looper for a while, for results that show no single sign to wait on. */
    protected static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The text of the latest toast (ToastUtil shows it in its own view). */
    protected static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) toast.getView().findViewById(R.id.toast_tv)).getText().toString();
    }

    /** The first TextView under root whose text is text, or null. */
    protected static TextView viewWithText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = viewWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
