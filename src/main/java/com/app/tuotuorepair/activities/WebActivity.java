/*
 * The caller passes a url and optional share data, and onCreate reads both back. When share data
 * is present it sets the title and adds the share action. Without it, the title comes from the
 * page through the web view's callback and no share button appears.
 */
package com.app.tuotuorepair.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.base.BaseActivity;
import com.app.tuotuorepair.base.webview.MyWebNoScollView;
import com.app.tuotuorepair.dialog.SharePopup;
import com.app.tuotuorepair.model.ReportShareResponseData;
import com.lxj.xpopup.XPopup;

/**
 * Preview of a shared report: the page in a web view, titled by the report, with 分享 opening the
 * share options for the preview link.
 */
public class WebActivity extends BaseActivity {

    MyWebNoScollView webV;
    ReportShareResponseData shareData;

    public static void open(Context context, String url, ReportShareResponseData data) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("data", data);
        // A context that is not an activity needs NEW_TASK to start an activity.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        webV = findViewById(R.id.webV);
        shareData = (ReportShareResponseData) getIntent().getSerializableExtra("data");
        String url = getIntent().getStringExtra("url");

        // Falls back to 预览 when there is no share data or its title is empty.
        getTitleBar().setTitle(shareData == null || TextUtils.isEmpty(shareData.getTitle()) ? "预览" : shareData.getTitle());
        if (shareData != null) {
            getTitleBar().setRightText("分享", v -> new XPopup.Builder(this)
                    .asCustom(new SharePopup(this, shareData, true))
                    .show());
        }
        webV.setCallBack(new MyWebNoScollView.CallBack() {
            @Override
            public void getTitle(String title) {
                // A page title is applied only without share data, so a report title set above is
                // never overwritten.
                if (shareData == null && !TextUtils.isEmpty(title)) {
                    getTitleBar().setTitle(title);
                }
            }

            @Override
            public void goLabel(String label) {
            }
        });
        // With an empty url the web view is left blank.
        if (!TextUtils.isEmpty(url)) {
            webV.loadUrl(url);
        }
    }
}
