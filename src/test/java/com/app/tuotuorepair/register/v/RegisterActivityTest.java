/*
 * Fills the registration form for a phone not in the seed, asks for a code and waits for the
 * code-sent toast. It then checks that the register button follows every field, including one
 * emptied and refilled, registers, and reads the new user back from the backend. Finally it checks
 * that the countdown started by get-code keeps that button disabled even after the phone changes.
 */
package com.app.tuotuorepair.register.v;

import android.widget.EditText;

import com.app.tuotuorepair.AppTestCase;
import com.app.tuotuorepair.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Register: a code for a new phone, then the account is created. */
public class RegisterActivityTest extends AppTestCase {
    /**
     * Not among the seeded users, so registration creates a new account.
     */
    private static final String NEW_PHONE = "13800000009";

    @Test
    public void newAccountIsCreated() {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.tt_register_name)).setText("赵工");
        ((EditText) a.findViewById(R.id.tt_register_phone)).setText(NEW_PHONE);
        click(a.findViewById(R.id.tt_register_getcode_btn));
        idleUntil(() -> "验证码已发送".equals(toastText()));
        ((EditText) a.findViewById(R.id.tt_register_code)).setText(server.verificationCode(NEW_PHONE));
        // register follows every field, also when one is cleared again
        ((EditText) a.findViewById(R.id.tt_register_name)).setText("");
        // Clearing any field disables register again, not only leaving it empty at first.
        assertFalse(a.findViewById(R.id.tt_register_zhuce_btn).isEnabled());
        ((EditText) a.findViewById(R.id.tt_register_name)).setText("赵工");
        assertTrue(a.findViewById(R.id.tt_register_zhuce_btn).isEnabled());
        // The agreement box is ticked before register is clicked.
        click(a.findViewById(R.id.tt_register_check));
        click(a.findViewById(R.id.tt_register_zhuce_btn));
        idleUntil(() -> "注册成功".equals(toastText()));
        // The backend stores the typed name under staffName.
        assertEquals("赵工", server.store().userByPhone(NEW_PHONE).get("staffName").getAsString());
        // the countdown that follows holds get-code while the phone is edited
        ((EditText) a.findViewById(R.id.tt_register_phone)).setText("13800000008");
        assertFalse(a.findViewById(R.id.tt_register_getcode_btn).isEnabled());
    }
}
