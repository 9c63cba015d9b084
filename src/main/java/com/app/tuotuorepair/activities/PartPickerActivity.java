/*
 * Starts itself through pick or partSearch, which put the mode in the "type" extra and an optional
 * preselected list in "list". onCreate copies both into the PartListFragment's arguments, so the
 * fragment holds the cart and the counts, and the activity only reads them back. Each keystroke
 * cancels the pending searchTask and posts it again on the main-thread handler, so only the text
 * left at the end of the delay reaches onSearch. The part-type filter asks the server on every tap
 * and uses the SaveCache copy when the request fails.
 */
package com.app.tuotuorepair.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.base.BaseActivity;
import com.app.tuotuorepair.base.BaseBindActivity;
import com.app.tuotuorepair.components.util.SimpleTextWatcher;
import com.app.tuotuorepair.dialog.SimplePopup;
import com.app.tuotuorepair.fragments.PartListFragment;
import com.app.tuotuorepair.http.RequestParams;
import com.app.tuotuorepair.http.SaaSCallback;
import com.app.tuotuorepair.http.SaaSHttpService;
import com.app.tuotuorepair.http.TTHttp;
import com.app.tuotuorepair.model.PartType;
import com.app.tuotuorepair.model.ProdModel;
import com.app.tuotuorepair.util.HtmlParser;
import com.app.tuotuorepair.util.LeapTagHandler;
import com.app.tuotuorepair.util.SaveCache;
import com.app.tuotuorepair.util.ToastUtil;
import com.github.florent37.inlineactivityresult.InlineActivityResult;
import com.github.florent37.inlineactivityresult.callbacks.ActivityResultListener;
import com.lxj.xpopup.XPopup;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 * Picks products (type 0) or parts (type 1) with counts, or searches parts read-only (type 2,
 * rows open the part's detail). The list itself is a PartListFragment; this screen holds the
 * search box (searched 300 ms after the last key), the part-type filter, and the bottom bar that
 * returns the chosen items as RESULT_KEY: a HashMap of id to item. Same flow as SelectActivity,
 * which nothing starts.
 */
public class PartPickerActivity extends BaseBindActivity {

    /**
     * Same key as SelectActivity, so callers read the result the same way whichever screen
     * returned it.
     */
    public static final String RESULT_KEY = SelectActivity.RESULT_KEY;
    /**
     * Debounce window in milliseconds between the last text change and the search.
     */
    static final long SEARCH_DELAY = 300;

    /**
     * 0 products, 1 parts, 2 read-only search. It is read with 0 as the default, so an intent
     * without the extra opens the product picker.
     */
    int type;
    PartListFragment partListFragment;
    EditText searchEt;
    View bottomBar;
    TextView labelNumTv;
    TextView partTypeTv;
    /**
     * Bound to the main looper so searchTask runs on the UI thread, where it can touch the
     * EditText and the fragment.
     */
    final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Reads the box when it runs, not when it was posted, so the query is the trimmed text as it
     * stands after the delay.
     */
    final Runnable searchTask = () -> partListFragment.onSearch(searchEt.getText().toString().trim());

    public static void prodPicker(BaseActivity activity, ActivityResultListener callback) {
        prodPicker(activity, null, callback);
    }

    public static void prodPicker(BaseActivity activity, List<ProdModel> list, ActivityResultListener callback) {
        pick(activity, list, 0, callback);
    }

    public static void partPicker(BaseActivity activity, ActivityResultListener callback) {
        partPicker(activity, null, callback);
    }

    public static void partPicker(BaseActivity activity, List<ProdModel> list, ActivityResultListener callback) {
        pick(activity, list, 1, callback);
    }

    /**
     * The list is put in only when one is given; otherwise the fragment gets a null "list"
     * argument. The result reaches callback through InlineActivityResult, not through the caller's
     * onActivityResult.
     */
    static void pick(BaseActivity activity, List<ProdModel> list, int type, ActivityResultListener callback) {
        Intent intent = new Intent(activity, PartPickerActivity.class);
        if (list != null) {
            // The list's runtime class must implement Serializable, or this cast throws
            // ClassCastException.
            intent.putExtra("list", (Serializable) list);
        }
        intent.putExtra("type", type);
        new InlineActivityResult(activity).startForResult(intent, callback);
    }

    /**
     * 配件查询: read-only part search.
     */
    public static void partSearch(Context context) {
        // Started without waiting for a result, since search mode returns nothing and its bottom
        // bar stays hidden.
        Intent intent = new Intent(context, PartPickerActivity.class);
        intent.putExtra("type", 2);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_part_picker;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("type", 0);
        searchEt = findViewById(R.id.searchEt);
        bottomBar = findViewById(R.id.bottomBar);
        labelNumTv = findViewById(R.id.labelNumTv);
        partTypeTv = findViewById(R.id.partTypeTv);

        // Any type other than 0 or 1 gets the search title, and any non-zero type gets the part
        // hint.
        getTitleBar().setTitle(type == 0 ? "产品" : type == 1 ? "配件" : "配件查询");
        searchEt.setHint(type == 0 ? "搜索产品名称/产品编码" : "搜索配件名称/配件编码");
        // Only products (type 0) hide the type filter row.
        findViewById(R.id.partTypeLl).setVisibility(type == 0 ? View.GONE : View.VISIBLE);
        findViewById(R.id.partTypeLl).setOnClickListener(v -> loadPartTypes());
        findViewById(R.id.remarkBtn).setOnClickListener(v -> {
            Intent intent = new Intent();
            // Copies the cart into a new HashMap, so the result is a plain HashMap snapshot
            // whatever map type getCartMap returns.
            intent.putExtra(RESULT_KEY, new HashMap<>(partListFragment.getCartMap()));
            setResult(RESULT_OK, intent);
            finish();
        });
        searchEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            protected void onValue(String s) {
                // Cancel-then-post is the debounce. Typing "a" then "b" quickly posts once for
                // "a", removes that on "b" and posts again, so one search runs 300 ms after "b".
                mHandler.removeCallbacks(searchTask);
                mHandler.postDelayed(searchTask, SEARCH_DELAY);
            }
        });

        // A new fragment is made on every onCreate and gets type and the incoming list as
        // arguments before it is attached.
        partListFragment = new PartListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putSerializable("list", getIntent().getSerializableExtra("list"));
        partListFragment.setArguments(bundle);
        updateBottomBar();
        // commitAllowingStateLoss lets the transaction run even after the state has been saved;
        // the cost is that it may be lost on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.containerFl, partListFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Shows the total count chosen; the bar hides while nothing is chosen and in search mode.
     */
    public void updateBottomBar() {
        // Guards calls made before the fragment exists by counting 0.
        int select = partListFragment == null ? 0 : partListFragment.getTotalSelected();
        // With type 1 and 3 items chosen the bar shows; with 0 chosen, or in type 2, it is GONE.
        bottomBar.setVisibility(type != 2 && select > 0 ? View.VISIBLE : View.GONE);
        // The count sits in a font tag so it renders in color; the tag handler's callback does
        // nothing.
        labelNumTv.setText(HtmlParser.buildSpannedText(
                "共选择<font color='#00CA8D'>" + select + "</font>件",
                new LeapTagHandler((target, view) -> {
                })));
    }

    void loadPartTypes() {
        // Read before the request so the cached list is at hand if the server fails.
        List<PartType> cached = SaveCache.getPartTypeList();
        showLoading();
        TTHttp.post(this, new SaaSCallback<List<PartType>>() {
            @Override
            public void onError(int code, Throwable e) {
                super.onError(code, e);
                hideLoading();
                // The cache is used only when it has entries. Otherwise the error is toasted and
                // no dialog opens.
                if (cached != null && cached.size() != 0) {
                    showPartTypes(cached);
                } else {
                    ToastUtil.showToast(PartPickerActivity.this, e.getMessage());
                }
            }

            @Override
            public void onNext(List<PartType> list) {
                hideLoading();
                // Each success replaces the cache that later failures fall back on.
                SaveCache.setPartTypeList(list);
                showPartTypes(list);
            }

            @Override
            public Observable postApi(SaaSHttpService service) {
                RequestParams params = new RequestParams().add("orgId", SaveCache.getOrgid());
                return service.getPartTypes(params.getToken(), params.getParams());
            }
        });
    }

    void showPartTypes(List<PartType> list) {
        int size = list == null ? 0 : list.size();
        // One more slot than there are types, for the leading 全部 entry: 3 types give 4 items.
        String[] items = new String[size + 1];
        items[0] = "全部";
        for (int i = 0; i < size; i++) {
            items[i + 1] = list.get(i).getName();
        }
        new AlertDialog.Builder(this)
                .setTitle("配件类别")
                .setItems(items, (dialog, which) -> {
                    partTypeTv.setText(items[which]);
                    // Row 0 sends "-1". Row i sends the id of list item i-1, so the second row
                    // sends the first type's id.
                    partListFragment.setPartType(which == 0 ? "-1" : list.get(which - 1).getId());
                })
                .show();
    }

    @Override
    public void onBackPressed() {
        // leaving drops the choice, so ask first when something is chosen
        if (type != 2 && partListFragment != null && partListFragment.getTotalSelected() > 0) {
            // Only the right button leaves. The left button or dismissing the popup keeps the
            // screen and the choice.
            new XPopup.Builder(this).asCustom(new SimplePopup(this)
                    .setTitle("确定要退出么？")
                    .setSubTitle("退出页面将清空您选择的" + (type == 0 ? "产品" : "配件"))
                    .setLeftText("取消")
                    .setRightText("退出")
                    .setSimpleClickListener(new SimplePopup.SimpleClickListener() {
                        @Override
                        public void onRight(SimplePopup popup) {
                            // Calls the superclass handling directly, since calling onBackPressed
                            // here would open the popup again.
                            PartPickerActivity.super.onBackPressed();
                        }
                    })).show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops a pending search so it cannot run against the fragment once the screen is gone.
        mHandler.removeCallbacks(searchTask);
        super.onDestroy();
    }
}
