/*
 * Lists quote group views for drag sorting through DraggableModule. Each row shows the group's
 * part code and a numbered title.
 */
package com.app.tuotuorepair.adapter;

import android.text.TextUtils;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.views.QuoteGroupView;
import com.app.tuotuorepair.model.Quote;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class QuoteSortDragAdapter extends BaseQuickAdapter<QuoteGroupView, BaseViewHolder> implements DraggableModule {

    public QuoteSortDragAdapter(List<QuoteGroupView> cells) {
        super(R.layout.list_item_quote_sort, cells);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuoteGroupView cell) {
        Quote quote = cell.getQuote();
        // The title number is the cell's own stored position plus one, not the adapter position.
        // After a drag, the label keeps the cell's stored value until that value is updated and
        // the row is rebound.
        int pos = cell.getPosition();
        // A null quote or an empty part code shows the label with nothing after it.
        helper.setText(R.id.partCodeTv, quote != null && !TextUtils.isEmpty(quote.getPartCode()) ? "物料编码：" + quote.getPartCode() : "物料编码：");
        helper.setText(R.id.quoteTitleTv, "报价明细 #" + (pos + 1));
    }
}
