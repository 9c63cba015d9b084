/*
 * Binds tracking entries, each with its text and time. The first row is highlighted with a
 * selected point and the main text colour, and every other row uses the secondary text colour.
 */
package com.app.tuotuorepair.adapter;

import android.widget.TextView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.model.ExpressModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ExpressAdapter extends BaseQuickAdapter<ExpressModel, BaseViewHolder> {

    public ExpressAdapter(List<ExpressModel> data) {
        super(R.layout.list_item_express, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ExpressModel item) {
        holder.setText(R.id.contentTv, item.getContext())
                .setText(R.id.expressTimeTv, item.getFTime());
        // Both the point state and the colour are set on every bind, so a recycled row that was
        // first loses its highlight.
        holder.getView(R.id.ttPointIv).setSelected( holder.getAdapterPosition() == 0);
        TextView contentTv = holder.getView(R.id.contentTv);
        contentTv.setTextColor(getContext().getResources().getColor(holder.getAdapterPosition() == 0 ? R.color.text_color: R.color.sub_text_color));
    }
}
