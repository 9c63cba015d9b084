/*
 * Hosts a member picker that swaps two fragments in one container: index 0 is a
 * MemberGroupListFragment and index 1 is a MemberListFragment, and each is told whether picking is
 * multiple. Callers start it through the two static launchers and get the chosen members back as a
 * Serializable list under "data". The fragments add and remove picks through addMember and
 * removeMember, which share cacheList with the bottom counter and the OK button. Typing in the
 * search box is debounced by a Handler, which moves to the member list page and hands it the
 * trimmed keyword.
 */
package com.app.tuotuorepair.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.base.BaseActivity;
import com.app.tuotuorepair.base.BaseBindActivity;
import com.app.tuotuorepair.fragments.ISearch;
import com.app.tuotuorepair.fragments.MemberGroupListFragment;
import com.app.tuotuorepair.fragments.MemberListFragment;
import com.app.tuotuorepair.model.Member;
import com.app.tuotuorepair.util.ToastUtil;
import com.github.florent37.inlineactivityresult.InlineActivityResult;
import com.github.florent37.inlineactivityresult.callbacks.ActivityResultListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择成员或部门
 */
public class MemberPickerActivity extends BaseBindActivity {
    /**
     * Message code for the delayed search, so that onTextChanged can cancel a pending search
     * before it queues a new one.
     */
    private static final int SEARCH_KEY = 1224;
    @BindView(R.id.moreBar) View moreBar;
    @BindView(R.id.numTv) TextView numTv;
    @BindView(R.id.searchEt) EditText searchEt;
    String title;
    /**
     * 是否可以选择部门
     */
    boolean isGroup;
    /**
     * 是否多选
     */
    boolean isMulti;
    /**
     * Index into mFragments of the page on screen: 0 is the group list and 1 is the member list.
     */
    int currentIndex;
    List<Fragment> mFragments = new ArrayList<>();
    private Handler mHandler;
    String keyword;

