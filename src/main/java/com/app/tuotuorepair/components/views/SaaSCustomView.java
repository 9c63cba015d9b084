/*
 * Shows a work order's status, planned time, customer name, contact name and phone, address,
 * exception tags and custom tags, and offers navigation and call actions. Views are bound in
 * onCreate; callers then chain the setters, each of which returns this. The address and phone
 * setters both recompute whether the shared options row is shown. Tapping the map row opens a
 * navigation popup and tapping the phone row opens a call dialog, while a long press on the
 * address copies it.
 */
package com.app.tuotuorepair.components.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.base.BaseDialog;
import com.app.tuotuorepair.dialog.NavPopup;
import com.app.tuotuorepair.model.WorkStatus;
import com.app.tuotuorepair.util.AppPhoneMgr;
import com.app.tuotuorepair.util.CommonUtil;
import com.app.tuotuorepair.util.ToastUtil;
import com.lxj.xpopup.XPopup;

import java.util.List;

public class SaaSCustomView extends BaseView {

    @BindView(R.id.errV)
    LinearLayout errV;
    @BindView(R.id.orderStateTv)
    TextView orderStateTv;
    @BindView(R.id.labelTimeTv)
    TextView labelTimeTv;
    @BindView(R.id.planTimeTv)
    TextView planTimeTv;
    @BindView(R.id.companyTv)
    TextView companyTv;
    @BindView(R.id.customTagsV)
    CustomTagsView customTagsV;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.optionsLl)
    View optionsLl;
    @BindView(R.id.mapLl)
    View mapLl;
    @BindView(R.id.phoneLl)
    View phoneLl;

    @BindView(R.id.icAddTv)
    TextView icAddTv;
    @BindView(R.id.addressTv)
    TextView addressTv;
    @BindView(R.id.icRoleTv)
    TextView icRoleTv;
    /**
     * Raw phone string as last passed to setNameAndPhone; it is read when the phone row is tapped.
     */
    String phoneNumber;
    public SaaSCustomView(Context context) {
        super(context);
    }

    public SaaSCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SaaSCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Binding fills the fields against the root view of the layout from getCompLayoutId; most
        // setters check their view for null so that a call made before binding does nothing.
        ButterKnife.bind(this,getRootView());
        CommonUtil.doCopyTextViewByOnLongClick(companyTv);
        CommonUtil.doCopyTextViewByOnLongClick(nameTv);
    }

    public SaaSCustomView setStatus(String string) {
        if(null != orderStateTv){
            orderStateTv.setText(check(string));
        }
        return this;
    }
    public SaaSCustomView setTimeLabel(String string) {
        if(null != labelTimeTv){
            labelTimeTv.setText(check(string));
        }
        return this;
    }
    public SaaSCustomView hideTimeComp(){
        if(null != labelTimeTv){
            labelTimeTv.setVisibility(GONE);
        }
        if(null != planTimeTv){
            planTimeTv.setVisibility(GONE);
        }
        return this;
    }
    public SaaSCustomView setTime(String string) {
        if(null != planTimeTv){
            planTimeTv.setText(check(string));
        }
        return this;
    }
    public SaaSCustomView setCustomName(String string) {
        if(null != companyTv){
            companyTv.setText(check(string));
        }
        return this;
    }

    /**
     * For a null or empty address, the address text, its icon and the map row are all passed true
     * to setGone. The options row is then recomputed from the current visibility of both the map
     * and phone rows. It ends up hidden only when both are gone, whichever of this method and
     * setNameAndPhone ran last.
     */
    public SaaSCustomView setAddress(String string) {
        setGone(addressTv,TextUtils.isEmpty(string));
        setGone(icAddTv,TextUtils.isEmpty(string));
        setGone(mapLl,TextUtils.isEmpty(string));
        setGone(optionsLl,mapLl.getVisibility() == GONE && phoneLl.getVisibility() == GONE);
        addressTv.setText(check(string));
        return this;
    }
    /**
     * Joins name and phone with two spaces: name "abc" and phone "12-34" give "abc  12-34", the
     * name alone gives "abc", and the phone alone gives "  12-34". The role icon is keyed on the
     * trimmed text, so it is hidden only when both are empty. The phone row depends on the phone
     * alone.
     */
    public SaaSCustomView setNameAndPhone(String name,String phone) {
        phoneNumber = phone;
        StringBuilder sb = new StringBuilder();
        if(!TextUtils.isEmpty(name)) {
            sb.append(name);
        }
        if(!TextUtils.isEmpty(phone)) {
            sb.append("  ");
            sb.append(phone);
        }
        setGone(icRoleTv,TextUtils.isEmpty(sb.toString().trim()));

        setGone(phoneLl,TextUtils.isEmpty(phone));
        setGone(optionsLl,mapLl.getVisibility() == GONE && phoneLl.getVisibility() == GONE);
        setVisible(nameTv,!TextUtils.isEmpty(sb.toString()));
        nameTv.setText(sb.toString());
        return this;
    }
    public SaaSCustomView setEditTimeEnable(boolean isEnable) {
        return this;
    }

    public SaaSCustomView setCustomTagsView(String s){
        if(null != customTagsV)customTagsV.setData(s);
        return this;
    }

    /**
     * 异常类型tag
     */
    public SaaSCustomView setExceptionTag(List<WorkStatus>errList){
        // Old tags are cleared first, so repeated calls replace the tags instead of adding to
        // them. A null or empty list leaves the container empty; otherwise each status adds one
        // tag with its title, in list order.
        errV.removeAllViews();
        if(null == errList || errList.size() == 0) return this;
        if(null == errV )return this;
        for (WorkStatus workStatus : errList) {
            errV.addView(getErrTag(workStatus.getTitle()));
        }
        return this;
    }


    /**
     * Inflated with no parent, so errV's default layout parameters apply when the caller adds it.
     */
    View getErrTag(String title){
        View inflate = View.inflate(getContext(), R.layout.view_tag, null);
        TextView tv = inflate.findViewById(R.id.textTv);
        tv.setText(title);
        return inflate;
    }


    @Override
    protected int getCompLayoutId() {
        // Every id bound in this class must exist in this layout.
        return R.layout.include_order_info_address;
    }

    /**
     * Order identifier passed, together with the displayed address, to the navigation popup.
     */
    String id;
    public SaaSCustomView setId(String s){
        id = s;
        return this;
    }


    @OnClick({R.id.mapLl, R.id.phoneLl})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mapLl:
                showNavDialog();
                break;
            case R.id.phoneLl:
                showCallPhoneDialog(phoneNumber);
                break;
            default:
                break;
        }
    }

    /**
     * Hyphens are stripped both for the title and for the dialed number, so "12-34" is shown and
     * called as "1234". The call starts only from the right button; the left button does nothing.
     */
    void showCallPhoneDialog(String tel){
        BaseDialog.Builder builder = new BaseDialog.Builder();
        builder.setTitle(tel.replaceAll("-",""))
                .setCallBack(new BaseDialog.OnClickCallBack() {
                    @Override
                    public void onRightClick() {
                        String phone = tel.replaceAll("-","");
                        if (phone != null) {
                            AppPhoneMgr.toCallPhoneActivity(getContext(), phone);
                        }
                    }

                    @Override
                    public void onLeftClick() {

                    }
                }).setRightButton("呼叫")
                .build(getContext())
                .show();
    }

    void showNavDialog(){
        // Uses the address text as currently displayed, trimmed, so the popup reflects the last
        // setAddress call.
        new XPopup.Builder(getContext())
                .asCustom(new NavPopup(getContext(),addressTv.getText().toString().trim(),id))
                .show();

    }



    /**
     * Returning false leaves the long press unconsumed, so other long-click handling on the view
     * can still run after the copy and toast.
     */
    @OnLongClick(R.id.addressTv)
    boolean onViewLongClicked(View view) {
        switch (view.getId()) {
            case R.id.addressTv:
                CommonUtil.copy(getContext(), ((TextView)view).getText().toString());
                ToastUtil.showToast(getContext(), "成功复制到剪贴板");
                break;
            default:
                break;
        }
        return false;
    }
}
