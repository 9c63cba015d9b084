/*
 * Shows the device's current address as a read-only line that fills itself in. The constructor
 * starts a location request with the location manager under the config's identity and spins the
 * refresh icon. The callbacks write the address into the view and the config, or only stop the
 * spinner on error. Tapping the row requests a new fix, and detaching from the window unregisters
 * the identity. Permission callbacks open dialogs on the host activity.
 */
package com.app.tuotuorepair.components.basis;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.base.BaseBindActivity;
import com.app.tuotuorepair.components.AbsComp;
import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.data.CompConf;
import com.app.tuotuorepair.util.CommonUtil;
import com.app.tuotuorepair.util.LbsManager;
import com.baidu.location.BDLocation;
import com.karumi.dexter.PermissionToken;

public class LBSComp extends AbsComp implements LbsManager.LbsRefreshCallback {
    TextView titleTv, contentTv, mustTv;
    ImageView refreshIv;
    /**
     * Hint shown once a fix attempt has ended, replacing the initial "locating" hint.
     */
    String tips = "点击刷新重新获取地址";

    public LBSComp(Context context, CompConf config, SaaSView event) {
        super(context, config, event);
        // contentTv and refreshIv are used right after super(...), so they must already be bound
        // by onCreate during the superclass constructor.
        LbsManager.getInstance(context).start(config.getIdentity(), this);
        CommonUtil.rotate(refreshIv);
        contentTv.setHint("位置获取中…");
    }

    @Override
    protected int getCompLayoutId() {
        return R.layout.comp_lbs;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mustTv = findViewById(R.id.mustTv);
        titleTv = findViewById(R.id.titleTv);
        contentTv = findViewById(R.id.contentTv);
        refreshIv = findViewById(R.id.refreshIv);
        // INVISIBLE keeps the required marker's space in the layout while hiding it, which matches
        // isMust returning false.
        mustTv.setVisibility(View.INVISIBLE);
        titleTv.setText(formatText(compConf.getPresentation().getTitle()));
        findViewById(R.id.selectRoot).setOnClickListener(v -> {
            refresh();
        });

    }

    @Override
    public boolean checkSelf() {
        return false;
    }

    @Override
    public boolean checkValue() {
        // Passes only once a non-empty address has been stored in the config.
        return !TextUtils.isEmpty((CharSequence) compConf.getValue());
    }

    @Override
    protected boolean isMust() {
        return false;
    }

    @Override
    public boolean isNeedDraft() {
        return false;
    }

    @Override
    public boolean isEditable() {
        return true;
    }

    @Override
    public String getKey() {
        return "LBS_INPUT";
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters the same identity that was passed to start and refresh, so no location
        // callback reaches this view after it leaves the window.
        LbsManager.getInstance(getContext()).unRegister(compConf.getIdentity());
    }


    @Override
    public void onLocation(BDLocation location) {
        contentTv.setHint(tips);
        String address = CommonUtil.getLocation(location);
        // An empty address leaves the previous text and value in place; only the hint and the
        // spinner change.
        if (!TextUtils.isEmpty(address)) {
            contentTv.setText(address);
            compConf.setValue(address);
        }
        CommonUtil.stopRotate(refreshIv);
    }

    @Override
    public void onError() {
        contentTv.setHint(tips);
        CommonUtil.stopRotate(refreshIv);
    }

    /**
     * The host activity must be a BaseBindActivity, or the cast throws; the same holds for the
     * rationale callback below.
     */
    @Override
    public void onDenied() {
        ((BaseBindActivity) getActivity()).showDeniedDialog();
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionToken token) {
        ((BaseBindActivity) getActivity()).showRationaleShouldBeShownDialog(token);
    }

    /**
     * Requests a new fix and restarts the spinner, which onLocation or onError stops again.
     */
    void refresh() {
        LbsManager.getInstance(getContext()).refresh(compConf.getIdentity(), this);
        CommonUtil.rotate(refreshIv);
    }
}
