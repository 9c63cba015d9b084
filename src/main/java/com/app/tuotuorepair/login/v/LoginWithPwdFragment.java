/*
 * Shows the phone-plus-password login form and acts as the IUserLoginView of a
 * LoginWithPwdPresenter. Watchers on the two fields keep isPhone and isPassWord current and enable
 * login only while both hold text. A checkbox switches the password between masked and plain.
 * Clicks pass through onViewClicked: login goes to the presenter only with the agreement box
 * ticked, and the other ids open recovery, agreement or privacy screens or finish the host
 * activity. The presenter reads the inputs through getUserName and getPassWord and navigates
 * through goMainActicvity or goChooseEnterprise.
 */
package com.app.tuotuorepair.login.v;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.activities.MainActivity;
import com.app.tuotuorepair.base.BaseFragment;
import com.app.tuotuorepair.findword.FindPassWordActivity;
import com.app.tuotuorepair.login.p.LoginWithPwdPresenter;
import com.app.tuotuorepair.util.AppDavikActivityMgr;
import com.app.tuotuorepair.util.ToastUtil;
import com.orhanobut.logger.Logger;
import com.dortania.netdata.data.login.ChooseEnterpriseResponse;

/**
 * 功能:密码登录界面
 */

public class LoginWithPwdFragment extends BaseFragment implements IUserLoginView {
	@BindView (R.id.tt_login_withpwd_phone)
	EditText             ttLoginWithpwdPhone;
	@BindView (R.id.tt_login_withpwd_pwd)
	EditText             ttLoginWithpwdPwd;
	@BindView (R.id.tt_login_withpwd_show)
	CheckBox             ttLoginWithpwdShow;
	@BindView (R.id.tt_login_withpwd_find)
	TextView             ttLoginWithpwdFind;
	@BindView (R.id.tt_login_withpwd_denglu_btn)
	Button               ttLoginWithpwdDengluBtn;
	Unbinder unbinder;
	@BindView (R.id.xyTv)
	TextView xyTv;
	@BindView (R.id.argumentCb)
	AppCompatCheckBox argumentCb;
	/**
	 * Both flags start false, which matches the login button being disabled in onActivityCreated
	 * until each field has been edited to non-empty text.
	 */
	private boolean              isPhone;
	private boolean              isPassWord;
	private LoginWithPwdPresenter presenter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_login_withpwd, null);
		unbinder = ButterKnife.bind(this, view);
		return view;
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		presenter = new LoginWithPwdPresenter(this);
		// The watchers run only when a field changes, so an untouched form must start with login
		// disabled.
		ttLoginWithpwdDengluBtn.setEnabled(false);
		ttLoginWithpwdShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				// Checked shows the text plainly; unchecked masks it.
				if (b) {
					ttLoginWithpwdPwd.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
				} else {
					ttLoginWithpwdPwd.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
				}
				// Changing the transformation can move the cursor, so it is put back after the
				// last character.
				ttLoginWithpwdPwd.setSelection(ttLoginWithpwdPwd.length());
			}
		});
		ttLoginWithpwdPhone.addTextChangedListener(new TextWatcher() {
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
				// Example: a typed phone with an empty password leaves login disabled. The
				// password watcher re-checks the same pair.
				if (isPhone && isPassWord) {
					ttLoginWithpwdDengluBtn.setEnabled(true);
				} else {
					ttLoginWithpwdDengluBtn.setEnabled(false);
				}

			}
		});
		ttLoginWithpwdPwd.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (TextUtils.isEmpty(s)) {
					isPassWord = false;
				} else {
					isPassWord = true;
				}
				if (isPhone && isPassWord) {
					ttLoginWithpwdDengluBtn.setEnabled(true);
				} else {
					ttLoginWithpwdDengluBtn.setEnabled(false);
				}
			}
		});
		xyTv.setText("登录代表您已同意" + getResources().getString(R.string.app_name));

	}

	@Override
	public String getUserName() {
		// Returns the raw text, and this fragment makes no phone format check before login.
		return ttLoginWithpwdPhone.getEditableText().toString();
	}

	@Override
	public String getPassWord() {
		return ttLoginWithpwdPwd.getEditableText().toString();
	}

	@Override
	public String getCode() {
		// Password login uses no code, so an empty string is returned.
		return "";
	}

	@Override
	public void goMainActicvity(String isfuwushang) {
		Intent intent = new Intent();
		intent.putExtra("isfuwushang", isfuwushang);
		intent.setClass(getContext(), MainActivity.class);
		// The main screen is started before the activity manager clears its stack, as on the code
		// login screen.
		startActivity(intent);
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
	}

	@Override
	public void onLazyLoad() {
		Logger.d("加载密码登录页面");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases the ButterKnife binding. It throws if called twice, so it stays paired with the
		// single bind in onCreateView.
		unbinder.unbind();
	}

	@OnClick ({R.id.tt_login_withpwd_find, R.id.tt_login_withpwd_xieyi, R.id
			.tt_login_withpwd_yinsi, R.id.tt_login_withpwd_denglu_btn, R.id.tt_login_back_btn})
	public void onViewClicked(View view) {
		// There is no default branch, so an id not listed does nothing.
		switch (view.getId()) {
			case R.id.tt_login_withpwd_find:
				Intent wangji = new Intent(getContext(), FindPassWordActivity.class);
				startActivity(wangji);
				break;
			// Relies on the fragment being hosted by an Activity, which is finished to leave
			// login.
			case R.id.tt_login_back_btn:
				((Activity)getContext()).finish();
				break;
			case R.id.tt_login_withpwd_xieyi:
				Intent goagreement = new Intent();
				goagreement.putExtra("url", "https://static.example/app/wb/agreement_fw.html");
				goagreement.setClass(getContext(), BaseWebActivity.class);
				startActivity(goagreement);
				break;
			case R.id.tt_login_withpwd_yinsi:
				Intent goyinsi = new Intent();
				goyinsi.putExtra("url", "https://static.example/app/wb/agreement_ys.html");
				goyinsi.setClass(getContext(), BaseWebActivity.class);
				startActivity(goyinsi);
				break;
			case R.id.tt_login_withpwd_denglu_btn:
				// Same agreement rule as code login: without the box ticked, only a toast is
				// shown.
				if (argumentCb.isChecked()){
					presenter.loginWithPwd();
				}else {
					ToastUtil.showToast(getContext(),"请确认勾选下方协议");
				}
				break;
		}

	}
}
