/*
 * Binds selectable product rows with a quantity stepper whose minus and plus views are registered
 * for child clicks. type 0 labels the middle fields brand and type and hides the price row. Other
 * types show category, unit and price. type 2 hides the option area holding the stepper.
 */
package com.app.tuotuorepair.adapter;

import android.text.TextUtils;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.model.ProdModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class SelectAdapter extends BaseQuickAdapter<ProdModel, BaseViewHolder> implements LoadMoreModule {

    int type;

    public SelectAdapter(List<ProdModel> prods, int type) {
        super(R.layout.list_item_product, prods);
        addChildClickViewIds(R.id.minOpIv, R.id.addOpTv);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProdModel item) {
        // format replaces null or empty values with "--", so missing fields show a dash pair.
        helper.setText(R.id.nameTv, format(item.getName()))
                .setText(R.id.codeTitleTv, "编号")
                .setText(R.id.codeTv, format(item.getCode()))
                .setText(R.id.typeTitleTv, type == 0 ? "品牌" : "类别")
                .setText(R.id.typeTv, format(type == 0 ? item.getBrand() : item.getType()))
                .setText(R.id.unitTitleTv, type == 0 ? "类型" : "单位")
                .setText(R.id.unitTv, format(type == 0 ? item.getType() : item.getUnit()))
                .setGone(R.id.prodPriceLl, type == 0)
                .setText(R.id.priceTv, format(item.getPrice()))
                .setGone(R.id.optionLl, type == 2)
                .setText(R.id.numTv, String.valueOf(item.getNum()))
                .setVisible(R.id.minOpIv, item.getNum() > 0)
                .setVisible(R.id.numTv, item.getNum() > 0)
                .setGone(R.id.optionLl, type == 2)
                .setVisible(R.id.addOpTv, item.getNum() <= 99);
    }

    /**
     * Returns "--" for null or empty input and the string itself otherwise.
     */
    String format(String str) {
        return TextUtils.isEmpty(str) ? "--" : str;
    }
}
