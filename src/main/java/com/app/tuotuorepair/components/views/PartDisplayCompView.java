/*
 * Read-only counterpart of the part editor. It shows a part's name, a code/category/unit summary,
 * its quantity and its child fields from a ValuePart. setValuePart stores the part, then fills the
 * header and the child SaaSView, which is hidden when there are no children.
 */
package com.app.tuotuorepair.components.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.data.PartHead;
import com.app.tuotuorepair.components.data.ValuePart;

import java.util.List;

/**
 * 备件展示组件
 */
public class PartDisplayCompView extends BaseView {

    TextView partNameTv;
    TextView partContentTv;
    TextView prodNumTv;
    SaaSView saaSChild;
    ValuePart valuePart;

    public PartDisplayCompView(Context context) {
        super(context);
    }

    public PartDisplayCompView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PartDisplayCompView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        saaSChild = findViewById(R.id.saaSChild);
        partNameTv = findViewById(R.id.partNameTv);
        partContentTv = findViewById(R.id.partContentTv);
        prodNumTv = findViewById(R.id.prodNumTv);
    }

    public PartDisplayCompView setValuePart(ValuePart part){
        this.valuePart = part;
        setPartHead();
        setPartChildren();
        return this;
    }

    void setPartHead(){
        List<PartHead> head = this.valuePart.getPart();
        this.partNameTv.setText(getValueByKey(head,"PART_NAME"));
        // Joins the pieces the same way as the editor: a slash follows the code or category only
        // when it is non-empty. For example, code "", category "C" and unit "U" show "C/U".
        this.partContentTv.setText(
                getValueByKey(head,"PART_NO") + (TextUtils.isEmpty(getValueByKey(head,"PART_NO"))?"":"/") +
                getValueByKey(head,"PART_CATEGORY") + (TextUtils.isEmpty(getValueByKey(head,"PART_CATEGORY"))?"":"/") +
                        getValueByKey(head,"PART_UNIT"));
        // A quantity of 3 shows as "x3".
        this.prodNumTv.setText("x"+this.valuePart.getNum());
    }

    /**
     * Case-insensitive match; the first matching entry wins, and a missing key yields "".
     */
    String getValueByKey(List<PartHead> list,String key){
        for(PartHead item:list){
            if(key.equalsIgnoreCase(item.getKey())){
                return item.getValue();
            }
        }
        return "";
    }

    void setPartChildren(){
        this.saaSChild.setDisplayData(this.valuePart.getChildren());
        // A null list and an empty list both hide the child area. setDisplayData is still called
        // first with whatever the list is.
        this.saaSChild.setVisibility((this.valuePart.getChildren()==null || this.valuePart.getChildren().size()==0)?View.GONE:View.VISIBLE);
    }

    @Override
    protected int getCompLayoutId() {
        return R.layout.comp_part_group_item_display;
    }

}
