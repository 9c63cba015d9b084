/*
 * Binds product rows for a receipt layout with the same fields as ProdListAdapter: name, "code /
 * type", "x" plus quantity, and unit. The unit is gone when the page type is 0. No child views are
 * registered for clicks.
 */
package com.app.tuotuorepair.adapter;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.model.ProdModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ReceiptProdListAdapter extends BaseQuickAdapter<ProdModel, BaseViewHolder> {

    int type;

    public ReceiptProdListAdapter(List<ProdModel> prods, int pageType) {
        super(R.layout.list_item_prod_receipt, prods);
        this.type = pageType;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProdModel item) {
        // Values are concatenated directly. A code "C1" with type "T" shows "C1 / T", and null
        // parts appear as "null".
        helper.setText(R.id.prodTitleTv, item.getName())
                .setText(R.id.prodSubTitleTv, item.getCode() + " / " + item.getType())
                .setText(R.id.prodNumTv, "x" + item.getNum())
                .setText(R.id.prodUnitTv, item.getUnit())
                .setGone(R.id.prodUnitTv, type == 0);
    }
}
