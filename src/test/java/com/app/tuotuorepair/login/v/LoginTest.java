/*
 * Drives the login screens under Robolectric: SMS code, password, the enterprise chooser, the
 * agreement web page and the entry to registration. Each test checks the next activity started,
 * the login state in SaveCache, the backend's sessions and, where relevant, the local UserEntity
 * rows. waitForStart() polls with peek and then consumes the intent, so each started activity is
 * returned once and a later getNextStartedActivity sees only what follows.
 * codeScreenWithCodeSent() returns only after the code-sent toast. loginByPassword() ticks the
 * agreement box before clicking login and leaves the waiting to its callers.
 */
package com.app.tuotuorepair.login.v;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.tuotuorepair.AppTestCase;
import com.app.tuotuorepair.R;
import com.app.tuotuorepair.activities.MainActivity;
import com.app.tuotuorepair.dao.UserDaoManager;
import com.app.tuotuorepair.dao.UserEntity;
import com.app.tuotuorepair.register.v.RegisterActivity;
import com.app.tuotuorepair.util.SaveCache;
import com.dortania.netdata.data.login.ChooseEnterpriseResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login by SMS code and by password, the enterprise that follows, and the agreement pages. */
public class LoginTest extends AppTestCase {
    /** The seed's user with one enterprise (2001). */
    private static final String ONE_ORG_PHONE = "13800000002";

