/*
 * Shows the timer records and totals for one order, with an optional filter by clock user.
 * onCreate reads the order, type and config ids from the intent, attaches an adapter over mList,
 * and calls getList. getList posts a request whose postApi builds the parameters and whose onNext
 * fills the totals, list and distance row. The picker reads the stored response to offer an entry
 * at index 0 plus the response's users. A pick saves the index and user and reloads.
 * Pull-to-refresh reloads with the same filter.
 */
package com.app.tuotuorepair.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.adapter.WorkTimerRecordListAdapter;
import com.app.tuotuorepair.base.BaseBindActivity;
import com.app.tuotuorepair.components.dialog.SinglePicker;
import com.app.tuotuorepair.http.RequestParams;
import com.app.tuotuorepair.http.SaaSCallback;
import com.app.tuotuorepair.http.SaaSHttpService;
import com.app.tuotuorepair.http.TTHttp;
import com.app.tuotuorepair.model.TimerListResponse;
import com.app.tuotuorepair.model.TimerRecord;
import com.app.tuotuorepair.model.TimerTotal;
import com.app.tuotuorepair.model.TimerUser;
import com.app.tuotuorepair.util.ToastUtil;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class WorkTimerRecordListActivity extends BaseBindActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.filterTv)
    TextView filterTv;

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.countTv)
    TextView countTv;
    @BindView(R.id.timeCountTv)
    TextView timeCountTv;
    @BindView(R.id.discountTv)
    TextView discountTv;
    @BindView(R.id.recyclerV)
    RecyclerView recyclerV;
    @BindView(R.id.hasDistanceLl)
    View hasDistanceLl;

    /**
     * onNext refills this same instance in place and then notifies the adapter that was given it
     * in onCreate.
     */
    List<TimerRecord> mList = new ArrayList<>();
    WorkTimerRecordListAdapter workTimerRecordListAdapter;
    /**
     * Holds the latest response and stays null until the first success. The picker reads it.
     */
    TimerListResponse data;
    /**
     * Position in the picker list, where 0 means no filter. It is passed back to the picker as its
     * initial selection.
     */
    int currentIndex = 0;
    /**
     * The clock user picked at currentIndex, or null for no filter. Kept from the pick itself.
     */
    TimerUser currentUser;
    /**
     * getStringExtra gives null for any extra the intent lacks, and these values go into the
     * request unchanged.
     */
    String id;
    String typeId;
    String confId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getTitleBar().setTitle("工时记录统计");
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.ttwb_base));
        refreshLayout.setOnRefreshListener(this);
        id = getIntent().getStringExtra("id");
        typeId = getIntent().getStringExtra("typeId");
        confId = getIntent().getStringExtra("confId");
        recyclerV.setLayoutManager(new LinearLayoutManager(this));
        workTimerRecordListAdapter = new WorkTimerRecordListAdapter(mList);
        recyclerV.setAdapter(workTimerRecordListAdapter);
        // The first load runs with currentIndex 0, so it is unfiltered.
        getList();
    }
    void getList(){
        // The spinner is turned on before each request, and both onError and onNext turn it off.
        refreshLayout.setRefreshing(true);
        // TTHttp.post calls postApi to build the request and then reports the result to onNext or
        // onError.
        TTHttp.post(this, new SaaSCallback<TimerListResponse>() {

            @Override
            public void onError(int code, Throwable e) {
                super.onError(code, e);
                refreshLayout.setRefreshing(false);
                ToastUtil.showToast(getActivity(),e.getMessage());
            }

            @Override
            public void onNext(TimerListResponse response) {
                // Stored before use so that the picker can open even when the totals or lists
                // below are null.
                data = response;
                refreshLayout.setRefreshing(false);
                TimerTotal total=data.getTotal();
                // With no total in the response, the three counters keep the text from the
                // previous load.
                if (total!=null){
                    countTv.setText(total.getNum());
                    timeCountTv.setText(total.getTimerLength());
                    discountTv.setText(total.getDistance());
                }
                List<TimerRecord> rs=data.getRecordList();
                // The list is cleared even when the response has no records, so a null or empty
                // list empties the view instead of keeping old rows.
                mList.clear();
                if (rs!=null&&rs.size()!=0){
                    mList.addAll(rs);
                }
                workTimerRecordListAdapter.notifyDataSetChanged();
                // The comparison is called on the literal, so a null flag is safe. Only "1" in any
                // case shows the row; "0" or null gives INVISIBLE, which still keeps the row's
                // space.
                boolean showDistance="1".equalsIgnoreCase(data.getHasDistance());
                hasDistanceLl.setVisibility(showDistance?View.VISIBLE:View.INVISIBLE);
            }

            @Override
            public Observable postApi(SaaSHttpService service) {
                RequestParams params = new RequestParams()
                        .add("orderId", id)
                        .add("typeId", typeId)
                        .add("confId",confId);
                // index 0 is the "all" entry, so user entries are shifted by one
                if (currentIndex!=0&&currentUser!=null){
                    // The user saved at pick time is used, so a later response with a different
                    // user list does not change the filter. Before any pick, the request goes out
                    // unfiltered.
                    params.add("clockUserIdRecord",currentUser.getId());
                }
                // Token and org parameters come from RequestParams; the added fields are the
                // order, type, config and optional clock-user ids.
                return service.getModuleTimerList(params.getToken(), params.getOrgParams());
            }
        });
    }
    @OnClick(R.id.filterLl)
    void onViewClicked(View view) {
        if (view.getId() == R.id.filterLl) {
            showSinglePicker();
        }
    }
    public void showSinglePicker() {
        // Before the first successful load there is no user list, so a tap on the filter does
        // nothing.
        if (data==null) return;

        List<TimerUser> list=new ArrayList<>();
        // Placeholder carrying only a name, used as the "all" choice.
        TimerUser user1=new TimerUser();
        user1.setName("全部");
        list.add(user1);
        List<TimerUser> us=data.getClockUserList();
        if (us!=null&&us.size()!=0){
            list.addAll(us);
        }

        new XPopup.Builder(getActivity())
                .asCustom(new SinglePicker<TimerUser>(getActivity(), list,currentIndex,"选择打卡人",(item,index)->{
                    currentIndex=index;
                    currentUser=index==0?null:list.get(index);
                    filterTv.setText(list.get(currentIndex).getName());
                    refreshLayout.setRefreshing(true);
                    getList();
                }))
                .show();
    }
    @Override
    public void onRefresh() {
        // Reloads with the current currentIndex and currentUser, so the filter survives a
        // pull-to-refresh.
        getList();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_work_timer_record_list;
    }
}
