/*
 * Product code field that opens FastInputActivity for entry instead of a plain choice list. A
 * returned product also fills the related product fields through saaSView, and setValue lets code
 * set the value directly.
 */
package com.app.tuotuorepair.components.sys;

import android.content.Context;

import com.app.tuotuorepair.activities.FastInputActivity;
import com.app.tuotuorepair.base.BaseActivity;
import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.basis.SingleSelectComp;
import com.app.tuotuorepair.components.data.CompConf;
import com.app.tuotuorepair.model.Product;
import com.app.tuotuorepair.model.ValueResult;
import com.github.florent37.inlineactivityresult.Result;
import com.github.florent37.inlineactivityresult.callbacks.ActivityResultListener;

/**
 * 产品编号
 */

public class ProdCodeInputComp extends SingleSelectComp {

    public ProdCodeInputComp(Context context, CompConf compConf, SaaSView saaSView) {
        super(context, compConf, saaSView);
    }

    public void setValue(String value) {
        getCompConf().setValue(value);
        contentTv.setText(value);
    }

    @Override
    public void showSelect() {
        // The context must be a BaseActivity because it is cast; the trimmed current text is
        // passed along, and 0 is passed where the product-name field passes 1.
        FastInputActivity.prodOpen((BaseActivity) context, "填写产品编号", contentTv.getText().toString().trim(), 0, new ActivityResultListener() {
                    @Override
                    public void onSuccess(Result result) {
                        // A missing result or intent, or a missing data extra below, returns
                        // early, leaving the value and text unchanged and saving no draft.
                        if (result == null || result.getData() == null) {
                            return;
                        }

                        ValueResult valueResult = (ValueResult) result.getData().getSerializableExtra("data");
                        if (valueResult == null) {
                            return;
                        }
                        getCompConf().setValue(valueResult.getContent());
                        contentTv.setText(valueResult.getContent());

                        // The payload is cast to Product, so it must be one or null; null skips
                        // only the related-field update, and the draft is still triggered.
                        Product product = (Product) valueResult.getData();
                        if (product != null) {
                            saaSView.updateProdGroupComp(product);//选择产品后，赋值给相关的几个产品属性
                        }
                        triggerDraft();
                    }

                    @Override
                    public void onFailed(Result result) {

                    }
                }
        );
    }

    @Override
    public String getKey() {
        return "PROD_NO_INPUT";
    }
}
