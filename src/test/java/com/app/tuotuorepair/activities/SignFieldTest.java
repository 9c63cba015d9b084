/*
 * Signs a receipt through the enlarged signature screen and checks that the signature is stored as
 * a JPEG object on the test server when the receipt is saved. The receipt form for order 6001 is
 * opened, and the field's 放大 button starts EnlargeSignActivity for a result. A synthetic stroke is
 * drawn there, and 完成 produces the result the test feeds back by hand with receiveResult. Saving
 * must then leave an RC_SIGN entry whose uri points at the uploaded bytes.
 */
package com.app.tuotuorepair.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.tuotuorepair.AppTestCase;
import com.app.tuotuorepair.R;
import com.app.tuotuorepair.base.view.SignatureView;
import com.app.tuotuorepair.components.basis.MultiInputComp;
import com.app.tuotuorepair.components.basis.SignComp;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.net.URI;

import static com.app.tuotuorepair.activities.FormSteps.find;
import static com.app.tuotuorepair.activities.FormSteps.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The receipt's signature: signed full screen, brought back to the field, uploaded before the receipt is saved. */
public class SignFieldTest extends AppTestCase {

    /**
     * Searches depth first, children in index order, for the first TextView whose text equals the
     * label exactly. It returns null when nothing matches, so a missing label fails at the
     * caller's performClick with a NullPointerException.
     */
    private static View button(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = button(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void stroke(View pad) {
        // Sends one down, move, up gesture with event times 10 ms apart. It runs from (20,20)
        // through (80,60) to (140,40), a single stroke on the given view.
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 80, 60, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 140, 40, 0));
    }

    @Test
    public void enlargedSignatureComesBackAndIsUploadedBeforeTheReceiptIsSaved() throws Exception {
        signIn(ORG);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaaSModuleFormActivity.class)
                .putExtra("id", "6001").putExtra("isEdit", false).putExtra("type", 2).putExtra("typeId", "401");
        SaaSModuleFormActivity activity = Robolectric.buildActivity(SaaSModuleFormActivity.class, intent).setup().get();
        idleUntil(() -> find(activity.saaSV, SignComp.class) != null);
        layout(activity.getWindow().getDecorView());
        SignComp comp = find(activity.saaSV, SignComp.class);
        SignatureView field = comp.findViewById(R.id.signatureV);

        button(field, "放大").performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(EnlargeSignActivity.class.getName(), started.intent.getComponent().getClassName());
        EnlargeSignActivity enlarge = Robolectric.buildActivity(EnlargeSignActivity.class, started.intent).setup().get();
        layout(enlarge.getWindow().getDecorView());
        SignatureView full = enlarge.findViewById(R.id.signatureV);
        // Child 1 of the SignatureView is the view that receives the stroke.
        stroke(full.getChildAt(1));
        button(full, "完成").performClick();
        assertTrue(enlarge.isFinishing());
        // Robolectric does not pass the result between these separately built activities, so the
        // enlarged screen's result code and intent are delivered to the form by hand. isDraw then
        // shows the field took the drawn signature.
        shadowOf(activity).receiveResult(started.intent, shadowOf(enlarge).getResultCode(), shadowOf(enlarge).getResultIntent());
        assertTrue(field.isDraw());

        ((EditText) find(find(activity.saaSV, MultiInputComp.class), EditText.class)).setText("更换主板");
        activity.findViewById(R.id.saveBtn).performClick();
        idleUntil(activity::isFinishing);
        JsonObject receipt = server.store().find("orders", "orderId", "6001").getAsJsonObject("receipt");
        String uri = receipt.getAsJsonObject("values").getAsJsonArray("RC_SIGN").get(0).getAsJsonObject().get("uri").getAsString();
        // The stored name must end in _tt_app.jpg, and the uri itself is used as the failure
        // message.
        assertTrue(uri, uri.endsWith("_tt_app.jpg"));
        // Only the path part of the uri is the key under which the test server holds uploaded
        // objects.
        byte[] stored = server.store().getObject(new URI(uri).getPath());
        assertNotNull(stored);
        // Every JPEG file begins with 0xFF 0xD8, so this shows the upload is encoded image data
        // and not an empty or raw buffer.
        assertEquals((byte) 0xFF, stored[0]);
        assertEquals((byte) 0xD8, stored[1]);
    }
}
