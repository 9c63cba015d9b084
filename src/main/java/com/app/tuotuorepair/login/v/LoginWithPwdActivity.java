package com.app.tuotuorepair.login.v;

import android.os.Bundle;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.base.BaseBindActivity;

/**
 * The password login screen: hosts LoginWithPwdFragment, whose back button finishes this screen.
 */
public class LoginWithPwdActivity extends BaseBindActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_login_with_pwd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a re-creation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.login_container, new LoginWithPwdFragment())
                    .commit();
        }
    }
}
