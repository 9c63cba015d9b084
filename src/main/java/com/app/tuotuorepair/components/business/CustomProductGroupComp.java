/*
 * Edits one custom product as a nested form. On creation it turns each sub cell of its
 * presentation into a child CompConf and prefills it from the stored ValueCustomProd by key. It
 * then hands that list to an embedded SaaSView. Validation and the error message both come from
 * that inner view's checkMustValue. getValueParams walks the inner view's children and rebuilds a
 * ValueCustomProd from the four product keys it recognises.
 */
package com.app.tuotuorepair.components.business;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.AbsComp;
import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.data.CompCell;
import com.app.tuotuorepair.components.data.CompConf;
import com.app.tuotuorepair.components.data.Presentation;
import com.app.tuotuorepair.components.data.ValueCustomProd;

import java.util.ArrayList;
import java.util.List;

public class CustomProductGroupComp extends AbsComp {

    /**
     * Inner form that hosts the child components. It is assigned in onCreate, so checkSelf, toast
     * and getValueParams assume onCreate has already run.
     */
    SaaSView saaSV;
    /**
     * Stored product read in onCreate. When it is null, setChildCompValue leaves every child
     * without a value.
     */
    ValueCustomProd customProd;

    public CustomProductGroupComp(Context context, CompConf compConf, SaaSView saaSView) {
        super(context, compConf, saaSView);
    }

    public CustomProductGroupComp(Context context) {
        super(context);
    }

    public CustomProductGroupComp(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getCompLayoutId() {
        return R.layout.comp_custom_prod_group;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        saaSV = (SaaSView)findViewById(R.id.saaSV);
        // Must be read before getChildConf runs, because setChildCompValue uses it to prefill each
        // child.
        customProd = getValue(ValueCustomProd.class);
        saaSV.setData(null,getChildConf());

    }

    /**
     * Builds one child conf per sub cell, copying the key, title, tip, must flag and option into a
     * fresh Presentation. It returns an empty list when sub is null or empty. Example: cells with
     * keys PROD_NAME_INPUT and OTHER give two confs, and only the first gets a prefilled value.
     */
    List<CompConf> getChildConf(){
        List<CompConf> list = new ArrayList<CompConf>();
        List<CompCell> subList = compConf.getPresentation().getSub();
        if (subList != null && subList.size() != 0) {
            for (CompCell compCell:subList){
                CompConf conf =new CompConf();
                conf.setKey(compCell.getKey());
                Presentation presentation = new Presentation();
                presentation.setTitle(compCell.getTitle());
                presentation.setTip(compCell.getTip());
                presentation.setIsMust(compCell.getIsMust());
                presentation.setOption(compCell.getOption());
                conf.setPresentation(presentation);
                list.add(setChildCompValue(conf));
            }
        }
        return list;
    }

    /**
     * Mutates and returns the same conf. Keys other than the four product keys get no value.
     * Because the switch is on a String, a null key throws NullPointerException.
     */
    CompConf setChildCompValue(CompConf compConf) {
        if (customProd == null) {
            return compConf;
        }
        switch (compConf.getKey()) {
            case "PROD_NO_INPUT":
                compConf.setValue(customProd.getCode());
                break;
            case "PROD_NAME_INPUT":
                compConf.setValue(customProd.getName());
                break;
            case "PROD_BRAND_SELECT":
                compConf.setValue(customProd.getBrand());
                break;
            case "PROD_CATEGORY_SELECT":
                compConf.setValue(customProd.getType());
                break;
        }
        return compConf;
    }


    @Override
    public boolean isEditable() {
        return true;
    }

    @Override
    public boolean isNeedDraft() {
        return false;
    }

    @Override
    public boolean checkSelf() {
        // checkMustValue yields a message for a missing required child, so any non-empty message
        // makes this return true, meaning the check failed.
        return !TextUtils.isEmpty(saaSV.checkMustValue());
    }

    @Override
    public String toast() {
        return saaSV.checkMustValue();
    }

    @Override
    public Object getValueParams() {
        // This local hides the field, so the result is built only from what the inner children
        // hold now, not from the value loaded at creation.
        ValueCustomProd customProd = new ValueCustomProd();
        for (int i = 0; i < saaSV.getChildCount(); i++) {
            View view = saaSV.getChildAt(i);
            // Only AbsComp children carry a key, so other views are skipped. Each value is cast to
            // String, and a child holding any other type throws ClassCastException.
            if (view instanceof AbsComp) {
                AbsComp comp = (AbsComp) view;
                switch (comp.getKey()) {
                    case "PROD_NO_INPUT":
                        customProd.setCode((String) comp.getCompConf().getValue());
                        break;
                    case "PROD_NAME_INPUT":
                        customProd.setName((String) comp.getCompConf().getValue());
                        break;
                    case "PROD_BRAND_SELECT":
                        customProd.setBrand((String) comp.getCompConf().getValue());
                        break;
                    case "PROD_CATEGORY_SELECT":
                        customProd.setType((String) comp.getCompConf().getValue());
                        break;
                }
            }
        }
        return customProd;
    }

    @Override
    public String getKey() {
        return "CUPROD_PROD_SOURCE_GROUP";
    }

    @Override
    public boolean checkValue() {
        return false;
    }

}
