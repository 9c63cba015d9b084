/*
 * Read-only view of a saved signature. It shows the configured title and loads the first stored
 * file's url into an image, hiding the image when there is none. It shares the SIGN_IMAGE key with
 * the editable signature field, is never editable, saves no draft and never reports a failed
 * check.
 */
package com.app.tuotuorepair.components.basis;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.AbsComp;
import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.data.CompConf;
import com.app.tuotuorepair.components.data.ValueFile;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class SignDisplayComp extends AbsComp {
    TextView titleTv;
    ImageView signIv;
    List<ValueFile> mList;

    public SignDisplayComp(Context context, CompConf comp, SaaSView preView) {
        super(context, comp, preView);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        titleTv = (TextView) findViewById(R.id.titleTv);
        signIv = (ImageView) findViewById(R.id.signIv);
        titleTv.setText(formatText(compConf.getPresentation().getTitle()));
        mList = getValue(new TypeToken<List<ValueFile>>() {
        }.getType());
        // Only the first file is shown, as in the editable signature field; any later entries are
        // ignored.
        if(mList!=null&&mList.size()!=0){
            String signUrl=mList.get(0).getUri();
            Glide.with(getContext()).load(signUrl).into(signIv);
        }
        // Uses the same null-or-empty test as the load above, so the image is visible only when a
        // url was requested.
        signIv.setVisibility(mList==null||mList.size()==0?View.GONE:View.VISIBLE);
    }

    @Override
    protected int getCompLayoutId() {
        return R.layout.comp_sign_display;
    }

    @Override
    public boolean checkSelf() {
        return false;
    }

    @Override
    public boolean checkValue() {
        return false;
    }

    @Override
    public String getKey() {
        return "SIGN_IMAGE";
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    public boolean isNeedDraft() {
        return false;
    }
}
