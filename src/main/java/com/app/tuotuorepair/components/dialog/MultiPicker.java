/*
 * Shows a centered popup listing options, each with a check mark, and returns the texts the user
 * selected. Each option is matched by its text, meaning the String itself or toString(), so
 * options with equal texts check and uncheck together. The picker owns the selection list. Each
 * tap toggles a text there and then hands the list to the inner adapter, which copies it and
 * redraws every row. OK closes the popup and passes the picker's own list to the callback; cancel
 * only closes it.
 */
package com.app.tuotuorepair.components.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.util.HideUtil;
import com.app.tuotuorepair.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.core.CenterPopupView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class MultiPicker<T> extends CenterPopupView implements View.OnClickListener,
        OnItemClickListener {

    TextView titleTv;
    RecyclerView recyclerView;
    LinearLayout dialogRoot;

    /**
     * Selected option texts in tap order; this same list object is what onCallback receives.
     */
    List<String> values = new ArrayList<>();
    /**
     * Must be set before the popup is created, since onCreate and setMaxHeight read its size.
     */
    List<T> optionList;
    String title;
    Context context;

    MultiPickerAdapter<T> multiPickerAdapter;

    public MultiPicker(@NonNull Context context) {
        super(context);
        this.context = context;
        // The context is cast to Activity here and again for the screen width, so it must be one.
        HideUtil.hideSoftKeyboard((Activity) context);
    }

    public MultiPicker(@NonNull Context context, List<T> optionList, String title,
                       List<String> values, OnMultiPickerListener onMultiPickerListener) {
        this(context);
        this.optionList = optionList;
        this.title = title;
        this.onMultiPickerListener = onMultiPickerListener;

        Logger.e("multi-> 选项list：" + optionList);

        // Preset values are kept only if they equal some option's text, ignoring case. The
        // option's own text is stored, once for each matching option.
        if (values != null && values.size() != 0) {
            this.values.clear();
            for (String value : values) {
                // Example: presets ["red", "green"] with options ["Red", "Blue"] leave values as
                // ["Red"].
                for (T option : this.optionList) {
                    String optionText = option instanceof String ? (String) option :
                            option.toString();
                    if (value.equalsIgnoreCase(optionText)) {
                        this.values.add(optionText);
                    }
                }
            }
            Logger.e("multi-> values:" + this.values);
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.comp_multi_picker_dialog;
    }

    /**
     * Only the full constructor assigns this; without it, OK just closes the popup.
     */
    OnMultiPickerListener onMultiPickerListener;


    @Override
    protected void onCreate() {
        super.onCreate();
        dialogRoot = findViewById(R.id.dialogRoot);
        titleTv = findViewById(R.id.titleTv);
        recyclerView = findViewById(R.id.recyclerView);

        findViewById(R.id.okBtn).setOnClickListener(this);
        findViewById(R.id.cancelBtn).setOnClickListener(this);

        titleTv.setText(title);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter copies values, so later changes reach it only through updateSelect.
        multiPickerAdapter = new MultiPickerAdapter<>(optionList, values);
        recyclerView.setAdapter(multiPickerAdapter);
        multiPickerAdapter.setOnItemClickListener(this);
        setMaxHeight();

        // Sets the dialog width to 80% of the screen, assuming dialogRoot's parent gives it
        // FrameLayout params; without layout params the width is left as is.
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) dialogRoot.getLayoutParams();
        if (null != param) {
            param.width = (int) (ScreenUtils.getScreenWidth((Activity) context) * 0.8f);
            dialogRoot.setLayoutParams(param);
        }
    }

    @Override
    public void onClick(View v) {
        // Dismissing comes first for either button; the callback then gets the live values list,
        // not a copy.
        this.dismiss();
        if (v.getId() == R.id.okBtn) {
            if (onMultiPickerListener != null) {
                onMultiPickerListener.onCallback(values);
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The position indexes optionList, the same list handed to the adapter. Example: with
        // values ["A"], tapping "B" gives ["A", "B"], then tapping "A" gives ["B"].
        T data = optionList.get(position);
        String value;
        value = data instanceof String ? (String) data : data.toString();
        int exitIndex = this.values.indexOf(value);
        if (exitIndex == -1) {
            this.values.add(value);
        } else {
            this.values.remove(value);
        }
        multiPickerAdapter.updateSelect(this.values);
        Logger.e("multi->" + values);
    }

    /**
     * Sizes the list at 44dp per option, capped at six rows: 3 options give 132dp, and 10 options
     * give 264dp with the rest reached by scrolling.
     */
    public void setMaxHeight() {
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        if (optionList.size() > 6) {
            params.height = UIUtil.dip2px(context, 6 * 44);
        } else {
            params.height = UIUtil.dip2px(context, optionList.size() * 44);
        }
        recyclerView.setLayoutParams(params);
    }

    public interface OnMultiPickerListener {
        void onCallback(List<String> values);
    }

    /**
     * Keeps its own copy of the selected texts and checks each row whose text is in it.
     */
    public class MultiPickerAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

        List<String> values = new ArrayList<>();

        public MultiPickerAdapter(List<T> data, List<String> values) {
            super(R.layout.list_item_multi_picker, data);
            if (values != null && values.size() != 0) {
                this.values.clear();
                this.values.addAll(values);
                Logger.e("multi-> MultiPickerAdapter" + values);
            }
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, T item) {
            String value;
            value = item instanceof String ? (String) item : item.toString();
            helper.setText(R.id.optionTv, value)
                    .setImageResource(R.id.checkIv, values.indexOf(value) == -1 ?
                            R.mipmap.ttwb_ic_mark_check_nor : R.mipmap.ttwb_ic_mark_checked);
        }

        /**
         * Replaces the copy wholesale; null or empty clears every check, and all rows are redrawn.
         */
        public void updateSelect(List<String> values) {
            this.values.clear();
            if (values != null && values.size() != 0) {
                this.values.addAll(values);
            }
            this.notifyDataSetChanged();
        }
    }
}
