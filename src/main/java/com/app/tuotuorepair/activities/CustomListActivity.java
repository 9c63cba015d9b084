/*
 * Shows the customer list. onCreate places a CustomListFragment in containerFl, and it shows the
 * add button only when the cached CustomViewConf has add equal to "1", ignoring case. The add
 * button opens the customer form, and the search bar opens customer search. MessageEvent 1207
 * makes the fragment refresh.
 */
package com.app.tuotuorepair.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.base.BaseActivity;
import com.app.tuotuorepair.base.BaseBindActivity;
import com.app.tuotuorepair.eventbus.MessageEvent;
import com.app.tuotuorepair.fragments.CustomListFragment;
import com.app.tuotuorepair.model.CustomViewConf;
import com.app.tuotuorepair.util.SaveCache;

public class CustomListActivity extends BaseBindActivity {

    @BindView(R.id.addCustomIv)
    ImageView addCustomIv;

    CustomListFragment customListFragment;


    public static void open(final BaseActivity activity) {
        Intent intent = new Intent(activity, CustomListActivity.class);
        activity.startActivity(intent);
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_custom_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setTitle("客户管理");
        customListFragment = new CustomListFragment();
        // The fragment gets an empty argument bundle.
        Bundle bundle = new Bundle();
        customListFragment.setArguments(bundle);
        // commitAllowingStateLoss lets the commit proceed even after state has been saved, at the
        // risk of losing it on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.containerFl, customListFragment)
                .commitAllowingStateLoss();

        CustomViewConf customViewConf = SaveCache.getCustomViewConf();
        // A null conf, or any add value other than "1", hides the button.
        boolean showAdd = customViewConf == null ? false : customViewConf != null && "1".equalsIgnoreCase(customViewConf.getAdd());
        addCustomIv.setVisibility(showAdd ? View.VISIBLE : View.GONE);

    }

    @OnClick({R.id.addCustomIv, R.id.searchLl})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.addCustomIv:
                SaaSCustomModuleFormActivity.addCustom(this);
                break;
            case R.id.searchLl:
                SaaSCustomSearchActivity.open(this);
                break;
        }
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        // Other events reach only the base handler, and the null check skips the refresh if the
        // fragment does not exist yet.
        if (event.getEvent() == 1207
                && customListFragment != null) {
            customListFragment.onRefresh();
        }
    }
}