    /**
     * Single pick: isMulti is false and no max is put, so onCreate falls back to a max of 1.
     */
    public static void singleMemberPicker(BaseActivity context, String title, boolean isGroup, ActivityResultListener listener) {
        Intent intent = new Intent(context, MemberPickerActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("isGroup", isGroup);
        intent.putExtra("isMulti", false);
        new InlineActivityResult(context).startForResult(intent, listener);
    }

    /**
     * Multi pick with a cap from the caller, which addMember checks against and the bottom counter
     * shows.
     */
    public static void multiMemberPicker(BaseActivity context, String title, boolean isGroup, int max, ActivityResultListener listener) {
        Intent intent = new Intent(context, MemberPickerActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("isGroup", isGroup);
        intent.putExtra("max", max);
        intent.putExtra("isMulti", true);
        new InlineActivityResult(context).startForResult(intent, listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getIntent().getStringExtra("title");
        // Defaults allow groups and single pick when the extras are missing.
        isGroup = getIntent().getBooleanExtra("isGroup", true);
        isMulti = getIntent().getBooleanExtra("isMulti", false);
        // Read before updateBottomBar so the counter shows the right cap, e.g. "0/5" for a max of
        // 5.
        max = getIntent().getIntExtra("max", 1);
        moreBar.setVisibility(isMulti ? View.VISIBLE : View.GONE);
        getTitleBar().setTitle(title);
        getTitleBar().setLeftImg(0, v -> onBackPressed());
        initHandler();
        initFragments();
        updateBottomBar();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_member_select;
    }

    /**
     * Builds both pages even when groups are not allowed, so the indexes stay fixed. When isGroup
     * is false the member list is shown first, and the group page is only added if something later
     * switches to index 0.
     */
    void initFragments() {
        for (int i = 0; i < 2; i++) {
            Bundle args = new Bundle();
            Fragment fragment;
            if (i == 1) {
                fragment = new MemberListFragment();
            } else {
                fragment = new MemberGroupListFragment();
            }
            args.putBoolean("isMulti", isMulti);
            fragment.setArguments(args);
            mFragments.add(fragment);
        }
        if (!isGroup) currentIndex = 1;
        switchPages(currentIndex);
    }

    /**
     * Hides every other page already attached, then shows the target if it is attached or adds it
     * to containerFl on first use. Each fragment is added at most once and keeps its state while
     * hidden. commitAllowingStateLoss lets the switch run even after the activity state has been
     * saved.
     */
    private void switchPages(int position) {
        currentIndex = position;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        int size = mFragments.size();
        for (int i = 0; i < size; i++) {
            if (i != position) {
                Fragment fragment = mFragments.get(i);
                if (fragment.isAdded()) {
                    transaction.hide(fragment);
                }
            }
        }
        Fragment fragment = mFragments.get(position);
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.containerFl, fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Focusing the search box jumps to the member list, since searching only runs there.
     */
    @OnFocusChange(R.id.searchEt) void onFocused(View view, boolean hasFocused) {
        if (hasFocused) {
            switchPages(1);
        }
    }

    /**
     * Called after each edit with the full text. The keyword goes into a field, so the delayed
     * message reads the latest text and not the text at the time the message was posted.
     */
    void onTextChanged(CharSequence str) {
        keyword = str.toString().trim();
        // 延迟搜索，输入过程中取消尚未执行的搜索
        mHandler.removeMessages(SEARCH_KEY);
        Message message = Message.obtain();
        message.what = SEARCH_KEY;
        // A 300 ms quiet period: typing "abc" quickly sends one search for "abc", not three.
        mHandler.sendMessageDelayed(message, 300);
    }

    void initHandler() {
        // Built with the no-argument constructor, so it runs on the looper of the thread that
        // calls onCreate, the main thread, and can touch fragments directly.
        mHandler = new Handler() {
            @Override public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == SEARCH_KEY) {
                    // If the group page is showing, switch first so the search always reaches
                    // index 1; the cast below relies on that page implementing ISearch.
                    if (currentIndex == 0) {
                        switchPages(1);
                    }
                    ISearch fragment = (ISearch) mFragments.get(currentIndex);
                    fragment.onSearch(keyword);
                }
            }
        };
    }

    /**
     * 最多可选多少个
     */
    public int max = 1;

    public List<Member> getCacheList() {
        return cacheList;
    }

    /**
     * 已选成员缓存
     */
    public List<Member> cacheList = new ArrayList<>();

    /**
     * Returns true only when the member is newly added. The cap is checked first, so a full list
     * shows the toast and returns false even for a member already picked. A duplicate below the
     * cap returns false with no toast. Matching uses Member.equals through indexOf. Neither this
     * method nor removeMember refreshes the counter, so callers must call updateBottomBar
     * afterwards.
     */
    public boolean addMember(Member member) {
        if (cacheList.size() >= max) {
            ToastUtil.showToast(getActivity(), "最多选择" + max + "个哦");
            return false;
        }
        //只会添加一次
        if (cacheList.indexOf(member) == -1) {
            cacheList.add(member);
            return true;
        }
        return false;
    }

    /**
     * Returns whether anything was removed, matching by Member.equals as addMember does.
     */
    public boolean removeMember(Member member) {
        return cacheList.remove(member);
    }

    public int getMax() {
        return max;
    }

    /**
     * Finishes with RESULT_OK and the list under "data". The cast needs a Serializable list, which
     * cacheList and the single-item wrapper both are, being ArrayList.
     */
    public void back(List<Member> data) {
        Intent intent = new Intent();
        intent.putExtra("data", (Serializable) data);
        getActivity().setResult(RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * Single-pick path: wraps the one member so callers always read a list.
     */
    public void back(Member data) {
        List<Member> members = new ArrayList<>();
        members.add(data);
        back(members);
    }

    public void updateBottomBar() {
        // Shows the picked count over the cap, e.g. two picks with a max of 5 show "2/5".
        numTv.setText(cacheList.size() + "/" + getMax());
    }

    @OnClick({R.id.okBtn}) void onViewClicked(View view) {
        if (view.getId() == R.id.okBtn) {
            back(cacheList);
        }
    }

    /**
     * Every ISearch page hears back first. If groups are allowed and the member list is showing,
     * back returns to the group page and clears the stored keyword instead of closing. Otherwise
     * the activity closes as usual.
     */
    @Override public void onBackPressed() {
        dispatchChildOnBackPressed();
        if (currentIndex == 1 && isGroup) {
            keyword = "";
            switchPages(0);
            return;
        }
        super.onBackPressed();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * 将back事件分发给所有实现ISearch的fragment
     */
    void dispatchChildOnBackPressed() {
        for (Fragment fragment : mFragments) {
            if (fragment instanceof ISearch) {
                ISearch searchFragment = (ISearch) fragment;
                searchFragment.onBackPressed();
            }
        }
    }
}
