package com.app.tuotuorepair.login.v;

import android.os.Bundle;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.base.BaseBindActivity;

/**
 * The login screen: hosts LoginWithCodeFragment, which does the work and leaves for the main
 * screen or the enterprise choice.
 */
public class LoginWithCodeActivity extends BaseBindActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_login_with_code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a re-creation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.login_container, new LoginWithCodeFragment())
                    .commit();
        }
    }
}
