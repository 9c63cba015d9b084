/*
 * Implements the registration screen. Three text watchers keep one flag per field. The register
 * button is enabled only when all three fields are non-empty, and the get-code button only when
 * the phone is non-empty and no countdown timer exists. Clicks go to RegisterPresenter, which
 * reads the fields back through the getters. startCountDown runs a Timer that posts a message
 * every second to CheckCodeHandler, which decrements mWaitTime on the main thread and updates the
 * button text. At zero, the handler cancels the timer and re-enables the button. onDestroy
 * detaches the presenter and cancels the timer.
 */
package com.app.tuotuorepair.register.v;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.base.BaseActivity;
import com.app.tuotuorepair.register.p.RegisterPresenter;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class RegisterActivity extends BaseActivity implements IRegisterView {

    @BindView(R.id.tt_register_name)
    EditText ttRegisterName;
    @BindView(R.id.tt_register_phone)
    EditText ttRegisterPhone;
    @BindView(R.id.tt_register_code)
    EditText ttRegisterCode;
    @BindView(R.id.tt_register_check)
    CheckBox ttRegisterCheck;
    @BindView(R.id.tt_register_xieyi_tv)
    TextView ttRegisterXieyiTv;
    @BindView(R.id.tt_register_zhuce_btn)
    Button ttRegisterZhuceBtn;
    @BindView(R.id.tt_register_getcode_btn)
    Button ttRegisterGetcodeBtn;
    private RegisterPresenter registerPresenter;

    /**
     * Non-empty state of each field; all start false, matching the disabled buttons set in
     * onCreate.
     */
    private boolean isName;
    private boolean isPhone;
    private boolean isCode;


    /**
     * Seconds left in the countdown; set by startCountDown and decremented only by the handler on
     * the main thread.
     */
    private int mWaitTime;            // 等待时间
    /**
     * Non-null while a countdown runs; the phone watcher reads it to keep the code button
     * disabled.
     */
    private Timer mSendVerifyCodeTimer;// 发送验证码的定时器
    private Handler mHandler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        registerPresenter = new RegisterPresenter(this);
        // Created on the main thread so handleMessage runs there; the timer thread only posts
        // messages to it.
        mHandler = new CheckCodeHandler<>(this);
        // Both buttons start disabled because every field starts empty and no watcher has fired
        // yet.
        ttRegisterZhuceBtn.setEnabled(false);
        ttRegisterGetcodeBtn.setEnabled(false);
        ttRegisterName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    isName = false;
                } else {
                    isName = true;
                }
                // All three watchers share these flags. The register button is enabled only while
                // every field is non-empty.
                ttRegisterZhuceBtn.setEnabled(isName && isPhone && isCode);
            }
        });
        ttRegisterPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    isPhone = false;
                } else {
                    isPhone = true;
                }
                ttRegisterZhuceBtn.setEnabled(isName && isPhone && isCode);
                // The get-code button follows the phone field: it is enabled whenever that
                // field is non-empty and no countdown is running.
                if (isPhone && mSendVerifyCodeTimer == null) {
                    ttRegisterGetcodeBtn.setEnabled(true);
                } else {
                    ttRegisterGetcodeBtn.setEnabled(false);
                }
            }
        });
        ttRegisterCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    isCode = false;
                } else {
                    isCode = true;
                }
                ttRegisterZhuceBtn.setEnabled(isName && isPhone && isCode);
            }
        });
    }

    @Override
    public String getUserName() {
        // Returns the current content, so the presenter sees the text as it is at click time.
        return ttRegisterName.getEditableText().toString();
    }

    @Override
    public String getPhone() {
        return ttRegisterPhone.getEditableText().toString();
    }

    @Override
    public String getCodeNum() {
        return ttRegisterCode.getEditableText().toString();
    }

    @Override
    public void startCountDown() {
        // 开始倒计时,可以重新获取验证码了
        mWaitTime = 60;  // 1分钟之后才能再次获取验证码
        // Cancels a timer left from an earlier countdown so only one timer posts messages.
        if (mSendVerifyCodeTimer != null) {
            mSendVerifyCodeTimer.cancel();
        }
        mSendVerifyCodeTimer = new Timer();
        // Delay 0 makes the first tick fire at once. Starting from 60, that tick shows 59s, the
        // tick at 59 seconds shows 0s, and the tick at about 60 seconds sees 0 and re-enables the
        // button.
        mSendVerifyCodeTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(100);  // 定时器每一秒就自动调用一次
            }
        }, 0, 1000);
        // The phone watcher also keeps the button disabled while the timer field is non-null, so
        // typing cannot re-enable it mid-countdown.
        ttRegisterGetcodeBtn.setEnabled(false);
    }

    @OnClick({R.id.tt_register_zhuce_btn, R.id.tt_register_getcode_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tt_register_zhuce_btn:
                // Both requests use the current field values; this button is only clickable while
                // all three flags are true.
                registerPresenter.doRegister();
                break;
            case R.id.tt_register_getcode_btn:
                registerPresenter.getCode();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets the presenter's destroyed flag so later responses leave this activity alone.
        registerPresenter.destroy();
        // Without cancelling, the timer thread would keep posting messages after the screen is
        // gone.
        if (mSendVerifyCodeTimer != null) {
            mSendVerifyCodeTimer.cancel();
            mSendVerifyCodeTimer = null;
        }
    }

    /**
     * Hanlder不可以是内部类，因为Handler一直存在于Message
     * 防止内存泄漏
     */
    private static class CheckCodeHandler<T> extends Handler {
        private final WeakReference<T> mRef;

        CheckCodeHandler(T ref) {
            mRef = new WeakReference<>(ref);
        }

        @Override
        public void handleMessage(Message msg) {
            T ref = mRef.get();

            // Returns once the activity has been garbage-collected; the instanceof check also
            // rejects any other type T.
            if (ref == null || !(ref instanceof RegisterActivity)) {
                return;
            }

            RegisterActivity activity
                    = (RegisterActivity) ref;

            // Zero ends the countdown; nulling the timer also lets the phone watcher enable the
            // button again.
            if (activity.mWaitTime <= 0) {   // 停止计时(0)
                if (activity.mSendVerifyCodeTimer != null) {
                    activity.mSendVerifyCodeTimer.cancel();
                    activity.mSendVerifyCodeTimer = null;
                }
                // Re-enabled here without consulting isPhone; the phone watcher applies its rule
                // again on the next edit.
                activity.ttRegisterGetcodeBtn.setEnabled(true);
                activity.ttRegisterGetcodeBtn.setText(activity.getString(R.string.get_code));  // 显示默认文本
            } else {   //  每隔一秒此回调一次(>0)
                activity.mWaitTime--;
                // For example, mWaitTime 42 becomes 41, and the button reads "41s后重新获取".
                String text = "" + activity.mWaitTime + "s后重新获取";
                activity.ttRegisterGetcodeBtn.setText(text); // 显示倒计时文本
            }
        }
    }
}
