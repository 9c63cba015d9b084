/*
 * Pages through products or parts from the server in a selectable list and keeps a per-id cart of
 * chosen counts for the hosting PartPickerActivity. The arguments give the mode (type 0 for
 * products, any other value for parts) and an optional preselected list that seeds cartMap.
 * postApi builds each page request from keyword and partType. onSuccess converts every Product
 * with covertToProd and then copies cart counts back onto the rows with checkSelected. Plus and
 * minus taps change a row's count, sync cartMap through addCart and ask the activity to redraw its
 * bottom bar, which can read getTotalSelected and getCartMap.
 */
package com.app.tuotuorepair.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.activities.PartInfoActivity;
import com.app.tuotuorepair.activities.PartPickerActivity;
import com.app.tuotuorepair.adapter.SelectAdapter;
import com.app.tuotuorepair.base.ListFragment;
import com.app.tuotuorepair.http.RequestParams;
import com.app.tuotuorepair.http.SaaSHttpService;
import com.app.tuotuorepair.model.ProdModel;
import com.app.tuotuorepair.model.Product;
import com.app.tuotuorepair.model.ProductResponse;
import com.app.tuotuorepair.util.SaveCache;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class PartListFragment extends ListFragment<ProdModel, ProductResponse> {

    /**
     * Keyed by item id. After addCart it holds only entries with a positive count, and each value
     * is the row's own ProdModel object at the moment it was added.
     */
    Map<String, ProdModel> cartMap = new HashMap<>();//配件和商品选中的cartMap

    ArrayList<ProdModel> defaultList;//默认选完的列表
    int type;//0 商品，其他为配件

    String keyword, partType;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        type = getArguments().getInt("type");
        defaultList = (ArrayList<ProdModel>) getArguments().getSerializable("list");
        // Seeds the cart from the preselected items so their counts reach the first page through
        // checkSelected; a repeated id keeps the last model. The bottom bar is refreshed only when
        // something was preselected.
        if (defaultList != null && defaultList.size() != 0) {
            for (ProdModel model : defaultList) {
                cartMap.put(model.getId(), model);
            }
            getUI().updateBottomBar();
        }
    }

    @Override
    public BaseQuickAdapter<ProdModel, BaseViewHolder> initAdapter() {
        return new SelectAdapter(mList, type);
    }

    @Override
    public Observable postApi(SaaSHttpService service) {
        RequestParams params = new RequestParams()
                .add("orgId", SaveCache.getOrgid())
                .add("page", page)
                .add("pageSize", 10)
                .add("keyword", TextUtils.isEmpty(keyword) ? "" : keyword);
        if (type == 0) {//商品
            return service.getProducts(params.getToken(), params.getParams());
        }
        //配件
        params.add("partType", TextUtils.isEmpty(partType) ? "-1" : partType);
        return service.getParts(params.getToken(), params.getParams());
    }

    @Override
    protected void onSuccess(ProductResponse result) {
        List<Product> list = result.getList();
        List<ProdModel> data = new ArrayList<>();
        if (list != null && list.size() != 0) {
            for (Product product : list) {
                data.add(covertToProd(product));
            }
        }
        // Freshly converted rows all start at count 0, so checkSelected must run after fillData to
        // copy counts back from cartMap; without it, refreshed or newly loaded rows would show
        // selected items with no count.
        fillData(data);
        checkSelected(mList);
        loadMoreEnd(result.getPage());
    }

    /**
     * 转换
     */
    ProdModel covertToProd(Product product) {
        ProdModel prod = new ProdModel();
        if (type == 0) {//商品
            prod.setCode(product.getProCode());
            prod.setName(product.getProName());
            prod.setType(product.getProType());
            prod.setBrand(product.getProBrand());
            prod.setUnit("");
        } else {//配件
            prod.setCode(product.getPartCode());
            prod.setName(product.getPartName());
            prod.setType(product.getPartType());
            prod.setUnit(product.getPartUnit());
            prod.setPrice(product.getPartPrice());
        }
        prod.setId(product.getId());
        prod.setNum(0);
        return prod;
    }

    /**
     * 搜索
     */
    public void onSearch(String keyword) {
        this.keyword = keyword;
        // Shows the refresh spinner and reloads through onRefresh with the new keyword;
        // setPartType follows the same pattern.
        refreshLayout.setRefreshing(true);
        onRefresh();
    }


    @Override
    public String emptyText() {
        return "暂无数据";
    }

    @Override
    public String loadMoreText() {
        return "暂无更多";
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View itemView, int position) {
        ProdModel prod = mList.get(position);
        switch (itemView.getId()) {
            case R.id.addOpTv:
                // Adding raises the row count and addCart stores the row under its id, so a part
                // at 2 becomes 3 and stays in the cart.
                prod.setNum(prod.getNum() + 1);
                addCart(prod);
                break;
            case R.id.minOpIv:
                // Lowering the count to 0 or below makes addCart drop the id, so an item at 1
                // becomes 0 and leaves cartMap.
                prod.setNum(prod.getNum() - 1);
                addCart(prod);
                break;
        }
        // The row is redrawn with its new count, then the activity's bottom bar is refreshed for
        // the new total.
        mAdapter.notifyItemChanged(position);
        getUI().updateBottomBar();
    }

    PartPickerActivity getUI() {
        // Casts the host context, so this fragment requires being attached to a
        // PartPickerActivity.
        return ((PartPickerActivity) context);
    }

    /**
     * 添加到cartMap
     */
    void addCart(ProdModel prod) {
        if (prod.getNum() <= 0) {
            cartMap.remove(prod.getId());
        } else {
            cartMap.put(prod.getId(), prod);
        }
    }

    /**
     * 页面回显
     */
    void checkSelected(List<ProdModel> list) {
        for (ProdModel model : list) {
            if (cartMap.containsKey(model.getId())) {
                model.setNum(cartMap.get(model.getId()).getNum());
            }
        }
    }

    /**
     * Sums counts across the cart rather than counting distinct items: two items with counts 2 and
     * 3 give 5.
     */
    public int getTotalSelected() {
        int count = 0;
        for (String key : cartMap.keySet()) {
            if (cartMap.get(key).getNum() > 0) {
                count += cartMap.get(key).getNum();
            }
        }
        return count;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // Only mode 2 opens the detail screen for the tapped item's id; other modes get just the
        // base click handling.
        if (type == 2) {//跳转到详情
            PartInfoActivity.open(context, mList.get(position).getId());
        }
    }

    public Map<String, ProdModel> getCartMap() {
        // Returns the live map, so callers see the fragment's own selection and any changes they
        // make to it.
        return cartMap;
    }

    /**
     * 配件类型切换
     */
    public void setPartType(String partType) {
        this.partType = partType;
        refreshLayout.setRefreshing(true);
        onRefresh();
    }
}
