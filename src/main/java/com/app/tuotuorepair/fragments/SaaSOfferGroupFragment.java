/*
 * Shows the quote group of one event. On the first lazy load it posts the org id and event id,
 * stores the returned QuoteResponseData, and builds a list of a status header, one OfferGroupView
 * per quote and a totals footer. The same stored data answers the IModule queries (getData,
 * isEmpty, isEditable), and those answers decide which of the edit, revoke, return and agree
 * buttons are shown. Button clicks are passed to the hosting SaaSDetailActivity, and after each
 * successful load a MessageEvent with code 1200 is posted on the default EventBus.
 */
package com.app.tuotuorepair.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.activities.SaaSDetailActivity;
import com.app.tuotuorepair.base.BaseNewFragment;
import com.app.tuotuorepair.components.views.OfferGroupView;
import com.app.tuotuorepair.components.views.SuperView;
import com.app.tuotuorepair.eventbus.MessageEvent;
import com.app.tuotuorepair.http.RequestParams;
import com.app.tuotuorepair.http.SaaSCallback;
import com.app.tuotuorepair.http.SaaSHttpService;
import com.app.tuotuorepair.http.TTHttp;
import com.app.tuotuorepair.model.Quote;
import com.app.tuotuorepair.model.QuoteResponseData;
import com.app.tuotuorepair.util.SaveCache;
import com.app.tuotuorepair.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class SaaSOfferGroupFragment extends BaseNewFragment implements IModule<QuoteResponseData> {

    @BindView(R.id.listLl)
    SuperView listLl;
    @BindView(R.id.emptyV)
    View emptyV;
    @BindView(R.id.optionLl)
    View optionLl;
    @BindView(R.id.revokeTv)
    TextView revokeTv;
    @BindView(R.id.returnTv)
    TextView returnTv;
    @BindView(R.id.agreeTv)
    TextView agreeTv;
    @BindView(R.id.editTv)
    TextView editTv;

    /**
     * Last successful response; null until the first load succeeds, and left unchanged when a
     * request fails.
     */
    QuoteResponseData data;
    String eventId;
    /**
     * When true, isEditable returns false regardless of the server flags.
     */
    boolean isWB;

    @Override protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_saas_offer_group);
        // Arguments are read here, before onLazyLoad sends the request that needs eventId.
        eventId = getArguments().getString("eventId");
        isWB = getArguments().getBoolean("isWB");
    }

    @Override protected void onLazyLoad() {
        super.onLazyLoad();
        // The request starts only when the lazy load fires, not at view creation.
        getQuoteList();
    }

    void getQuoteList() {
        showLoading();
        TTHttp.post(context, new SaaSCallback<QuoteResponseData>() {
            @Override public void onError(int code, Throwable throwable) {
                super.onError(code, throwable);
                hideLoading();
                ToastUtil.showToast(context, throwable.getMessage());
                // On failure the previously stored data, if any, decides the empty state, so a
                // failed first load shows the empty view.
                showEmptyView(data == null || data.getList() == null || data.getList().size() == 0);
            }

            @Override public void onNext(QuoteResponseData float20QuotePageConf) {
                hideLoading();
                data = float20QuotePageConf;
                showEmptyView(data == null || data.getList() == null || data.getList().size() == 0);
                // The list is built only when it has items, because addView reads data and its
                // list without null checks.
                if (data != null && data.getList() != null && data.getList().size() != 0) addView();
                // Code 1200 is posted after every successful load, including an empty one.
                EventBus.getDefault().post(new MessageEvent(1200));
                // Buttons are refreshed only on success; after a failure they keep their earlier
                // visibility.
                updateButtons();
            }

            @Override public Observable postApi(SaaSHttpService apiService) {
                RequestParams params = new RequestParams().add("orgId", SaveCache.getOrgid()).add("eventId", eventId);
                return apiService.getQuoteList(params.getToken(), params.getParams());
            }
        });
    }

    void showEmptyView(boolean isEmpty) {
        emptyV.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        listLl.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    /**
     * Views are passed in the order header, quotes with their list index, footer, so two quotes
     * give four views.
     */
    void addView() {
        List<View> views = new ArrayList<>();
        views.add(getHeadView());
        List<Quote> quotes = data.getList();
        for (int i = 0; i < quotes.size(); i++) {
            OfferGroupView view = getQuoteView(quotes.get(i), i);
            views.add(view);
        }
        views.add(getFooterView());
        listLl.addViews(views);
    }

    OfferGroupView getQuoteView(Quote quote, int index) {
        OfferGroupView view = new OfferGroupView(context);
        view.setData(quote, index);
        return view;
    }

    View getHeadView() {
        View headView = View.inflate(context, R.layout.view_quote_head_display, null);
        // A status number of "1" uses the normal text colour, and any other value, null included,
        // uses red.
        boolean passed = "1".equals(data.getStatusNum());
        TextView agreeDoneTv = (TextView) headView.findViewById(R.id.agreeDoneTv);
        // Status and examine code are joined by a full-width colon.
        agreeDoneTv.setText(data.getStatus() + "：" + data.getExamineCode());
        agreeDoneTv.setTextColor(getResources().getColor(passed ? R.color.text_color : R.color.red));
        return headView;
    }

    View getFooterView() {
        View footView = View.inflate(context, R.layout.view_quote_footer, null);
        TextView totalNumTv = (TextView) footView.findViewById(R.id.totalNumTv);
        TextView totalPriceTv = (TextView) footView.findViewById(R.id.totalPriceTv);
        totalNumTv.setText(data.getTotalNum());
        totalPriceTv.setText(data.getTotalPrice());
        return footView;
    }

    @Override public QuoteResponseData getData() {
        return data;
    }

    @Override public boolean isEmpty() {
        return data == null || data.getList() == null || data.getList().size() == 0;
    }

    /**
     * False without data or when isWB is set; otherwise an empty list uses the isAdd flag and a
     * non-empty one uses canUpdate, each compared to "1" ignoring case.
     */
    @Override public boolean isEditable() {
        if (data == null) {
            return false;
        } else {
            if (isWB) {
                return false;
            } else {
                if (isEmpty()) {
                    return "1".equalsIgnoreCase(data.getIsAdd());
                } else {
                    return "1".equalsIgnoreCase(data.getCanUpdate());
                }
            }
        }
    }

    void updateButtons() {
        // Edit also needs a non-empty list, so the isAdd branch of isEditable never makes this
        // button visible.
        boolean canEdit = !isEmpty() && isEditable();
        editTv.setVisibility(canEdit ? View.VISIBLE : View.GONE);
        // Revoke and the return/agree pair both need status number "0", plus canCancel or
        // canExamine respectively.
        boolean canRevoke =
                !isEmpty() && "0".equalsIgnoreCase(data.getStatusNum()) && "1".equalsIgnoreCase(data
                        .getCanCancel());
        revokeTv.setVisibility(canRevoke ? View.VISIBLE : View.GONE);
        boolean canJudge =
                !isEmpty() && "0".equalsIgnoreCase(data.getStatusNum()) && "1".equalsIgnoreCase(data
                        .getCanExamine());
        returnTv.setVisibility(canJudge ? View.VISIBLE : View.GONE);
        agreeTv.setVisibility(canJudge ? View.VISIBLE : View.GONE);

        // The option bar hides when none of its buttons is visible.
        boolean optionShow = canEdit || canRevoke || canJudge;
        optionLl.setVisibility(optionShow ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.revokeTv, R.id.returnTv, R.id.agreeTv, R.id.editTv}) void onViewClicked(View view) {
        // Clicks are ignored unless the host context is a SaaSDetailActivity.
        if (getUI() == null) return;
        switch (view.getId()) {
            case R.id.revokeTv:
                getUI().quoteGroupRevoke();
                break;
            case R.id.returnTv:
                getUI().quoteGroupTurnDown();
                break;
            case R.id.agreeTv:
                getUI().quoteGroupAgree();
                break;
            case R.id.editTv:
                getUI().quoteGroupEdit();
                break;
        }
    }

    SaaSDetailActivity getUI() {
        if (context instanceof SaaSDetailActivity) {
            return (SaaSDetailActivity) context;
        } else {
            return null;
        }
    }
}
