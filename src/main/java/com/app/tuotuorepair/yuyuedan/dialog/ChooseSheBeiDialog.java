/*
 * Shows a multi-select list dialog over a caller-owned list of ChooseSheBeiBean rows. The
 * constructor stores the list and callback, and onCreate inflates the layout, binds views through
 * ButterKnife, and installs ListAdapter with a click handler that changes flags directly on the
 * list items. The OK button dismisses and hands that same list back. Rows titled "无" are
 * exclusive: choosing one clears every other row, and choosing any other row clears it.
 */
package com.app.tuotuorepair.yuyuedan.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
public class ChooseSheBeiDialog extends AlertDialog {

    /**
     * Applied to the title view only inside onCreate, so setTitle must run before the dialog is
     * first shown; this String overload does not forward to the framework dialog title.
     */
    private String mTitle;
    private Context mContext;
    /**
     * Shared with the caller and changed in place by row taps; the callback receives this same
     * reference.
     */
    private List<ChooseSheBeiBean> mList;
    private ListAdapter mAdapter;
    private OnCallBack mOnCallBack;
    

    @BindView(R.id.yyd_choose_shebei_list)
    ConstraintHeightListView yydChooseShebeiList;
    @BindView(R.id.yyd_choose_shebei_cancel)
    Button yydChooseShebeiCancel;
    @BindView(R.id.yyd_choose_shebei_ok)
    Button yydChooseShebeiOk;
    @BindView(R.id.title)
    TextView title;

    public ChooseSheBeiDialog(Context context, OnCallBack onCallBack, List<ChooseSheBeiBean> list) {
        super(context, R.style.common_dialog);
        mContext = context;
        mOnCallBack = onCallBack;
        mList = list;
    }

    /**
     * Leaves the list and callback null, so onCreate installs no adapter or row click handler and
     * OK calls nothing back.
     */
    public ChooseSheBeiDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    /**
     * Uses the bound list view, so it needs onCreate to have run; it swaps the adapter but does
     * not add a row click handler.
     */
    public void setData(List<ChooseSheBeiBean> list) {
        if (list != null) {
            mList = list;
            mAdapter = new ListAdapter();
            yydChooseShebeiList.setAdapter(mAdapter);
        }
    }

    /**
     * Cancel only dismisses; taps made so far stay on the list items because they were applied in
     * place.
     */
    @OnClick({R.id.yyd_choose_shebei_cancel, R.id.yyd_choose_shebei_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.yyd_choose_shebei_cancel:
                dismiss();
                break;
            case R.id.yyd_choose_shebei_ok:
                dismiss();
                if (mOnCallBack != null) {
                    mOnCallBack.onCallBackList(mList);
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
            yydChooseShebeiList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Every title must be non-null here. Example: with rows [A selected, 无, B],
                    // tapping B gives A and B selected; tapping 无 then leaves only 无 selected;
                    // tapping A then selects A and clears 无.
                    if (!mList.get(position).getTitle().equals("无")) {//选择的不是无
                        if (mList.get(position).isSelect()) {
                            mList.get(position).setSelect(false);
                        } else {
                            mList.get(position).setSelect(true);
                        }
                        for (int i = 0; i < mList.size(); i++) {//选择了其他项，则取消“无”的选择
                            if (mList.get(i).getTitle().equals("无")) {
                                mList.get(i).setSelect(false);
                                break;
                            }
                        }
                    } else {
                        // Selecting 无 clears every other row; tapping it again only unselects it,
                        // leaving nothing chosen.
                        if (!mList.get(position).isSelect()) {
                            mList.get(position).setSelect(true);
                            for (int i = 0; i < mList.size(); i++) {
                                if (i != position) {
                                    mList.get(i).setSelect(false);
                                }
                            }
                        } else {
                            mList.get(position).setSelect(false);
                        }
                    }
                    // Redraws every row so the check icons match the flags just changed.
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
        // An empty or unset title keeps whatever text the layout declares.
        if (!TextUtils.isEmpty(mTitle)) {
            title.setText(mTitle);
        }
    }

    /**
     * Reads mList directly on each call; getItem and getItemId return placeholders, so the click
     * handler indexes mList by position instead.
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
            // Reuses a recycled row and its tagged holder when one is given, inflating only for
            // new rows.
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

    public interface OnCallBack {
        void onCallBackList(List<ChooseSheBeiBean> list);
    }
}
