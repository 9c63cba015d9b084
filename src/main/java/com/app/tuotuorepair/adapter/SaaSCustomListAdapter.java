/*
 * Binds customer rows with a two-character head label, the full name, the contact name or a
 * placeholder, the area followed by the address, and customer tags. Implementing LoadMoreModule
 * lets the host page results. The call icon is registered for child clicks and is hidden when the
 * customer has no phone number.
 */
package com.app.tuotuorepair.adapter;

import android.text.TextUtils;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.views.CustomTagsView;
import com.app.tuotuorepair.model.Custom;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class SaaSCustomListAdapter extends BaseQuickAdapter<Custom, BaseViewHolder> implements LoadMoreModule {
    public SaaSCustomListAdapter(List<Custom> customs) {
        super(R.layout.list_item_saas_custom, customs);
        addChildClickViewIds(R.id.callIv);
    }

    @Override
    protected void convert(BaseViewHolder helper, Custom item) {
        // The head text comes from formatName, while nameTv turns a null or empty name into an
        // empty string.
        helper.setText(R.id.headTv, formatName(item.getCusName()))
                .setText(R.id.nameTv, TextUtils.isEmpty(item.getCusName()) ? "" : item.getCusName())
                .setText(R.id.roleTv, TextUtils.isEmpty(item.getLinkName()) ? "暂无" : item.getLinkName())
                .setText(R.id.addressTv, item.getArea() + item.getAddress())
                .setGone(R.id.callIv, TextUtils.isEmpty(item.getPhoneNumber()));
        ((CustomTagsView) helper.getView(R.id.cusTagsView)).setData(item.getCusTag());
    }

    /**
     * Keeps the first two characters: "ABCDE" gives "AB". A one-character string, an empty string
     * or null is returned unchanged.
     */
    String formatName(String str) {
        return !TextUtils.isEmpty(str) && str.length() >= 2 ? str.substring(0, 2) : str;
    }
}
