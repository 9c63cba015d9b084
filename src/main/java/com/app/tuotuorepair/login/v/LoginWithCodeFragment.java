/*
 * Shows the phone-plus-code login form and acts as the IUserLoginView of a LoginPresenter. Two
 * text watchers keep the isPhone and isCode flags in step with the fields and enable login only
 * while both hold text; the get-code control also depends on whether a countdown timer is live.
 * startCountDown runs a java.util.Timer that posts a message every second to CheckCodeHandler,
 * which counts mWaitTime down and re-enables get-code at zero. The handler is created in
 * onLazyLoad, so that call must come before any countdown starts; onDestroyView cancels the timer
 * and clears the ButterKnife bindings.
 */
package com.app.tuotuorepair.login.v;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.activities.MainActivity;
import com.app.tuotuorepair.base.BaseFragment;
import com.app.tuotuorepair.base.view.MyEditText;
import com.app.tuotuorepair.login.p.LoginPresenter;
import com.app.tuotuorepair.register.v.RegisterActivity;
import com.app.tuotuorepair.util.AppDavikActivityMgr;
import com.app.tuotuorepair.util.AppValidationMgr;
import com.app.tuotuorepair.util.ToastUtil;
import com.orhanobut.logger.Logger;
import com.dortania.netdata.data.login.ChooseEnterpriseResponse;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 功能:验证码登录界面
 */

