/*
 * Editable list of products chosen from a picker, each shown as a ProdGroupView holding one or
 * more groups of configured child components. onCreate loads the saved value as ValueProd entries
 * and rewrites the child configuration through transToChild, which also sets hasChildComp.
 * initData then rebuilds the views after aligning each saved group with the current configuration.
 * Picking products either appends new rows or adds groups to an existing row with the same product
 * id. getValueParams reads the rows back into compConf's value, and checkSelf and toast report
 * missing required input.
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
import com.app.tuotuorepair.components.data.Presentation;
import com.app.tuotuorepair.components.data.ProdGroup;
import com.app.tuotuorepair.components.data.ProdHead;
import com.app.tuotuorepair.components.data.ValueProd;
import com.app.tuotuorepair.components.views.ProdGroupView;
import com.app.tuotuorepair.components.views.SuperView;
import com.app.tuotuorepair.dialog.SimplePopup;
import com.app.tuotuorepair.model.ProdModel;
import com.github.florent37.inlineactivityresult.Result;
import com.github.florent37.inlineactivityresult.callbacks.ActivityResultListener;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.orhanobut.logger.Logger;
import com.dortania.netdata.utils.GsonTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProdGroupComp extends AbsComp implements View.OnClickListener {
    TextView prodGroupTitleTv;
    TextView prodMustTv;
    /**
     * Container of ProdGroupView rows. It is the source of truth for the value, since
     * getValueParams and the checks read its children rather than valueProds.
     */
    SuperView prodList;

    /**
     * Value as loaded at creation; only initData and updateChildConf read it, and later edits live
     * in the row views.
     */
    List<ValueProd> valueProds;

    public ProdGroupComp(Context context, CompConf compConf, SaaSView saaSView) {
        super(context, compConf, saaSView);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        prodGroupTitleTv = findViewById(R.id.prodGroupTitleTv);
        prodMustTv = findViewById(R.id.prodMustTv);
        prodList = findViewById(R.id.prodList);
        View addProdBtn = findViewById(R.id.addProdBtn);

        addProdBtn.setOnClickListener(this);

        valueProds = (List<ValueProd>) getValue(new TypeToken<List<ValueProd>>() {
        }.getType());
        if(valueProds==null) valueProds = new ArrayList<>();
        // Must come before initData, whose group building and value alignment read the rewritten
        // children.
        transToChild();
        prodGroupTitleTv.setText(formatText(compConf.getPresentation().getTitle()));
        setMust(prodMustTv);
        initData();
    }

    /**
     * Copies each child's own title, tip, required flag, OCR flag and options into a new
     * Presentation, so the child renders like a top-level component. The resulting list replaces
     * the configured one. hasChildComp records whether any children exist, which changes how rows
     * add children, remove children and confirm deletion.
     */
    void transToChild() {
        List<CompConf> children = compConf.getPresentation().getChildren();
        List<CompConf> childrenTrans = new ArrayList<>();
        if (children != null && children.size() != 0) {
            for (CompConf cc : children) {
                Presentation presentation = new Presentation();
                presentation.setTitle(cc.getTitle());
                presentation.setTip(cc.getTip());
                presentation.setIsMust(cc.getIsMust());
                presentation.setIsOCR(cc.getIsOCR());
                Logger.e("isOCR->"+cc.getIsOCR());
                presentation.setOption(cc.getOption());
                cc.setPresentation(presentation);
                childrenTrans.add(cc);
            }
        }
        compConf.getPresentation().setChildren(childrenTrans);
        hasChildComp = childrenTrans.size()!=0;
        Logger.e("是否存在子组件："+hasChildComp);
    }

    /**
     * True signals a problem. With no rows, that happens only when the component is configured and
     * required; with rows, it happens when any row reports a missing required child value.
     */
    @Override
    public boolean checkSelf() {
        if (prodList.getChildCount() == 0) {
            return !isConfig() || !isMust() || prodList.getChildCount() != 0 ? false : true;
        } else {
            return !TextUtils.isEmpty(checkMustValue());
        }
    }

    /**
     * Asks each ProdGroupView in display order and returns the first non-empty message, or an
     * empty string when every row passes.
     */
    public String checkMustValue() {
        for (int i = 0, count = prodList.getChildCount(); i < count; i++) {
            if (prodList.getChildAt(i) instanceof ProdGroupView) {
                ProdGroupView prodGroupView = (ProdGroupView) prodList.getChildAt(i);
                String message = prodGroupView.checkMustValue();
                if (!TextUtils.isEmpty(message)) {
                    return message;
                }
            }
        }
        return "";
    }

    /**
     * Uses the base message for the empty case, matching the empty-list branch of checkSelf.
     */
    @Override
    public String toast() {
        if (prodList.getChildCount() == 0) {
            return super.toast();
        } else {
            return checkMustValue();
        }
    }

    /**
     * A draft is needed only when at least one row exists. Calling getValueParams here also
     * overwrites compConf's value.
     */
    @Override
    public boolean isNeedDraft() {
        List list = (List) getValueParams();
        return list!=null && list.size() !=0;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.addProdBtn) {
            // The result extra selectedList is read as a map of ProdModel. A missing intent or an
            // empty map changes nothing, and a failed pick is ignored.
            PartPickerActivity.prodPicker((BaseActivity) context, new ActivityResultListener() {
                @Override
                public void onSuccess(Result result) {
                    if (result.getData() == null) return;
                    HashMap<String,ProdModel> mm = (HashMap<String,ProdModel>) result.getData().getSerializableExtra("selectedList");
                    if (mm != null && mm.size() != 0) {
                        addProdFromPicker(mm);
                    }
                }

                @Override
                public void onFailed(Result result) { }
            });
        }
    }

    /**
     * A product already shown (ids compared ignoring case) gets model.getNum() more groups;
     * otherwise a new row is built. New rows are collected and added in a single addViews call
     * after the loop.
     */
    void addProdFromPicker(HashMap<String,ProdModel> mm) {
        List<View> views = new ArrayList<>();
        for(String nn:mm.keySet()){
            ProdModel model = mm.get(nn);
            ProdGroupView groupView = findProdGroupViewById(model.getId());
            if (groupView == null) {
                views.add(createProdCompView(newProd(model)));
            } else {
                groupView.addChildList(getProdGroups(model.getNum()));
            }
        }
        prodList.addViews(views);
        prodList.setVisibility(prodList.getChildCount() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * The header keys written here are the ones ProdGroupDisplayComp looks up when showing the
     * product.
     */
    ValueProd newProd(ProdModel model) {
        ValueProd valueProd = new ValueProd();
        List<ProdHead> prods = new ArrayList<>();
        prods.add(new ProdHead("PROD_ID", model.getId()));
        prods.add(new ProdHead("PROD_NO", model.getCode()));
        prods.add(new ProdHead("PROD_NAME", model.getName()));
        prods.add(new ProdHead("PROD_BRAND", model.getBrand()));
        prods.add(new ProdHead("PROD_CATEGORY", model.getType()));
        valueProd.setProd(prods);
        valueProd.setGroup(getProdGroups(model.getNum()));
        return valueProd;
    }

    /**
     * Builds num independent groups. num 3 gives three groups, while 0 or a negative count gives
     * an empty list.
     */
    List<ProdGroup> getProdGroups(int num) {
        List<ProdGroup> groups = new ArrayList<>();
        for (int i = 0; i < num; i++) {
            groups.add(getProdGroup());
        }
        return groups;
    }

    /**
     * Each child is copied by a Gson round-trip, so every group holds its own CompConf objects and
     * values entered in one group do not appear in another.
     */
    ProdGroup getProdGroup() {
        List<CompConf> cs = new ArrayList<>();
        List<CompConf> children = compConf.getPresentation().getChildren();
        if (children != null && children.size() != 0) {
            for (CompConf cc : children) {
                CompConf aClone = GsonTool.getGson().fromJson(GsonTool.getGson().toJson(cc), CompConf.class);
                cs.add(aClone);
            }
        }
        return new ProdGroup(cs);
    }

    /**
     * Returns the first row whose product id equals prodId ignoring case, or null.
     */
    public ProdGroupView findProdGroupViewById(String prodId) {
        for (int i = 0, count = prodList.getChildCount(); i < count; i++) {
            if (prodList.getChildAt(i) instanceof ProdGroupView) {
                ProdGroupView prodGroupView = (ProdGroupView) prodList.getChildAt(i);
                if (prodId.equalsIgnoreCase(prodGroupView.getProdId())) {
                    return prodGroupView;
                }
            }
        }
        return null;
    }

    ProdGroupView createProdCompView(ValueProd valueProd) {
        Logger.e("ValueProd:"+GsonTool.getGson().toJson(valueProd));
        // Row callbacks: adding a child appends one fresh group, and deleting the row first asks
        // for confirmation, with wording that depends on hasChildComp.
        return new ProdGroupView(context)
                .setHasChildComp(hasChildComp)
                .setValueProd(valueProd)
                .setOnProdGroupCallback(new ProdGroupView.OnProdGroupCallback() {
                    @Override
                    public void removeChild(ProdGroupView prodGroupView) {
                        // With child components configured, this callback does nothing, so groups
                        // are then removed only together with their whole row.
                        if(hasChildComp) return;
                        prodGroupView.removeLastChild();
                    }
                    @Override
                    public void addChild(ProdGroupView prodGroupView) {
                        prodGroupView.addChild(getProdGroup());
                    }
                    @Override
                    public void removeGroup(ProdGroupView prodGroupView) {
                        SimplePopup popup = (SimplePopup) new XPopup.Builder(context)
                                .asCustom(new SimplePopup(context)
                                        .setTitle("提示")
                                        .setSubTitle(hasChildComp?"确认删除整组记录？":"确认删除此条记录？")
                                        .setLeftText("取消")
                                        .setRightText("确认")
                                        .setSimpleClickListener(new SimplePopup.SimpleClickListener() {
                                            @Override
                                            public void onRight(SimplePopup popup) {
                                                super.onRight(popup);
                                                // Visibility is refreshed after removal so the list
                                                // hides once the last row goes.
                                                prodList.removeView(prodGroupView);
                                                prodList.setVisibility(prodList.getChildCount() == 0 ? View.GONE : View.VISIBLE);
                                            }
                                        }));
                        popup.show();
                    }
                });
    }

    /**
     * Clears existing rows first, so calling it again rebuilds from valueProds instead of
     * duplicating rows.
     */
    public void initData() {
        prodList.removeAllViews();
        updateChildConf();
        List<View> views = new ArrayList<>();
        for (ValueProd vp : valueProds) {
            views.add(createProdCompView(vp));
        }
        prodList.addViews(views);
        prodList.setVisibility(prodList.getChildCount() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Rebuilds each saved group's children in current configuration order. A configured child
     * takes the saved value whose identity matches ignoring case, unmatched configured children
     * keep their defaults, and saved children no longer configured are dropped. For example,
     * config [QTY, SN] with saved [sn=X1] becomes [QTY, SN=X1]. Products whose group list is null
     * or empty are skipped.
     */
    void updateChildConf() {
        for (ValueProd vp : valueProds) {
            List<ProdGroup> group = vp.getGroup();
            if(group==null||group.size()==0) continue;
            for (ProdGroup pg : group) {
                List<CompConf> cs = new ArrayList<>();
                List<CompConf> children = compConf.getPresentation().getChildren();//所有记录中都有效的子组件
                List<CompConf> saved = pg.getChildren();//每一组记录自己保存的子组件
                for(CompConf cc:children){
                    CompConf compared = findChildCompConfById(saved,cc.getIdentity());//同一个子组件的配置与值
                    CompConf aClone = GsonTool.getGson().fromJson(GsonTool.getGson().toJson(cc), CompConf.class);
                    if(compared!=null){
                        aClone.setValue(compared.getValue());
                    }
                    cs.add(aClone);
                }
                pg.setChildren(cs);
            }
        }
    }

    CompConf findChildCompConfById(List<CompConf> compConfs, String identity) {
        for (CompConf cc : compConfs) {
            if (identity.equalsIgnoreCase(cc.getIdentity())) {
                return cc;
            }
        }
        return null;
    }

    /**
     * Collects each row's value map in display order, stores the list as compConf's value and
     * returns it, so each call replaces any earlier value.
     */
    @Override
    public Object getValueParams() {
        List<Map<String, Object>> valueProds = new ArrayList<>();
        for (int i = 0, count = prodList.getChildCount(); i < count; i++) {
            View childAt = prodList.getChildAt(i);
            if (childAt instanceof ProdGroupView) {
                ProdGroupView prodGroupView = (ProdGroupView) childAt;
                valueProds.add(prodGroupView.getValue());
            }
        }
        compConf.setValue(valueProds);
        Logger.e("prodValue->"+GsonTool.getGson().toJson(valueProds));
        return compConf.getValue();
    }

    @Override
    protected int getCompLayoutId() {
        return R.layout.comp_prod_group;
    }

    @Override
    public boolean isEditable() {
        return true;
    }

    @Override
    public boolean checkValue() {
        return false;
    }

    @Override
    public String getKey() {
        return "PROD_GROUP";
    }

    /**
     * Set by transToChild; true when at least one child component is configured.
     */
    boolean hasChildComp;
}
