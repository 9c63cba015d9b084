/*
 * Shows a customer's header: the name, the contact name and phone, the address, tags, and the
 * latest activity rendered as HTML. Each setter returns this so calls can be chained, and it skips
 * silently when its view has not been found yet. The views are looked up in onCreate, so setters
 * called before then change nothing.
 */
package com.app.tuotuorepair.components.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.base.BaseActivity;
import com.app.tuotuorepair.util.CommonUtil;
import com.app.tuotuorepair.util.HtmlTools;

/**
 * 描述：客户详情头部
 */
public class SaaSCustomHeadView extends BaseView {


    public SaaSCustomHeadView(Context context) {
        super(context);
    }

    public SaaSCustomHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SaaSCustomHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getCompLayoutId() {
        return R.layout.view_saas_custom_head;
    }

    TextView customNameTV;
    TextView customRoleTv;
    TextView customAddressTv;
    TextView customProgressTv;
    CustomTagsView cusTagsView;

    @Override
    protected void onCreate() {
        super.onCreate();
        customNameTV = findViewById(R.id.customNameTV);
        customRoleTv = findViewById(R.id.customRoleTv);
        customAddressTv = findViewById(R.id.customAddressTv);
        customProgressTv = findViewById(R.id.customProgressTv);
        cusTagsView = findViewById(R.id.cusTagsView);

        // Each of the four text views is handed to CommonUtil.doCopyTextViewByOnLongClick, but the
        // tags view is not.
        CommonUtil.doCopyTextViewByOnLongClick(customNameTV);
        CommonUtil.doCopyTextViewByOnLongClick(customRoleTv);
        CommonUtil.doCopyTextViewByOnLongClick(customAddressTv);
        CommonUtil.doCopyTextViewByOnLongClick(customProgressTv);
    }


    public SaaSCustomHeadView setCustomName(String customName) {
        if (customNameTV != null) {
            customNameTV.setText(customName);
        }
        return this;
    }

    public SaaSCustomHeadView setCusTag(String tag) {
        if (cusTagsView != null) {
            cusTagsView.setData(tag);
        }
        return this;
    }

    /**
     * A name "A" with no phone gives "A", and a phone "555" with no name gives "  555" with two
     * leading spaces. When both are empty, the text falls back to "暂无".
     */
    public SaaSCustomHeadView setLinkNameAndPhone(String linkName, String linkPhone) {
        StringBuffer linkInfo = new StringBuffer();
        if (!TextUtils.isEmpty(linkName)) {
            linkInfo.append(linkName);
        }
        if (!TextUtils.isEmpty(linkPhone)) {
            linkInfo.append("  ");
            linkInfo.append(linkPhone);
        }
        if (TextUtils.isEmpty(linkInfo.toString())) {
            linkInfo.append("暂无");
        }

        if (customRoleTv != null) {
            customRoleTv.setText(linkInfo.toString());
        }
        return this;
    }

    /**
     * An empty region with details "Room 2" gives " Room 2". When both are empty, the text is an
     * empty string, with no placeholder as setLinkNameAndPhone uses.
     */
    public SaaSCustomHeadView setAddress(String adds, String details) {
        StringBuffer address = new StringBuffer();
        if (!TextUtils.isEmpty(adds)) {
            address.append(adds);
        }
        if (!TextUtils.isEmpty(details)) {
            address.append(" ");
            address.append(details);
        }
        if (customAddressTv != null) {
            customAddressTv.setText(address.toString());
        }
        return this;
    }


    /**
     * The view's context must be a BaseActivity, since it is cast before the HTML is parsed into
     * customProgressTv.
     */
    public SaaSCustomHeadView setDynamic(String dynamic) {
        if (customProgressTv != null) {
            HtmlTools.setHtmlParser(((BaseActivity) getContext()), customProgressTv, dynamic, false);
        }
        return this;
    }
}
