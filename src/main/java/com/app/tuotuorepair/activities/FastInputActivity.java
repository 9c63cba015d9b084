/*
 * A full-screen picker where the user types a value or picks one from a server-side list, and it
 * hands the choice back to the caller as a ValueResult. The two static launchers differ only in
 * functionType: 0 searches parts (or, with type 2, loads part units) and 1 searches products.
 * Typing posts a delayed SEARCH message, whose handler resets paging and calls searchList.
 * Scrolling to the end increments page and calls searchList again. mList holds the displayed
 * strings, and partList or productList is filled in step with it, so one clicked position gives
 * both the text and its object. The done button packs the trimmed text and any picked object into
 * the result Intent.
 */
package com.app.tuotuorepair.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.base.BaseActivity;
import com.app.tuotuorepair.base.BaseBindActivity;
import com.app.tuotuorepair.dialog.SingleListPopup;
import com.app.tuotuorepair.http.RequestParams;
import com.app.tuotuorepair.http.SaaSCallback;
import com.app.tuotuorepair.http.SaaSHttpService;
import com.app.tuotuorepair.http.TTHttp;
import com.app.tuotuorepair.model.Page;
import com.app.tuotuorepair.model.Part;
import com.app.tuotuorepair.model.PartResponse;
import com.app.tuotuorepair.model.PartUnit;
import com.app.tuotuorepair.model.PartUnitResponse;
import com.app.tuotuorepair.model.Product;
import com.app.tuotuorepair.model.ProductResponse;
import com.app.tuotuorepair.model.ValueResult;
import com.app.tuotuorepair.util.SaveCache;
import com.app.tuotuorepair.util.ToastUtil;
import com.app.tuotuorepair.views.DelEditText;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.github.florent37.inlineactivityresult.InlineActivityResult;
import com.github.florent37.inlineactivityresult.callbacks.ActivityResultListener;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Description: 快速输入
 */