public class LoginWithCodeFragment extends BaseFragment implements IUserLoginView {
	@BindView (R.id.tt_login_withcode_phone)
	MyEditText          ttLoginWithcodePhone;
	@BindView (R.id.tt_login_withcode_code)
	MyEditText          ttLoginWithcodeCode;
	@BindView (R.id.tt_login_withcode_getcode)
	TextView            ttLoginWithcodeGetcode;
	@BindView (R.id.tt_login_withcode_denglu_btn)
	Button              ttLoginWithcodeDengluBtn;
	Unbinder        unbinder;
	@BindView (R.id.xyTv)
	TextView xyTv;
	@BindView (R.id.argumentCb)
	AppCompatCheckBox argumentCb;
	/**
	 * Set by the watchers whenever their field changes, and login is enabled only while both are
	 * true. A field that was never edited counts as empty.
	 */
	private boolean      isPhone;
	private boolean      isCode;
	private LoginPresenter presenter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_login_withcode, null);
		// The binding lasts until onDestroyView calls unbind, which nulls the view fields;
		// CheckCodeHandler checks for that null.
		unbinder = ButterKnife.bind(this, view);
		return view;
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		presenter = new LoginPresenter(this);
		// Get-code stays disabled until the phone watcher sees text while no countdown is running.
		ttLoginWithcodeGetcode.setEnabled(false);
		ttLoginWithcodeCode.addTextChangedListener(new TextWatcher() {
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
				// Example: a typed phone with an empty code leaves login disabled. The phone
				// watcher re-checks the same pair.
				if (isPhone && isCode) {
					ttLoginWithcodeDengluBtn.setEnabled(true);
				} else {
					ttLoginWithcodeDengluBtn.setEnabled(false);
				}
			}
		});
		ttLoginWithcodePhone.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// A running countdown keeps get-code disabled until it ends.
				if (!TextUtils.isEmpty(s) && mSendVerifyCodeTimer == null) {
					ttLoginWithcodeGetcode.setEnabled(true);
				} else {
					ttLoginWithcodeGetcode.setEnabled(false);
				}
				if (TextUtils.isEmpty(s)) {
					isPhone = false;
				} else {
					isPhone = true;
				}
				if (isPhone && isCode) {
					ttLoginWithcodeDengluBtn.setEnabled(true);
				} else {
					ttLoginWithcodeDengluBtn.setEnabled(false);
				}

			}
		});
		xyTv.setText("登录代表您已同意" + getResources().getString(R.string.app_name));

	}

	@Override
	public String getUserName() {
		// Returns the raw field text. The number is checked only in the get-code click.
		return ttLoginWithcodePhone.getEditableText().toString();
	}

	@Override
	public String getPassWord() {
		return null;
	}

	@Override
	public String getCode() {
		return ttLoginWithcodeCode.getEditableText().toString();
	}

	@Override
	public void goMainActicvity(String isfuwushang) {
		Intent intent = new Intent();
		intent.putExtra("isfuwushang", isfuwushang);
		intent.setClass(getContext(), MainActivity.class);
		// The main screen is started before the activity manager clears its stack.
		getContext().startActivity(intent);
		//删除堆栈中所有的Activity
		AppDavikActivityMgr.getScreenManager().removeAllActivity();
	}

	@Override
	public void goChooseEnterprise(ChooseEnterpriseResponse data) {
		Intent intent = new Intent();
		intent.putExtra("data", data);
		intent.putExtra("isfromlogin", true);
		intent.setClass(getContext(), ChooseEnterpriseActivity.class);
		getContext().startActivity(intent);
	}

	@Override
	public void startCountDown() {
		// Resets the count to 60 and cancels any running timer, so a second call restarts the
		// countdown instead of running two timers side by side.
		mWaitTime = 60;
		if (mSendVerifyCodeTimer != null) {
			mSendVerifyCodeTimer.cancel();
		}
		mSendVerifyCodeTimer = new Timer();
		// The first tick fires at once and then every 1000 ms. The timer thread only posts message
		// 100, so every view change happens on the handler's thread.
		mSendVerifyCodeTimer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				// mHandler is set in onLazyLoad. The handler ignores the message code and treats
				// each message as one tick.
				mHandler.sendEmptyMessage(100);
			}
		}, 0, 1000);
		ttLoginWithcodeGetcode.setEnabled(false);
	}

	/**
	 * Worked trace: 60 becomes 59 on the first tick and shows 59s. It reaches 0 on the 60th tick,
	 * and the 61st tick ends the countdown, about 60 seconds after the start.
	 */
	private int     mWaitTime;
	private Timer   mSendVerifyCodeTimer;
	private Handler mHandler;

	@Override
	public void onLazyLoad() {
		Logger.d("加载验证码登录页面");
		// Built with no Looper argument, so it binds to the looper of the thread that runs
		// onLazyLoad.
		mHandler = new CheckCodeHandler();
	}

	private class CheckCodeHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			// At zero the timer is cancelled and set to null, which also lets the phone watcher
			// enable get-code again on later edits.
			if (mWaitTime <= 0) {
				if (mSendVerifyCodeTimer != null) {
					mSendVerifyCodeTimer.cancel();
					mSendVerifyCodeTimer = null;
				}
				// A tick can arrive after the fragment detaches, after unbind nulls the view, or
				// while the host activity is finishing, so all three are checked.
				if (getContext() != null && ttLoginWithcodeGetcode != null && !((Activity) (getContext())).isFinishing()) {
					ttLoginWithcodeGetcode.setEnabled(true);
					ttLoginWithcodeGetcode.setText("重新发送");
				}
			} else {
				mWaitTime--;
				if (getContext() != null && ttLoginWithcodeGetcode != null && !((Activity) getContext()).isFinishing()) {
					ttLoginWithcodeGetcode.setText(mWaitTime + "s后重发");
				}
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
		// Cancelling stops further ticks from reaching the handler. Setting the timer to null lets
		// a recreated view enable get-code.
		if (mSendVerifyCodeTimer != null) {
			mSendVerifyCodeTimer.cancel();
			mSendVerifyCodeTimer = null;
		}
	}

	@OnClick ({R.id.tt_login_withcode_denglu_btn, R.id.tt_login_withcode_xieyi, R.id
			.tt_login_withcode_yinsi, R.id.tt_login_withcode_getcode, R.id.tt_login_withcode_gomima, R.id
			.tt_login_withcode_zhuce})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tt_login_withcode_denglu_btn:
				// Login goes ahead only with the agreement box ticked; otherwise a toast asks the
				// user to tick it.
				if (argumentCb.isChecked()){
					presenter.loginWithCode();
				}else {
					ToastUtil.showToast(getContext(),"请确认勾选下方协议");
				}
				break;
			case R.id.tt_login_withcode_getcode:
				// An invalid number shows the error_phone toast and returns without asking the
				// presenter for a code.
				if (!AppValidationMgr.isPhone(ttLoginWithcodePhone.getEditableText().toString())) {
					ToastUtil.showToast(getContext(), getContext().getString(R.string
							.error_phone));
					return;
				}
				presenter.getCode();
				break;
			// Both agreement entries open BaseWebActivity with the page address passed in the url
			// extra.
			case R.id.tt_login_withcode_xieyi:
				Intent goagreement = new Intent();
				goagreement.putExtra("url", "https://static.example/app/wb/agreement_fw.html");
				goagreement.setClass(getContext(), BaseWebActivity.class);
				startActivity(goagreement);
				break;
			case R.id.tt_login_withcode_yinsi:
				Intent goyinsi = new Intent();
				goyinsi.putExtra("url", "https://static.example/app/wb/agreement_ys.html");
				goyinsi.setClass(getContext(), BaseWebActivity.class);
				startActivity(goyinsi);
				break;
			// Opens password login on top, leaving this screen in place.
			case R.id.tt_login_withcode_gomima:
				Intent gomima = new Intent();
				gomima.setClass(getContext(), LoginWithPwdActivity.class);
				startActivity(gomima);
				break;
			case R.id.tt_login_withcode_zhuce:
				startActivity(new Intent(getContext(), RegisterActivity.class));
				break;
			default:
				break;
		}
	}
}
