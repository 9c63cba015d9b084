/*
 * Binds custom module records by giving each row's configuration list to a SaaSView, which draws
 * the rows. In list mode only a short preview of the configuration is shown. The edit and delete
 * options appear only when the adapter is both in list mode and in edit mode. Taps on those
 * options reach the host through child-click callbacks.
 */
package com.app.tuotuorepair.adapter;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.data.CompConf;
import com.app.tuotuorepair.model.CustomModule;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CustomModuleListAdapter extends BaseQuickAdapter<CustomModule, BaseViewHolder> {

    boolean isList;
    boolean isEdit;

    public CustomModuleListAdapter(List<CustomModule> data, boolean isList, boolean isEdit) {
        super(R.layout.list_item_custom_module, data);
        this.isList = isList;
        this.isEdit = isEdit;
        addChildClickViewIds(R.id.editTv, R.id.delTv);
    }

    @Override
    protected void convert(BaseViewHolder holder, CustomModule item) {
        // The options row shows only when isList and isEdit are both true.
        holder.setGone(R.id.optionLl, !isList || !isEdit);
        SaaSView saaSV = holder.getView(R.id.saaSV);
        saaSV.setDisplayDataAndRemoveViews(isList ? filters(item) : item.getConf());
    }

    /**
     * Returns at most five entries and a new empty list for null or empty input. Four or fewer
     * entries return the list itself, and six entries return a view of the first five. That view
     * is backed by the module's list, so changes to one show in the other.
     */
    List<CompConf> filters(CustomModule customModule) {
        List<CompConf> confs = customModule.getConf();
        if (confs == null || confs.size() == 0) {
            return new ArrayList<>();
        }
        List<CompConf> filterList = confs.size() <= 4 ? confs : confs.subList(0, 5);
        return filterList;
    }
}
