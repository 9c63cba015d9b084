/*
 * Shows one quote as a read-only block: a numbered heading plus a list of labeled rows that a
 * SaaSView renders. Callers pass a Quote and its zero-based index to setData. setData formats the
 * heading and hands the rows built by getListByQuote to the SaaSView. Both child views are looked
 * up in onCreate, and the null checks in setData skip whichever one was not found.
 */
package com.app.tuotuorepair.components.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.data.CompConf;
import com.app.tuotuorepair.components.util.CompTool;
import com.app.tuotuorepair.model.Quote;

import java.util.ArrayList;
import java.util.List;

/**
 * 报价信息组件
 */
public class OfferGroupView extends BaseView {

    TextView positionTv;
    SaaSView saaSV;

    public OfferGroupView(Context context) {
        super(context);
    }

    public OfferGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OfferGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        positionTv = findViewById(R.id.positionTv);
        saaSV = findViewById(R.id.saaSV);
    }

    /**
     * The index is zero-based, so i = 0 shows "#1" and i = 2 shows "#3". quote must be non-null
     * whenever saaSV was found, because getListByQuote reads it directly.
     */
    public void setData(Quote quote, int i) {
        if(positionTv!=null) {
            this.positionTv.setText("报价明细 #" + (i+1));
        }
        if(saaSV!=null) {
            saaSV.setDisplayDataAndRemoveViews(getListByQuote(quote));
        }
    }

    /**
     * Returns sixteen entries in a fixed display order. The first thirteen are labeled text rows
     * taken straight from the quote's getters. The last three are the creator name, creation time
     * and update time rows, built by their own helpers.
     */
    List<CompConf> getListByQuote(Quote quote){
        List<CompConf> list = new ArrayList<>();
        list.add(CompTool.getTextDisplayComp("物料编码",quote.getPartCode()));
        list.add(CompTool.getTextDisplayComp("SAP物料描述",quote.getSapDescription()));
        list.add(CompTool.getTextDisplayComp("物料描述",quote.getDescription()));
        list.add(CompTool.getTextDisplayComp("数量",quote.getAmount()));
        list.add(CompTool.getTextDisplayComp("单位",quote.getUnit()));
        list.add(CompTool.getTextDisplayComp("税率(%)",quote.getTaxRate()));
        list.add(CompTool.getTextDisplayComp("牌价",quote.getQuotedPrice()));
        list.add(CompTool.getTextDisplayComp("单价(含税)",quote.getTaxPrice()));
        list.add(CompTool.getTextDisplayComp("单价(未含税)",quote.getUnitPrice()));
        list.add(CompTool.getTextDisplayComp("其他费用",quote.getOtherFees()));
        list.add(CompTool.getTextDisplayComp("折扣",quote.getDiscount()));
        list.add(CompTool.getTextDisplayComp("合计",quote.getTotal()));
        list.add(CompTool.getTextDisplayComp("备注",quote.getRemark()));
        list.add(CompTool.getNativeCreateUserComp(quote.getCreateUserName()));
        list.add(CompTool.getNativeCreateTimeComp(quote.getCreateTime()));
        list.add(CompTool.getNativeUpdateTimeComp(quote.getUpdateTime()));
        return list;
    }

    @Override
    protected int getCompLayoutId() {
        return R.layout.view_offer_group;
    }
}
