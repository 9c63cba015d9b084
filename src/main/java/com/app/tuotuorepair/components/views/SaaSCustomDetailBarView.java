/*
 * Builds the bottom action bar for one tab of a customer detail screen. update clears the bar and
 * reads add, delete and edit permissions from the detail's auth array. It then picks buttons by
 * the tab id and hides the whole view when no button was added. Each button carries its
 * CustomButtonType as its tag and has this view as its click listener, and onClick forwards that
 * type to the callback set through setOnSaaSCustomBarCallback. bottomBar is found in onCreate.
 * Until then, addButton adds nothing and update leaves the view visible.
 */
package com.app.tuotuorepair.components.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.fragments.ICustomModule;
import com.app.tuotuorepair.model.CustomTab;
import com.app.tuotuorepair.model.SaaSCustomDetail;

public class SaaSCustomDetailBarView extends BaseView implements View.OnClickListener {

    /**
     * bottomBar is null until onCreate finds it, and every use checks for null.
     */
    LinearLayout bottomBar;

    public SaaSCustomDetailBarView(Context context) {
        super(context);
    }

    public SaaSCustomDetailBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SaaSCustomDetailBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getCompLayoutId() {
        return R.layout.view_bar_saas_custom_detail;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        bottomBar = findViewById(R.id.bottomBar);
    }


    /**
     * Only views tagged with a CustomButtonType reach the callback. Clicks that arrive before a
     * callback is set are dropped.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (view.getTag() instanceof CustomButtonType) {
            if (null != this.onSaaSCustomBarCallback) {
                this.onSaaSCustomBarCallback.onClick(view, (CustomButtonType) view.getTag());
            }
        }
    }


    /**
     * 根据类型动态添加按钮组合
     *
     * @param customTab 当前tab的数据
     * @param iCCDetail 当前tab下具体模块的接口
     * @param detail    详情 可能为null
     */
    public void update(CustomTab customTab, ICustomModule iCCDetail, SaaSCustomDetail detail) {
        // Clearing the bar first keeps repeated update calls from stacking buttons.
        if (null != bottomBar)
            bottomBar.removeAllViews();

        // Each permission flag is true only when detail and its auth array both exist and the
        // value is "1", in any case. A null detail makes every flag false.
        boolean canAdd = detail != null && detail.getAuthArray() != null && "1".equalsIgnoreCase(detail
                .getAuthArray().getAdd());
        boolean canDelete = detail != null && detail.getAuthArray() != null && "1".equalsIgnoreCase(detail
                .getAuthArray().getDelete());
        boolean canEdit = detail != null && detail.getAuthArray() != null && "1".equalsIgnoreCase(detail
                .getAuthArray().getEdit());
        // isEmpty is called for every tab, so iCCDetail must be non-null even for the fixed tabs.
        boolean isEmpty = iCCDetail.isEmpty();

        //设置默认的显示效果
        setVisibility(View.VISIBLE);

        // customTab and its id must be non-null, since a switch on a null String throws.
        switch (customTab.getId()) {
            case "CU_ID_INFO": //联系客户 编辑
                // The info tab always shows the call button, and its edit button is shown only
                // when canEdit is true.
                addButton(getGroupButton("联系客户", CustomButtonType.CU_CALL, "编辑", CustomButtonType.CU_INFO_EDIT, canEdit));
                break;
            case "CU_ID_ADDRESS": //添加地址
                if (canEdit) {
                    addButton(getGreenButton("添加地址", CustomButtonType.CU_ADDRESS_ADD));
                }
                break;
            case "CU_ID_CONTACT": //添加联系人
                if (canEdit) {
                    addButton(getGreenButton("添加联系人", CustomButtonType.CU_CONTACT_ADD));
                }
                break;
            case "CU_ID_DYNAMIC": //添加动态
                if (canEdit) {
                    addButton(getGreenButton("添加动态", CustomButtonType.CU_DYNAMIC_ADD));
                }
                break;
            // Order and event tabs add no button, so the check at the end hides the bar.
            case "CU_ID_ORDER":
            case "CU_ID_EVENT":
                break;
            case "CU_ID_PROD": //添加产品
                if (canEdit) {
                    addButton(getGreenButton("添加产品", CustomButtonType.CU_PROD_ADD));
                }
                break;
            // With canEdit true and relationKey "order", the tab shows an add-order button.
            // Otherwise a type of "1" or an empty module shows add, and any other case shows edit.
            // With canEdit false, nothing is added and the bar is hidden.
            default: //根据情况 显示添加或者或者修改按钮
                boolean isCustomTab = "1".equalsIgnoreCase(customTab.getType());
                boolean isCustomOrder = "order".equalsIgnoreCase(customTab.getRelationKey());
                if (canEdit) {
                    if (isCustomOrder) {
                        addButton(getGreenButton("添加订单", CustomButtonType.CU_ORDER_ADD));
                    } else {
                        //记录不存在,则新增记录;记录存在则编辑记录
                        if (isEmpty || isCustomTab) {
                            addButton(getGreenButton("添加", CustomButtonType.CU_MODULE_ADD));
                        } else {
                            addButton(getGreenButton("编辑", CustomButtonType.CU_MODULE_EDIT));
                        }
                    }
                }
                break;
        }

        //若底部bar没有可显示的按钮 则隐藏
        if (bottomBar != null && bottomBar.getChildCount() == 0) {
            setVisibility(View.GONE);
        }

    }

