/*
 * Starts a local backend on the port given as the first argument, or any free one, points the app
 * at it and runs Host once through JUnit. Host launches the splash activity, follows the
 * activities it starts for a fixed number of rounds, then prints the visible texts of the last
 * activity and of any showing dialog. The process exits with 0 only when that run passed.
 */
package com.app.tuotuorepair;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.tuotuorepair.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start here: starts the backend stand-in, launches the launcher activity under Robolectric
 * (the app's host) with `app.server` pointing at the stand-in, follows the activities it starts, runs the
 * main looper, and prints what is on screen. Run by the README's start command; not a test.
 */
public class AppStart {

    public static void main(String[] args) throws Exception {
        BackendServer server = new BackendServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        // Set before Host runs; AppUtil.serverUrl reads it on every request, so all calls reach
        // this server.
        System.setProperty("app.server", server.url());
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.out.println("backend stand-in at " + server.url());
        Result result = new JUnitCore().run(Host.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        server.stop();
        // Exits explicitly so the status reflects the run even if other threads are still alive.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Host {
        @Test
        public void run() throws InterruptedException {
            Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // 100 rounds of idling plus a 30 ms sleep give background requests about three seconds
            // to answer.
            for (int i = 0; i < 100; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                // Each round takes at most one started intent; any others wait for later rounds.
                Intent next = shadowOf(activity).getNextStartedActivity();
                // Intents without a component, such as implicit ones, are skipped.
                if (next != null && next.getComponent() != null) {
                    // The intent is passed on so the new activity sees its extras; the previous
                    // activity is not destroyed.
                    activity = Robolectric.buildActivity(activityClass(next), next).setup().get();
                }
                Thread.sleep(30);
            }
            System.out.println("on screen: " + activity.getClass().getName()
                    + (activity.isFinishing() ? " (finishing)" : ""));
            print(activity.getWindow().getDecorView(), "  ");
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("dialog: " + dialog.getClass().getName());
                print(dialog.getWindow().getDecorView(), "  ");
            }
        }

        @SuppressWarnings("unchecked")
        private static Class<? extends Activity> activityClass(Intent intent) {
            try {
                // A class name that cannot be loaded fails the run as IllegalStateException.
                return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }

        private static void print(View view, String indent) {
            // Hidden or gone views are skipped together with all their children.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println(indent + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    print(group.getChildAt(i), indent);
                }
            }
        }
    }
}