public class FastInputActivity extends BaseBindActivity implements OnLoadMoreListener, OnItemClickListener {
    /**
     * Message.what value that marks a debounced search request.
     */
    private static final int SEARCH = 520520;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.inputEt)
    DelEditText inputEt;
    @BindView(R.id.loadingPb)
    ProgressBar loadingPb;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Shows mList; its load-more module calls back into onLoadMore.
     */
    SingleListPopup.SingleListAdapter mAdapter;
    /**
     * Displayed strings: codes when type is 0, names when type is 1, unit values for the part-unit
     * list.
     */
    List<String> mList = new ArrayList<>();
    /**
     * Filled in step with mList for functionType 0, so index i in both refers to the same part.
     */
    List<Part> partList = new ArrayList<>();
    /**
     * Last part clicked, or null if none has been clicked; done returns it.
     */
    Part mPart;
    List<Product> productList = new ArrayList<>();
    Product mProduct;
    /**
     * Selects what is searched and shown (0 codes, 1 names, 2 part units under functionType 0),
     * and it is echoed back in the ValueResult.
     */
    int type;
    /**
     * 0 for parts, 1 for products; set only by the launcher used.
     */
    int functionType;
    Handler mHandler;
    String keyword;
    /**
     * 1-based page index: onLoadMore raises it, a failed later page steps it back, and a new
     * search resets it to 1.
     */
    int page = 1;
    int PAGE_SIZE = 15;

    /**
     * Launches in part mode (functionType 0); hint goes out as the "content" extra and pre-fills
     * the input, and callback receives what done returns.
     */
    public static void open(BaseActivity activity, String title, String hint, int type, ActivityResultListener callback) {
        Intent intent = new Intent(activity, FastInputActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", hint);
        intent.putExtra("type", type);
        intent.putExtra("functionType", 0);
        InlineActivityResult result = new InlineActivityResult(activity);
        result.startForResult(intent, callback);
    }

    /**
     * Same as open but in product mode (functionType 1).
     */
    public static void prodOpen(BaseActivity activity, String title, String hint, int type, ActivityResultListener callback) {
        Intent intent = new Intent(activity, FastInputActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", hint);
        intent.putExtra("type", type);
        intent.putExtra("functionType", 1);
        InlineActivityResult result = new InlineActivityResult(activity);
        result.startForResult(intent, callback);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_fast_input;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("type", 0);
        functionType = getIntent().getIntExtra("functionType", 0);
        String title = getIntent().getStringExtra("title");
        titleTv.setText(TextUtils.isEmpty(title) ? "" : title);
        String content = getIntent().getStringExtra("content");
        if (!TextUtils.isEmpty(content)) {
            // Setting the text fires the bound text watcher, but mHandler is still null here, so
            // onInputTextChanged ignores it; the first search is made directly at the end of
            // onCreate instead.
            inputEt.setText(content);
            inputEt.setSelection(content.length());
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SingleListPopup.SingleListAdapter(mList);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
        // Built without a Looper, so it runs handleMessageImpl on the thread that created the
        // activity.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleMessageImpl(msg);
            }
        };
        // The first query already filters by any pre-filled hint.
        keyword = inputEt.getText().toString().trim();
        searchList();
    }

    /**
     * Before searching, it clears the shown strings and partList and restarts at page 1, so the
     * first page of the new keyword replaces rather than appends.
     */
    void handleMessageImpl(Message msg) {
        if (msg.what == SEARCH) {
            mHandler.removeCallbacksAndMessages(SEARCH);
            keyword = (String) msg.obj;
            mList.clear();
            mAdapter.notifyDataSetChanged();
            partList.clear();
            page = 1;
            searchList();
        }
    }

    // Debounces the search: only the last input within 500 ms triggers a query
    void onInputTextChanged(CharSequence text) {
        if (mHandler == null)
            return;
        // The part-unit list takes no keyword, so typing never refetches it.
        if (type == 2)
            return;
        mHandler.removeMessages(SEARCH);
        Message message = Message.obtain();
        message.what = SEARCH;
        // Typing "ab" and then "abc" within 500 ms removes the "ab" message, so only "abc" is
        // searched.
        message.obj = text.toString().trim();
        mHandler.sendMessageDelayed(message, 500);
    }

    /**
     * closeRl leaves without setting a result; doneBtn returns RESULT_OK with the data.
     */
    @OnClick({R.id.doneBtn, R.id.closeRl}) void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.closeRl:
                onBackPressed();
                break;
            case R.id.doneBtn:
                String inputStr = inputEt.getText().toString().trim();
                ValueResult valueResult = new ValueResult(type, TextUtils.isEmpty(inputStr) ? "" : inputStr);
                Intent data = new Intent();
                // Only types 0 and 1 carry an object. It is whatever was last clicked, even if the
                // text was edited afterwards, or null if nothing was clicked; type 2 returns text
                // only.
                if (type == 0 || type == 1) {
                    if (functionType == 0)
                        valueResult.setData(mPart);
                    else
                        valueResult.setData(mProduct);
                }
                data.putExtra("data", valueResult);
                getActivity().setResult(RESULT_OK, data);
                getActivity().finish();
                break;
        }
    }

    /**
     * Routes to the request that matches functionType and type; any functionType other than 0 goes
     * to products.
     */
    void searchList() {
        if (functionType == 0) {
            if (type == 0 || type == 1) {
                getPartList();
            } else if (type == 2) {
                getPartUnit();
            }
        } else {
            getProdList();
        }
    }

    /**
     * Pages through products by keyword; the spinner replaces the list only for page 1, so
     * load-more keeps the list visible.
     */
    void getProdList() {
        if (page == 1)
            showLoadingView(true);
        TTHttp.post(this, new SaaSCallback<ProductResponse>() {
            @Override
            public Observable postApi(SaaSHttpService service) {
                RequestParams params = new RequestParams().add("page", page)
                        .add("pageSize", PAGE_SIZE)
                        .add("keyword", TextUtils.isEmpty(keyword) ? "" : keyword);
                return service.getProducts(params.getToken(), params.getOrgParams());
            }

            @Override
            public void onError(int code, Throwable error) {
                super.onError(code, error);
                FastInputActivity.this.showLoadingView(false);
                ToastUtil.showToast(FastInputActivity.this.getActivity(), error.getMessage());
                // Stepping page back makes the next load-more retry the same page; a failed first
                // page leaves page at 1.
                if (page > 1) {
                    page--;
                    mAdapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void onNext(ProductResponse response) {
                FastInputActivity.this.showLoadingView(false);
                Page dataPage = response.getPage();
                List<Product> list = response.getList();
                if (list != null && list.size() != 0) {
                    // Page 1 replaces the old entries; later pages append to them.
                    if (page == 1) {
                        mList.clear();
                        productList.clear();
                    }
                    for (Product obj : list) {
                        productList.add(obj);
                        // type 0 shows the product code, otherwise the name.
                        mList.add(type == 0 ? obj.getProCode() : obj.getProName());
                    }
                }
                mAdapter.notifyDataSetChanged();
                mAdapter.getLoadMoreModule().loadMoreComplete();
                // Ends load-more once the shown count reaches the server total: with totalNum "32"
                // and 15 per page, pages give 15, 30, 32, and at 32 ≥ 32 loadMoreEnd is called.
                if (dataPage != null) {
                    int totalNum = Integer.parseInt(dataPage.getTotalNum());
                    if (mList.size() >= totalNum) {
                        mAdapter.getLoadMoreModule().loadMoreEnd(false);
                    }
                }
            }
        });
    }

    /**
     * Loads the organisation's whole unit list in one unpaged request. A non-empty result replaces
     * mList and ends load-more at once.
     */
    void getPartUnit() {
        showLoadingView(true);
        TTHttp.post(this, new SaaSCallback<PartUnitResponse>() {
            @Override
            public Observable postApi(SaaSHttpService service) {
                RequestParams params = new RequestParams().add("orgId", SaveCache.getOrgid());
                return service.getPartUnitList(params.getToken(), params.getParams());
            }

            @Override
            public void onError(int code, Throwable error) {
                super.onError(code, error);
                FastInputActivity.this.showLoadingView(false);
                ToastUtil.showToast(FastInputActivity.this.getActivity(), error.getMessage());
            }

            @Override
            public void onNext(PartUnitResponse response) {
                FastInputActivity.this.showLoadingView(false);
                List<PartUnit> list = response.getList();
                if (list != null && list.size() != 0) {
                    mList.clear();
                    for (PartUnit obj : list) {
                        mList.add(obj.getValue());
                    }
                    mAdapter.notifyDataSetChanged();
                    mAdapter.getLoadMoreModule().loadMoreEnd(false);
                }
            }
        });
    }

    /**
     * Part counterpart of getProdList: same paging, failure rollback and end-of-list rules, with
     * parts added to partList.
     */
    void getPartList() {
        if (page == 1)
            showLoadingView(true);
        TTHttp.post(this, new SaaSCallback<PartResponse>() {
            @Override
            public Observable postApi(SaaSHttpService service) {
                RequestParams params = new RequestParams().add("orgId", SaveCache.getOrgid())
                        .add("page", page)
                        .add("pageSize", PAGE_SIZE)
                        .add(type == 0 ? "partCodeSearch" : "partNameSearch", keyword);
                return service.getPartList(params.getToken(), params.getParams());
            }

            @Override
            public void onError(int code, Throwable error) {
                super.onError(code, error);
                FastInputActivity.this.showLoadingView(false);
                ToastUtil.showToast(FastInputActivity.this.getActivity(), error.getMessage());
                if (page > 1) {
                    page--;
                    mAdapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void onNext(PartResponse response) {
                FastInputActivity.this.showLoadingView(false);
                Page dataPage = response.getPage();
                List<Part> list = response.getList();
                if (list != null && list.size() != 0) {
                    if (page == 1) {
                        mList.clear();
                        partList.clear();
                    }
                    for (Part obj : list) {
                        partList.add(obj);
                        mList.add(type == 0 ? obj.getPartCode() : obj.getPartName());
                    }
                }
                mAdapter.notifyDataSetChanged();
                mAdapter.getLoadMoreModule().loadMoreComplete();
                if (dataPage != null) {
                    int totalNum = Integer.parseInt(dataPage.getTotalNum());
                    // Compares the shown count with the server total, as in getProdList.
                    if (mList.size() >= totalNum) {
                        mAdapter.getLoadMoreModule().loadMoreEnd(false);
                    }
                }
            }
        });
    }

    /**
     * Swaps the spinner and the list. The null checks matter because unbind nulls these views, so
     * a response that arrives later skips them.
     */
    void showLoadingView(boolean show) {
        if (loadingPb != null) {
            loadingPb.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * position indexes mList and the matching object list, and type 2 takes text only. Putting the
     * text in the input fires the watcher, which schedules a debounced search for that text
     * (except for type 2).
     */
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> bqa, View view, int position) {
        if (functionType == 0) {
            if (type == 0 || type == 1) {
                mPart = partList.get(position);
            }
        } else if (functionType == 1) {
            if (type == 0 || type == 1) {
                mProduct = productList.get(position);
            }
        }
        String content = mList.get(position);
        if (TextUtils.isEmpty(content)) {
            inputEt.setText("");
        } else {
            inputEt.setText(content);
            inputEt.setSelection(content.length());
        }
    }

    @Override
    public void onLoadMore() {
        page++;
        searchList();
    }
}
