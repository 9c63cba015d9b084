/*
 * Binds product rows showing the name, "code / type", the quantity as "x" plus the number, and the
 * unit. The unit view is gone when the page type is 0. The delete icon is registered so its taps
 * reach the host's child click listener.
 */
package com.app.tuotuorepair.adapter;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.model.ProdModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ProdListAdapter extends BaseQuickAdapter<ProdModel, BaseViewHolder> {

    int type;

    public ProdListAdapter(List<ProdModel> prods, int pageType) {
        super(R.layout.list_item_prod, prods);
        this.type = pageType;
        addChildClickViewIds(R.id.delIv);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProdModel item) {
        // The parts are joined as plain strings: num 3 shows "x3", and a null code or type appears
        // as the text "null".
        helper.setText(R.id.prodTitleTv, item.getName())
                .setText(R.id.prodSubTitleTv, item.getCode() + " / " + item.getType())
                .setText(R.id.prodNumTv, "x" + item.getNum())
                .setText(R.id.prodUnitTv, item.getUnit())
                .setGone(R.id.prodUnitTv, type == 0);
    }
}
