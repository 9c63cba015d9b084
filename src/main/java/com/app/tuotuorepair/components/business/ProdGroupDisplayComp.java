/*
 * Read-only view of saved products. onCreate loads the value as ValueProd entries and rewrites the
 * child configuration, setting hasChildComp. setData then aligns each saved group with that
 * configuration and adds, per product, a header row followed by one row per group. An empty-state
 * panel is shown when nothing was added. Nothing here is editable, drafted or validated, and it
 * shares the PROD_GROUP key with the editable ProdGroupComp.
 */
package com.app.tuotuorepair.components.business;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.AbsComp;
import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.data.CompConf;
import com.app.tuotuorepair.components.data.Presentation;
import com.app.tuotuorepair.components.data.ProdGroup;
import com.app.tuotuorepair.components.data.ProdHead;
import com.app.tuotuorepair.components.data.ValueProd;
import com.google.gson.reflect.TypeToken;
import com.dortania.netdata.utils.GsonTool;

import java.util.ArrayList;
import java.util.List;

public class ProdGroupDisplayComp extends AbsComp {
    TextView prodTitleTv;
    TextView emptyTv;
    View emptyLl;
    LinearLayout prodLl;

    List<ValueProd> valueProds;

    public ProdGroupDisplayComp(Context context, CompConf compConf, SaaSView saaSView) {
        super(context, compConf, saaSView);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        prodTitleTv = findViewById(R.id.prodTitleTv);
        emptyLl = findViewById(R.id.emptyLl);
        emptyTv = findViewById(R.id.emptyTv);
        prodLl = findViewById(R.id.prodLl);

        valueProds = (List<ValueProd>) getValue(new TypeToken<List<ValueProd>>() {
        }.getType());
        if (valueProds == null) valueProds = new ArrayList<>();
        // Must run before setData, since updateChildConf iterates the rewritten children list.
        transToChild();
        prodTitleTv.setText(formatText(compConf.getPresentation().getTitle()));
        emptyTv.setText("暂无数据");
        setData();
    }

    /**
     * Wraps each child's own title, tip, required flag and options in a new Presentation.
     * hasChildComp then records whether any children exist, which decides whether group rows are
     * shown.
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
                presentation.setOption(cc.getOption());
                cc.setPresentation(presentation);
                childrenTrans.add(cc);
            }
        }
        compConf.getPresentation().setChildren(childrenTrans);
        hasChildComp = childrenTrans.size() != 0;
    }

    /**
     * Inflates a header row from the ProdHead entries; absent keys read as empty strings through
     * getValueByKey.
     */
    View getProdHeadView(ValueProd valueProd) {
        View inflate = View.inflate(context, R.layout.comp_prod_head_display, null);
        TextView prodNameTv = inflate.findViewById(R.id.prodNameTv);
        TextView prodContentTv = inflate.findViewById(R.id.prodContentTv);
        TextView prodNumTv = inflate.findViewById(R.id.prodNumTv);
        List<ProdHead> prods = valueProd.getProd();
        prodNameTv.setText(getValueByKey(prods, "PROD_NAME"));
        // A slash is added only after a non-empty number or brand, so number A1, an empty brand
        // and category Pump give A1/Pump.
        prodContentTv.setText(getValueByKey(prods, "PROD_NO")
                + (TextUtils.isEmpty(getValueByKey(prods, "PROD_NO"))?"":"/")
                + getValueByKey(prods, "PROD_BRAND")
                + (TextUtils.isEmpty(getValueByKey(prods, "PROD_BRAND"))?"":"/")
                + getValueByKey(prods, "PROD_CATEGORY")
        );
        // Quantity is the number of groups, shown as x0 when the group list is null.
        prodNumTv.setText("x" + (valueProd.getGroup() == null ? 0 : valueProd.getGroup().size()));
        return inflate;
    }

    /**
     * Group rows are still created when there are no child components, but they are set to GONE.
     * With children, rows are numbered from one, so position 0 shows #1, and the row's SaaSView
     * shows the group's children.
     */
    View getProdChildView(ProdGroup prodGroup, int position) {
        View inflate = View.inflate(context, R.layout.comp_prod_child_display, null);
        TextView prodTitleTv = inflate.findViewById(R.id.prodTitleTv);
        SaaSView saaSChild = inflate.findViewById(R.id.saaSChild);
        inflate.setVisibility(hasChildComp ? View.VISIBLE : View.GONE);
        if (hasChildComp) {
            prodTitleTv.setText("产品 #" + (position + 1));
            saaSChild.setDisplayData(prodGroup.getChildren());
        }
        return inflate;
    }

    /**
     * Keys are compared ignoring case, and the first match wins.
     */
    String getValueByKey(List<ProdHead> prodHeads, String key) {
        for (ProdHead prod : prodHeads) {
            if (key.equalsIgnoreCase(prod.getKey())) {
                return prod.getValue();
            }
        }
        return "";
    }

    /**
     * Every header counts as a child of prodLl, so any product, even one without groups, hides the
     * empty panel.
     */
    void setData() {
        updateChildConf();
        for (ValueProd vp : valueProds) {
            prodLl.addView(getProdHeadView(vp));
            List<ProdGroup> group = vp.getGroup();
            if (group == null || group.size() == 0) continue;
            for (int i = 0; i < group.size(); i++) {
                prodLl.addView(getProdChildView(group.get(i), i));
            }
        }
        emptyLl.setVisibility(prodLl.getChildCount() == 0 ? View.VISIBLE : View.GONE);
        prodLl.setVisibility(prodLl.getChildCount() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Uses the same alignment as the editable component. Configuration order is kept, and matching
     * saved values (identity ignoring case) are carried over. Unmatched saved children are
     * dropped, and each copy comes from a Gson round-trip, so groups never share objects.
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

    @Override
    public boolean isEditable() { return false; }

    @Override
    public boolean isNeedDraft() { return false; }

    @Override
    public boolean checkSelf() { return false; }

    @Override
    public boolean checkValue() { return false; }

    @Override
    protected int getCompLayoutId() { return R.layout.comp_prod_group_display; }

    @Override
    public String getKey() { return "PROD_GROUP"; }

    /**
     * True when at least one child component is configured; set in transToChild.
     */
    boolean hasChildComp;
}