    /**
     * Sets the text directly, which also fires any text watchers on the field.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static Intent waitForStart(Activity a) {
        // peek does not remove the intent, so the following get still returns it.
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    private LoginWithCodeActivity codeScreenWithCodeSent(String phone) {
        LoginWithCodeActivity a = Robolectric.buildActivity(LoginWithCodeActivity.class).setup().get();
        type(a, R.id.tt_login_withcode_phone, phone);
        click(a.findViewById(R.id.tt_login_withcode_getcode));
        // The toast shows only once the send request has been answered, so the backend has issued
        // a code for this phone.
        idleUntil(() -> "验证码已发送".equals(toastText()));
        return a;
    }

    private LoginWithPwdActivity loginByPassword(String phone, String password) {
        LoginWithPwdActivity a = Robolectric.buildActivity(LoginWithPwdActivity.class).setup().get();
        type(a, R.id.tt_login_withpwd_phone, phone);
        type(a, R.id.tt_login_withpwd_pwd, password);
        // The agreement box must be ticked, or login would stop there.
        click(a.findViewById(R.id.argumentCb));
        click(a.findViewById(R.id.tt_login_withpwd_denglu_btn));
        return a;
    }

    @Test
    public void codeLoginWithOneEnterpriseGoesStraightIn() {
        LoginWithCodeActivity a = codeScreenWithCodeSent(ONE_ORG_PHONE);
        TextView getCode = a.findViewById(R.id.tt_login_withcode_getcode);
        // After a code is sent the button counts down with text ending in "s后重发" and stays
        // disabled meanwhile.
        idleUntil(() -> getCode.getText().toString().endsWith("s后重发"));
        assertFalse(getCode.isEnabled());
        // Reads the code the backend issued to this phone, so the login uses the right one.
        type(a, R.id.tt_login_withcode_code, server.verificationCode(ONE_ORG_PHONE));
        click(a.findViewById(R.id.argumentCb));
        click(a.findViewById(R.id.tt_login_withcode_denglu_btn));
        assertEquals(MainActivity.class.getName(), waitForStart(a).getComponent().getClassName());
        assertTrue(SaveCache.isIsLogin());
        assertEquals("2001", SaveCache.getOrgid());
        // The token saved by login names a live session on the server.
        assertNotNull(server.store().session(SaveCache.getToken()));
    }

    @Test
    public void wrongCodeIsRefused() {
        LoginWithCodeActivity a = codeScreenWithCodeSent(ONE_ORG_PHONE);
        String code = server.verificationCode(ONE_ORG_PHONE);
        // Picks a code sure to differ from the issued one: 111111 if the issued code is 000000,
        // otherwise 000000.
        type(a, R.id.tt_login_withcode_code, code.equals("000000") ? "111111" : "000000");
        click(a.findViewById(R.id.argumentCb));
        click(a.findViewById(R.id.tt_login_withcode_denglu_btn));
        idleUntil(() -> toastText().contains("验证码错误"));
        assertFalse(SaveCache.isIsLogin());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void passwordLoginWithSeveralEnterprisesAsksWhichOne() {
        LoginWithPwdActivity a = loginByPassword(PHONE, PASSWORD);
        Intent next = waitForStart(a);
        assertEquals(ChooseEnterpriseActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isfromlogin", false));
        assertEquals(2, ((ChooseEnterpriseResponse) next.getSerializableExtra("data")).getList().size());
    }

    @Test
    public void shortPasswordIsRefusedBeforeAnyRequest() {
        // Seven characters, which the screen refuses locally with the login_pwd_fail toast.
        LoginWithPwdActivity a = loginByPassword(PHONE, "1234567");
        assertEquals(a.getString(R.string.login_pwd_fail), toastText());
        // Waits 300 ms so that any request would have had time to answer; the token is still empty
        // afterwards.
        idleFor(300);
        assertTrue(android.text.TextUtils.isEmpty(SaveCache.getToken()));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void rememberedEnterpriseIsPickedAgain() {
        // A local row naming ORG as this user's last enterprise makes the password login skip the
        // chooser.
        UserEntity row = new UserEntity();
        row.setUid(UID);
        row.setLast_orgid(ORG);
        UserDaoManager.getInstance(RuntimeEnvironment.getApplication()).getDaoSession().insert(row);
        LoginWithPwdActivity a = loginByPassword(PHONE, PASSWORD);
        assertEquals(MainActivity.class.getName(), waitForStart(a).getComponent().getClassName());
        assertEquals(ORG, SaveCache.getOrgid());
    }

    @Test
    public void chosenEnterpriseBecomesDefaultAndIsRemembered() {
        Intent choose = waitForStart(loginByPassword(PHONE, PASSWORD));
        // The chooser is built from the very intent login started, so it receives the "data" list
        // and the isfromlogin flag.
        ChooseEnterpriseActivity c = Robolectric.buildActivity(ChooseEnterpriseActivity.class, choose).setup().get();
        ListView list = c.findViewById(R.id.choose_enterprise_listview);
        // Row 0 is ORG; the click sets it as the default on the server and stores it locally.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(MainActivity.class.getName(), waitForStart(c).getComponent().getClassName());
        assertEquals(ORG, server.store().session(SaveCache.getToken()).orgId);
        List<UserEntity> rows = UserDaoManager.getInstance(c).getDaoSession().getUserEntityDao().loadAll();
        assertEquals(ORG, rows.get(0).getLast_orgid());
    }

    @Test
    public void expiredEnterpriseCannotBeChosen() {
        Intent choose = waitForStart(loginByPassword(PHONE, PASSWORD));
        ChooseEnterpriseActivity c = Robolectric.buildActivity(ChooseEnterpriseActivity.class, choose).setup().get();
        ListView list = c.findViewById(R.id.choose_enterprise_listview);
        // Row 1 is refused with a dialog that has an exit button; no activity starts and the
        // session keeps no enterprise.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        idleUntil(() -> dialogWith(R.id.exitBtn) != null);
        assertNull(shadowOf(c).getNextStartedActivity());
        assertTrue(server.store().session(SaveCache.getToken()).orgId == null);
    }

    @Test
    public void agreementOpensInTheWebPage() {
        LoginWithCodeActivity a = Robolectric.buildActivity(LoginWithCodeActivity.class).setup().get();
        click(a.findViewById(R.id.tt_login_withcode_xieyi));
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(BaseWebActivity.class.getName(), page.getComponent().getClassName());
        BaseWebActivity web = Robolectric.buildActivity(BaseWebActivity.class, page).setup().get();
        // The WebView is the first child of the webview container rather than the container
        // itself.
        android.webkit.WebView view = (android.webkit.WebView) ((ViewGroup) web.findViewById(R.id.webview)).getChildAt(0);
        assertEquals("https://static.example/app/wb/agreement_fw.html", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void registerEntryOpensRegistration() {
        LoginWithCodeActivity a = Robolectric.buildActivity(LoginWithCodeActivity.class).setup().get();
        click(a.findViewById(R.id.tt_login_withcode_zhuce));
        assertEquals(RegisterActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
