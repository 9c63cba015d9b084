/*
 * Editable group of parts, each shown as a PartCompView inside partGroupLl. onCreate loads the
 * saved list of ValuePart and rebuilds each template child's presentation. setData then merges the
 * saved values into fresh copies of the template and creates one view per part. The add button
 * opens PartPickerActivity, and each picked part either raises the count of an existing view with
 * the same id or becomes a new view with its own copy of the template. After creation the child
 * views hold the state, so validation, toast, draft and getValueParams all read partGroupLl rather
 * than valueParts.
 */
package com.app.tuotuorepair.components.business;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.activities.PartPickerActivity;
import com.app.tuotuorepair.base.BaseActivity;
import com.app.tuotuorepair.components.AbsComp;
import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.data.CompConf;
import com.app.tuotuorepair.components.data.PartHead;
import com.app.tuotuorepair.components.data.Presentation;
import com.app.tuotuorepair.components.data.ValuePart;
import com.app.tuotuorepair.components.views.PartCompView;
import com.app.tuotuorepair.components.views.SuperView;
import com.app.tuotuorepair.dialog.SimplePopup;
import com.app.tuotuorepair.model.ProdModel;
import com.github.florent37.inlineactivityresult.Result;
import com.github.florent37.inlineactivityresult.callbacks.ActivityResultListener;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.dortania.netdata.utils.GsonTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PartGroupComp extends AbsComp implements View.OnClickListener {

    TextView partMustTv;
    TextView partGroupTitleTv;
    SuperView partGroupLl;
    TextView addPartBtn;

    /**
     * Parts loaded from the stored value in onCreate and used only to build the first views. Later
     * additions and deletions change the views, not this list.
     */
    List<ValuePart> valueParts;

    public PartGroupComp(Context context, CompConf compConf, SaaSView saaSView) {
        super(context, compConf, saaSView);
    }

    @Override
    protected int getCompLayoutId() {
        return R.layout.comp_part_group;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        partMustTv = (TextView) findViewById(R.id.partMustTv);
        partGroupTitleTv = (TextView) findViewById(R.id.partGroupTitleTv);
        partGroupLl = (SuperView) findViewById(R.id.partGroupLl);
        addPartBtn = (TextView) findViewById(R.id.addPartBtn);
        addPartBtn.setOnClickListener(this);
        // A TypeToken is passed so the element type List<ValuePart> survives generic erasure.
        valueParts = getValue(new TypeToken<List<ValuePart>>() {
        }.getType());
        // An empty list in place of null lets setData loop without a null check.
        if (valueParts == null) {
            valueParts = new ArrayList<>();
        }
        // Must run before setData and any copyTo, since both copy the template children this step
        // rewrites.
        transToChild();
        setMust(partMustTv);
        partGroupTitleTv.setText(formatText(compConf.getPresentation().getTitle()));
        setData();
    }

    /**
     * For each template child, builds a new Presentation from that conf's own title, tip, must
     * flag, OCR flag and option, then attaches it to the same conf. The children list is always
     * replaced, with a null or empty list becoming an empty list.
     */
    void transToChild() {
        List<CompConf> compConfs = compConf.getPresentation().getChildren();
        List<CompConf> list = new ArrayList<CompConf>();
        if (compConfs != null && compConfs.size() != 0) {
            for (CompConf conf : compConfs) {
                Presentation presentation = new Presentation();
                presentation.setTitle(conf.getTitle());
                presentation.setTip(conf.getTip());
                presentation.setIsMust(conf.getIsMust());
                presentation.setIsOCR(conf.getIsOCR());
                presentation.setOption(conf.getOption());
                conf.setPresentation(presentation);
                list.add(conf);
            }
        }
        compConf.getPresentation().setChildren(list);
    }

    @Override
    public boolean isEditable() {
        return true;
    }

    @Override
    public boolean checkSelf() {
        // With no parts, the group fails only when it is configured and required.
        if (partGroupLl.getChildCount() == 0) {
            return isConfig() && isMust() && partGroupLl.getChildCount() == 0;
        }
        // With parts present, it fails when any part view reports a missing required field.
        return isConfig() && !TextUtils.isEmpty(checkMustValue());

    }

    /**
     * 校验子控件必填项目
     */
    public String checkMustValue() {
        // Returns the first non-empty message in display order. It returns "" when every part
        // passes or when there are no PartCompView children.
        int childCount = partGroupLl.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (partGroupLl.getChildAt(i) instanceof PartCompView) {
                String message = ((PartCompView) partGroupLl.getChildAt(i)).checkMustValue();
                if (!TextUtils.isEmpty(message)) {
                    return message;
                }
            }
        }
        return "";
    }


    /**
     * @return 返回校验不通过原因，提示使用
     */
    @Override
    public String toast() {
        // An empty group falls back to the base message, matching the required check in checkSelf.
        if (partGroupLl.getChildCount() == 0) {
            return super.toast();
        }
        return checkMustValue();
    }


    @Override
    public boolean isNeedDraft() {
        // A draft is wanted only when at least one part view exists.
        List list = (List) getValueParams();
        return list != null && list.size() != 0;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addPartBtn:
                // Casts the context to BaseActivity, so the host must be one.
                PartPickerActivity.partPicker((BaseActivity) context, new ActivityResultListener() {
                    @Override
                    public void onSuccess(Result result) {
                        if (result.getData() != null) {
                            // The picker returns a map keyed by part id under the extra
                            // selectedList. A null or empty map adds nothing, and a failed result
                            // is ignored.
                            HashMap<String, ProdModel> selectedList = (HashMap<String, ProdModel>) result.getData().getSerializableExtra("selectedList");
                            if (selectedList == null || selectedList.size() == 0) {
                                return;
                            }
                            addPartFromPartList(selectedList);
                        }
                    }

                    @Override
                    public void onFailed(Result result) {

                    }
                });
                break;
        }
    }

    /**
     * 添加已选零件
     *
     * @param selectedList
     */
    void addPartFromPartList(HashMap<String, ProdModel> selectedList) {
        // Merges by part id, ignoring case. Example: an existing view for P1 receives addPartNum
        // with the picked count of P1, while a new id P2 gets a new view. New views are added in
        // one batch after the loop, in HashMap iteration order.
        PartCompView partCompView;
        List<View> views = new ArrayList<>();
        for (String pid : selectedList.keySet()) {
            ProdModel part = selectedList.get(pid);
            partCompView = findPartCompViewById(part.getId());
            if (partCompView == null) {
                views.add(createPartCompView(copyTo(part)));
            } else {
                partCompView.addPartNum(part.getNum());
            }
        }
        partGroupLl.addViews(views);
        // The container is hidden whenever it ends up empty.
        partGroupLl.setVisibility(partGroupLl.getChildCount() == 0 ? View.GONE : View.VISIBLE);
    }


    /**
     * Fills the part header from the picked product's id, code, name, type and unit under fixed
     * keys. Each template child is deep-copied by a Gson round trip, so every part edits its own
     * confs and not the shared template.
     */
    ValuePart copyTo(ProdModel part) {
        ValuePart valuePart = new ValuePart();
        List<PartHead> partHeads = new ArrayList<>();
        partHeads.add(new PartHead("PART_ID", part.getId()));
        partHeads.add(new PartHead("PART_NO", part.getCode()));
        partHeads.add(new PartHead("PART_NAME", part.getName()));
        partHeads.add(new PartHead("PART_CATEGORY", part.getType()));
        partHeads.add(new PartHead("PART_UNIT", part.getUnit()));
        valuePart.setPart(partHeads);
        List<CompConf> compConfs = new ArrayList<>();
        List<CompConf> childConf = compConf.getPresentation().getChildren();
        if (childConf != null && childConf.size() != 0) {
            for (CompConf c : childConf) {
                compConfs.add(GsonTool.getGson().fromJson(GsonTool.getGson().toJson(c), CompConf.class));
            }
        }
        valuePart.setChildren(compConfs);
        valuePart.setNum(part.getNum());
        return valuePart;
    }


    /**
     * @param partId
     * @return 根据ID找到已存在View
     */
    PartCompView findPartCompViewById(String partId) {
        int childCount = partGroupLl.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (partGroupLl.getChildAt(i) instanceof PartCompView) {
                PartCompView partCompView = (PartCompView) partGroupLl.getChildAt(i);
                // partId is the receiver, so a null id from the picker throws
                // NullPointerException.
                if (partId.equalsIgnoreCase(partCompView.getPartId())) {
                    return partCompView;
                }
            }
        }
        return null;
    }


    /**
     * 从草稿绑定数据
     * 绑定零件数据后需要创建零件View展示
     */
    void setData() {
        // For each saved part, rebuilds its children from the current template. Each template
        // child is deep-copied and given the saved value whose identity matches, ignoring case.
        // Saved children missing from the template are dropped, and template children without a
        // saved match start with no value.
        for (ValuePart valuePart : valueParts) {
            List<CompConf> conf = valuePart.getChildren();
            List<CompConf> comp = compConf.getPresentation().getChildren();
            List<CompConf> childConf = new ArrayList<>();
            // transToChild always sets the children list, so comp is not null here.
            for (CompConf original : comp) {
                CompConf valueConf = findChildCompConfById(conf, original.getIdentity());
                CompConf child = GsonTool.getGson().fromJson(GsonTool.getGson().toJson(original), CompConf.class);
                if (valueConf != null) {
                    child.setValue(valueConf.getValue());
                }
                childConf.add(child);
            }
            valuePart.setChildren(childConf);
        }
        // Clearing first keeps a repeated setData from duplicating views.
        partGroupLl.removeAllViews();
        List<View> list = new ArrayList<>();
        for (int i = 0; i < valueParts.size(); i++) {
            list.add(createPartCompView(valueParts.get(i)));
        }
        partGroupLl.addViews(list);
        partGroupLl.setVisibility(partGroupLl.getChildCount() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * 根据子控件ID找到本组件中已经绑定过的子控件
     */
    CompConf findChildCompConfById(List<CompConf> list, String identity) {
        // identity is the receiver, so a template child without an identity throws
        // NullPointerException. A saved part with no children list also throws when iterated.
        for (CompConf conf : list) {
            if (identity.equalsIgnoreCase(conf.getIdentity())) {
                return conf;
            }
        }
        return null;
    }


    /**
     * 创建零件配置组件
     */
    PartCompView createPartCompView(ValuePart part) {
        // Each view gets a delete callback that asks for confirmation in a popup. Only the
        // right-hand button removes the view.
        return new PartCompView(context)
                .setValuePart(part)
                .setOnPartDelCallback(new PartCompView.OnPartDelCallback() {
                    @Override
                    public void onPartDel(PartCompView partCompView) {
                        new XPopup.Builder(PartGroupComp.this.context)
                                .asCustom(new SimplePopup(PartGroupComp.this.context)
                                        .setTitle("提示")
                                        .setSubTitle("确认删除此条记录？")
                                        .setLeftText("取消")
                                        .setRightText("确认")
                                        .setSimpleClickListener(new SimplePopup.SimpleClickListener() {
                                            @Override
                                            public void onRight(SimplePopup simplePopup) {
                                                super.onRight(simplePopup);
                                                PartGroupComp.this.removeView(partCompView);
                                            }
                                        }))
                                .show();
                    }
                });
    }


    /**
     * Visibility is re-evaluated only when the container is visible, so removing the last part
     * hides it.
     */
    void removeView(PartCompView partCompView) {
        partGroupLl.removeView(partCompView);
        if (partGroupLl.getVisibility() == View.VISIBLE) {
            partGroupLl.setVisibility(partGroupLl.getChildCount() == 0 ? View.GONE : View.VISIBLE);
        }
    }


    @Override
    public Object getValueParams() {
        // Collects each part view's current value in display order, skipping other children. It
        // returns an empty list when there are no parts.
        List list = new ArrayList<>();
        int childCount = partGroupLl.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (partGroupLl.getChildAt(i) instanceof PartCompView) {
                list.add(((PartCompView) partGroupLl.getChildAt(i)).getValue());
            }
        }
        return list;
    }

    @Override
    public String getKey() {
        return "PART_GROUP";
    }

    @Override
    public boolean checkValue() {
        return false;
    }
}
