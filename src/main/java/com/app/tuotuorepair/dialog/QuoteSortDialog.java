/*
 * Bottom sheet that shows a copy of a list of QuoteGroupView items in a RecyclerView, with drag
 * enabled and swipe disabled through the adapter's draggable module. During a drag, the item's
 * background fades from white to light grey and back. The done button passes mList, the list the
 * adapter was built on, to the registered OnDragSortCallback, while the close area dismisses
 * without calling it. The callback must be set with setOnDragSortCallback before done is pressed,
 * or it is skipped.
 */
package com.app.tuotuorepair.dialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.adapter.QuoteSortDragAdapter;
import com.app.tuotuorepair.components.views.QuoteGroupView;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.core.BottomPopupView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 报价单分组排序
 */
public class QuoteSortDialog extends BottomPopupView {
    public static final String TAG = "QuoteSortDialog";
    /**
     * Created in onCreate, so it is null until the popup has been built.
     */
    QuoteSortDragAdapter mAdapter;
    /**
     * Holds this dialog's own copy of the caller's items; the adapter is given this list and the
     * callback receives it.
     */
    List<QuoteGroupView> mList = new ArrayList<>();

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    public QuoteSortDialog(@NonNull Context context, List<QuoteGroupView> list) {
        super(context);
        // A null or empty list leaves mList empty, so the dialog shows no rows and done reports an
        // empty list.
        if(list != null && list.size() != 0){
            mList.clear();
            mList.addAll(list);
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this, getRootView());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new QuoteSortDragAdapter(mList);
        recyclerView.setAdapter(mAdapter);
        // Drag reorders rows; swipe is off, so no row can be removed by a gesture.
        mAdapter.getDraggableModule().setSwipeEnabled(false);
        mAdapter.getDraggableModule().setDragEnabled(true);
        // The listener field is set when the object is constructed, before onCreate runs, so it is
        // not null here.
        mAdapter.getDraggableModule().setOnItemDragListener(listener);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_sorrt_quote;
    }

    @OnClick({R.id.closeRl, R.id.doneBtn})
    void onViewClicked(View v) {
        int id = v.getId();
        if (id == R.id.closeRl) {
            dismiss();
        } else if (id == R.id.doneBtn) {
            // Dismiss runs whether or not a callback is set, so done without a callback behaves
            // like close.
            if (onDragSortCallback != null) onDragSortCallback.onDrag(mList);
            dismiss();
        }
    }

    OnDragSortCallback onDragSortCallback;

    /**
     * Returns this, so the call can be chained onto the constructor.
     */
    public QuoteSortDialog setOnDragSortCallback(OnDragSortCallback onDragSortCallback) {
        this.onDragSortCallback = onDragSortCallback;
        return this;
    }

    public interface OnDragSortCallback {
        void onDrag(List<QuoteGroupView> list);
    }

    OnItemDragListener listener = new OnItemDragListener() {
        @Override
        public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
            Logger.d(QuoteSortDialog.TAG ,"drag start");
            BaseViewHolder holder = ((BaseViewHolder) viewHolder);
            // 拖动开始时，item背景色渐变
            int startColor = Color.WHITE;
            // 245, 245, 245 is the light grey that onItemDragEnd fades back from.
            int endColor = Color.rgb(245, 245, 245);
            // ValueAnimator.ofArgb needs API 21, so older devices skip the fade and keep their
            // background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ValueAnimator v = ValueAnimator.ofArgb(startColor, endColor);
                v.addUpdateListener(animation -> holder.itemView.setBackgroundColor((int) animation.getAnimatedValue()));
                // The background fades over 300 ms; onItemDragEnd uses the same length for the
                // reverse.
                v.setDuration(300);
                v.start();
            }
        }

        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            // Reports adapter positions for debugging only and changes no data.
            Logger.d(QuoteSortDialog.TAG ,"move from: " + source.getAdapterPosition() + " to: " + target.getAdapterPosition());
        }

        @Override
        public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
            Logger.d(QuoteSortDialog.TAG ,"drag end");
            BaseViewHolder holder = ((BaseViewHolder) viewHolder);
            // 拖动结束时，item背景色渐变
            int startColor = Color.rgb(245, 245, 245);
            int endColor = Color.WHITE;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ValueAnimator v = ValueAnimator.ofArgb(startColor, endColor);
                v.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        holder.itemView.setBackgroundColor((int) animation.getAnimatedValue());
                    }
                });
                v.setDuration(300);
                v.start();
            }
        }
    };
}
