/*
 * Shows a SignatureView on a larger screen and returns the signature to the caller. open encodes
 * an optional starting bitmap as PNG bytes and sends it with the title and required flag as
 * extras. onCreate decodes those bytes back into the view. When the view reports finish, any
 * bitmap is encoded again into the "signByte" extra of a RESULT_OK intent, and the activity
 * closes.
 */
package com.app.tuotuorepair.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import butterknife.BindView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.base.BaseActivity;
import com.app.tuotuorepair.base.BaseBindActivity;
import com.app.tuotuorepair.base.view.SignatureView;
import com.github.florent37.inlineactivityresult.InlineActivityResult;
import com.github.florent37.inlineactivityresult.callbacks.ActivityResultListener;
import com.orhanobut.logger.Logger;

import java.io.ByteArrayOutputStream;

public class EnlargeSignActivity extends BaseBindActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getIntent().getStringExtra("title");
        isMust = getIntent().getBooleanExtra("isMust", false);
        // signatureV is used straight after super.onCreate, so it must already be bound by then. A
        // missing title extra passes null to showTitle.
        signatureV.showTitle(title, isMust);
        byte[] signByte = getIntent().getByteArrayExtra("signByte");
        Bitmap bitmap = null;
        // If the bytes are absent, bitmap stays null and setSignData gets null. decodeByteArray
        // also returns null for bytes it cannot decode.
        if (signByte != null) {
            bitmap = BitmapFactory.decodeByteArray(signByte, 0, signByte.length);
        }
        signatureV.setSignData(bitmap);
        signatureV.setOnSignCallback(new SignatureView.OnSignCallback() {
            @Override
            public void onFinish(Bitmap bitmap) {
                Logger.e("SignatureView onFinish:" + bitmap);
                // A null bitmap still finishes with RESULT_OK, but without a signByte extra, so
                // callers must treat a missing extra as no signature.
                Intent intent = new Intent();
                if (bitmap != null) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    byte[] signByte = out.toByteArray();
                    intent.putExtra("signByte", signByte);
                }
                getActivity().setResult(RESULT_OK, intent);
                getActivity().finish();
            }

            // Enlarging is not handled on this screen.
            @Override
            public void enlarge(Bitmap bitmap) {

            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_enlarge_sign;
    }
    @BindView(R.id.signatureV)
    SignatureView signatureV;

    String title;

    boolean isMust;

    /**
     * Uses the same PNG encoding and "signByte" key as onFinish, so the bytes travel the same way
     * in both directions.
     */
    public static void open(BaseActivity baseActivity, Bitmap bitmap, String title, boolean isMust, ActivityResultListener activityResultListener) {
        Intent intent = new Intent(baseActivity, EnlargeSignActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("isMust", isMust);
        if (bitmap != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            byte[] signByte = out.toByteArray();
            intent.putExtra("signByte", signByte);
        }
        new InlineActivityResult(baseActivity)
                .startForResult(intent,
                        activityResultListener);
    }

}
