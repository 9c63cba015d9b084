/*
 * Shows the revisit record for the order whose id is passed in. On lazy load it posts a request
 * whose endpoint and type key depend on type, and stores the result in info. It then fills the
 * text views, the satisfaction label and icon, and one row per score, drawn either as stars or as
 * numbers. After each load it switches between content and empty views, shows the edit controls
 * according to isEmpty and isEditable, and posts MessageEvent 1200 on EventBus. The edit button
 * passes control back to the hosting SaaSDetailActivity.
 */
package com.app.tuotuorepair.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.activities.SaaSDetailActivity;
import com.app.tuotuorepair.base.BaseNewFragment;
import com.app.tuotuorepair.eventbus.MessageEvent;
import com.app.tuotuorepair.http.RequestParams;
import com.app.tuotuorepair.http.SaaSCallback;
import com.app.tuotuorepair.http.SaaSHttpService;
import com.app.tuotuorepair.http.TTHttp;
import com.app.tuotuorepair.model.RevisitInfo;
import com.app.tuotuorepair.model.RevisitScore;
import com.app.tuotuorepair.util.SaveCache;
import com.app.tuotuorepair.util.ToastUtil;
import com.warkiz.widget.IndicatorSeekBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class SaaSRevisitFragment extends BaseNewFragment implements IModule<RevisitInfo> {
    @BindView(R.id.pointIv)
    ImageView pointIv;
    @BindView(R.id.pointTv)
    TextView pointTv;
    @BindView(R.id.commentTv)
    TextView commentTv;
    @BindView(R.id.remarkTv)
    TextView remarkTv;
    @BindView(R.id.revisitPersonTv)
    TextView revisitPersonTv;
    @BindView(R.id.revisitTimeTv)
    TextView revisitTimeTv;
    @BindView(R.id.starLl)
    LinearLayout starLl;
    @BindView(R.id.contentLl)
    View contentLl;
    @BindView(R.id.emptyV)
    View emptyV;
    @BindView(R.id.optionLl)
    View optionLl;
    @BindView(R.id.editTv)
    TextView editTv;

    /**
     * Last response from the server; null until the first load succeeds, and every display and
     * state method reads from it.
     */
    RevisitInfo info;

    /**
     * The order id, type id, request type and isWB flag are all read once from the fragment
     * arguments in onCreateView.
     */
    String id;
    String typeId;
    int type;
    boolean isWB;


    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_saas_revisit);
        // Arguments must be set; a key missing from the Bundle gives null for the strings, 0 for
        // type and false for isWB.
        id = getArguments().getString("id");
        typeId = getArguments().getString("typeId");
        type = getArguments().getInt("type");
        isWB = getArguments().getBoolean("isWB");
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        getRevisitInfo();
    }

    /**
     * 获取回访
     */
    void getRevisitInfo() {
        showLoading();
        TTHttp.post(context, new SaaSCallback<RevisitInfo>() {
            @Override
            public void onError(int code, Throwable ex) {
                super.onError(code, ex);
                hideLoading();
                ToastUtil.showToast(context, ex.getMessage());
            }

            @Override
            public void onNext(RevisitInfo s) {
                hideLoading();
                info = s;
                // Content and the empty placeholder are mutually exclusive; a record with no
                // revisit user counts as empty, so it shows the placeholder even though info is
                // not null.
                contentLl.setVisibility(isEmpty() ? View.GONE : View.VISIBLE);
                emptyV.setVisibility(isEmpty() ? View.VISIBLE : View.GONE);
                updateRevisitInfo();
                EventBus.getDefault().post(new MessageEvent<>(1200));
                // isEditable is always false when isWB is set, so in this branch both the option
                // row and the edit button end up hidden; otherwise both follow isEditable
                // together.
                if (isWB) {
                    optionLl.setVisibility(View.GONE);
                    editTv.setVisibility(isEditable() ? View.VISIBLE : View.GONE);
                } else {
                    optionLl.setVisibility(isEditable() ? View.VISIBLE : View.GONE);
                    editTv.setVisibility(isEditable() ? View.VISIBLE : View.GONE);
                }

            }

            @Override
            public Observable postApi(SaaSHttpService httpService) {
                // When type is 1 the id is sent under typeId and revisitInfo is called; any other
                // value, e.g. 0, sends it as eventTypeId and calls eventRevisitInfo.
                RequestParams params = new RequestParams()
                        .add("orgId", SaveCache.getOrgid())
                        .add(type == 1 ? "typeId" : "eventTypeId", typeId)
                        .add("orderId", id);
                if (type == 1)
                    return httpService.revisitInfo(params.getToken(), params.getParams());
                else
                    return httpService.eventRevisitInfo(params.getToken(), params.getParams());

            }

        });
    }

    void updateRevisitInfo() {
        // Guard for a null response; the empty check in onNext does not stop this method from
        // running.
        if (info == null)
            return;
        commentTv.setText(info.getComment());
        remarkTv.setText(info.getRevisitContent());
        revisitPersonTv.setText(info.getRevisitUser());
        revisitTimeTv.setText(info.getRevisitTime());

        // Satisfaction codes 1 to 4 each set a label and an icon; any other code leaves both views
        // as they were.
        switch (info.getSatisfaction()) {
            case "1":
                pointIv.setBackgroundResource(R.mipmap.ttwb_ic_revisit_1);
                pointTv.setText("非常满意");
                break;
            case "2":
                pointTv.setText("满意");
                pointIv.setBackgroundResource(R.mipmap.ttwb_ic_revisit_2);
                break;
            case "3":
                pointTv.setText("一般");
                pointIv.setBackgroundResource(R.mipmap.ttwb_ic_revisit_3);
                break;
            case "4":
                pointTv.setText("不满意");
                pointIv.setBackgroundResource(R.mipmap.ttwb_ic_revisit_4);
                break;
        }
        updateStar(info.getStarsList());
        EventBus.getDefault().post(new MessageEvent<>(1200));
    }

    @Override
    public RevisitInfo getData() {
        return info;
    }

    @Override
    public boolean isEmpty() {
        // Emptiness is decided by the revisit user alone, not by any of the other fields.
        return info == null || TextUtils.isEmpty(info.getRevisitUser());
    }

    @Override
    public boolean isEditable() {
//        wb不支持编辑
        return !isEmpty() && "1".equalsIgnoreCase(info.getEdit()) && !isWB;
    }

    /**
     * 更新星级
     */
    void updateStar(List<RevisitScore> revisitScores) {
        // The section is hidden first, so a null or empty score list leaves it hidden; old rows
        // are removed before new ones are added, so a reload does not duplicate them.
        starLl.setVisibility(View.GONE);
        if (revisitScores == null || revisitScores.size() == 0)
            return;
        starLl.removeAllViews();
        starLl.setVisibility(View.VISIBLE);

        for (int i = 0; i < revisitScores.size(); i++) {
            // Star style "1" builds a star row for every score; any other style, including null,
            // builds a number row.
            starLl.addView("1".equals(info.getStarsStyle()) ? getStarChild(revisitScores.get(i)) : getNumberChild(revisitScores.get(i)));
        }
    }

    View getNumberChild(RevisitScore score) {
        View child = View.inflate(context, R.layout.view_revisit_number_display, null);
        TextView title = child.findViewById(R.id.titleTv);
        TextView content = child.findViewById(R.id.contentTv);
        title.setText(score.getContent());
        content.setText(String.valueOf(score.getScore()));
        return child;
    }

    View getStarChild(RevisitScore score) {
        View child = View.inflate(context, R.layout.view_revisit_star, null);
        TextView title = child.findViewById(R.id.titleTv);
        TextView count = child.findViewById(R.id.countTv);
        IndicatorSeekBar progressBar = child.findViewById(R.id.indicator);
        // The seek bar is invisible and disabled, so it holds the score against the star level
        // without taking input; the visible result is the count text, e.g. a score of 3 shows
        // "x3".
        progressBar.setVisibility(View.INVISIBLE);
        title.setText(score.getContent());
        progressBar.setEnabled(false);

        progressBar.setMax(getStartLevel());
        progressBar.setProgress(score.getScore());
        count.setText("x" + score.getScore());
        return child;
    }

    /**
     * 星级个数
     */
    int getStartLevel() {
        // An empty level gives 0, and a non-numeric value is swallowed by the catch and also gives
        // 0; "5" gives 5.
        if (TextUtils.isEmpty(info.getStarsLevel()))
            return 0;
        int count = 0;
        try {
            count = Integer.parseInt(info.getStarsLevel());
        } catch (Exception ignored) {
        }
        return count;
    }

    @OnClick(R.id.editTv)
    void onViewClicked(View view) {
        // Does nothing when the host is not a SaaSDetailActivity.
        if (getUI() == null)
            return;
        if (view.getId() == R.id.editTv) {
            // Types 0 and 1 both call editRevisit; any other type does nothing.
            switch (type) {
                case 0:
                    getUI().editRevisit();
                    break;
                case 1:
                    getUI().editRevisit();
                    break;
            }
        }
    }

    /**
     * Returns the host cast to SaaSDetailActivity, or null for any other host.
     */
    SaaSDetailActivity getUI() {
        if (context instanceof SaaSDetailActivity)
            return (SaaSDetailActivity) context;
        else
            return null;
    }


}
