/*
 * Edits one spare-part entry: a header with the name, a code/category/unit summary and a quantity
 * stepper, followed by a SaaSView holding the part's child fields. setValuePart stores the
 * ValuePart, fills the header and loads the children. After that, the minus and plus buttons
 * change the quantity stored in that same ValuePart. The close button, or a quantity that drops to
 * zero, asks the owner through OnPartDelCallback to remove this view. getValue and checkMustValue
 * read back the header, the child field values and the quantity.
 */
package com.app.tuotuorepair.components.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.data.PartHead;
import com.app.tuotuorepair.components.data.ValuePart;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PartCompView extends BaseView implements View.OnClickListener{

    TextView partNameTv;
    TextView partContentTv;
    ImageView minOpIv;
    ImageView addOpTv;
    TextView numTv;
    SaaSView saaSChild;
    ImageView closeIv;
    String partId;
    ValuePart valuePart;
    /**
     * Set by the owner. Every removal request goes through it, whether from a close tap or a
     * quantity reaching zero, and the request is dropped when it is unset.
     */
    OnPartDelCallback onPartDelCallback;

    public PartCompView(Context context) {
        super(context);
    }

    public PartCompView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PartCompView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        partNameTv = findViewById(R.id.partNameTv);
        partContentTv = findViewById(R.id.partContentTv);
        minOpIv = findViewById(R.id.minOpIv);
        closeIv = findViewById(R.id.closeIv);
        numTv = findViewById(R.id.numTv);
        addOpTv = findViewById(R.id.addOpTv);
        saaSChild = findViewById(R.id.saaSChild);
        minOpIv.setOnClickListener(this);
        addOpTv.setOnClickListener(this);
        closeIv.setOnClickListener(this);
    }

    /**
     * Binds the part and returns this for chaining. onCreate must already have run so that the
     * header and child views exist.
     */
    public PartCompView setValuePart(ValuePart part){
        this.valuePart = part;
        setPartHead();
        setPartChildren();
        return this;
    }

    void setPartHead(){
        List<PartHead> head = this.valuePart.getPart();
        setPartId(getValueByKey(head,"PART_ID"));
        this.partNameTv.setText(getValueByKey(head,"PART_NAME"));
        // A slash is added only after a non-empty code or category, so code "A1", category "" and
        // unit "pcs" give "A1/pcs".
        this.partContentTv.setText(
                getValueByKey(head,"PART_NO") + (TextUtils.isEmpty(getValueByKey(head,"PART_NO"))?"":"/")+
                getValueByKey(head,"PART_CATEGORY") + (TextUtils.isEmpty(getValueByKey(head,"PART_CATEGORY"))?"":"/")+
                        getValueByKey(head,"PART_UNIT"));
        // Goes through setPartNum, so a stored quantity of zero or less triggers the delete
        // callback instead of being shown.
        setPartNum(this.valuePart.getNum());
    }

    void setPartChildren(){
        saaSChild.setData(null,this.valuePart.getChildren());
    }

    public PartCompView setOnPartDelCallback(OnPartDelCallback onPartDelCallback) {
        this.onPartDelCallback = onPartDelCallback;
        return this;
    }

    /**
     * Case-insensitive lookup that returns the value of the first matching entry, or "" when no
     * key matches.
     */
    String getValueByKey(List<PartHead> list,String key){
        for(PartHead item:list){
            if(key.equalsIgnoreCase(item.getKey())){
                return item.getValue();
            }
        }
        return "";
    }

    /**
     * A value of zero or below updates neither the stored quantity nor the label; it only requests
     * removal. Example: the quantity is 1 and minus is tapped, so 0 arrives here, the callback
     * fires, and ValuePart still holds 1.
     */
    void setPartNum(int num){
        if(num<=0){
            if(this.onPartDelCallback!=null) {
                this.onPartDelCallback.onPartDel(this);
            }
            return;
        }
        this.valuePart.setNum(num);
        this.numTv.setText(String.valueOf(num));
    }

    /**
     * num is a delta added to the current quantity. A negative delta that brings the total to zero
     * or below triggers removal, as in setPartNum.
     */
    public void addPartNum(int num){
        int curNum = this.valuePart.getNum();
        setPartNum(curNum+num);
    }

    @Override
    protected int getCompLayoutId() {
        return R.layout.comp_part_item;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.closeIv:{
                if(this.onPartDelCallback!=null) {
                    this.onPartDelCallback.onPartDel(this);
                }
                break;
            }
            case R.id.minOpIv:{
                setPartNum(this.valuePart.getNum()-1);
                break;
            }
            case R.id.addOpTv:{
                setPartNum(this.valuePart.getNum()+1);
            }
        }
    }

    public interface  OnPartDelCallback{
        void onPartDel(PartCompView partCompView);
    }

    public String getPartId() {
        return partId;
    }

    public void setPartId(String partId) {
        this.partId = partId;
    }

    /**
     * The map has three keys: "part" holds the header entries, "children" the child field values,
     * and "num" the current quantity.
     */
    public Map<String, Object> getValue() {
        Logger.e("part->id:"+partId+";saaSChild:"+saaSChild);
        Map<String,Object> map = new HashMap<>();
        map.put("part",valuePart.getPart());
        map.put("children",saaSChild.getParams());
        map.put("num",valuePart.getNum());
        return map;
    }

    /**
     * Hands required-field validation to the child fields. ProdGroupView treats an empty result
     * from the same kind of check as passing.
     */
    public String checkMustValue(){
        return saaSChild.checkMustValue();
    }

}
