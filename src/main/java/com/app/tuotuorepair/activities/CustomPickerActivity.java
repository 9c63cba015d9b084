/*
 * Opens a picker screen that hosts CustomPickerFragment in containerFl and feeds it search
 * keywords. Callers start it through singleCustomPicker. The needContact and needAddress flags
 * travel as intent extras, are read back in onCreate, and getSelectType combines them into the
 * selectType argument the fragment receives. Typed text in searchEt is trimmed into keyword, and
 * mHandler passes it to the fragment 300 ms after the last change. Text from the search extra, or
 * from a non-empty event 1206, is written into searchEt and then takes the same delayed path.
 */
package com.app.tuotuorepair.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.base.BaseActivity;
import com.app.tuotuorepair.base.BaseBindActivity;
import com.app.tuotuorepair.eventbus.MessageEvent;
import com.app.tuotuorepair.fragments.CustomPickerFragment;
import com.github.florent37.inlineactivityresult.InlineActivityResult;
import com.github.florent37.inlineactivityresult.callbacks.ActivityResultListener;

/**
 * 选择自定义实现类
 */
public class CustomPickerActivity extends BaseBindActivity {

    /**
     * getSelectType only ever returns one of these four values, and that value reaches the
     * fragment under the "selectType" key.
     */
    public static final int SELECT_TYPE_CUSTOM = 0;
    public static final int SELECT_TYPE_CONTACT = 1;
    public static final int SELECT_TYPE_ADDRESS = 2;
    public static final int SELECT_TYPE_ALL = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        needContact = getIntent().getBooleanExtra("needContact", false);
        needAddress = getIntent().getBooleanExtra("needAddress", false);
        search = getIntent().getStringExtra("search");
        // mHandler has to exist before any text change, because onTextChanged uses it without a
        // null check.
        initHandler();
        customPickerFragment = new CustomPickerFragment();
        selectType = getSelectType();
        Bundle bundle = new Bundle();
        bundle.putInt("selectType", selectType);
        customPickerFragment.setArguments(bundle);
        // The fragment's arguments are set before this commit, so they are already present when
        // the fragment is attached.
        getSupportFragmentManager().beginTransaction().replace(R.id.containerFl, customPickerFragment).commitAllowingStateLoss();

        if (!TextUtils.isEmpty(search)) {
            // The prefill runs 100 ms later on the main looper, and searchEt is checked for null
            // at that point. setText then fires onTextChanged, so the keyword still waits the
            // usual 300 ms.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (searchEt != null) {
                    searchEt.setText(search);
                }
            }, 100);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_custom_picker;
    }

    @BindView(R.id.searchEt)
    EditText searchEt;
    String search;
    boolean needContact;
    boolean needAddress;
    CustomPickerFragment customPickerFragment;
    int selectType;

    /**
     * Packs both flags and the search text into extras. The launch goes through
     * InlineActivityResult, so the picker's result is handed to activityResultListener.
     */
    public static void singleCustomPicker(BaseActivity baseActivity, String search, boolean needContact, boolean needAddress, ActivityResultListener activityResultListener) {
        Intent intent = new Intent(baseActivity, CustomPickerActivity.class);
        intent.putExtra("needContact", needContact);
        intent.putExtra("needAddress", needAddress);
        intent.putExtra("search", search);
        new InlineActivityResult(baseActivity)
                .startForResult(intent,
                        activityResultListener);
    }

    /**
     * Both flags true gives SELECT_TYPE_ALL (3), contact only gives SELECT_TYPE_CONTACT (1),
     * address only gives SELECT_TYPE_ADDRESS (2), and neither gives SELECT_TYPE_CUSTOM (0). For
     * example, needContact=false with needAddress=true reaches the third branch and returns 2.
     */
    int getSelectType() {
        int selectType = CustomPickerActivity.SELECT_TYPE_ALL;
        if (needContact && needAddress) {
            selectType = CustomPickerActivity.SELECT_TYPE_ALL;
        } else if (needContact && !needAddress) {
            selectType = CustomPickerActivity.SELECT_TYPE_CONTACT;
        } else if (!needContact && needAddress) {
            selectType = CustomPickerActivity.SELECT_TYPE_ADDRESS;
        } else if (!needContact && !needAddress) {
            selectType = CustomPickerActivity.SELECT_TYPE_CUSTOM;
        }
        return selectType;
    }

    /**
     * The handler reads the keyword field when the message is delivered, not a value carried
     * inside the message, so the fragment gets whatever was typed last.
     */
    @SuppressLint("HandlerLeak")
    void initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == KEY_SCREEN) {
                    if (customPickerFragment != null) {
                        customPickerFragment.setKeywords(keyword);
                    }
                }
            }
        };
    }

    private Handler mHandler;
    String keyword;
    private static final int KEY_SCREEN = 1225;

    // Debounces the search input before passing the keyword to the fragment
    @OnTextChanged(value = R.id.searchEt, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onTextChanged(CharSequence charSequence) {
        keyword = charSequence.toString().trim();
        // Removing any pending KEY_SCREEN message restarts the 300 ms wait. Typing "ab" and then
        // "abc" within that window sends only "abc" to the fragment.
        mHandler.removeMessages(KEY_SCREEN);
        Message message = Message.obtain();
        message.what = KEY_SCREEN;
        mHandler.sendMessageDelayed(message, 300);
    }


    /**
     * Both views share this handler and are told apart by id: cancelTv goes back, and customAddLl
     * hands this activity to SaaSCustomModuleFormActivity.addCustom.
     */
    @OnClick({R.id.cancelTv, R.id.customAddLl})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancelTv:
                onBackPressed();
                break;
            case R.id.customAddLl:
                SaaSCustomModuleFormActivity.addCustom(this);
                break;
            default:
                break;
        }
    }


    /**
     * For event 1206 the data must be a String, or the cast throws. A null or empty string is
     * ignored; otherwise the text goes into searchEt and follows the delayed keyword path.
     */
    @Override
    public void onMessageEvent(MessageEvent messageEvent) {
        super.onMessageEvent(messageEvent);
        if (messageEvent.getEvent() == 1206) {
            String search = (String) messageEvent.getData();
            if (TextUtils.isEmpty(search))
                return;
            if (searchEt != null) {
                searchEt.setText(search);
            }
        }
    }
}
