/*
 * Read-only grid of saved attachments. The value is parsed into a ValueFile list and shown five
 * per row by PhotoAdapter, with video mode used when the key equals VIDEO_FILE in any letter case.
 * A tap opens a popup player for a video, or an image viewer over all non-null uris. All checks
 * return false and drafting is off, since nothing here can change the value.
 */
package com.app.tuotuorepair.components.basis;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.AbsComp;
import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.adapter.PhotoAdapter;
import com.app.tuotuorepair.components.data.CompConf;
import com.app.tuotuorepair.components.data.ValueFile;
import com.app.tuotuorepair.dialog.AttachmentPopup;
import com.app.tuotuorepair.model.Attachments;
import com.app.tuotuorepair.util.CommonUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 只读的图片/视频展示组件。
 */
public class ImagePickerDisplayComp extends AbsComp implements OnItemClickListener {
    TextView titleTv;
    RecyclerView recyclerView;
    PhotoAdapter mAdapter;
    List<ValueFile> mList;
    boolean isVideo;

    public ImagePickerDisplayComp(Context context, CompConf compConf, SaaSView saaSView) {
        super(context, compConf, saaSView);
    }

    @Override
    protected int getCompLayoutId() {
        return R.layout.comp_image_picker_display;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        isVideo = "VIDEO_FILE".equalsIgnoreCase(compConf.getKey());
        titleTv = (TextView) findViewById(R.id.titleTv);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        titleTv.setText(formatText(compConf.getPresentation().getTitle()));
        recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        mList = (List<ValueFile>) getValue(new TypeToken<List<ValueFile>>() {}.getType());
        // A missing or unparsable value shows an empty grid instead of leaving mList null for the
        // adapter.
        if (mList == null)
            mList = new ArrayList<>();
        mAdapter = new PhotoAdapter(mList, isVideo);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public String getKey() {
        return compConf.getKey();
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (isVideo)
            showVideoViewer(position);
        else
            showImageViewer(position);
    }

    void showVideoViewer(int index) {
        // The popup receives the formatted title and uri and the raw cover of the tapped item.
        ValueFile valueFile = mList.get(index);
        Attachments attachments = new Attachments();
        attachments.setTitle(formatText(valueFile.getTitle()));
        attachments.setUrl(formatText(valueFile.getUri()));
        attachments.setCover(valueFile.getCover());

        new XPopup.Builder(getContext())
                .asCustom(new AttachmentPopup(getContext(), attachments))
                .show();
    }

    void showImageViewer(int index) {
        List<String> paths = new ArrayList<>();
        int pos = 0;
        // Null entries are left out of the viewer, so each null before the tapped position lowers
        // the index by one. Example: for [a, null, b] tapped at 2, the viewer gets [a, b] and
        // opens index 1, which is b.
        int viewerIndex = index;
        for (ValueFile pic : mList) {
            if (pic != null)
                paths.add(pic.getUri());
            else if (pos < index)
                viewerIndex--;
            pos++;
        }
        CommonUtil.showViewer(context, viewerIndex, paths);
    }

    @Override
    public boolean checkSelf() {
        return false;
    }

    @Override
    public boolean checkValue() {
        return false;
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    public boolean isNeedDraft() {
        return false;
    }
}
