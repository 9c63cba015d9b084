/*
 * Shows a customer's basic information by handing the serialized CompConf list from its arguments
 * to a SaaSView.
 */
package com.app.tuotuorepair.fragments;

import android.os.Bundle;

import butterknife.BindView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.base.BaseNewFragment;
import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.data.CompConf;

import java.util.List;

/**
 * 客户基础信息
 */
public class SaaSCustomFragment extends BaseNewFragment implements ICustomModule {
    int type;// 0 基础信息
    List<CompConf> conf;

    @BindView(R.id.saaSV)
    SaaSView saaSV;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        // The arguments are read before initData, which depends on both type and conf.
        setContentView(R.layout.fragment_saas_custom);
        type = getArguments().getInt("type");
        conf = (List<CompConf>) getArguments().getSerializable("conf");
        initData();
    }

    void initData() {
        // Only type 0 fills the view; any other type, or a missing conf, leaves the view as laid
        // out.
        if (type == 0) {
            if (conf != null) {
                saaSV.setDisplayDataAndRemoveViews(conf);
            }
        }
    }

    @Override
    public boolean isEmpty() {
        // Emptiness is judged by conf rather than by what the view shows.
        return conf == null || conf.size() == 0;
    }


}
