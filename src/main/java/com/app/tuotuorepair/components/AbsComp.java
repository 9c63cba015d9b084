/*
 * Base view for configurable form components. Each component holds a CompConf and an optional
 * SaaSView owner. init inflates the subclass layout and stops there if the configuration or its
 * presentation is missing. Otherwise it creates a handler for debounced draft saves and calls the
 * onCreate hook. Because init runs inside the AbsComp constructor, getCompLayoutId and onCreate
 * execute before any subclass field initializers. The class also provides Gson-based value
 * conversion, the required-field marker, show/hide, activity launching that records
 * CURRENT_COMP_ID, and a list of linked SingleSelectComp parents.
 */
package com.app.tuotuorepair.components;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.tuotuorepair.base.BaseActivity;
import com.app.tuotuorepair.components.basis.SingleSelectComp;
import com.app.tuotuorepair.components.data.CompConf;
import com.orhanobut.logger.Logger;
import com.dortania.netdata.utils.GsonTool;
import com.dortania.netdata.utils.TLog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * description : 所有Comp 组件基础view
 */
public abstract class AbsComp extends FrameLayout implements IComponent {

    /**
     * Assigned at the start of init; setContentView inflates with it, so it must be set before the
     * layout is loaded.
     */
    protected Context context;
    protected CompConf compConf;
    protected SaaSView saaSView;

    public AbsComp(Context context, CompConf compConf, SaaSView saaSView) {
        super(context);
        // compConf is assigned before init because init's configuration check reads it; the other
        // constructors leave it null, so for them init always stops after inflating.
        this.compConf = compConf;
        this.saaSView = saaSView;
        init(context);
    }

    public AbsComp(Context context) {
        super(context);
        init(context);
    }

    public AbsComp(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AbsComp(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    // 所有 组件Layout
    protected abstract int getCompLayoutId();

    void init(Context context) {
        this.context = context;
        // The layout is inflated before the config check, so even an unconfigured component shows
        // its layout.
        setContentView(getCompLayoutId());//组件基础view

        if (checkCompConf()) {//返回true 配置信息为空
            Logger.e("组件配置信息不能为空");
            // Returning here leaves mHandler null and skips onCreate, so triggerDraftDelayed does
            // nothing for this component.
            return;
        }

        // The no-argument Handler binds to the looper of the thread constructing the view.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == UPDATE_DRAFT) {
                    triggerDraft();
                }
            }
        };

