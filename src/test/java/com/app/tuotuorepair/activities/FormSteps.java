package com.app.tuotuorepair.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.tuotuorepair.components.AbsComp;
import com.app.tuotuorepair.components.SaaSView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import com.app.tuotuorepair.R;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Steps a user takes on the form screens, and the views a form builds at run time, shared by the screen tests. */
final class FormSteps {
    private FormSteps() {
    }

    /** The first view under root whose text is the given text. */
    static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static <T> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The form's component for a config identity. */
    static AbsComp comp(SaaSView view, String identity) {
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            if (child instanceof AbsComp && identity.equals(((AbsComp) child).getCompConf().getIdentity())) {
                return (AbsComp) child;
            }
        }
        throw new AssertionError("no component " + identity);
    }

    static <T extends View> T comp(SaaSView view, Class<T> type) {
        for (int i = 0; i < view.getChildCount(); i++) {
            if (type.isInstance(view.getChildAt(i))) {
                return type.cast(view.getChildAt(i));
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Measures and lays out the whole window, so RecyclerViews bind their rows. */
    static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
    }

    /** Lays the list out and clicks its row. */
    static void clickRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        holder.itemView.performClick();
    }

    /** The text of the latest toast (ToastUtil shows its own view). */
    static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        assertNotNull("no toast", toast);
        return ((TextView) toast.getView().findViewById(R.id.toast_tv)).getText().toString();
    }

    static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        return dialog;
    }

    /** Opens the activity the host started for a result, as the system would. */
    static <T extends Activity> T openStarted(Activity host, Class<T> type) {
        Intent intent = shadowOf(host).peekNextStartedActivityForResult().intent;
        assertNotNull(intent);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the finished activity's result back to the host that started it. */
    static void returnResult(Activity host, Activity finished) {
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        shadowOf(host).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }
}
