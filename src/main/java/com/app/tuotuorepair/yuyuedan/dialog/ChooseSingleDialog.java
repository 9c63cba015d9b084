/*
 * Shows a single-choice list dialog over a caller-owned list of ChooseSheBeiBean rows. onCreate
 * binds views and installs ListAdapter with a tap handler that marks exactly the tapped row
 * selected and records it in mCurItem and position. OK dismisses and reports that row and index to
 * the callback. Selection flags are written onto the caller's items, and a row already flagged
 * before the dialog opened is shown as checked but not reported unless it is tapped.
 */
package com.app.tuotuorepair.yuyuedan.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.base.view.ConstraintHeightListView;

import java.util.List;

/**
 *可选设备
 */
public class ChooseSingleDialog extends AlertDialog {

    private String mTitle;
    private Context mContext;
    private List<ChooseSheBeiBean> mList;
    private ListAdapter mAdapter;
    private OnCallBack mOnCallBack;
    /**
     * Null until a row is tapped while this dialog is open; OK with no tap dismisses without
     * calling back.
     */
    private ChooseSheBeiBean mCurItem;
    /**
     * Index of the last tapped row; the tap lambda's own parameter has the same name, hence the
     * this. prefix there.
     */
    private int position;
    

    @BindView(R.id.yyd_choose_shebei_list)
    ConstraintHeightListView yydChooseShebeiList;
    @BindView(R.id.yyd_choose_shebei_cancel)
    Button yydChooseShebeiCancel;
    @BindView(R.id.yyd_choose_shebei_ok)
    Button yydChooseShebeiOk;
    @BindView(R.id.title)
    TextView title;

    public ChooseSingleDialog(Context context, OnCallBack onCallBack, List<ChooseSheBeiBean> list) {
        super(context, R.style.common_dialog);
        mContext = context;
        mOnCallBack = onCallBack;
        mList = list;
    }

    /**
     * Leaves the list and callback null, so onCreate installs no adapter or tap handler and OK
     * never calls back.
     */
    public ChooseSingleDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    /**
     * Before onCreate the list view is still null, so this only stores the list and onCreate
     * builds the adapter; after onCreate it swaps adapters without adding a tap handler or
     * clearing mCurItem.
     */
    public void setData(List<ChooseSheBeiBean> list) {
        if (list != null) {
            mList = list;
            mAdapter = new ListAdapter();
            if (yydChooseShebeiList != null) {
                yydChooseShebeiList.setAdapter(mAdapter);
            }
        }
    }

    @OnClick({R.id.yyd_choose_shebei_cancel, R.id.yyd_choose_shebei_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.yyd_choose_shebei_cancel:
                dismiss();
                break;
            case R.id.yyd_choose_shebei_ok:
                dismiss();
                if (mOnCallBack != null) {
                    if(mCurItem!=null) {
                        mOnCallBack.onCallBackList(mCurItem, position);
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_shebei);
        ButterKnife.bind(this);

        if (mList != null) {
            mAdapter = new ListAdapter();
            yydChooseShebeiList.setAdapter(mAdapter);
            // Example: with three rows, tapping index 1 sets the flags to [false, true, false],
            // position to 1 and mCurItem to the middle item; tapping the same row again leaves it
            // selected rather than toggling.
            yydChooseShebeiList.setOnItemClickListener((parent, view, position, id) -> {
                for (int i = 0; i < mList.size(); i++) {//只能单选，全部取消，已选中的除外
                    mList.get(i).setSelect(position == i);
                    if(position == i){
                        this.position = position;
                        mCurItem = mList.get(i);
                    }
                }
                // Redraws rows so only the tapped row shows the checked icon.
                mAdapter.notifyDataSetChanged();
            });
        }
        // An empty or unset title keeps the layout's own text.
        if (!TextUtils.isEmpty(mTitle)) {
            title.setText(mTitle);
        }
    }

    /**
     * Same row rendering as the multi-select dialog; placeholder getItem and getItemId mean the
     * tap handler reads mList by index.
     */
    class ListAdapter extends BaseAdapter {
        ViewHolder viewHolder;

        @Override
        public int getCount() {
            if (mList == null) {
                return 0;
            } else {
                return mList.size();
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_choose_shebei, null);
                viewHolder.title = convertView.findViewById(R.id.item_choose_shebei_title);
                viewHolder.img = convertView.findViewById(R.id.item_choose_shebei_img);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.title.setText(mList.get(position).getTitle());
            if (mList.get(position).isSelect()) {
                viewHolder.img.setImageResource(R.mipmap.ttwb_ic_mark_checked);
            } else {
                viewHolder.img.setImageResource(R.mipmap.ttwb_ic_mark_check_nor);
            }
            return convertView;
        }

        class ViewHolder {
            TextView title;
            ImageView img;
        }
    }

    /**
     * Receives the tapped item itself, together with its index in the list.
     */
    public interface OnCallBack {
        void onCallBackList(ChooseSheBeiBean choose,int mPosition);
    }
}
