/*
 * Resets a password with two requests. getCode checks the phone number and asks for an SMS code,
 * locking the button for 60 seconds only after the server answers. findPassword checks the phone,
 * code and password length, then sends the phone, the code and an MD5 hash of the password. Both
 * requests go through HttpManager to one base URL with library progress turned off. Each request
 * relies on the activity's showLoading, which every listener path ends with hideLoading.
 * countDownTimer is the only state kept between calls, and onDestroy cancels it.
 */
package com.app.tuotuorepair.findword;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.base.BaseActivity;
import com.app.tuotuorepair.util.AppValidationMgr;
import com.app.tuotuorepair.util.MD5Util;
import com.dortania.netdata.data.findpassword.FindPasswordResponseData;
import com.dortania.netdata.data.findpassword.FindPwdRequestData;
import com.dortania.netdata.data.getcode.GetCodeRequestData;
import com.dortania.netdata.data.getcode.GetCodeResponseData;
import com.dortania.netdata.http.HttpManager;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.postapi.FindPwdPostApi;
import com.dortania.netdata.postapi.GetCodePostApi;

/**
 * Resets a forgotten password: phone number, an SMS code and a new password of 8 to 16
 * characters, sent MD5-hashed as the password login sends it. Success shows FindSuccessDialog.
 */
public class FindPassWordActivity extends BaseActivity {
    /**
     * Shared by both requests and set on each api object before it is dispatched.
     */
    private static final String BASE_URL = "https://api.service.example/api/app/";

    private EditText phoneEt;
    private EditText codeEt;
    private EditText pwdEt;
    private Button getCodeBtn;
    /**
     * Null until a code has been sent; it is kept so onDestroy can stop it.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        getTitleBar().setTitle("找回密码");
        phoneEt = findViewById(R.id.find_pwd_phone);
        codeEt = findViewById(R.id.find_pwd_code);
        pwdEt = findViewById(R.id.find_pwd_pwd);
        getCodeBtn = findViewById(R.id.find_pwd_getcode);
        getCodeBtn.setOnClickListener(v -> getCode());
        findViewById(R.id.find_pwd_confirm).setOnClickListener(v -> findPassword());
    }

    /**
     * Trimmed so stray spaces neither fail the phone check nor reach the server. Validation and
     * request both call this, so they see the same value.
     */
    private String getPhone() {
        return phoneEt.getText().toString().trim();
    }

    private void getCode() {
        // The check runs before any network work, so an invalid number returns without showing the
        // loading dialog.
        if (!AppValidationMgr.isPhone(getPhone())) {
            showMessage(getString(R.string.error_phone));
            return;
        }
        showLoading();
        GetCodePostApi api = new GetCodePostApi(new HttpOnNextListener<GetCodeResponseData>() {
            @Override
            public void onNext(GetCodeResponseData data) {
                hideLoading();
                showMessage("验证码已发送");
                // The countdown starts only on success, so a failed request leaves the button
                // enabled for a retry.
                startCountDown();
            }

            @Override
            public void onError(int code, Throwable e) {
                hideLoading();
                showMessage(e.getMessage());
            }
        }, this);
        GetCodeRequestData data = new GetCodeRequestData();
        data.setPhoneNumber(getPhone());
        api.setBuild(data);
        // The activity's own loading dialog, shown above, covers the request instead.
        api.setShowProgress(false);
        api.setBaseUrl(BASE_URL);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * The button waits 60 s before another code can be asked for.
     */
    private void startCountDown() {
        getCodeBtn.setEnabled(false);
        // Runs 60 000 ms in total with a 1 000 ms tick. onTick receives the remaining
        // milliseconds, so 59 500 divided by 1000 displays 59.
        countDownTimer = new CountDownTimer(60_000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getCodeBtn.setText(millisUntilFinished / 1000 + "s后重发");
            }

            @Override
            public void onFinish() {
                // Unlocks the button so another code can be requested.
                getCodeBtn.setEnabled(true);
                getCodeBtn.setText("重新发送");
            }
        }.start();
    }

    private void findPassword() {
        String code = codeEt.getText().toString().trim();
        // Unlike the phone and code, the password is not trimmed, so spaces count toward its
        // length and go into the hash.
        String pwd = pwdEt.getText().toString();
        if (!AppValidationMgr.isPhone(getPhone())) {
            showMessage(getString(R.string.error_phone));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showMessage("请输入验证码");
            return;
        }
        // Both bounds are inclusive: 8 and 16 characters pass, while 7 or 17 are rejected before
        // any request.
        if (pwd.length() < 8 || pwd.length() > 16) {
            showMessage(getString(R.string.login_pwd_fail));
            return;
        }
        showLoading();
        FindPwdPostApi api = new FindPwdPostApi(new HttpOnNextListener<FindPasswordResponseData>() {
            @Override
            public void onNext(FindPasswordResponseData data) {
                hideLoading();
                // The dialog receives this activity, so its button can finish this screen.
                new FindSuccessDialog(FindPassWordActivity.this).show();
            }

            @Override
            public void onError(int errCode, Throwable e) {
                hideLoading();
                showMessage("找回密码失败:" + e.getMessage());
            }
        }, this);
        FindPwdRequestData data = new FindPwdRequestData();
        data.setPhoneNumber(getPhone());
        data.setVerificationCode(code);
        // Only the hash leaves the device, never the typed password.
        data.setPassword(MD5Util.md5Decode32(pwd));
        api.setBuild(data);
        api.setShowProgress(false);
        api.setBaseUrl(BASE_URL);
        HttpManager.getInstance().doHttpDeal(api);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard is needed because the timer exists only after a code was sent. Cancelling
        // stops onTick from writing to the button of a destroyed screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
