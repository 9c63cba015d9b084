/*
 * Each row hosts a SaaSView that displays one module configuration, plus edit and delete buttons
 * registered as child clicks. The one-argument constructor leaves isList and isEditable false,
 * which hides the option row and its divider. Delete also needs list mode and more than one item.
 */
package com.app.tuotuorepair.adapter;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.model.WorkModuleResponse;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class WorkModuleCellsAdapter extends BaseQuickAdapter<WorkModuleResponse.WorkModuleConf, BaseViewHolder> {
    boolean isList, isEditable;

    public WorkModuleCellsAdapter(List<WorkModuleResponse.WorkModuleConf> arrayList) {
        super(R.layout.list_item_module_cell, arrayList);
        addChildClickViewIds(R.id.delTv, R.id.editTv);
    }

    public WorkModuleCellsAdapter(List<WorkModuleResponse.WorkModuleConf> arrayList, boolean isList, boolean isEditable) {
        this(arrayList);
        this.isList = isList;
        this.isEditable = isEditable;
    }

    @Override
    protected void convert(BaseViewHolder holder, WorkModuleResponse.WorkModuleConf itemValue) {
        SaaSView saaSView = holder.getView(R.id.itemSaaSV);
        saaSView.setDisplayData(itemValue.getConf());
        // Delete hides when only one item is left or outside list mode; it is checked at bind
        // time, so rows already shown keep their state until they are rebound.
        holder.setGone(R.id.optionLl, !isEditable)
                .setGone(R.id.lineV, !isEditable)
                .setGone(R.id.delTv, getData().size() == 1 || !isList);
    }
}
