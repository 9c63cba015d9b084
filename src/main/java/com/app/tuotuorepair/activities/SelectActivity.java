/*
 * Lets the user pick quantities of products (type 0) or parts (type 1) from a paged, searchable
 * server list and returns the picks to the caller. A static picker starts the activity for an
 * inline result and can seed the cart with an earlier selection; onCreate then loads page 1 with
 * an empty keyword. Typing schedules a delayed search through mHandler, which resets paging and
 * bumps searchSeq so that late replies to older requests are dropped. Scrolling to the end fetches
 * the next page with the same keyword. Plus and minus taps write into cartMap, and the confirm
 * button returns that map.
 */
package com.app.tuotuorepair.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.adapter.SelectAdapter;
import com.app.tuotuorepair.base.BaseActivity;
import com.app.tuotuorepair.base.BaseBindActivity;
import com.app.tuotuorepair.dialog.SimplePopup;
import com.app.tuotuorepair.http.RequestParams;
import com.app.tuotuorepair.http.SaaSCallback;
import com.app.tuotuorepair.http.SaaSHttpService;
import com.app.tuotuorepair.http.TTHttp;
import com.app.tuotuorepair.model.Page;
import com.app.tuotuorepair.model.ProdModel;
import com.app.tuotuorepair.model.Product;
import com.app.tuotuorepair.model.ProductResponse;
import com.app.tuotuorepair.util.HtmlParser;
import com.app.tuotuorepair.util.LeapTagHandler;
import com.app.tuotuorepair.util.SaveCache;
import com.app.tuotuorepair.util.TLog;
import com.app.tuotuorepair.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.github.florent37.inlineactivityresult.InlineActivityResult;
import com.github.florent37.inlineactivityresult.callbacks.ActivityResultListener;
import com.lxj.xpopup.XPopup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;

public class SelectActivity extends BaseBindActivity implements OnItemChildClickListener {

    /**
     * Extra key under which the cart map (id to ProdModel), not a list, is handed back to the
     * caller.
     */
    public static final String RESULT_KEY = "selectedList";
    /**
     * Message code for delayed searches; pending messages with this code are removed on every
     * keystroke.
     */
    private static final int SEARCH = 520520;
    @BindView(R.id.labelNumTv)
    TextView labelNumTv;
    @BindView(R.id.searchEt)
    EditText searchEt;
    @BindView(R.id.bottomBar)
    View bottomBar;
    @BindView(R.id.searchPb)
    ProgressBar searchPb;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Rows shown by mAdapter, which holds this same list, so it is changed in place and never
     * reassigned. It is cleared by a new search or a first-page reply, and appended to by later
     * pages.
     */
    List<ProdModel> mList = new ArrayList<>();
    SelectAdapter mAdapter;
    int type; //0产品1配件
    /**
     * Delivers the delayed SEARCH messages to handleMessageImpl.
     */
    private Handler mHandler;
    /**
     * Page to request next; starts at 1, is raised by loadMore and is rolled back when a later
     * page fails.
     */
    int page = 1;
    /**
     * Keyword of the current query, reused by loadMore so that later pages match the first.
     */
    String keyword;
    /**
     * Search generation counter; each request captures it, and a reply is ignored if the counter
     * has changed since.
     */
    int searchSeq;
    ArrayList<ProdModel> defaultList;

    /**
     * Selected items keyed by id. addCart keeps only entries with a positive quantity, but seeded
     * entries are stored as given.
     */
    Map<String, ProdModel> cartMap = new HashMap<>();


    public static void prodPicker(BaseActivity activity, ActivityResultListener callback) {
        prodPicker(activity,null, callback);
    }

    /**
     * Stores the list as a Serializable extra, so the passed List must itself be serializable;
     * onCreate reads it back as an ArrayList.
     */
    public static void prodPicker(BaseActivity activity,List<ProdModel> list, ActivityResultListener callback) {
        Intent intent = new Intent(activity, SelectActivity.class);
        if(list!=null){
            intent.putExtra("list", (Serializable)list);
        }
        intent.putExtra("type", 0);
        new InlineActivityResult(activity).startForResult(intent, callback);
    }

    public static void partPicker(BaseActivity activity, ActivityResultListener callback) {
        partPicker(activity,null, callback);

    }

