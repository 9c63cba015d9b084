/*
 * Feeds the enterprise list to a ListView, one inflated row per entry. Rows whose orgId equals the
 * cached org id are shown green with a check mark, and the others use the normal colours. An
 * employer line appears only for entries whose isFacilitator is "1".
 */
package com.app.tuotuorepair.login.v;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.util.SaveCache;
import com.dortania.netdata.data.login.ChooseEnterpriseList;

import java.util.List;

public class ChooseEnterpriseAdapter extends BaseAdapter {
    /**
     * Kept as the reference passed to setData. A null list makes getCount return 0.
     */
    private List<ChooseEnterpriseList> mList;
    private Context mContext;

    public ChooseEnterpriseAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<ChooseEnterpriseList> mList) {
        this.mList = mList;
    }

    private String OrgId;

    public void setSelectOrg(String id) {
        OrgId = id;
    }

    @Override
    public int getCount() {
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Recycled rows are reused, so every branch below sets colour, visibility and text again
        // rather than keeping the previous row's state.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_choose_enterprise, null);
        }
        TextView name = view.findViewById(R.id.choose_enterprise_name_tv);
        TextView employer = view.findViewById(R.id.choose_enterprise_employer_tv);
        ImageView duihao = view.findViewById(R.id.choose_enterprise_duihao_img);
        // getOrgId must not be null here, since equals is called on it. The compared value comes
        // from SaveCache, so the highlight follows the cached org.
        if (mList.get(i).getOrgId().equals(SaveCache.getOrgid())) {
            name.setTextColor(mContext.getResources().getColor(R.color.text_green_color));
            employer.setTextColor(mContext.getResources().getColor(R.color.text_green_color));
            duihao.setVisibility(View.VISIBLE);
        } else {
            name.setTextColor(mContext.getResources().getColor(R.color.text_color));
            employer.setTextColor(mContext.getResources().getColor(R.color.sub_text_color));
            duihao.setVisibility(View.GONE);
        }
        name.setText(mList.get(i).getOrgName());
        // The employer line shows only when isFacilitator is "1". A null employer clears the text.
        if (mList.get(i).getIsFacilitator().equals("1")) {
            employer.setVisibility(View.VISIBLE);
            if (mList.get(i).getEmployer() != null) {
                employer.setText(mList.get(i).getEmployer());
            } else {
                employer.setText("");
            }
        } else {
            employer.setVisibility(View.GONE);
        }

        return view;
    }
}
