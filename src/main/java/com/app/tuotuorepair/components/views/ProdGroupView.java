/*
 * Edits one product entry: a header built from the product's key/value pairs, a count, and a list
 * of ProdChildView instances held in a SuperView. setHasChildComp must come before setValueProd.
 * setValueProd picks the minus icon, fills the header and adds one child view per ProdGroup. The
 * number of views in childLl is the quantity shown, and every add, remove or delete refreshes that
 * label and the child numbering. Taps on add, minus and close are passed up through
 * OnProdGroupCallback for the owner to handle.
 */
package com.app.tuotuorepair.components.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.data.ProdGroup;
import com.app.tuotuorepair.components.data.ProdHead;
import com.app.tuotuorepair.components.data.ValueProd;
import com.app.tuotuorepair.dialog.SimplePopup;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProdGroupView extends BaseView implements View.OnClickListener{

    TextView prodNameTv;
    TextView prodContentTv;
    TextView numTv;
    ImageView minOpIv;
    ImageView addOpTv;
    ImageView closeIv;
    SuperView childLl;
    String prodId;
    /**
     * When true, each child carries its own fields. The minus button is then shown disabled and
     * its taps are ignored, so children are removed through their own delete controls.
     */
    boolean hasChildComp;
    ValueProd valueProd;
    OnProdGroupCallback onProdGroupCallback;

    public ProdGroupView(Context context) {
        super(context);
    }

    public ProdGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProdGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        childLl = findViewById(R.id.childLl);
        prodNameTv = findViewById(R.id.prodNameTv);
        prodContentTv = findViewById(R.id.prodContentTv);
        numTv = findViewById(R.id.numTv);
        minOpIv = findViewById(R.id.minOpIv);
        addOpTv = findViewById(R.id.addOpTv);
        closeIv = findViewById(R.id.closeIv);

        minOpIv.setOnClickListener(this);
        addOpTv.setOnClickListener(this);
        closeIv.setOnClickListener(this);
    }

    public ProdGroupView setHasChildComp(boolean hasChildComp){
        this.hasChildComp = hasChildComp;
        return this;
    }

    /**
     * Returns this for chaining. valueProd.getGroup() must be non-null because it is iterated.
     */
    public ProdGroupView setValueProd(ValueProd valueProd){
        this.valueProd = valueProd;
        minOpIv.setBackgroundResource(hasChildComp?R.mipmap.ttwb_ic_prod_min_disable:R.mipmap.ttwb_ic_prod_min);
        setProdHead();
        addChildList(valueProd.getGroup());
        return this;
    }

    /**
     * Adds every view in one call, then renumbers all children and refreshes the count label.
     */
    public ProdGroupView addChildList(List<ProdGroup> list){
        List<View> viewList = new ArrayList<>();
        for(ProdGroup group:list){
            viewList.add(getProdChildView(group));
        }
        childLl.addViews(viewList);
        updateChildTitle();
        setProdNum();
        return this;
    }

    /**
     * The new view's number is the current child count, which is its index once it is appended. So
     * no renumbering is needed here, only a count refresh.
     */
    public ProdGroupView addChild(ProdGroup group){
        childLl.addView(getProdChildView(group));
        setProdNum();
        return this;
    }

    /**
     * Never leaves the group empty: with one or zero children, it asks the owner to remove the
     * whole group instead. Example: three children become two, and the label shows 2.
     */
    public ProdGroupView removeLastChild(){
        int count = childLl.getChildCount();
        if(count<=1){
            if(onProdGroupCallback!=null){
                onProdGroupCallback.removeGroup(this);
            }
            return this;
        }
        childLl.removeViewAt(count-1);
        setProdNum();
        return this;
    }

    ProdChildView getProdChildView(ProdGroup group){
        // The number comes from the child count at creation time. Views built in a batch by
        // addChildList therefore all get the same number until updateChildTitle renumbers them.
        ProdChildView areaView = new ProdChildView(context).setProdGroup(group,childLl.getChildCount())
                .setOnProdChildDelCallback(view -> {
                    // Deleting the only remaining child removes the whole group without a prompt.
                    // Otherwise the user confirms first; on confirm, the view is removed, the rest
                    // are renumbered and the count is refreshed.
                    if(childLl.getChildCount()<=1){
                        if(onProdGroupCallback!=null){
                            onProdGroupCallback.removeGroup(this);
                        }
                    }else {
                        new XPopup.Builder(context).asCustom(new SimplePopup(context).setTitle("提示").setSubTitle("确认删除此条记录？").setLeftText("取消").setRightText("确认")
                                .setSimpleClickListener(new SimplePopup.SimpleClickListener(){
                                    @Override
                                    public void onRight(SimplePopup popup) {
                                        super.onRight(popup);
                                        childLl.removeView(view);
                                        updateChildTitle();
                                        setProdNum();
                                    }
                                })).show();
                    }
                });
        return areaView;
    }

    /**
     * Sets each child's label from its index. After the first of three children is removed, the
     * other two read #1 and #2.
     */
    void updateChildTitle(){
        int count = childLl.getChildCount();
        for(int i=0;i<count;i++){
            if(this.childLl.getChildAt(i) instanceof ProdChildView){
                ((ProdChildView)childLl.getChildAt(i)).setPosition(i);
            }
        }
    }

    void setProdNum(){
        numTv.setText(String.valueOf(childLl.getChildCount()));
    }

    void setProdHead(){
        List<ProdHead> head = this.valueProd.getProd();
        prodId = getValueByKey(head,"PROD_ID");
        this.prodNameTv.setText(getValueByKey(head,"PROD_NAME"));
        // Unlike the part summary, the slash goes before the brand and the category, and only when
        // they are non-empty. For example, "P1" with brand "" and category "K" gives "P1/K".
        this.prodContentTv.setText(
                getValueByKey(head,"PROD_NO") +
                        (TextUtils.isEmpty(getValueByKey(head,"PROD_BRAND"))?"":"/"+getValueByKey(head,"PROD_BRAND")) +
                        (TextUtils.isEmpty(getValueByKey(head,"PROD_CATEGORY"))?"":"/"+getValueByKey(head,"PROD_CATEGORY")));
    }

    public String getProdId() {
        return prodId;
    }

    /**
     * Case-insensitive lookup; the first match wins, and "" is returned when the key is absent.
     */
    String getValueByKey(List<ProdHead> list,String key){
        for(ProdHead item:list){
            if(key.equalsIgnoreCase(item.getKey())){
                return item.getValue();
            }
        }
        return "";
    }

    public ProdGroupView setOnProdGroupCallback(OnProdGroupCallback onProdGroupCallback) {
        this.onProdGroupCallback = onProdGroupCallback;
        return this;
    }

    @Override
    protected int getCompLayoutId() {
        return R.layout.comp_prod_group_item;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.minOpIv:
                if(hasChildComp){
                    break;
                }
                if(onProdGroupCallback!=null) {
                    onProdGroupCallback.removeChild(this);
                }
                break;
            case R.id.addOpTv:
                if(onProdGroupCallback!=null) {
                    onProdGroupCallback.addChild(this);
                }
                break;
            case R.id.closeIv:
                if(onProdGroupCallback!=null) {
                    onProdGroupCallback.removeGroup(this);
                }
                break;
        }
    }

    /**
     * Puts the header entries under "prod" and each child's value map under "group", in on-screen
     * order. Any child that is not a ProdChildView is skipped.
     */
    public Map<String,Object> getValue(){
        Map<String,Object> group = new HashMap<>();
        group.put("prod",valueProd.getProd());
        List<Map<String,Object>> childMapList = new ArrayList<>();
        for(int i=0;i<childLl.getChildCount();i++){
            if(childLl.getChildAt(i) instanceof ProdChildView){
                childMapList.add(((ProdChildView)childLl.getChildAt(i)).getValue());
            }
        }
        group.put("group",childMapList);
        return group;
    }

    /**
     * Returns the first non-empty message found while checking the children in order, or "" when
     * every child passes.
     */
    public String checkMustValue(){
        int count = childLl.getChildCount();
        for(int i=0;i<count;i++){
            if(this.childLl.getChildAt(i) instanceof ProdChildView){
                String message = ((ProdChildView)childLl.getChildAt(i)).checkMustValue();
                if(!TextUtils.isEmpty(message)){
                    return message;
                }
            }
        }
        return "";
    }

    /**
     * Owner-side hooks. This view only reports the request and relies on the owner to add or
     * remove views.
     */
    public interface OnProdGroupCallback{
        void removeGroup(ProdGroupView groupView);
        void removeChild(ProdGroupView groupView);
        void addChild(ProdGroupView groupView);
    }

}
