/*
 * Lets the user attach up to MAX files, tracks each file's upload state and reorders the files by
 * long-press drag. mList is one list shared by the adapter, the validation methods and compConf.
 * Restored items get a state from whether they already have a uri or source, and new picks arrive
 * through onActivityResult in the START state. Every add, delete or upload-state change writes
 * mList back with compConf.setValue and calls triggerDraft. checkSelf and toast report an empty
 * required list, pending files and failed uploads in that order, and getValueParams turns the
 * non-option items into uri/title/source maps.
 */
package com.app.tuotuorepair.components.basis;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.AbsComp;
import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.adapter.AnyFileAdapter;
import com.app.tuotuorepair.components.data.CompConf;
import com.app.tuotuorepair.components.data.ValueFile;
import com.app.tuotuorepair.components.util.OnRecyclerItemClickListener;
import com.app.tuotuorepair.components.util.TTouchHelperCallback;
import com.app.tuotuorepair.util.TLog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.rosuh.filepicker.config.FilePickerManager;

public class AnyFilePickerComp extends AbsComp implements OnItemChildClickListener,
        OnItemClickListener, View.OnClickListener {

    /**
     * Total file cap. The picker is opened with the remaining room, so with 12 files already
     * listed at most 18 more can be chosen.
     */
    private final static int MAX = 30;

    TextView mustTv, titleTv, compTipsTv;
    List<ValueFile> mList;
    AnyFileAdapter mAdapter;
    RecyclerView recyclerView;
    ItemTouchHelper itemTouchHelper;

    public AnyFilePickerComp(Context context, CompConf compConf, SaaSView view) {
        super(context, compConf, view);
    }

    @Override protected void onCreate() {
        super.onCreate();

        mustTv = (TextView) findViewById(R.id.mustTv);
        titleTv = (TextView) findViewById(R.id.titleTv);
        compTipsTv = (TextView) findViewById(R.id.compTipsTv);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        findViewById(R.id.addRl).setOnClickListener(this);

        setMust(mustTv);
        titleTv.setText(formatText(compConf.getPresentation().getTitle()));
        String tips = formatText(compConf.getPresentation().getTip());
        compTipsTv.setText(tips);
        compTipsTv.setVisibility(TextUtils.isEmpty(tips) ? View.GONE : View.VISIBLE);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        mList = getValue(new TypeToken<List<ValueFile>>() {
        }.getType());
        if (mList == null) {
            mList = new ArrayList<>();
        }

        if (mList != null && mList.size() != 0) {
            for (ValueFile file : mList) {
                // A restored file with neither a uri nor a source has not been uploaded and is set
                // to START. A file with either one is treated as already uploaded and set to
                // SUCCESS.
                file.setState(TextUtils.isEmpty(file.getUri()) && file.getSource() == null ?
                        ValueFile.UPLOAD_STATE.START : ValueFile.UPLOAD_STATE.SUCCESS);
                // Every file in this list is flagged as a document, both restored files here and
                // newly picked ones in onActivityResult.
                file.setDoc(true);
            }
        }

        mAdapter = new AnyFileAdapter(mList, isEditable());
        // The adapter's own swipe and drag are turned off; dragging is started only by the
        // long-press listener below, through itemTouchHelper.
        mAdapter.getDraggableModule().setSwipeEnabled(false);
        mAdapter.getDraggableModule().setDragEnabled(false);
        mAdapter.getDraggableModule().setOnItemDragListener(listener);
        itemTouchHelper=new ItemTouchHelper(new TTouchHelperCallback(mAdapter));
        itemTouchHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);
        // Runs when the adapter reports an upload state change, so finished or failed uploads
        // reach compConf and the draft.
        mAdapter.setUploadStateListener(() -> {
            compConf.setValue(mList);
            triggerDraft();
        });

        recyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerView) {
            @Override public void onItemLongClick(RecyclerView.ViewHolder vh) {
                // a trailing option item is not draggable
                int position = vh.getLayoutPosition();
                // Non-option items always start a drag, and an option item also starts one unless
                // it sits at the end of mList.
                boolean isOption = mList.get(position).isOption();
                if (isOption) {
                    if (position != mList.size() - 1) {
                        itemTouchHelper.startDrag(vh);
                    }
                } else {
                    itemTouchHelper.startDrag(vh);
                }
            }
        });
    }

    /**
     * Gives drag feedback only. The row fades from white to light grey over 300 ms when a drag
     * starts and back when it ends, on API 21 and up where ValueAnimator.ofArgb exists; earlier
     * versions get no animation.
     */
    OnItemDragListener listener = new OnItemDragListener() {
        @Override
        public void onItemDragStart(RecyclerView.ViewHolder holder, int pos) {
            TLog.e("drag start");
            BaseViewHolder myHolder = (BaseViewHolder) holder;
            int defalutColor = Color.rgb(245, 245, 245);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ValueAnimator v = ValueAnimator.ofArgb(Color.WHITE,defalutColor);
                v.addUpdateListener(animation -> myHolder.itemView.setBackgroundColor((Integer)animation.getAnimatedValue()));
                v.setDuration(300);
                v.start();
            }
        }

        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            TLog.e("move from: " + source.getAdapterPosition() + " to: " + target.getAdapterPosition());
        }

        @Override
        public void onItemDragEnd(RecyclerView.ViewHolder holder, int pos) {
            TLog.e("drag end");
            int defalutColor = Color.rgb(245, 245, 245);
            BaseViewHolder myHolder = (BaseViewHolder) holder;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ValueAnimator v = ValueAnimator.ofArgb(defalutColor,Color.WHITE);
                v.addUpdateListener(animation -> myHolder.itemView.setBackgroundColor((Integer)animation.getAnimatedValue()));
                v.setDuration(300);
                v.start();
            }
        }
    };

    @Override protected int getCompLayoutId() {
        return R.layout.comp_any_file_picker;
    }

    @Override public String getKey() {
        return "ANY_FILE";
    }

    @Override public boolean checkSelf() {
        // True only when the component is configured and either the list is empty for a required
        // component, or any file is still pending or has failed.
        return isConfig() && ((isMust() && mList.size() == 0) || hasLoading() || hasLoadFail());
    }

    @Override public String toast() {
        String title = compConf.getPresentation().getTitle();
        // Checked in the same order as checkSelf's reasons, so a list with both a pending and a
        // failed file reports the pending one. An empty string is returned when no reason applies.
        if (mList.size() == 0) {
            return super.toast();
        } else if (hasLoading()) {
            return title + "正在上传，请稍后…";
        } else if (hasLoadFail()) {
            return title + "上传失败，请重新上传";
        }
        return "";
    }

    @Override public boolean checkValue() {
        return !isConfig() || mList.size() == 0;
    }

    @Override public boolean isEditable() {
        return true;
    }

    @Override public boolean isNeedDraft() {
        return mList.size() != 0;
    }

    @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.delIv:
                // The list is changed before notifyDataSetChanged so the adapter redraws from the
                // shortened list. The new list is then written back and saved as a draft.
                mList.remove(position);
                mAdapter.notifyDataSetChanged();
                compConf.setValue(mList);
                triggerDraft();
                break;
            case R.id.itemRl:
                // Tapping a failed item sets it back to START, the same state new picks start in,
                // so hasLoading counts it as pending again.
                if (isUploadFail(mList.get(position))) {
                    mList.get(position).setState(ValueFile.UPLOAD_STATE.START);
                    adapter.notifyDataSetChanged();
                }
        }
    }

    @Override public Object getValueParams() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (ValueFile bean : mList) {
            // Option entries are left out, so only real files are sent, each as a map with uri,
            // title and source.
            if (bean.isOption()) {
                continue;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("uri", bean.getUri());
            map.put("title", bean.getTitle());
            map.put("source", bean.getSource());
            list.add(map);
        }
        return list;
    }

    @Override public void onClick(View v) {
        if (v.getId() == R.id.addRl) {
            openFilePicker();
        }
    }

    void openFilePicker() {
        if (getActivity() == null) {
            return;
        }
        // The component's identity, or an empty string if it has none, is recorded in
        // CURRENT_COMP_ID before the picker opens.
        CURRENT_COMP_ID = TextUtils.isEmpty(compConf.getIdentity()) ? "" : compConf.getIdentity();
        // 10401 is the request code that onActivityResult matches before it accepts the picked
        // paths.
        FilePickerManager.INSTANCE.from(getActivity()).maxSelectable(MAX - mList.size())
                .showHiddenFiles(false).forResult(10401);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for this request code is read. The paths come from
        // FilePickerManager's shared result, and a null or empty list adds nothing.
        if (requestCode == 10401 && resultCode == Activity.RESULT_OK) {
            List<String> paths = FilePickerManager.INSTANCE.obtainData();
            TLog.i("FilePickerManager->" + paths);
            if (paths != null && paths.size() != 0) {
                List<ValueFile> list = new ArrayList<>();
                for (String path : paths) {
                    ValueFile bean = new ValueFile();
                    bean.setDoc(true);
                    bean.setPath(path);
                    bean.setState(ValueFile.UPLOAD_STATE.START);
                    // The display title is the file-name part of the path, so a path ending in
                    // /docs/report.pdf gives report.pdf.
                    bean.setTitle(new File(path).getName());
                    list.add(bean);
                }
                addData(list);
            }
        }
    }

    void addData(List<ValueFile> list) {
        // New files go after the existing ones, so the current order is kept and the new picks
        // appear at the end.
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
        compConf.setValue(mList);
        triggerDraft();
    }

    boolean hasLoading() {
        for (ValueFile bean : mList) {
            if (isLoading(bean)) {
                return true;
            }
        }
        return false;
    }

    boolean hasLoadFail() {
        for (ValueFile bean : mList) {
            if (isUploadFail(bean)) {
                return true;
            }
        }
        return false;
    }

    boolean isLoading(ValueFile bean) {
        // START counts as well as LOADING, so a file that is queued but not yet uploading still
        // makes checkSelf return true.
        return bean.getState() == ValueFile.UPLOAD_STATE.LOADING ||
                bean.getState() == ValueFile.UPLOAD_STATE.START;
    }

    boolean isUploadFail(ValueFile bean) {
        return bean.getState() == ValueFile.UPLOAD_STATE.FAIL;
    }

    @Override public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Same retry as the itemRl child click, for taps on the row itself.
        if (isUploadFail(mList.get(position))) {
            mList.get(position).setState(ValueFile.UPLOAD_STATE.START);
            adapter.notifyDataSetChanged();
        }
    }
}
