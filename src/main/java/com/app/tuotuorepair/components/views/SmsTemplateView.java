/*
 * SMS block of an event remark. Tapping the header row fetches the event's templates, saves them
 * to the cache and shows a picker whose first item means no SMS. Picking an item calls
 * showTemplate, which stores the choice and shows the content and the area, time and phone inputs
 * only while a template is chosen. If the fetch fails, the picker falls back to the cached list.
 * The owning form validates and reads the choice through checkMust and the getters. setEventId
 * should come before the first tap, because the request reads the id when it is built.
 */
package com.app.tuotuorepair.components.views;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.tuotuorepair.base.BaseActivity;
import com.app.tuotuorepair.http.RequestParams;
import com.app.tuotuorepair.http.SaaSCallback;
import com.app.tuotuorepair.http.SaaSHttpService;
import com.app.tuotuorepair.http.TTHttp;
import com.app.tuotuorepair.model.SmsTemplate;
import com.app.tuotuorepair.util.CommonUtil;
import com.app.tuotuorepair.util.SaveCache;
import com.app.tuotuorepair.util.ToastUtil;

import java.util.List;

import rx.Observable;

/**
 * SMS block of an event remark: pick one of the event's SMS templates (or none), then fill the
 * area, time and phone that the message carries. Nothing is required until a template is picked.
 */
public class SmsTemplateView extends LinearLayout {

    String eventId;
    /**
     * Null means no SMS. It controls whether the inputs are shown and whether checkMust asks for
     * anything.
     */
    SmsTemplate curTemplate;
    TextView templateTv;
    TextView contentTv;
    LinearLayout fieldsLl;
    EditText areaEt;
    TextView timeTv;
    EditText phoneEt;

    public SmsTemplateView(Context context) {
        this(context, null);
    }

    public SmsTemplateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmsTemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        int pad = dp(16);
        setPadding(pad, dp(8), pad, dp(8));

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        TextView titleTv = text("短信通知", "#333333");
        row.addView(titleTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        templateTv = text("不发送短信", "#999999");
        row.addView(templateTv);
        row.setMinimumHeight(dp(44));
        // The whole row is the tap target for loading templates.
        row.setOnClickListener(v -> loadTemplates());
        addView(row);

        contentTv = text("", "#666666");
        addView(contentTv);

        fieldsLl = new LinearLayout(context);
        fieldsLl.setOrientation(VERTICAL);
        areaEt = new EditText(context);
        areaEt.setHint("请输入地区");
        fieldsLl.addView(areaEt);
        timeTv = text("", "#333333");
        timeTv.setHint("请选择时间");
        timeTv.setMinHeight(dp(44));
        timeTv.setGravity(Gravity.CENTER_VERTICAL);
        // timeTv is handed to the picker, and getTime later reads its text.
        timeTv.setOnClickListener(v -> CommonUtil.showTimePicker(getContext(), timeTv, "选择时间"));
        fieldsLl.addView(timeTv);
        phoneEt = new EditText(context);
        phoneEt.setHint("请输入电话");
        phoneEt.setInputType(InputType.TYPE_CLASS_PHONE);
        fieldsLl.addView(phoneEt);
        addView(fieldsLl);
        // Starts with no template, so the content and the inputs begin hidden.
        showTemplate(null);
    }

    TextView text(String text, String color) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(Color.parseColor(color));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return tv;
    }

    int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    /**
     * Fetches the templates (falling back to the last list fetched) and lets the user pick one.
     */
    void loadTemplates() {
        // The host context must be a BaseActivity, or this cast throws.
        BaseActivity activity = (BaseActivity) getContext();
        activity.showLoading();
        TTHttp.post(activity, new SaaSCallback<List<SmsTemplate>>() {
            @Override
            public Observable postApi(SaaSHttpService httpService) {
                RequestParams params = new RequestParams().add("eventId", eventId);
                return httpService.getSmsTemplates(params.getToken(), params.getOrgParams());
            }

            @Override
            public void onNext(List<SmsTemplate> list) {
                activity.hideLoading();
                // A successful list is saved, so a later failed fetch can still offer it.
                SaveCache.saveSmsTemplateList(list);
                showPicker(list);
            }

            @Override
            public void onError(int code, Throwable e) {
                super.onError(code, e);
                activity.hideLoading();
                List<SmsTemplate> cached = SaveCache.getSmsTemplateList();
                // Falls back to the cache only when it holds at least one template. Otherwise the
                // error message is shown.
                if (cached != null && cached.size() != 0) {
                    showPicker(cached);
                } else {
                    ToastUtil.showToast(activity, e.getMessage());
                }
            }
        });
    }

    void showPicker(List<SmsTemplate> list) {
        // An empty list, even from a successful response, shows a toast instead of the picker.
        if (list == null || list.size() == 0) {
            ToastUtil.showToast(getContext(), "暂无短信模板");
            return;
        }
        // One extra slot holds the 不发送短信 item, so picker index which maps to list index which - 1.
        // For example, with two templates, tapping item 2 picks list.get(1).
        String[] items = new String[list.size() + 1];
        items[0] = "不发送短信";
        for (int i = 0; i < list.size(); i++) {
            items[i + 1] = list.get(i).getTitle();
        }
        new AlertDialog.Builder(getContext())
                .setTitle("选择短信模板")
                .setItems(items, (dialog, which) -> showTemplate(which == 0 ? null : list.get(which - 1)))
                .show();
    }

    void showTemplate(SmsTemplate template) {
        curTemplate = template;
        templateTv.setText(template == null ? "不发送短信" : template.getTitle());
        contentTv.setText(template == null ? "" : template.getContent());
        // The content line is hidden when there is no template or the template's content is empty.
        contentTv.setVisibility(template == null || TextUtils.isEmpty(template.getContent()) ? GONE : VISIBLE);
        // Hiding the inputs keeps whatever was typed, so picking a template again shows it.
        fieldsLl.setVisibility(template == null ? GONE : VISIBLE);
    }

    /**
     * @return what is still missing for the picked template, "" when complete or none picked
     */
    public String checkMust() {
        // The checks run in area, time, phone order, and each call returns only the first missing
        // one.
        if (curTemplate == null) return "";
        if (TextUtils.isEmpty(getArea())) return "请输入短信中的地区";
        if (TextUtils.isEmpty(getTime())) return "请选择短信中的时间";
        if (TextUtils.isEmpty(getPhone())) return "请输入短信中的电话";
        return "";
    }

    public SmsTemplate getCurTemplate() {
        return curTemplate;
    }

    public String getArea() {
        return areaEt.getText().toString().trim();
    }

    public String getTime() {
        return timeTv.getText().toString().trim();
    }

    public String getPhone() {
        return phoneEt.getText().toString().trim();
    }
}
