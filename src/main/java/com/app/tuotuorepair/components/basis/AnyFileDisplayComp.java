/*
 * Lists stored file attachments read-only and opens a viewer popup for the one tapped. onCreate
 * decodes the component's value as a List<ValueFile>, hands that same list to an AnyFileAdapter
 * built non-editable, and registers itself for child clicks. A click looks the item up in mList by
 * position and copies its title, uri and source into an Attachments object shown in an
 * AttachmentPopup.
 */
package com.app.tuotuorepair.components.basis;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.AbsComp;
import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.adapter.AnyFileAdapter;
import com.app.tuotuorepair.components.data.CompConf;
import com.app.tuotuorepair.components.data.ValueFile;
import com.app.tuotuorepair.dialog.AttachmentPopup;
import com.app.tuotuorepair.model.Attachments;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

public class AnyFileDisplayComp extends AbsComp implements OnItemChildClickListener {
    TextView titleTv;
    RecyclerView recyclerView;
    List<ValueFile> mList;
    AnyFileAdapter mAdapter;

    public AnyFileDisplayComp(Context context, CompConf compConf, SaaSView view) {
        super(context, compConf, view);
    }

    @Override protected void onCreate() {
        super.onCreate();
        titleTv = (TextView) findViewById(R.id.titleTv);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        titleTv.setText(formatText(compConf.getPresentation().getTitle()));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The TypeToken keeps the generic element type, so the stored value is read as a list of
        // ValueFile. A missing value falls back to an empty list, so mList is non-null from here
        // on.
        mList = getValue(new TypeToken<List<ValueFile>>(){}.getType());
        if (mList == null) {
            mList = new ArrayList<>();
        }

        // isEditable() always returns false here, so the adapter is built in its non-editable
        // mode.
        mAdapter = new AnyFileAdapter(mList, isEditable());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
    }

    @Override protected int getCompLayoutId() {
        return R.layout.comp_any_file_display;
    }

    @Override public String getKey() {
        return "ANY_FILE";
    }

    @Override public boolean checkSelf() {
        return false;
    }

    @Override public boolean checkValue() {
        return false;
    }

    @Override public boolean isEditable() {
        return false;
    }

    @Override public boolean isNeedDraft() {
        return false;
    }

    @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        showFileViewer(position);
    }

    void showFileViewer(int position) {
        // The position indexes mList directly because the adapter was built on this same list
        // instance.
        ValueFile file = mList.get(position);
        Attachments attachments=new Attachments();
        attachments.setTitle(formatText(file.getTitle()));
        attachments.setUrl(formatText(file.getUri()));
        attachments.setSource(file.getSource());

        new XPopup.Builder(getContext()).asCustom(new AttachmentPopup(getContext(),
            attachments)).show();
    }
}
