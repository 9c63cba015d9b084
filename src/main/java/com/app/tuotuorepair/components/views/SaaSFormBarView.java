/*
 * A bottom bar with two buttons whose taps are forwarded to an OnSaaSFormBarListener. onCreate
 * finds both buttons and registers this view as their click handler. The setters return this so
 * calls can be chained.
 */
package com.app.tuotuorepair.components.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.app.tuotuorepair.R;

public class SaaSFormBarView extends BaseView implements View.OnClickListener {
    Button saveBtn;
    Button transformBtn;
    OnSaaSFormBarListener onSaaSFormBarListener;

    int type;

    public SaaSFormBarView(Context context) {
        super(context);
    }

    public SaaSFormBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SaaSFormBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        saveBtn = findViewById(R.id.saveBtn);
        transformBtn = findViewById(R.id.transformBtn);
        saveBtn.setOnClickListener(this);
        transformBtn.setOnClickListener(this);
    }

    /**
     * Returns the view unchanged, so it can end a chain of setters.
     */
    public SaaSFormBarView show(){
        return this;
    }

    public SaaSFormBarView setOnSaaSFormBarListener(OnSaaSFormBarListener onSaaSFormBarListener) {
        this.onSaaSFormBarListener = onSaaSFormBarListener;
        return this;
    }

    public SaaSFormBarView setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, taps on either button do nothing.
        if(null == onSaaSFormBarListener){
            return;
        }

        switch (v.getId()){
            case R.id.saveBtn:
                onSaaSFormBarListener.onCancel();
                break;
            case R.id.transformBtn:
                onSaaSFormBarListener.onSaveAndTransform();
                break;
        }
    }

    @Override
    protected int getCompLayoutId() {
        return R.layout.saas_form_bar_view;
    }


    /**
     * Implementers receive saveBtn taps through onCancel and transformBtn taps through
     * onSaveAndTransform.
     */
    public interface OnSaaSFormBarListener{
        void onSaveAndTransform();
        void onCancel();
    }
}
