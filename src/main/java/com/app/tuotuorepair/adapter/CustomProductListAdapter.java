/*
 * Binds customer products. Each row shows the product name as its title and three label/value text
 * rows (code, brand, type) drawn by a SaaSView. The edit and delete options show only in edit
 * mode, and taps on them go to the host through child-click callbacks.
 */
package com.app.tuotuorepair.adapter;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.data.CompConf;
import com.app.tuotuorepair.components.util.CompTool;
import com.app.tuotuorepair.model.CustomProduct;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CustomProductListAdapter extends BaseQuickAdapter<CustomProduct, BaseViewHolder> {

    boolean isEdit;

    public CustomProductListAdapter(List<CustomProduct> data, boolean isEdit) {
        super(R.layout.list_item_custom_product, data);
        addChildClickViewIds(R.id.editTv, R.id.delTv);
        this.isEdit = isEdit;
    }

    @Override
    protected void convert(BaseViewHolder holder, CustomProduct item) {
        holder.setText(R.id.prodNameTv, item.getProName())
                .setGone(R.id.optionLl, !isEdit);
        SaaSView saaSV = holder.getView(R.id.saaSV);
        // Rebuilt on each bind, then given to setDisplayDataAndRemoveViews, so recycled rows never
        // keep entries from a previous product.
        List<CompConf> confs = new ArrayList<>();
        confs.add(CompTool.getTextDisplayComp("产品编号", item.getProCode()));
        confs.add(CompTool.getTextDisplayComp("产品品牌", item.getProBrand()));
        confs.add(CompTool.getTextDisplayComp("产品类型", item.getProType()));
        saaSV.setDisplayDataAndRemoveViews(confs);
    }
}
