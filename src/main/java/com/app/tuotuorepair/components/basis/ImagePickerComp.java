/*
 * Editable upload grid. mList holds the chosen files in display order, plus one trailing add
 * option while fewer than MAX entries exist. Saved values are loaded in onCreate; new photos
 * arrive from the album or camera through addData, the close icon removes items, and a long press
 * starts a drag. Every change writes getResult() back to compConf and triggers a draft, and the
 * adapter's upload-state listener does the same. checkSelf and toast look at three cases: an empty
 * list, items still uploading, and failed items.
 */
package com.app.tuotuorepair.components.basis;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.activities.VideoPlayerActivity;
import com.app.tuotuorepair.components.AbsComp;
import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.adapter.SupplementListAdapter;
import com.app.tuotuorepair.components.data.CompConf;
import com.app.tuotuorepair.components.data.ValueFile;
import com.app.tuotuorepair.components.util.OnRecyclerItemClickListener;
import com.app.tuotuorepair.components.util.TTouchHelperCallback;
import com.app.tuotuorepair.util.CommonUtil;
import com.app.tuotuorepair.util.GlideEngine;
import com.app.tuotuorepair.util.TLog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.utils.media.DurationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 可编辑上传组件。
 *
 * mList为列表实际数据；
 * getResult()为+操作项之外的数据。
 */
public class ImagePickerComp extends AbsComp implements OnItemClickListener, OnItemChildClickListener {
    TextView titleTv;
    TextView compTipsTv;
    RecyclerView supplementListView;
    SupplementListAdapter mAdapter;
    LinkedList<ValueFile> mList;
    ItemTouchHelper itemTouchHelper;
    TextView mustTv;
    /**
     * MAX counts the add option as an entry. With 29 files the option is still added, giving 30
     * cells; with 30 files the option is dropped.
     */
    public static final int MAX = 30;
    /**
     * When true, the add option opens the camera only, never the album.
     */
    boolean isForceCam;

    public ImagePickerComp(Context context, CompConf compConf, SaaSView saaSView) {
        super(context, compConf, saaSView);
    }

