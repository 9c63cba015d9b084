/*
 * One product instance inside a product group: a numbered heading, a SaaSView of the instance's
 * fields and a delete control. setProdGroup binds the data and the position. The parent calls
 * setPosition to renumber after removals, and reads the fields back through getValue and
 * checkMustValue. Tapping delete only hands this view to the OnProdChildDelCallback; the removal
 * itself happens elsewhere.
 */
package com.app.tuotuorepair.components.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.data.CompConf;
import com.app.tuotuorepair.components.data.ProdGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProdChildView extends BaseView implements View.OnClickListener{

    TextView prodPositionTv;
    SaaSView saaSChild;
    View prodChildV;
    /**
     * True when the bound group has at least one child field. When it is false, the whole field
     * area stays hidden and the heading is never set.
     */
    boolean hasChildComp;
    ProdGroup prodGroup;
    OnProdChildDelCallback onProdChildDelCallback;

    public ProdChildView(Context context) {
        super(context);
    }

    public ProdChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProdChildView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        prodPositionTv = findViewById(R.id.prodPositionTv);
        saaSChild = findViewById(R.id.saaSChild);
        prodChildV = findViewById(R.id.prodChildV);
        findViewById(R.id.delTv).setOnClickListener(this);
    }

    /**
     * group.getChildren() must be non-null, since its size is read. position is zero-based and
     * shown plus one, so 0 becomes "产品 #1".
     */
    public ProdChildView setProdGroup(ProdGroup group,int position){
        this.prodGroup = group;
        List<CompConf> children = group.getChildren();
        this.hasChildComp = children.size()!=0;
        prodChildV.setVisibility(this.hasChildComp?View.VISIBLE:View.GONE);
        if(this.hasChildComp){
            this.prodPositionTv.setText("产品 #"+(position+1));
            this.saaSChild.setData(null,children);
        }
        return this;
    }

    /**
     * Renumbers only when there are fields to show, matching the rule in setProdGroup.
     */
    public ProdChildView setPosition(int position){
        if(this.hasChildComp) {
            this.prodPositionTv.setText("产品 #" + (position + 1));
        }
        return this;
    }

    @Override
    protected int getCompLayoutId() {
        return R.layout.comp_prod_group_list_item;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.delTv:{
                if(this.onProdChildDelCallback!=null){
                    this.onProdChildDelCallback.onDel(this);
                }
                break;
            }
        }
    }

    public interface OnProdChildDelCallback{
        void onDel(ProdChildView areaView);
    }

    public ProdChildView setOnProdChildDelCallback(OnProdChildDelCallback onProdChildDelCallback){
        this.onProdChildDelCallback = onProdChildDelCallback;
        return this;
    }

    /**
     * Wraps the field values under a single "children" key.
     */
    public Map<String,Object> getValue(){
        Map<String,Object> group = new HashMap<>();
        group.put("children",saaSChild.getParams());
        return group;
    }

    public String checkMustValue(){
        return saaSChild.checkMustValue();
    }

}
