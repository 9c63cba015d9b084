/*
 * Backs a list or grid of attached pictures and, while editable, adds an "add" tile after them.
 * The caller gives it a list with setData or addImage and sets the delete listener and tile type
 * before rendering. addImage and deleteImg then change that same list and refresh the view.
 * getCount decides how many cells exist, and getView decides for each position whether to draw the
 * add tile or a picture. getUri turns a picture's network or local path into the Uri used by Glide
 * and the full-screen viewer.
 */
package com.app.tuotuorepair.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.transformation.RoundedCornersTransformation;
import com.app.tuotuorepair.util.CommonUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dortania.netdata.data.gongdandetail.GDDetailChanPinPics;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoEditAdapter extends BaseAdapter {

    private Context context;
    /**
     * setData stores the caller's list itself, not a copy, so additions and removals here change
     * that list too.
     */
    private List<GDDetailChanPinPics> urls;
    //是不是编辑
    private boolean isCanBianJi = true;
    private View.OnClickListener listener;
    private int maxLimit;
    //附件样式
    int type;

    public void setType(int type) {
        this.type = type;
    }

    /**
     * This listener is put on every delete icon. The icon's tag holds its position, so the
     * listener can read it and pass it to deleteImg.
     */
    public void setClickListener(View.OnClickListener mlistener) {
        this.listener = mlistener;
    }

    public void isCanBianJi(boolean is) {
        isCanBianJi = is;

    }

    /**
     * A null list becomes an empty one. This method does not call notifyDataSetChanged. max is the
     * picture cap that getCount compares against.
     */
    public void setData(List<GDDetailChanPinPics> pics, int max) {
        if (pics == null) {
            pics = new ArrayList<>();
        }
        this.urls = pics;
        maxLimit = max;
    }

    public void addImage(GDDetailChanPinPics pics) {
        if (urls == null) {
            urls = new ArrayList<>();
        }
        urls.add(pics);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list when one is set, or a new empty list otherwise.
     */
    public List<GDDetailChanPinPics> geturls() {
        return urls == null ? new ArrayList<>() : urls;
    }

    //删除条目并更新
    public void deleteImg(int position) {
        // position must be a valid index; the empty-list check only skips removal when there is
        // nothing to remove.
        if (urls != null && urls.size() > 0) {
            urls.remove(position);
        }
        notifyDataSetChanged();
    }

    public PhotoEditAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Example with maxLimit 9: 3 pictures give 4 cells, the last being the add tile, while
        // exactly 9 give 9 cells and no add tile. In read-only mode the count is just the number
        // of pictures, or 0 with no list.
        if (isCanBianJi) {
            if (urls == null) {
                return 1;
            } else {
                if (urls.size() == maxLimit) {
                    return maxLimit;
                }
                return urls.size() + 1;
            }
        } else {
            if (urls == null) {
                return 0;
            } else {
                return urls.size();
            }
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    class ViewHolder {
        ImageView picImg;
        ImageView deleteimg;
        LinearLayout addlin;
        ImageView addMpIv;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A freshly inflated row stores its holder in the tag, so a recycled row reuses the
        // looked-up views.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_photo_edit, null);
            holder = new ViewHolder();
            holder.addlin = convertView.findViewById(R.id.pic_add);
            holder.deleteimg = convertView.findViewById(R.id.pic_delete_img);
            holder.picImg = convertView.findViewById(R.id.pic_img);
            holder.addMpIv = convertView.findViewById(R.id.addMpIv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (isCanBianJi) {
            // The add tile sits at position urls.size(), right after the last picture. With no
            // list at all, position 0 is the add tile.
            if (urls == null || position == urls.size()) { //++ 添加 +++++++++++
                switch (type) {
                    case 1:
                        holder.addlin.setVisibility(View.GONE);
                        holder.addMpIv.setVisibility(View.VISIBLE);
                        holder.addMpIv.setBackgroundResource(R.mipmap.ttwb_ic_add_mp);
                        break;
                    case 2:
                        holder.addlin.setVisibility(View.GONE);
                        holder.addMpIv.setVisibility(View.VISIBLE);
                        holder.addMpIv.setBackgroundResource(R.mipmap.ttwb_ic_add_zj);
                        break;
                    default:
                        holder.addlin.setVisibility(View.VISIBLE);
                        holder.addMpIv.setVisibility(View.GONE);
                        break;
                }

                // A recycled row may have shown a picture before, so each branch sets the
                // visibility of all four views.
                holder.deleteimg.setVisibility(View.GONE);
                holder.picImg.setVisibility(View.GONE);
            } else {
                holder.addMpIv.setVisibility(View.GONE);
                holder.addlin.setVisibility(View.GONE);
                holder.deleteimg.setVisibility(View.VISIBLE);
                // The position is stored on the delete icon so the shared listener knows which
                // picture to remove.
                holder.deleteimg.setTag(position);
                holder.picImg.setVisibility(View.VISIBLE);
                if (listener != null) {
                    holder.deleteimg.setOnClickListener(listener);
                }
                // Builds the viewer's list from all pictures, using the bare path for file Uris
                // and the full string otherwise, and opens it at the tapped position.
                holder.picImg.setOnClickListener(view -> {
                    List<String> urlString = new ArrayList<>();
                    for (GDDetailChanPinPics pics : urls) {
                        Uri uri = getUri(pics);
                        urlString.add("file".equals(uri.getScheme()) ? uri.getPath() : uri.toString());
                    }
                    CommonUtil.showViewer(context, position, urlString);
                });
                //加载图片
                Glide.with(context).load(getUri(urls.get(position))).centerCrop().apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(10, 10)).override(200, 200)).into(holder.picImg);
            }
        } else {
            // In read-only mode only the picture is shown; no add tile, delete icon or tap
            // handlers are set here.
            holder.addlin.setVisibility(View.GONE);
            holder.addMpIv.setVisibility(View.GONE);
            holder.deleteimg.setVisibility(View.GONE);
            holder.picImg.setVisibility(View.VISIBLE);
            Glide.with(context).load(getUri(urls.get(position))).centerCrop().apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(10, 10)).override(200, 200)).into(holder.picImg);
        }
        return convertView;
    }


    /**
     * netUrl takes priority when it is non-empty, and locationPath is used otherwise, so
     * locationPath must not be null in that case. A value starting with "http" or "Http" gets the
     * resize query appended (the "https" checks are already covered by "http"). Anything else,
     * such as an upper-case "HTTP" prefix or a plain path, becomes a file Uri.
     */
    Uri getUri(GDDetailChanPinPics pics) {
        if (!TextUtils.isEmpty(pics.getNetUrl())) {
            if (pics.getNetUrl().startsWith("http") || pics.getNetUrl().startsWith("https") || pics.getNetUrl().startsWith("Http") || pics.getNetUrl().startsWith("Https")) {
                return Uri.parse(pics.getNetUrl() + "?x-oss-process=image/resize,p_20");
            }
            return Uri.fromFile(new File(pics.getNetUrl()));
        } else {
            if (pics.getLocationPath().startsWith("http") || pics.getLocationPath().startsWith("https") || pics.getLocationPath().startsWith("Http") || pics.getLocationPath().startsWith("Https")) {
                return Uri.parse(pics.getLocationPath() + "?x-oss-process=image/resize,p_20");
            }
            return Uri.fromFile(new File(pics.getLocationPath()));
        }
    }
}