        try {
            // Exceptions from the subclass hook are logged so that construction still completes.
            onCreate();
        } catch (Exception e) {
            Logger.e("comp:" + e.toString());
        }
    }

    public void setContentView(int layoutId) {
        // Inflating with a null root drops the layout's own root params, and setContentView then
        // applies MATCH_PARENT.
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        setContentView(view, null);
    }

    public void setContentView(View view) {
        setContentView(view, null);
    }

    /**
     * 移除所有子view后添加组件内容view, params 为空时铺满父布局
     *
     * @param view   组件内容view
     * @param params 布局参数
     */
    public void setContentView(View view, LayoutParams params) {
        removeAllViews();//移除view中所有的View
        if (view != null) {
            addView(view, params == null ? new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) : params);
        }
    }

    /**
     * 判断当前组件是否为必填项
     *
     * @return 必填项 true ; 非必填 false
     */
    protected boolean isMust() {
        if (compConf == null) {
            return false;
        }
        if (compConf.getPresentation() == null) {
            return false;
        }
        // Only "true" in any letter case counts as required; null or any other text yields false.
        return "TRUE".equalsIgnoreCase(compConf.getPresentation().getIsMust());
    }

    protected void setMust(TextView view) {
        if (view == null) {
            return;
        }
        // INVISIBLE rather than GONE keeps the marker's space, so labels stay aligned whether or
        // not the field is required.
        view.setVisibility(isMust() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 获取组件配置信息
     *
     * @return
     */
    public CompConf getCompConf() {
        return compConf;
    }

    /**
     * 文本为空时返回空字符串
     *
     * @return 非空文本
     */
    protected String formatText(String text) {
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        return text;
    }

    /**
     * 验证组件配置信息
     *
     * @return true 配置信息为空; false 配置信息不为空
     */
    protected boolean checkCompConf() {
        if (compConf == null || compConf.getPresentation() == null) {
            return true;//配置信息为空
        }
        return false;
    }

    /**
     * @return 组件是否为配置组件
     */
    public boolean isConfig() {
        return true;
    }

    /**
     * 组件内部 onActivityResult 回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.e("组件内部回调-> onActivityResult requestCode->" + requestCode + ";resultCode->" + resultCode);
    }

    /**
     * 获取依附的activity
     *
     * @return BaseActivity
     */
    protected BaseActivity getActivity() {
        // Throws ClassCastException if the view's context is not a BaseActivity.
        return (BaseActivity) getContext();
    }


    public <T> T getValue(Class<T> type) {
        try {
            // Serializing the raw value to JSON and parsing it back converts generic structures
            // such as maps into the requested class. Any failure, including a null compConf, is
            // logged and returns null.
            return GsonTool.getGson().fromJson(GsonTool.getGson().toJson(compConf.getValue()), type);
        } catch (Exception e) {
            Logger.e("组件 getValue ->" + e.toString());
        }
        return null;
    }

    public <T> T getValue(Type type) {
        try {
            // Takes a reflective Type, so generic targets such as a parameterized List can be
            // requested.
            return GsonTool.getGson().fromJson(GsonTool.getGson().toJson(compConf.getValue()), type);
        } catch (Exception e) {
            Logger.e("组件 getValue ->" + e.toString());
        }
        return null;
    }

    public Object getValueParams() {
        // Returns the raw value with no conversion; compConf must be non-null.
        return compConf.getValue();
    }

    /**
     * 提示信息
     *
     * @return 提示信息
     */
    public String toast() {
        // Example: a title of "Phone" yields "Phone不能为空". Requires both compConf and its
        // presentation to be non-null.
        return compConf.getPresentation().getTitle() + "不能为空";
    }

    /**
     * Process-wide and shared by all components; it holds the identity of whichever component last
     * launched an activity, or an empty string when that identity is empty.
     */
    public static String CURRENT_COMP_ID = "";

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        CURRENT_COMP_ID = TextUtils.isEmpty(compConf.getIdentity()) ? "" : compConf.getIdentity();
        getActivity().startActivityForResult(intent, requestCode);
    }


    List<SingleSelectComp> linkParentList ;
    public List<SingleSelectComp>getLinkParentList(){
        if(linkParentList == null){
            // Created lazily on first access; addLinkParent does not check for duplicates, so the
            // same parent can be counted twice.
            linkParentList = new ArrayList<>();
        }
        return linkParentList;
    }

    public int getLinkParentCount(){
        return getLinkParentList().size();
    }

    public void addLinkParent(SingleSelectComp parent){
       getLinkParentList().add(parent);
    }






    @Override
    public void show() {
        setVisibility(View.VISIBLE);
        // Reads compConf for logging, so it requires a configured component.
        Logger.i("id->" + compConf.getIdentity() + " show");
    }

    @Override
    public void hide() {
        setVisibility(View.GONE);
        Logger.i("id->" + compConf.getIdentity() + " hide");
    }

    @Override
    public boolean isShow() {
        return getVisibility() == View.VISIBLE;
    }

    protected void onCreate() {
    }


    protected void triggerDraft() {
        TLog.e("triggerDraft");
        // Silently skipped when the component was built without a SaaSView.
        if (saaSView != null) saaSView.triggerDraft();
    }

    public static final int UPDATE_DRAFT = 10201;
    protected Handler mHandler;

    // 延迟触发草稿, 期间重复调用只保留最后一次
    protected void triggerDraftDelayed() {
        if (mHandler != null) {
            mHandler.removeMessages(UPDATE_DRAFT);
            // Removing the pending message before sending collapses rapid calls: calls at 0, 200
            // and 400 ms produce a single triggerDraft at about 900 ms.
            mHandler.sendEmptyMessageDelayed(UPDATE_DRAFT, 500);
        }
    }

    @Override
    public String toString() {
        if (compConf == null) {
            // Unconfigured components fall back to the default description, while configured ones
            // print their identity.
            return super.toString();
        }
        return compConf.getIdentity();
    }
}
