/*
 * Lets the user pick a contact or an address of one customer and returns the updated Custom under
 * "data". The type extra picks which list fragment fills containerFl. A horizontal path bar shows
 * the customer name, plus the current linkman when an address is being picked. Selections arrive
 * as bus events in onMessageEvent, which copies fields onto the shared custom. After a contact
 * pick, unless selectType is 1, the activity opens a second copy of itself in address mode and
 * passes that result up as its own.
 */
package com.app.tuotuorepair.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.adapter.NewCustomTabListAdapter;
import com.app.tuotuorepair.base.BaseActivity;
import com.app.tuotuorepair.base.BaseBindActivity;
import com.app.tuotuorepair.base.EasyListFragment;
import com.app.tuotuorepair.eventbus.MessageEvent;
import com.app.tuotuorepair.fragments.SaaSCustomAddressListFragment;
import com.app.tuotuorepair.fragments.SaaSCustomContactFragment;
import com.app.tuotuorepair.model.Custom;
import com.app.tuotuorepair.model.CustomAddress;
import com.app.tuotuorepair.model.CustomContact;
import com.app.tuotuorepair.util.AppDavikActivityMgr;
import com.github.florent37.inlineactivityresult.InlineActivityResult;
import com.github.florent37.inlineactivityresult.Result;
import com.github.florent37.inlineactivityresult.callbacks.ActivityResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择联系人或地址
 */
public class NewCustomPickerActivity extends BaseBindActivity {
    @BindView(R.id.pathListView) RecyclerView pathListView;
    @BindView(R.id.customAddTv) TextView customAddTv;
    Custom custom;
    NewCustomTabListAdapter tabListAdapter;
    List<String> pathList;
    /**
     * 0 选择联系人，1 选择地址
     */
    int type;
    CustomAddress customAddress;
    CustomContact customContact;
    EasyListFragment fragment;
    /**
     * 1 ends the flow after a contact pick; any other value goes on to an address pick.
     */
    int selectType;

    public static void singleCustomPicker(BaseActivity context, Custom data, int type, int selectType, ActivityResultListener listener) {
        Intent intent = new Intent(context, NewCustomPickerActivity.class);
        intent.putExtra("custom", data);
        intent.putExtra("type", type);
        intent.putExtra("selectType", selectType);
        new InlineActivityResult(context).startForResult(intent, listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // custom is required, since its name and ID are used right away.
        custom = (Custom) getIntent().getSerializableExtra("custom");
        type = getIntent().getIntExtra("type", 0);
        selectType = getIntent().getIntExtra("selectType", 0);
        getTitleBar().setTitle(type == 0 ? "选择联系人" : "选择地址");
        pathList = new ArrayList<>();
        pathList.add(custom.getCusName());
        customAddTv.setText(type == 0 ? "新增联系人" : "新增地址");
        if (type == 1) {
            pathList.add(custom.getLinkman());
        }
        pathListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        tabListAdapter = new NewCustomTabListAdapter(pathList);
        pathListView.setAdapter(tabListAdapter);
        initFragments();
        // The count passed to popActivity depends on the path. With one entry it is 1. With two
        // entries, tapping the customer name passes 2 and tapping the linkman passes 1.
        tabListAdapter.setOnItemClickListener((adapter, view, position) -> {
            int i = pathList.size();
            if (i > 1) {
                if (position == 0) {
                    i = 2;
                } else {
                    i = 1;
                }
            }
            AppDavikActivityMgr.getScreenManager().popActivity(i);
        });
    }

    /**
     * Opens the list in picker mode, not edit mode, and cusId tells it which customer to load.
     * replace keeps only one list in the container.
     */
    void initFragments() {
        Bundle bundle = new Bundle();
        bundle.putString("cusId", custom.getID());
        bundle.putBoolean("isEdit", false);
        bundle.putBoolean("isPicker", true);
        fragment = type == 0 ? new SaaSCustomContactFragment() : new SaaSCustomAddressListFragment();
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.containerFl, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        switch (event.getEvent()) {
            case 1206:
                // 刷新列表
                if (fragment != null) {
                    fragment.getList();
                }
                break;
            case 1031:
                // 选中地址
                customAddress = (CustomAddress) event.getData();
                // Only area and address change here. The contact fields set earlier in the same
                // flow stay, so the returned customer carries both.
                custom.setArea(customAddress.getArea());
                custom.setAddress(customAddress.getAddress());
                setResult(custom);
                break;
            case 1030:
                // 选中联系人
                customContact = (CustomContact) event.getData();
                custom.setLinkman(customContact.getStaffName());
                custom.setPhoneNumber(customContact.getPhoneNumber());
                // With selectType 0, picking a contact opens the address picker, and this screen
                // finishes only when that one returns a customer. With 1 it returns at once.
                if (selectType != 1) {
                    openAddress();
                } else {
                    setResult(custom);
                }
                break;
        }
    }

    void setResult(Custom data) {
        // Null data, as from an empty child result, leaves the screen open.
        if (data == null) return;
        Intent intent = new Intent();
        intent.putExtra("data", data);
        setResult(RESULT_OK, intent);
        finish();
    }

    void openAddress() {
        // Passes the customer that already holds the new contact, so the child's result carries
        // both contact and address. onFailed does nothing, which leaves this screen open for
        // another choice.
        NewCustomPickerActivity.singleCustomPicker(this, custom, 1, selectType, new ActivityResultListener() {
            @Override
            public void onSuccess(Result result) {
                if (result == null || result.getData() == null) return;
                Custom data = (Custom) result.getData().getSerializableExtra("data");
                setResult(data);
            }

            @Override
            public void onFailed(Result result) {
            }
        });
    }

    @Override protected int getContentView() {
        return R.layout.activity_new_custom_picker;
    }

    /**
     * type decides which form opens; both forms need only the customer ID.
     */
    @OnClick({R.id.customAddLl}) void onViewClicked(View view) {
        if (view.getId() == R.id.customAddLl) {
            //新增联系人或地址
            if (type == 0) {
                SaaSCustomModuleFormActivity.addContact(this, custom.getID());
            } else {
                SaaSCustomModuleFormActivity.addAddress(this, custom.getID());
            }
        }
    }
}
