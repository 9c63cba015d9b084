/*
 * Wraps the title bar views that an activity's layout may include. It looks each one up once by id
 * and offers setters that change each slot's visibility, content and click handler. The
 * constructor looks up the parent first. If there is none, init, reset and loadCenterContentView
 * return early and the other view fields stay null. reset runs at the end of init: it hides the
 * texts and the right image, shows the left back icon and sets this object as that icon's
 * listener, so onClick turns a left-icon tap into the activity's back handling until setLeftImg
 * installs another listener.
 */
package com.app.tuotuorepair.util;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.tuotuorepair.MyApp;
import com.app.tuotuorepair.R;
import com.app.tuotuorepair.base.BaseActivity;

public class TitleBarUtil implements View.OnClickListener {

    BaseActivity mAc;
    TextView tv_left, tv_right, tv_center,tv_msg_num;
    ImageView img_left, img_right, img_right2;
    LinearLayout lin_center;
    RelativeLayout rela_parent;
    /**
     * Sentinel for setLeftImg, setRightImg and setRightImg2 that hides the image instead of
     * loading a resource id.
     */
    public static final int NOIMAGE = -1;//没有图标
    /**
     * Passed to setLeftImg to show the left image but keep its current picture, which after reset
     * is the back icon.
     */
    public static final int DEFAULT = 0;//默认为返回

    public TitleBarUtil(BaseActivity ac) {
        mAc = ac;
        // This lookup decides whether the bar exists; every view lookup in init depends on it
        // being non-null.
        rela_parent = mAc.findViewById(R.id.titlebar_parent);
        init();
    }

    private void init() {
        if (!isLoadDefaultTitlebar()) return;
        lin_center = mAc.findViewById(R.id.titlebar_lin_center);
        tv_left = mAc.findViewById(R.id.titlebar_tv_left);
        tv_right = mAc.findViewById(R.id.titlebar_tv_right);
        tv_center = mAc.findViewById(R.id.titlebar_tv_center);
        img_left = mAc.findViewById(R.id.titlebar_img_left);
        img_right = mAc.findViewById(R.id.titlebar_img_right);
        img_right2 = mAc.findViewById(R.id.titlebar_img_right_2);
        tv_msg_num= mAc.findViewById(R.id.titlebar_img_right_message_num);
        reset();

    }

    public void reset() {
        if (!isLoadDefaultTitlebar()) return;
        tv_left.setVisibility(View.GONE);
        tv_center.setVisibility(View.GONE);
        tv_right.setVisibility(View.GONE);
        img_left.setVisibility(View.VISIBLE);
        img_left.setImageResource(R.mipmap.ttwb_ic_title_back);
        // reset does not touch img_right2 or the message count, so they keep the state the layout
        // or earlier calls gave them.
        img_right.setVisibility(View.GONE);
        img_left.setOnClickListener(this);
    }

    private boolean isLoadDefaultTitlebar() {
        return rela_parent != null;
    }

    public void loadCenterContentView(int layout) {
        if (!isLoadDefaultTitlebar()) return;
        // Clearing first makes repeated calls replace the center content instead of stacking it;
        // inflating with lin_center as root attaches the new layout to it.
        lin_center.removeAllViews();
        LayoutInflater.from(mAc).inflate(layout, lin_center);
    }

    public void setTitle(String title) {
        // -1 makes the two-argument overload fall back to the default text color.
        setTitle(title, -1);
    }

    public void setTitle(String title, int textColor) {
        // A null or empty title hides the center text, but the color below is still applied.
        if (TextUtils.isEmpty(title)) {
            tv_center.setVisibility(View.GONE);
        }else {
            tv_center.setVisibility(View.VISIBLE);
            tv_center.setText(title);
        }
        // textColor is a color resource id, not a color value; -1 becomes R.color.text_color
        // before it is resolved through the application context.
        if (textColor == -1) {
            textColor=R.color.text_color;
        }
        tv_center.setTextColor(MyApp.getContext().getResources().getColor(textColor));
    }

    public void setLeftImg(int res, View.OnClickListener onClick) {
        // Values other than the two sentinels are treated as drawable resource ids.
        if (res == NOIMAGE) {
            img_left.setVisibility(View.GONE);
        } else if (res == DEFAULT) {
            img_left.setVisibility(View.VISIBLE);
        } else {
            img_left.setVisibility(View.VISIBLE);
            img_left.setImageResource(res);
        }
        // A null listener keeps the current one, so the back handler set by reset stays unless a
        // listener is passed.
        if (onClick != null) {
            img_left.setOnClickListener(onClick);
        }
    }

    public void setLeftText(String text, View.OnClickListener onClick) {
        if (TextUtils.isEmpty(text)) {
            tv_left.setVisibility(View.GONE);
        }else {
            tv_left.setVisibility(View.VISIBLE);
            tv_left.setText(text);
        }
        if (onClick != null) {
            tv_left.setOnClickListener(onClick);
        }
    }


    /**
     * There is no DEFAULT case here, so 0 goes to setImageResource like any other id.
     */
    public void setRightImg(int res, View.OnClickListener onClick) {
        if (res == NOIMAGE) {
            img_right.setVisibility(View.GONE);
        } else {
            img_right.setVisibility(View.VISIBLE);
            img_right.setImageResource(res);
        }
        if (onClick != null) {
            img_right.setOnClickListener(onClick);
        }
    }

    public void setRightImg2(int res, View.OnClickListener onClick) {
        if (res == NOIMAGE) {
            img_right2.setVisibility(View.GONE);
        } else {
            img_right2.setVisibility(View.VISIBLE);
            img_right2.setImageResource(res);
        }
        if (onClick != null) {
            img_right2.setOnClickListener(onClick);
        }
    }

    /**
     * 设置右边第2个按钮消息红点数量
     * @param text 数量
     */
    public void setRightImg2MsgNum(String text){
        // Only the exact string "0" hides the count; any other string, including an empty one, is
        // shown as given.
        if (text.equals("0")){
            tv_msg_num.setVisibility(View.GONE);
        }else {
            tv_msg_num.setVisibility(View.VISIBLE);
            tv_msg_num.setText(text);
        }
    }

    public void setRightText(String text, View.OnClickListener onClick) {
        if (TextUtils.isEmpty(text)) {
            tv_right.setVisibility(View.GONE);
        }else {
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setText(text);
        }
        if (onClick != null) {
            tv_right.setOnClickListener(onClick);
        }
    }

    public ImageView getImg_left() {
        return img_left;
    }

    public ImageView getImg_right() {
        return img_right;
    }

    public TextView getTv_left() {
        return tv_left;
    }

    public TextView getTv_right() {
        return tv_right;
    }

    public TextView getTv_center() {
        return tv_center;
    }

    public RelativeLayout getRootView() {
        return rela_parent;
    }

    @Override
    public void onClick(View v) {
        // reset registers this listener only on the left image, so that is the case handled here;
        // other ids fall through and do nothing.
        switch (v.getId()) {
            case R.id.titlebar_img_left:
                mAc.onBackPressed();
                break;
            default:

        }
    }
}