    /**
     * Same as prodPicker but with type 1, so the screen lists parts.
     */
    public static void partPicker(BaseActivity activity,List<ProdModel> list, ActivityResultListener callback) {
        Intent intent = new Intent(activity, SelectActivity.class);
        if(list!=null){
            intent.putExtra("list", (Serializable)list);
        }
        intent.putExtra("type", 1);
        new InlineActivityResult(activity).startForResult(intent, callback);
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_select;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // type falls back to 0 (products) when the extra is missing.
        type = getIntent().getIntExtra("type", 0);

        defaultList = (ArrayList<ProdModel>) getIntent().getSerializableExtra("list");
        // Seeds the cart by id, so pre-selected items show their quantities once checkSelected
        // runs on fetched rows; the bottom bar appears if the seeded total is positive.
        if (defaultList != null && defaultList.size() != 0) {
            for (ProdModel prodModel : defaultList) {
                cartMap.put(prodModel.getId(), prodModel);
            }
            updateBottomBar();
        }
        getTitleBar().setTitle(type == 0 ? "产品" : "配件");
        searchEt.setHint(type == 0 ? "搜索产品名称/产品编码" : "搜索配件名称/配件编码");

        mAdapter = new SelectAdapter(mList, type);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
        // Fired when the list scrolls to its end; loadMore requests the following page.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this::loadMore);
        // A Handler built without a Looper binds to the current thread's looper, here the main
        // thread, so delayed searches run on the UI thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleMessageImpl(msg);
            }
        };
        // The spinner stays visible until the first reply or error arrives.
        searchPb.setVisibility(View.VISIBLE);

        getProducts("");
    }

    @OnTextChanged(value = R.id.searchEt, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onTextChanged(CharSequence s) {
        // debounce: drop any pending search before scheduling a new one
        mHandler.removeMessages(SEARCH);
        // Example: typing "abc" with less than 300 ms between keys leaves only the last message
        // queued, so one search for "abc" runs 300 ms after the final key.
        Message message = Message.obtain();
        message.what = SEARCH;
        message.obj = s.toString().trim();
        mHandler.sendMessageDelayed(message, 300);
    }

    /**
     * Fetches one page for the given keyword, using the current page field. Inside the callback
     * the parameter shadows the field, so the request always carries the argument.
     */
    void getProducts(String keyword) {
        this.keyword = keyword;
        // Captured now so the callbacks can tell whether a newer search has started since this
        // request.
        final int seq = searchSeq;
        TTHttp.post(this, new SaaSCallback<ProductResponse>() {
            @Override
            public Observable postApi(SaaSHttpService repairServer) {
                RequestParams params = new RequestParams()
                        .add("orgId", SaveCache.getOrgid())
                        .add("page", page)
                        .add("pageSize", 10)
                        .add("keyword", keyword);
                // The endpoint is chosen by type; both take the same parameters.
                if (type == 0) {
                    return repairServer.getProducts(params.getToken(), params.getParams());
                }
                return repairServer.getParts(params.getToken(), params.getParams());
            }

            @Override
            public void onNext(ProductResponse productResponse) {
                // Drops replies to a search that a newer keystroke has superseded, so old results
                // never overwrite new ones.
                if (seq != SelectActivity.this.searchSeq) {
                    return;
                }
                searchPb.setVisibility(View.GONE);
                Page page = productResponse.getPage();
                List<Product> list = productResponse.getList();
                if (list != null && list.size() != 0) {
                    // Only a first page replaces the rows; later pages append. An empty or null
                    // list leaves the rows as they are.
                    if (SelectActivity.this.page == 1) {
                        mList.clear();
                    }
                    for (Product product : list) {
                        mList.add(covertToProd(product));
                    }
                    // Restores quantities from the cart, so items picked before a search keep
                    // their counts when they reappear.
                    checkSelected(mList);
                }
                mAdapter.notifyDataSetChanged();
                mAdapter.getLoadMoreModule().loadMoreComplete();
                // totalNum is the total item count. Example with 23: after pages 1, 2 and 3 the
                // list holds 10, 20 and 23 rows, and at 23 loading ends. Passing true on page 1
                // hides the end footer when everything fit on one page.
                if (page != null) {
                    int pages = Integer.parseInt(page.getTotalNum());
                    if (mList.size() >= pages) {
                        mAdapter.getLoadMoreModule().loadMoreEnd(SelectActivity.this.page == 1);

                    }
                }
            }

            @Override
            public void onError(int code, Throwable t) {
                super.onError(code, t);
                if (seq != SelectActivity.this.searchSeq) {
                    return;
                }
                searchPb.setVisibility(View.GONE);
                ToastUtil.showToast(SelectActivity.this, "网络不给力哦");
                // Rolls page back so the next load-more retries the same page. A failed first page
                // just leaves the list empty.
                if (SelectActivity.this.page > 1) {
                    SelectActivity.this.page--;
                    mAdapter.getLoadMoreModule().loadMoreFail();
                }
            }
        });
    }

    /**
     * Advances page before fetching; the error callback in getProducts undoes it.
     */
    void loadMore() {
        page++;
        getProducts(keyword);
    }

    void handleMessageImpl(Message msg) {

        switch (msg.what) {
            case SEARCH:
                String searchKey = (String) msg.obj;

                TLog.i("searchKey->" + searchKey);
                searchPb.setVisibility(View.VISIBLE);
                // Clears the rows at once so old results do not show while the search runs. The
                // cart is untouched, and the bar is refreshed from it.
                mList.clear();
                mAdapter.notifyDataSetChanged();
                updateBottomBar();
                page = 1;
                // Incremented before getProducts, so this request captures the new value and
                // replies to earlier requests are discarded.
                searchSeq++;

                getProducts(searchKey);
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The same ProdModel instance is changed and stored in the cart, so the row and its cart
        // entry stay in step.
        ProdModel prodModel = mList.get(position);
        switch (view.getId()) {
            case R.id.addOpTv:
                prodModel.setNum(prodModel.getNum() + 1);
                addCart(prodModel);
                break;
            case R.id.minOpIv:
                // Minus can take the count to zero or below; addCart then removes the item from
                // the cart.
                prodModel.setNum(prodModel.getNum() - 1);
                addCart(prodModel);
                break;
        }

        mAdapter.notifyItemChanged(position);
        updateBottomBar();
    }

    @OnClick(R.id.remarkBtn)
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.remarkBtn:
                Intent intent = new Intent();
                // Returns the whole cart map, even when it is empty.
                intent.putExtra(RESULT_KEY, (Serializable) cartMap);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Hides the bottom bar when the total is 0. The tag handler's click callback does nothing.
     */
    void updateBottomBar() {
        int select = getTotalSelected();
        bottomBar.setVisibility(select > 0 ? View.VISIBLE : View.GONE);
        labelNumTv.setText(HtmlParser.buildSpannedText(
                "共选择<font color='#00CA8D'>" + select + "</font>件",
                new LeapTagHandler((view1, view) -> {
                })
        ));
    }

    /**
     * Maps a server record into a row, taking product or part fields by type. Products get a brand
     * and an empty unit, parts get a unit and no brand, and every new row starts at quantity 0.
     */
    ProdModel covertToProd(Product product) {
        ProdModel model = new ProdModel();
        if (type == 0) {
            model.setCode(product.getProCode());
            model.setName(product.getProName());
            model.setType(product.getProType());
            model.setBrand(product.getProBrand());
            model.setUnit("");
        } else {
            model.setCode(product.getPartCode());
            model.setName(product.getPartName());
            model.setType(product.getPartType());
            model.setUnit(product.getPartUnit());
        }
        model.setId(product.getId());
        model.setNum(0);
        return model;
    }


    /**
     * Sums quantities, not entries: two items at 2 and 3 give 5. Entries at zero or below, which
     * can come only from a seeded list, add nothing.
     */
    int getTotalSelected() {
        int total = 0;
        Set<String> set = cartMap.keySet();
        for (String key : set) {
            if (cartMap.get(key).getNum() > 0) {
                total += cartMap.get(key).getNum();
            }
        }
        return total;
    }

    /**
     * Copies the cart quantity onto each row with a matching id; rows not in the cart keep 0.
     */
    void checkSelected(List<ProdModel> list) {
        for (ProdModel prodModel : list) {
            if (cartMap.containsKey(prodModel.getId())) {
                prodModel.setNum(cartMap.get(prodModel.getId()).getNum());
            }
        }
    }

    /**
     * Puts this instance into the cart, replacing any entry with the same id.
     */
    void addCart(ProdModel model) {
        if (model.getNum() <= 0) {
            cartMap.remove(model.getId());
        } else {
            cartMap.put(model.getId(), model);
        }
    }

    @Override
    public void onBackPressed() {
        // Any cart entry, including a seeded one, triggers the confirm dialog.
        if (cartMap.size() > 0) {
            showAlert();
        } else {
            super.onBackPressed();
        }
    }

    void showAlert() {
        SimplePopup simplePopup = new SimplePopup(this)
                .setTitle("确定要退出么？")
                .setSubTitle("退出页面将清空您选择的" + (type == 0 ? "产品" : "配件"))
                .setLeftText("取消")
                .setRightText("退出")
                .setSimpleClickListener(new SimplePopup.SimpleClickListener() {
                    @Override
                    public void onRight(SimplePopup popup) {
                        // Calls the superclass directly, because this class's onBackPressed would
                        // reopen the dialog while the cart is still non-empty.
                        SelectActivity.super.onBackPressed();
                    }
                });
        new XPopup.Builder(this)
                .asCustom(simplePopup).show();

    }

}
