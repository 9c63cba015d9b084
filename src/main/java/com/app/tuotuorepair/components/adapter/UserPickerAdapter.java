/*
 * Grid of chosen members with a trailing add cell, which disappears once the list reaches max.
 * Member cells show a default head image, the staff name and, when editable, a delete icon that
 * removes the member and redraws. The add cell's icon switches between an add image and a disabled
 * image with the editable flag.
 */
package com.app.tuotuorepair.components.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.model.Member;

import java.util.ArrayList;
import java.util.List;

public class UserPickerAdapter extends BaseAdapter {
    Context context;
    List<Member> mList;
    int max;
    boolean isEditable;


    public UserPickerAdapter(Context context, List<Member> mList, int max, boolean isEditable) {
        this.context = context;
        // A given list is used as is, so deletes here change the caller's list; null becomes a
        // fresh empty list.
        this.mList = mList == null ? new ArrayList<>() : mList;
        this.max = max;
        this.isEditable = isEditable;
    }

    @Override
    public int getCount() {
        if (mList == null || mList.size() == 0) {
            return 1;
        }

        if(mList.size() == max){
            return max;
        }else {
            return mList.size() + 1;
        }
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        if (view == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            view = layoutInflater.inflate(R.layout.list_item_user, null);
            holder = new ViewHolder();
            holder.headIv = view.findViewById(R.id.headIv);
            holder.delIv = view.findViewById(R.id.delIv);
            holder.nameTv = view.findViewById(R.id.nameTv);
            holder.itemRl = view.findViewById(R.id.itemRl);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // INVISIBLE rather than GONE keeps the icon's space, so member cells keep the same layout
        // when not editable.
        holder.delIv.setVisibility(mList.size() != i && isEditable ? View.VISIBLE : View.INVISIBLE);

        holder.nameTv.setVisibility( mList.size() == i?View.GONE:View.VISIBLE );

        // The position equal to the list size is the add cell; its icon follows getAddDefault.
        holder.headIv.setImageResource(mList.size() == i ? getAddDefault(): R.mipmap.ttwb_ic_head_default);

        // 非添加按钮，显示名称
        if (i != mList.size()) {
            Member member = mList.get(i);
            holder.nameTv.setText(member.getStaffName());
        }

        // Attached on every bind to capture the current position. It also runs when the icon is
        // invisible, but an invisible view does not receive taps.
        holder.delIv.setOnClickListener(v -> {
            mList.remove(i);
            notifyDataSetChanged();
        });

        return view;
    }

    /**
     * Redraws every cell so the delete icons and the add cell icon follow the new flag.
     */
    public void setEditable(boolean editable) {
        isEditable = editable;
        notifyDataSetChanged();
    }

    int getAddDefault(){
        return isEditable ? R.mipmap.ttwb_ic_assign_add : R.mipmap.ttwb_ic_assign_unabled;
    }


    public class ViewHolder {
        View itemRl;
        TextView nameTv;
        ImageView headIv;
        ImageView delIv;
    }
}
