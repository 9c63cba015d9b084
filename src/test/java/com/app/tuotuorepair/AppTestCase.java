package com.app.tuotuorepair;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.app.tuotuorepair.components.AbsComp;
import com.app.tuotuorepair.dao.UserDaoManager;
import com.app.tuotuorepair.util.AppDavikActivityMgr;
import com.app.tuotuorepair.util.DoubleBackExit;
import com.app.tuotuorepair.util.LbsManager;
import com.app.tuotuorepair.util.SaveCache;

import com.baidu.location.LocationClient;
import com.karumi.dexter.Dexter;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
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
    public void startServer() throws IOException, ReflectiveOperationException {
        freshProcess();
        server = new BackendServer().start(0);
        System.setProperty("app.server", server.url());
    }

    /** FileProvider keeps its roots in a static cache, which would hold the previous test's directories. */
    @Before
    public void forgetFileProviderRoots() throws ReflectiveOperationException {
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void stopServer() {
        // runs what the test left posted, e.g. ButterKnife's click debouncer re-enabling clicks for the next test
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        // each start of the app adds its log adapter, as a new process does once
        Logger.clearLogAdapters();
    }

    /** The session that a finished login leaves (token, uid, enterprise), for jobs that start behind the login. */
    protected void signIn(String orgId) {
        signIn(UID, orgId);
    }

    /** The same for another seed member uid. */
    protected void signIn(String uid, String orgId) {
        Store.Session session = server.store().login(uid);
        session.orgId = orgId;
        SaveCache.setToken(session.token);
        SaveCache.setUid(uid);
        SaveCache.setOrgid(orgId);
        SaveCache.setIsLogin(true);
        SaveCache.setIsShowZhengCeDialog(true);
    }

    /** Runs the main looper until the condition holds: network results are delivered there. */
    protected static void idleUntil(BooleanSupplier condition) {
        long end = System.nanoTime() + 10_000_000_000L; // monotonic: a wall-clock step can't end the wait early
        boolean met;
        while (!(met = condition.getAsBoolean()) && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // a condition that acts (taps, fetches) is not asked again once it held
        assertTrue("timed out waiting on the main looper", met || condition.getAsBoolean());
    }

    /** Runs the main looper for a while, for results that show no single sign to wait on. */
    protected static void idleFor(long millis) {
        long end = System.nanoTime() + millis * 1_000_000;
        while (System.nanoTime() < end) {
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

    /** Clicks view and runs the main looper once, as a frame would pass before the next tap. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The showing dialog that holds a view with id, or null. */
    protected static Dialog dialogWith(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                return d;
            }
        }
        return null;
    }

    /**
     * Each test is a fresh start of the app: process-wide singletons that an earlier test's activities are still
     * held by (never destroyed under Robolectric) start anew, as they would in a new process, and ButterKnife's
     * click debouncer is on again.
     */
    private static void freshProcess() throws ReflectiveOperationException {
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(AppDavikActivityMgr.class, "instance", null);
        setStatic(UserDaoManager.class, "instance", null);
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        // the location holder keeps the first test's context and the keys still waiting for a fix (a waiting key
        // swallows later requests); Dexter keeps its request flag, stuck on once a request opened its activity
        setStatic(LbsManager.class, "INSTANCE", null);
        setStatic(Dexter.class, "instance", null);
        System.clearProperty(LocationClient.LOCATION_PROPERTY);
        setStatic(MyApp.class, "mFirstReason", null);
        setStatic(DoubleBackExit.class, "lastPressTime", 0L);
        AbsComp.CURRENT_COMP_ID = "";
        // the session values SaveCache keeps in memory besides its preferences
        for (Field field : SaveCache.class.getDeclaredFields()) {
            int m = field.getModifiers();
            if (Modifier.isStatic(m) && !Modifier.isFinal(m)) {
                field.setAccessible(true);
                field.set(null, field.getType() == boolean.class ? (Object) false
                        : field.getType() == long.class ? (Object) 0L
                        : field.getType() == int.class ? (Object) 0 : null);
            }
        }
    }

    private static void setStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
