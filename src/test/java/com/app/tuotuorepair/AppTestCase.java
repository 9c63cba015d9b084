package com.app.tuotuorepair;

import android.os.Looper;

import com.app.tuotuorepair.util.SaveCache;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        // Runs what a last click left queued: ButterKnife's debounced clicks stay off for every later
        // test until their re-enable post has run.
        shadowOf(Looper.getMainLooper()).idle();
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
}
