/*
 * Bottom sheet that shows GridModel entries as a four-column grid of icons and titles, with a
 * cancel button. onCreate builds the adapter from the list given to the constructor and caps the
 * grid's height when there are many items. Choosing an item first dismisses the sheet and then
 * passes the same adapter, view and position on to the caller's listener. The popup registers
 * itself both as the cancel button's click listener and as the adapter's item listener.
 */
package com.app.tuotuorepair.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.transformation.CropCircleWithBorderTransformation;
import com.app.tuotuorepair.util.HideUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.core.BottomPopupView;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class GridBottomPopup extends BottomPopupView implements View.OnClickListener, OnItemClickListener {

    OnItemClickListener onItemClickListener;
    RecyclerView recyclerView;
    GridBottomAdapter mAdapter;
    List<GridModel> mList;
    Button cancelBtn;

    public GridBottomPopup(@NonNull Context context) {
        super(context);
        // The context must be an Activity, or this cast throws ClassCastException.
        HideUtil.hideSoftKeyboard((Activity) context);
    }

    public GridBottomPopup(@NonNull Context context, List<GridModel> list, OnItemClickListener onItemClickListener) {
        this(context);
        this.mList = list;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.saas_pop_bottom_grid;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // With a null or empty list, no views are looked up and no listeners are attached, so
        // recyclerView and cancelBtn stay null.
        if(mList==null||mList.size()==0)
            return;
        recyclerView = findViewById(R.id.recyclerView);
        cancelBtn = findViewById(R.id.cancelBtn);
        cancelBtn.setOnClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mAdapter = new GridBottomAdapter(mList);
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
        // This runs last because it reads recyclerView's layout params, which exist only once
        // recyclerView has been found.
        setMaxHeight();
    }

    @Override
    public void onClick(View v) {
        // Only cancelBtn uses this listener, so any click here closes the sheet.
        dismiss();
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The sheet is dismissed before the caller's listener runs, so the listener acts while the
        // popup is already closing.
        dismiss();
        if(onItemClickListener!=null){
            onItemClickListener.onItemClick(adapter, view, position);
        }
    }


    public void setMaxHeight(){
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        // More than 12 items, which is more than three full rows of four, fixes the height at 320
        // dp and lets the grid scroll. For example, 13 items need 4 rows and are capped, while 12
        // items fill exactly 3 rows and keep wrap_content.
        if(mList.size()>12){
            params.height = (int) UIUtil.dip2px(getContext(), 320.);
        }else{
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        recyclerView.setLayoutParams(params);
    }

    public class GridBottomAdapter extends BaseQuickAdapter<GridModel, BaseViewHolder> {

        public GridBottomAdapter(List<GridModel> list) {
            super(R.layout.saas_list_item_bottom_grid, list);
        }

        @Override
        protected void convert(BaseViewHolder holder, GridModel item) {
            holder.setText(R.id.titleTv, item.getName());
            ImageView iconIv = (ImageView) holder.getView(R.id.iconIv);
            // A nonzero resIcon is loaded as a drawable resource. Zero means there is no resource,
            // so the icon string is loaded instead, cropped to a circle with a border and sized to
            // 180 by 180 pixels.
            if (item.getResIcon() != 0) {
                Glide.with(getContext()).load(item.getResIcon()).into(iconIv);
            } else {
                RequestOptions options = RequestOptions.bitmapTransform(new CropCircleWithBorderTransformation()).override(180, 180);
                Glide.with(getContext()).load(item.getIcon()).apply(options).into(iconIv);
            }
        }
    }

    @Data
    public static class GridModel implements Serializable{

        String icon;
        String name;
        /**
         * data is an untyped payload that the grid carries along without ever reading it.
         */
        Object data;
        int resIcon;

        @Override
        public String toString() {
            return name;
        }
    }
}
