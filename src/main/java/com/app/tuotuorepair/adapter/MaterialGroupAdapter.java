/*
 * Renders each material group as a list cell whose body is a SaaSView filled with display
 * components rebuilt on every bind. convert passes the row's adapter position to createSaaS, which
 * appends fields in a fixed order and adds shipping fields that depend on the send method.
 * getSendType turns the send code into its label. The delete and edit views are registered as
 * child clicks, so the host handles those taps; the option bar and divider are hidden when the
 * adapter is not editable.
 */
package com.app.tuotuorepair.adapter;

import android.text.TextUtils;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.data.CompConf;
import com.app.tuotuorepair.components.data.ValueExpress;
import com.app.tuotuorepair.components.util.CompTool;
import com.app.tuotuorepair.model.MaterialGroup;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MaterialGroupAdapter extends BaseQuickAdapter<MaterialGroup, BaseViewHolder> {

    boolean isEditable;

    public MaterialGroupAdapter(List<MaterialGroup> models, boolean isEditable) {
        super(R.layout.list_item_module_cell, models);
        this.isEditable = isEditable;
        // Taps on these views go to the child click listener the caller sets on the adapter, not
        // to the row's item click.
        addChildClickViewIds(R.id.delTv, R.id.editTv);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialGroup item) {
        helper.setGone(R.id.optionLl, !isEditable)
                .setGone(R.id.lineV, !isEditable);
        SaaSView saaSView = helper.findView(R.id.itemSaaSV);
        // The components are built from the current adapter position, so the serial number follows
        // the row's place in the list.
        saaSView.setDisplayDataAndRemoveViews(createSaaS(item, helper.getAdapterPosition()));
    }

    /**
     * Fields appear in the order they are added. For example, an item at position 2 shows serial
     * "3". A null or empty send function adds no shipping fields, and so does any code other than
     * "1", "2" or "3".
     */
    List<CompConf> createSaaS(MaterialGroup item, int pos) {
        List<CompConf> saaS = new ArrayList<>();
        //序号
        saaS.add(CompTool.getTextDisplayComp("序号", String.valueOf(pos + 1)));
        //物料编码
        saaS.add(CompTool.getTextDisplayComp("物料编码", item.getPartCode()));
        //物料明细
        saaS.add(CompTool.getTextDisplayComp("物料明细", item.getDetail()));
        //缺料明细
        saaS.add(CompTool.getTextDisplayComp("缺料明细", item.getRemark()));
        //发货
        if (!TextUtils.isEmpty(item.getSendFunction())) {
            // Every case begins with the method label from getSendType and ends with the send
            // remark. Only the middle fields differ: courier company and tracking number for "1",
            // logistics info for "2", pickup person for "3".
            switch (item.getSendFunction()) {
                case "1":
                    saaS.add(CompTool.getTextDisplayComp("发货方式", getSendType(item.getSendFunction())));
                    saaS.add(CompTool.getTextDisplayComp("快递公司", item.getExpressCompanyTitle()));
                    // The tracking number is paired with the company code in a ValueExpress, so
                    // the express component gets both values.
                    saaS.add(CompTool.getExpressDisplayComp("快递单号", new ValueExpress(item.getExpressCode(), item.getExpressCompany())));
                    saaS.add(CompTool.getTextDisplayComp("备注", item.getSendRemark()));
                    break;
                case "2":
                    saaS.add(CompTool.getTextDisplayComp("发货方式", getSendType(item.getSendFunction())));
                    saaS.add(CompTool.getTextDisplayComp("物流信息", item.getExpressInfo()));
                    saaS.add(CompTool.getTextDisplayComp("备注", item.getSendRemark()));
                    break;
                case "3":
                    saaS.add(CompTool.getTextDisplayComp("发货方式", getSendType(item.getSendFunction())));
                    saaS.add(CompTool.getTextDisplayComp("取件人信息", item.getPickPersonInfo()));
                    saaS.add(CompTool.getTextDisplayComp("备注", item.getSendRemark()));
                    break;
            }
        }
        // The three trailing user and time components are added whatever the send method is.
        saaS.add(CompTool.getNativeCreateUserComp(item.getUpdateUserName()));
        saaS.add(CompTool.getNativeCreateTimeComp(item.getCreateTime()));
        saaS.add(CompTool.getNativeUpdateTimeComp(item.getUpdateTime()));
        return saaS;
    }

    /**
     * Maps "1", "2" and "3" to their labels and anything else to an empty string. createSaaS calls
     * it only inside matching cases, so the default is never reached from there.
     */
    String getSendType(String type) {
        switch (type) {
            case "1":
                return "快递";
            case "2":
                return "货运";
            case "3":
                return "自提";
            default:
                return "";
        }
    }
}