    /**
     * Inflates a fresh green layout for each call and tags its button with the type that onClick
     * reads back.
     */
    LinearLayout getGreenButton(String btnName, CustomButtonType type) {
        LinearLayout llBar = (LinearLayout) View.inflate(context, R.layout.view_custom_btn_green_button, null);
        Button greenBtn = llBar.findViewById(R.id.greenBtn);
        greenBtn.setText(btnName);
        greenBtn.setOnClickListener(this);
        greenBtn.setTag(type);
        llBar.setGravity(Gravity.CENTER_VERTICAL);
        llBar.setWeightSum(1);
        return llBar;
    }

    /**
     * The white layout's button is also looked up by the greenBtn id.
     */
    LinearLayout getWhiteButton(String btnName, CustomButtonType type) {
        LinearLayout llBar = (LinearLayout) View.inflate(context, R.layout.view_custom_btn_white_button, null);
        Button greenBtn = llBar.findViewById(R.id.greenBtn);
        greenBtn.setText(btnName);
        greenBtn.setOnClickListener(this);
        greenBtn.setTag(type);
        llBar.setWeightSum(1);
        llBar.setGravity(Gravity.CENTER_VERTICAL);
        return llBar;
    }

    /**
     * Both buttons are tagged and wired to this view. When hasWhite is false, the white button is
     * set to GONE, so only the green one shows.
     */
    LinearLayout getGroupButton(String greenName, CustomButtonType greenType, String whiteName, CustomButtonType whiteType, boolean hasWhite) {
        LinearLayout llBar = (LinearLayout) View.inflate(context, R.layout.view_custom_btn_info_group, null);
        Button greenBtn = llBar.findViewById(R.id.greenBtn);
        Button whiteBtn = llBar.findViewById(R.id.whiteBtn);
        greenBtn.setText(greenName);
        greenBtn.setOnClickListener(this);
        greenBtn.setTag(greenType);
        whiteBtn.setText(whiteName);
        whiteBtn.setOnClickListener(this);
        whiteBtn.setTag(whiteType);
        llBar.setGravity(Gravity.CENTER_VERTICAL);
        whiteBtn.setVisibility(hasWhite ? View.VISIBLE : View.GONE);
        return llBar;
    }

    /**
     * Adds the button at full width. addButtonMini below wraps the button's width instead.
     */
    void addButton(View btn) {
        if (null != bottomBar) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            bottomBar.setGravity(Gravity.CENTER_VERTICAL);
            bottomBar.addView(btn, params);
        }
    }

    void addButtonMini(View btn) {
        if (null != bottomBar) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            bottomBar.setGravity(Gravity.CENTER_VERTICAL);
            bottomBar.addView(btn, params);
        }
    }


    //********************************** 点击事件监听接口&定义Typr类型 **********************************//
    public void setOnSaaSCustomBarCallback(OnSaaSCustomBarCallback onSaaSCustomBarCallback) {
        this.onSaaSCustomBarCallback = onSaaSCustomBarCallback;
    }

    /**
     * The callback is null until it is set, and onClick checks for that.
     */
    OnSaaSCustomBarCallback onSaaSCustomBarCallback;

    public interface OnSaaSCustomBarCallback {
        /**
         * 点击事件的回调
         */
        void onClick(View btn, CustomButtonType type);
    }

    /**
     * 按钮类型
     */
    public enum CustomButtonType {
        CU_CALL,  //联系客户
        CU_INFO_EDIT,  //编辑客户
        CU_DYNAMIC_ADD,  //添加动态
        CU_CONTACT_ADD,  //添加联系人
        CU_ADDRESS_ADD,  //添加地址
        CU_PROD_ADD,  //添加产品
        CU_ORDER_ADD,  //添加订单
        CU_MODULE_ADD,  //自定义模块 添加记录
        CU_MODULE_EDIT,  //自定义模块 编辑记录
    }

}
