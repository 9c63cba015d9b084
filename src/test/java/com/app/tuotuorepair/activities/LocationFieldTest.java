/*
 * Checks that the form's location field turns a device fix into an address. The fix comes from the
 * app.location system property, which is set before the form opens and cleared after each test so
 * it cannot reach other tests. Both location permissions are granted first.
 */
package com.app.tuotuorepair.activities;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.app.tuotuorepair.AppTestCase;
import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.basis.LBSComp;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.app.tuotuorepair.activities.FormSteps.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The location field: the device's fix is turned into the address the field shows and keeps. */
public class LocationFieldTest extends AppTestCase {

    @After
    public void noLocation() {
        System.clearProperty("app.location");
    }

    @Test
    public void fixNearAKnownPlaceFillsTheFieldWithItsAddress() {
        signIn(ORG);
        System.setProperty("app.location", "31.2043,121.5905");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaaSFormActivity.class)
                .putExtra("type", 1).putExtra("typeId", "401").putExtra("title", "维修").putExtra("isEdit", false);
        SaaSFormActivity activity = Robolectric.buildActivity(SaaSFormActivity.class, intent).setup().get();
        // Components are added to the form after setup, so idle until the location field exists
        // before reading it.
        idleUntil(() -> find(activity.saaSV, LBSComp.class) != null);
        LBSComp comp = find(activity.saaSV, LBSComp.class);
        TextView content = comp.findViewById(R.id.contentTv);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the fix is asked for 500 ms later
        // The address is filled in asynchronously after the fix arrives, so wait for non-empty
        // text.
        idleUntil(() -> content.getText().length() > 0);

        assertEquals("上海市/上海市/浦东新区 张江路100号", content.getText().toString());
        // Once an address is shown, the hint switches to the refresh prompt, and checkValue
        // reports the field as filled.
        assertEquals("点击刷新重新获取地址", content.getHint().toString());
        assertTrue(comp.checkValue());
    }
}
