/*
 * Walks the forgot-password screen against the test server: it asks for a code for PHONE, types
 * the code the server recorded and a new password, and confirms. It then checks the stored
 * password hash and that the success dialog's button finishes the screen.
 */
package com.app.tuotuorepair.findword;

import android.app.Dialog;
import android.widget.EditText;

import com.app.tuotuorepair.AppTestCase;
import com.app.tuotuorepair.R;
import com.app.tuotuorepair.util.MD5Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;

/** Forgot password: a code, a new password, and the success dialog that leads back to the login. */
public class FindPassWordActivityTest extends AppTestCase {

    @Test
    public void newPasswordIsStoredAfterTheCode() {
        FindPassWordActivity a = Robolectric.buildActivity(FindPassWordActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.find_pwd_phone)).setText(PHONE);
        click(a.findViewById(R.id.find_pwd_getcode));
        // The code exists only after the server has handled the request, so the wait comes before
        // the code field is filled.
        idleUntil(() -> server.verificationCode(PHONE) != null);
        ((EditText) a.findViewById(R.id.find_pwd_code)).setText(server.verificationCode(PHONE));
        ((EditText) a.findViewById(R.id.find_pwd_pwd)).setText("newpass123");
        click(a.findViewById(R.id.find_pwd_confirm));
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof FindSuccessDialog);
        // The server keeps the 32-character MD5 of the password, compared here without regard to
        // letter case.
        assertTrue(MD5Util.md5Decode32("newpass123")
                .equalsIgnoreCase(server.store().userByPhone(PHONE).get("passwordMd5").getAsString()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.findsuccess_login_btn));
        // The login button of the dialog finishes this activity rather than starting a new one.
        assertTrue(a.isFinishing());
    }
}
