/*
 * Shows a page in a MyWebNoScollView. It loads the "url" intent extra when that extra is non-empty
 * and copies each title the view reports into the title bar, while label callbacks are ignored.
 */
package com.app.tuotuorepair.login.v;

import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.base.BaseActivity;
import com.app.tuotuorepair.base.webview.MyWebNoScollView;

public class BaseWebActivity extends BaseActivity {

    @BindView(R.id.agreement_webview)
    MyWebNoScollView agreementWebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        // Must run after setContentView so that agreementWebview is bound before it is used below.
        ButterKnife.bind(this);
        String uri = getIntent().getStringExtra("url");
        // A missing or empty extra leaves the web view blank, but the callback is still installed.
        if (!TextUtils.isEmpty(uri)) {
            agreementWebview.loadUrl(uri);
        }

        agreementWebview.setCallBack(new MyWebNoScollView.CallBack() {
            @Override
            public void getTitle(String title) {
                getTitleBar().setTitle(title);
            }

            @Override
            public void goLabel(String label) {

            }
        });

    }
}
