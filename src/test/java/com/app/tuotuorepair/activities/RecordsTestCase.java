package com.app.tuotuorepair.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.tuotuorepair.AppTestCase;
import com.app.tuotuorepair.base.view.SignatureView;
import com.app.tuotuorepair.components.AbsComp;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps for the detail screen's record tabs: open a screen, find views by text, fill a form. */
public abstract class RecordsTestCase extends AppTestCase {

    /**
     * Statics that would outlive the previous test's application: ToastUtil's last toast, and
     * ButterKnife's click debouncing, whose re-enabling post is dropped when a test ends.
     */
    @org.junit.Before
    public void resetStatics() throws Exception {
        java.lang.reflect.Field f = com.app.tuotuorepair.util.ToastUtil.class.getDeclaredField("mToast");
        f.setAccessible(true);
        f.set(null, null);
        f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        f.setAccessible(true);
        f.set(null, true);
    }

    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        return Robolectric.buildActivity(cls, intent).setup().visible().get();
    }

    /** The detail screen of an order (type 1) or an event (type 0), after its first load. */
    protected SaaSDetailActivity openDetail(String id, String typeId, int type) {
        SaaSDetailActivity a = open(SaaSDetailActivity.class, new Intent()
                .putExtra("id", id).putExtra("typeId", typeId).putExtra("type", type));
        idleUntil(() -> a.mFragments.size() > 0);
        return a;
    }

    /** Clicks the tab title with this text and waits for its fragment to show. */
    protected void tab(SaaSDetailActivity a, String title) {
        click(a, title);
        idleFor(500);
    }

    protected static View findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = findText(g.getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    protected static View findText(Activity a, String text) {
        return findText(a.getWindow().getDecorView(), text);
    }

    protected static void click(Activity a, String text) {
        View v = findText(a, text);
        if (v == null) {
            throw new AssertionError("no visible view shows " + text);
        }
        tap(v);
    }

    /** Clicks the view that shows text, or its nearest clickable parent (list rows), inside root. */
    protected static void clickIn(View root, String text) {
        View v = findText(root, text);
        if (v == null) {
            throw new AssertionError("no visible view shows " + text);
        }
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        tap(v);
    }

    /** The window of the popup (XPopup's stand-in shows each popup in a dialog). */
    protected static View popup() {
        return org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** A click after the main looper ran out, so ButterKnife's click debouncing has let go. */
    protected static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
    }

    protected static <T extends View> T find(View root, Class<T> cls) {
        return FormSteps.find(root, cls);
    }

    /** The form component shown for a configured identity. */
    protected static AbsComp comp(View root, String identity) {
        if (root instanceof AbsComp && ((AbsComp) root).getCompConf() != null
                && identity.equals(((AbsComp) root).getCompConf().getIdentity())) {
            return (AbsComp) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                AbsComp c = comp(g.getChildAt(i), identity);
                if (c != null) {
                    return c;
                }
            }
        }
        return null;
    }

    protected static void type(Activity a, String identity, String text) {
        find(comp(a.getWindow().getDecorView(), identity), EditText.class).setText(text);
    }

    /** Draws a stroke on the signature pad of the component, as a finger does. */
    protected static void sign(Activity a, String identity) {
        SignatureView sv = find(comp(a.getWindow().getDecorView(), identity), SignatureView.class);
        View pad = sv.getChildAt(sv.getChildCount() - 1);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 40, 30, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 60, 50, 0));
    }

    /** The text of the latest toast (ToastUtil shows its text in a custom view). */
    protected static String toast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(com.app.tuotuorepair.R.id.toast_tv)).getText().toString();
    }

    /** Waits until the form screen closes after a save, telling the last toast when it doesn't. */
    protected static void saved(Activity a) {
        try {
            idleUntil(a::isFinishing);
        } catch (AssertionError e) {
            throw new AssertionError("not saved, toast: " + toast() + " of " + org.robolectric.shadows.ShadowToast.shownToastCount());
        }
    }

    protected JsonObject order(String id) {
        return server.store().find("orders", "orderId", id);
    }

    protected JsonObject event(String id) {
        return server.store().find("events", "eventId", id);
    }
}
