/*
 * Grid adapter for picking photos or videos, with one cell per ValueFile plus a trailing add cell.
 * The add cell is dropped once the list holds 30 items. Each file cell shows a rounded 200 by 200
 * thumbnail and a delete icon, plus a play overlay in video mode. Delete removes the file, redraws
 * the grid and writes the same list back into CompConf. Tapping an image cell, but not a video
 * cell, opens a viewer over all the list's URIs, starting at that cell.
 */
package com.app.tuotuorepair.components.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.data.CompConf;
import com.app.tuotuorepair.components.data.ValueFile;
import com.app.tuotuorepair.transformation.RoundedCornersTransformation;
import com.app.tuotuorepair.util.CommonUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class PhotoSelectAdapter extends BaseAdapter {

    boolean isVideo;

    List<ValueFile> mList;

    Context context;

    CompConf compConf;

    public PhotoSelectAdapter(Context ctx, CompConf compConf, List<ValueFile> list, boolean isVideo) {
        this.context = ctx;
        this.isVideo = isVideo;
        this.mList = list;
        this.compConf = compConf;
    }

    /**
     * A null or empty list gives 1 (only the add cell); 3 files give 4; exactly 30 give 30, so no
     * position equals the size and the add cell disappears.
     */
    @Override
    public int getCount() {
        if (mList == null || mList.size() == 0) {
            return 1;
        }
        if(mList.size() == 30){
            return 30;
        }
        return mList.size() + 1;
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
        // Recycled views carry their ViewHolder in the tag, so findViewById runs only when a view
        // is first inflated.
        if (view == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            view = layoutInflater.inflate(R.layout.comp_list_item_file_editable, null);
            holder = new ViewHolder();
            holder.addRl = view.findViewById(R.id.addRl);
            holder.imageIv = (ImageView) view.findViewById(R.id.imageIv);
            holder.delIv = (ImageView) view.findViewById(R.id.delIv);
            holder.playRl = view.findViewById(R.id.playRl);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The position equal to the list size is the add cell; every lower position is a file.
        int size = mList == null ? 0 : mList.size();

        holder.addRl.setVisibility(i == size ? View.VISIBLE : View.GONE);

        holder.imageIv.setVisibility(i == size ? View.GONE : View.VISIBLE);

        holder.delIv.setVisibility(i == size ? View.GONE : View.VISIBLE);

        // Reset first because a recycled view may still show the overlay from its previous cell.
        holder.playRl.setVisibility(View.GONE);

        // 非添加按钮，显示图片
        if (i != size) {
            holder.playRl.setVisibility(!isVideo ? View.GONE : View.VISIBLE);

            Glide.with(context)
                    .load(getUrl(i))
                    .centerCrop()
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(10, 10)).override(200, 200))
                    .into(holder.imageIv);
        }

        // Listeners are reattached on every bind so they capture the current position i, not the
        // one from the view's earlier use. The same list object is then handed to CompConf after
        // the removal.
        holder.delIv.setOnClickListener(v -> {
            mList.remove(i);
            notifyDataSetChanged();
            // 刷新值列表
            compConf.setValue(mList);
        });

        // Builds the URI list from the whole list and passes i as the start index, so the viewer
        // opens on the tapped image.
        holder.imageIv.setOnClickListener(v -> {
            if (isVideo) {
                return;
            }
            // 展示大图
            List<String> lists = new ArrayList<>();
            for (ValueFile valueFile:mList) {
                lists.add(valueFile.getUri());
            }
            CommonUtil.showViewer(context, i, lists);
        });
        return view;
    }

    /**
     * Positions past the last file return an empty string. Videos use the cover plus an OSS
     * snapshot query; images use the uri plus a 200 by 200 resize query.
     */
    String getUrl(int i){
        if (i > mList.size() - 1) {
            return "";
        }
        ValueFile valueFile = mList.get(i);
        String url;
        if (isVideo) {
            url = valueFile.getCover() + "?x-oss-process=video/snapshot,t_1000,f_jpg";
        } else {
            url = valueFile.getUri() + "?x-oss-process=image/resize,h_200,w_200";
        }

        return url;
    }

    public class ViewHolder {
        View addRl;
        ImageView imageIv;
        ImageView delIv;
        View playRl;
    }
}
