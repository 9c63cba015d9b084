/*
 * Center popup that lists ExpressModel entries in a vertical RecyclerView and closes when its
 * close icon is tapped. The list is captured in the constructor. The adapter is built from that
 * list in onCreate, after ButterKnife has filled recyclerV from the inflated layout, so recyclerV
 * is null until onCreate runs.
 */
package com.app.tuotuorepair.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.adapter.ExpressAdapter;
import com.app.tuotuorepair.model.ExpressModel;
import com.app.tuotuorepair.util.HideUtil;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.ArrayList;
import java.util.List;

public class ExpressPopup extends CenterPopupView {

    @BindView(R.id.recyclerV)
    RecyclerView recyclerV;
    List<ExpressModel> mList = new ArrayList<>();
    ExpressAdapter mAdapter;
    Context context;

    public ExpressPopup(@NonNull Context context) {
        super(context);
        // The context must be an Activity, or this cast throws ClassCastException.
        HideUtil.hideSoftKeyboard((Activity) context);
    }

    public ExpressPopup(@NonNull Context context, List<ExpressModel> list) {
        this(context);
        this.context = context;
        // A null or empty list is replaced by a new list, so the adapter always receives a
        // non-null list.
        if(list==null || list.size()==0)
            this.mList = new ArrayList<>();
        else
            this.mList = list;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Binding has to happen before recyclerV is used below, because ButterKnife fills that
        // field from the view tree that getRootView returns.
        ButterKnife.bind(this, getRootView());
        mAdapter = new ExpressAdapter(mList);
        recyclerV.setLayoutManager(new LinearLayoutManager(context));
        recyclerV.setAdapter(mAdapter);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_express;
    }

    @OnClick({R.id.closeIv})
    void onViewClicked(View view) {
        if(view.getId() == R.id.closeIv){
            dismiss();
        }
    }
}
