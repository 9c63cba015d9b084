/*
 * Read-only display of a list of parts saved as this component's value. onCreate fetches the value
 * as a list of ValuePart, rebuilds the configured child components through transToChild, and then
 * calls setData. setData merges each part's saved child values into fresh copies of that
 * configuration, adds one PartDisplayCompView per part, and switches between the list and an
 * empty-state panel. The component is never editable or drafted and reports no validation
 * problems.
 */
package com.app.tuotuorepair.components.business;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.AbsComp;
import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.data.CompConf;
import com.app.tuotuorepair.components.data.Presentation;
import com.app.tuotuorepair.components.data.ValuePart;
import com.app.tuotuorepair.components.views.PartDisplayCompView;
import com.google.gson.reflect.TypeToken;
import com.dortania.netdata.utils.GsonTool;

import java.util.ArrayList;
import java.util.List;

public class PartGroupDisplayComp extends AbsComp {
    TextView partTitleTv;
    TextView emptyTv;
    LinearLayout emptyLl;
    LinearLayout partGroupLl;

    /**
     * Parts read from the saved value. It is replaced with an empty list when absent, so setData
     * can always iterate it.
     */
    List<ValuePart> valueParts;

    public PartGroupDisplayComp(Context context, CompConf compConf, SaaSView saaSView) {
        super(context, compConf, saaSView);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        emptyLl = findViewById(R.id.emptyLl);
        partTitleTv = findViewById(R.id.partTitleTv);
        emptyTv = findViewById(R.id.emptyTv);
        partGroupLl = findViewById(R.id.partGroupLl);

        // The stored value is deserialized with a generic TypeToken, since the raw list type alone
        // would lose the ValuePart element type.
        valueParts = (List<ValuePart>) getValue(new TypeToken<List<ValuePart>>() {
        }.getType());
        if(valueParts==null) valueParts = new ArrayList<>();
        // Must run before setData, which reads the rewritten children list.
        transToChild();
        partTitleTv.setText(formatText(compConf.getPresentation().getTitle()));
        emptyTv.setText("暂无数据");
        setData();
    }

    /**
     * Gives each configured child a fresh Presentation built from the child's own title, tip,
     * required flag and options, so children can be shown like top-level components. A null or
     * empty children list becomes an empty list rather than staying null.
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
    }
    /**
     * For each part, the result keeps the configuration's child order. A child whose identity
     * matches a saved one (ignoring case) takes that saved value, others keep the configured
     * default, and saved children missing from the configuration are dropped. For example, config
     * [A,B] with saved [b=5, C=1] gives [A, B=5].
     */
    void setData(){
        for (ValuePart vp : valueParts) {
            List<CompConf> childValue = vp.getChildren();
            List<CompConf> children = compConf.getPresentation().getChildren();
            List<CompConf> saas = new ArrayList<>();
            for (CompConf cc : children) {
                CompConf ccv = findChildCompConfById(childValue, cc.getIdentity());
                // The Gson round-trip gives each part its own copy, so setting a value here does
                // not alter the shared configuration or other parts.
                CompConf aClone = GsonTool.getGson().fromJson(GsonTool.getGson().toJson(cc), CompConf.class);
                if(ccv!=null){
                    aClone.setValue(ccv.getValue());
                }
                saas.add(aClone);
            }
            vp.setChildren(saas);
        }
        for (ValuePart vp : valueParts) {
            addView(createPartDisplayCompView(vp));
        }

        // Visibility follows the number of views actually added, so an empty value list shows the
        // empty panel.
        emptyLl.setVisibility(partGroupLl.getChildCount()==0?View.VISIBLE:View.GONE);
        partGroupLl.setVisibility(partGroupLl.getChildCount()==0?View.GONE:View.VISIBLE);
    }

    /**
     * Returns the first match ignoring case, or null when none matches.
     */
    CompConf findChildCompConfById(List<CompConf> compConfs, String identity) {
        for (CompConf cc : compConfs) {
            if (identity.equalsIgnoreCase(cc.getIdentity())) {
                return cc;
            }
        }
        return null;
    }

    void addView(PartDisplayCompView view) {
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        partGroupLl.addView(view);
    }

    PartDisplayCompView createPartDisplayCompView(ValuePart valuePart) {
        return new PartDisplayCompView(context).setValuePart(valuePart);
    }

    @Override
    protected int getCompLayoutId() {
        return R.layout.comp_part_group_display;
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    public boolean isNeedDraft() {
        return false;
    }

    @Override
    public boolean checkSelf() {
        return false;
    }

    @Override
    public boolean checkValue() {
        return false;
    }

    @Override
    public String getKey() {
        return "PART_GROUP";
    }
}