    @Override
    protected int getCompLayoutId() {
        return R.layout.comp_image_picker_editable;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        isForceCam = "TRUE".equalsIgnoreCase(compConf.getPresentation().getIsForceCam());

        mustTv = (TextView) findViewById(R.id.mustTv);
        titleTv = (TextView) findViewById(R.id.titleTv);
        compTipsTv = (TextView) findViewById(R.id.compTipsTv);
        supplementListView = (RecyclerView) findViewById(R.id.supplementListView);
        setMust(mustTv);
        String tip = formatText(compConf.getPresentation().getTip());
        compTipsTv.setText(tip);
        compTipsTv.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
        titleTv.setText(formatText(compConf.getPresentation().getTitle()));

        // The saved value is parsed as a ValueFile list. Entries without a uri are marked START,
        // which isLoading treats as still uploading; entries with a uri are marked SUCCESS.
        List<ValueFile> supplements = (List<ValueFile>) getValue(new TypeToken<List<ValueFile>>() {}.getType());
        mList = new LinkedList<>();
        if (supplements != null && supplements.size() != 0) {
            for (ValueFile file : supplements) {
                file.setState(TextUtils.isEmpty(file.getUri()) ? ValueFile.UPLOAD_STATE.START : ValueFile.UPLOAD_STATE.SUCCESS);
                file.setVideo(isVideo());
                // For uploaded videos, the cover URL is the uri with a snapshot query appended.
                // isVideo() returns false here, so this branch runs only when an override returns
                // true.
                if (isVideo() && ValueFile.UPLOAD_STATE.SUCCESS == file.getState())
                    file.setCover(file.getUri() + "?x-oss-process=video/snapshot,t_1000,f_jpg");
            }
        }

        if (supplements != null && supplements.size() != 0)
            mList.addAll(supplements);
        // The add option is always appended last, and only while there is room for more files.
        if (mList.size() < MAX)
            mList.addLast(getAddOption());
        supplementListView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        mAdapter = new SupplementListAdapter(mList);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);
        // The adapter's built-in drag and swipe stay disabled. Drags start only from the
        // long-press listener below, through itemTouchHelper.
        mAdapter.getDraggableModule().setSwipeEnabled(false);
        mAdapter.getDraggableModule().setDragEnabled(false);
        mAdapter.getDraggableModule().setOnItemDragListener(listener);
        itemTouchHelper = new ItemTouchHelper(new TTouchHelperCallback(mAdapter));
        itemTouchHelper.attachToRecyclerView(supplementListView);
        supplementListView.setAdapter(mAdapter);
        supplementListView.addOnItemTouchListener(new OnRecyclerItemClickListener(supplementListView) {
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                int poi = vh.getLayoutPosition();
                // A long press on the trailing add option does nothing, so that option can't be
                // picked up.
                if (mList.get(poi).isOption() && poi == mList.size() - 1)
                    return;
                itemTouchHelper.startDrag(vh);
            }
        });
        // When the adapter reports an upload state change, the value and the draft are refreshed
        // so that compConf holds the updated entries.
        mAdapter.setUploadStateListener(() -> {
            compConf.setValue(getResult());
            triggerDraft();
        });
    }

    /**
     * @return 新增按钮项
     */
    private ValueFile getAddOption() {
        // A blank ValueFile whose only set field is the option flag; getResult and getValueParams
        // skip any item with that flag.
        ValueFile valueFile = new ValueFile();
        valueFile.setOption(true);
        return valueFile;
    }

    @Override
    public String getKey() {
        return compConf.getKey();
    }

    @Override
    public boolean checkSelf() {
        // Returns true when the field fails in one of three ways: it is required but empty, any
        // item is START or LOADING, or any item has FAIL. An unconfigured field never fails.
        if (!isConfig())
            return false;
        if (isMust() && getResult().size() == 0 || hasLoading() || hasLoadFail())
            return true;
        return false;
    }

    @Override
    public String toast() {
        String title = compConf.getPresentation().getTitle();
        // An empty list falls back to the base message. Otherwise the uploading message takes
        // priority over the failure message, and an empty string means there is nothing to report.
        if (getResult().size() == 0)
            return super.toast();
        if (hasLoading())
            return title + "正在上传，请稍后…";
        if (hasLoadFail())
            return title + "上传失败，请重新上传";
        return "";
    }

    @Override
    public boolean checkValue() {
        // Returns true when the field is unconfigured or no file has been added.
        return !isConfig() || getResult().size() == 0;
    }

    /**
     * @return 过滤新增按钮后的数据
     */
    List<ValueFile> getResult() {
        List<ValueFile> result = new ArrayList<>();
        for (ValueFile file : mList) {
            if (!file.isOption())
                result.add(file);
        }
        return result;
    }

    @Override
    public boolean isNeedDraft() {
        // A draft is needed whenever at least one file exists, whatever its upload state.
        return getResult().size() != 0;
    }

    void openPhoto() {
        // The pick limit is MAX + 1 - mList.size(), and mList still includes the add option. With
        // 5 files the size is 6, so up to 25 more photos can be picked, reaching 30 files. The
        // cast requires the context to be an Activity.
        EasyPhotos.createAlbum((Activity) getContext(), true, GlideEngine.getInstance())
                .setCount(MAX + 1 - mList.size())
                .setVideo(false)
                .setFileProviderAuthority("com.app.tuotuorepairservice.fileProvider")
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .setCameraLocation(1)
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        addData(listToSupple(photos));
                    }
                });
    }

    void openCamera() {
        // The camera sets no count limit; addSupplements then decides whether the add option comes
        // back.
        EasyPhotos.createCamera((Activity) getContext())
                .setVideo(false).setFileProviderAuthority("com.app.tuotuorepairservice.fileProvider")
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean resultOriginal) {
                        addData(listToSupple(photos));
                    }
                });
    }

    /**
     * 视频照片处理共用
     *
     * @param list 新增到mList
     */
    protected void addData(List<ValueFile> list) {
        // The list is updated before getResult() is read, so the stored value includes the new
        // files.
        addSupplements(list);
        compConf.setValue(getResult());
        triggerDraft();
    }

    /**
     * 移动尾部更多按钮，至尾部
     */
    private void addSupplements(List<ValueFile> supplements) {
        // The last entry is removed before the new files are appended, and the add option is
        // re-added only while under MAX. Example: 28 files plus the option become 28 files, adding
        // 2 gives 30, and no option is restored.
        mList.removeLast();
        mList.addAll(supplements);
        if (mList.size() < MAX)
            mList.addLast(getAddOption());
        mAdapter.notifyDataSetChanged();
    }

    List<ValueFile> listToSupple(List<Photo> photos) {
        List<ValueFile> list = new ArrayList<>();
        for (Photo photo : photos) {
            ValueFile supplement = new ValueFile();
            supplement.setPath(photo.path);
            // A zero duration gives an empty time string; any other duration is formatted by
            // DurationUtils.
            supplement.setTime(photo.duration == 0 ? "" : DurationUtils.format(photo.duration));
            supplement.setVideo(isVideo());
            supplement.setTitle(photo.name);
            // New items start in START, so they count as uploading for checkSelf and ignore taps.
            supplement.setState(ValueFile.UPLOAD_STATE.START);
            list.add(supplement);
        }
        return list;
    }

    /**
     * @return 是否包含更多按钮
     */
    private boolean hasOption() {
        for (ValueFile file : mList) {
            if (file.isOption())
                return true;
        }
        return false;
    }

    /**
     * @return 列表是否存有loading图片
     */
    boolean hasLoading() {
        for (ValueFile file : mList) {
            if (isLoading(file))
                return true;
        }
        return false;
    }

    /**
     * @return 列表是否存有上传失败图片
     */
    boolean hasLoadFail() {
        for (ValueFile file : mList) {
            if (isUploadFail(file))
                return true;
        }
        return false;
    }

    boolean isLoading(ValueFile file) {
        // START counts as loading, so a pending item blocks checkSelf just as an active upload
        // does.
        return file.getState() == ValueFile.UPLOAD_STATE.LOADING
                || file.getState() == ValueFile.UPLOAD_STATE.START;
    }

    boolean isUploadFail(ValueFile file) {
        return file.getState() == ValueFile.UPLOAD_STATE.FAIL;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // If the list was full and had no add option, removing an item brings the option back at
        // the end.
        if (view.getId() == R.id.closeIv) {
            mList.remove(position);
            if (!hasOption())
                mList.addLast(getAddOption());
            mAdapter.notifyDataSetChanged();
            compConf.setValue(getResult());
            triggerDraft();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        ValueFile file = mList.get(position);
        // Taps on uploading items are ignored. A tap on a failed item resets it to START, the
        // state new items begin in, and redraws the list instead of opening it.
        if (isLoading(mList.get(position)))
            return;
        if (isUploadFail(mList.get(position))) {
            mList.get(position).setState(ValueFile.UPLOAD_STATE.START);
            adapter.notifyDataSetChanged();
            return;
        }
        if (file.isOption()) {
            if (isForceCam)
                openCamera();
            else
                openPhoto();
        } else
            showOptions(position);
    }

    void showOptions(int position) {
        if (isVideo())
            VideoPlayerActivity.play(getContext(), mList.get(position).getCover(), mList.get(position).getPath());
        else {
            List<String> paths = new ArrayList<>();
            for (ValueFile file : getResult()) {
                paths.add(file.getPath());
            }
            CommonUtil.showViewer(context, position, paths);
        }
    }

    /**
     * The drag callbacks only log and fade the dragged cell's background from white to light gray
     * and back over 300 ms. ValueAnimator.ofArgb needs API 21, so older devices skip the fade.
     */
    OnItemDragListener listener = new OnItemDragListener() {
        @Override
        public void onItemDragStart(RecyclerView.ViewHolder vh, int pos) {
            TLog.e("drag start");
            BaseViewHolder holder = ((BaseViewHolder) vh);
            int gray = Color.rgb(245, 245, 245);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ValueAnimator valueAnimator = ValueAnimator.ofArgb(Color.WHITE, gray);
                valueAnimator.addUpdateListener(animation -> holder.itemView.setBackgroundColor((Integer) animation.getAnimatedValue()));
                valueAnimator.setDuration(300);
                valueAnimator.start();
            }
        }

        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            TLog.e("move from: " + source.getAdapterPosition() + " to: " + target.getAdapterPosition());
        }

        @Override
        public void onItemDragEnd(RecyclerView.ViewHolder vh, int pos) {
            TLog.e("drag end");
            BaseViewHolder holder = ((BaseViewHolder) vh);
            int gray = Color.rgb(245, 245, 245);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ValueAnimator valueAnimator = ValueAnimator.ofArgb(gray, Color.WHITE);
                valueAnimator.addUpdateListener(animation -> holder.itemView.setBackgroundColor((Integer) animation.getAnimatedValue()));
                valueAnimator.setDuration(300);
                valueAnimator.start();
            }
        }
    };

    /**
     * 提交参数，剔除新增按钮项，仅保留uri及视频封面
     */
    @Override
    public Object getValueParams() {
        // Only the uri is sent for each file, plus the cover for video items. The local path,
        // state, title and time are left out.
        List<Map<String, String>> list = new ArrayList<>();
        for (ValueFile supplement : mList) {
            if (!supplement.isOption()) {
                Map<String, String> m = new HashMap<>();
                m.put("uri", supplement.getUri());
                if (supplement.isVideo())
                    m.put("cover", supplement.getCover());
                list.add(m);
            }
        }
        return list;
    }

    @Override
    public boolean isEditable() {
        return true;
    }

    /**
     * Image mode is the default. An override returning true switches cover building, the video
     * flag on items and the tap action to video.
     */
    protected boolean isVideo() {
        return false;
    }
}
