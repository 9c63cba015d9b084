/*
 * Lets the user build a list of quote groups for one event, each shown as a QuoteGroupView inside
 * the SuperView listV, and submits them to the server. The list of child views is the single
 * source of truth: numbering, delete-button visibility, totals, validation, submission and drafts
 * are all computed by walking listV's children. In add mode the activity starts from a draft
 * cached in MMKV and keeps that draft updated. In edit mode it starts from the list passed in the
 * Intent and never touches drafts. Views must be bound before onCreate reads listV, which
 * BaseBindActivity's onCreate is expected to arrange.
 */
package com.app.tuotuorepair.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.base.BaseActivity;
import com.app.tuotuorepair.base.BaseBindActivity;
import com.app.tuotuorepair.components.views.QuoteGroupView;
import com.app.tuotuorepair.components.views.SuperView;
import com.app.tuotuorepair.dialog.QuoteSortDialog;
import com.app.tuotuorepair.dialog.SimplePopup;
import com.app.tuotuorepair.eventbus.MessageEvent;
import com.app.tuotuorepair.http.RequestParams;
import com.app.tuotuorepair.http.SaaSCallback;
import com.app.tuotuorepair.http.SaaSHttpService;
import com.app.tuotuorepair.http.TTHttp;
import com.app.tuotuorepair.model.Quote;
import com.app.tuotuorepair.util.SaveCache;
import com.app.tuotuorepair.util.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.orhanobut.logger.Logger;
import com.tencent.mmkv.MMKV;
import com.dortania.netdata.data.gongdandetail.EmptyResponseData;
import com.dortania.netdata.utils.GsonTool;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * Mode is fixed at launch by isEditable and decides which server call is made and whether drafts
 * are used.
 */
public class SaaSOfferGroupEditActivity extends BaseBindActivity {

    @BindView(R.id.listV)
    SuperView listV;
    @BindView(R.id.totalNumTv)
    TextView totalNumTv;
    @BindView(R.id.totalPriceTv)
    TextView totalPriceTv;

    boolean isEditable;
    String eventId;
    String quoteId;
    List<Quote> list;

    /**
     * Starts the screen in add mode; no list is passed, so onCreate fills the screen from the
     * cached draft for this eventId.
     */
    public static void add(BaseActivity activity, String title, String eventId) {
        Intent intent = new Intent(activity, SaaSOfferGroupEditActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("eventId", eventId);
        intent.putExtra("isEditable", false);
        activity.startActivity(intent);
    }

    /**
     * Starts the screen in edit mode; the list is sent as a Serializable extra and quoteId names
     * the record that submission will update.
     */
    public static void edit(BaseActivity activity, String title, String eventId, String quoteId, List<Quote> list) {
        Intent intent = new Intent(activity, SaaSOfferGroupEditActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("eventId", eventId);
        intent.putExtra("list", (Serializable) list);
        intent.putExtra("isEditable", true);
        intent.putExtra("quoteId", quoteId);
        activity.startActivity(intent);
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_offer_group_edit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        getTitleBar().setTitle(TextUtils.isEmpty(title) ? "" : title);
        isEditable = getIntent().getBooleanExtra("isEditable", false);
        eventId = getIntent().getStringExtra("eventId");
        quoteId = getIntent().getStringExtra("quoteId");


        // In add mode the Intent carries no list, so it is replaced by the draft; that draft may
        // be absent, which initData treats the same as an empty list.
        list = (List<Quote>) getIntent().getSerializableExtra("list");
        if (!isEditable) {
            list = getQuoteList();
        }

        initData();

        getTitleBar().setRightImg(R.mipmap.ttwb_ic_quote_sort_title, view -> {
            showSortDialog();
        });
    }

    /**
     * With no data, one blank group is added so the screen is never empty; otherwise one view per
     * quote is built and added in a batch, and notifyCation then renumbers the views and sets
     * delete visibility from the final count.
     */
    void initData() {
        if (listV == null) {
            return;
        }
        if (list == null || list.size() == 0) {
            listV.addView(getQuoteGroupView(new Quote(), listV.getChildCount()));
        } else {
            List<View> views = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                views.add(getQuoteGroupView(list.get(i), i));
            }
            listV.addViews(views);
            notifyCation();
        }
        calTotal();
    }


    /**
     * Fills empty fields with defaults (amount 1.00, prices and fees 0.00) so totals and parsing
     * have numbers to work with. The child count is read before this view is added, so delete
     * visibility here reflects the old count; callers that add a view run notifyCation afterwards
     * to correct it. The callback links each group to the activity, so deleting, recalculating and
     * draft saving are started from inside a group.
     */
    QuoteGroupView getQuoteGroupView(Quote q, int i) {
        if (TextUtils.isEmpty(q.getAmount())) {
            q.setAmount("1.00");
        }
        if (TextUtils.isEmpty(q.getQuotedPrice())) {
            q.setQuotedPrice("0.00");
        }
        if (TextUtils.isEmpty(q.getTaxPrice())) {
            q.setTaxPrice("0.00");
        }
        if (TextUtils.isEmpty(q.getOtherFees())) {
            q.setOtherFees("0.00");
        }
        int childCount = listV.getChildCount();
        QuoteGroupView quoteGroupView = new QuoteGroupView(this);
        quoteGroupView.setQuoteTitle(i);
        quoteGroupView.setQuote(q);
        quoteGroupView.showOrHideDel(childCount > 1);
        quoteGroupView.setOnQuoteGroupCallback(new QuoteGroupView.OnQuoteGroupCallback() {
            @Override
            public void onDel(QuoteGroupView view) {
                showDelTips(view);
            }

            @Override
            public void onTotal(QuoteGroupView view) {
                calTotal();
            }

            @Override
            public void saveDraft(QuoteGroupView view) {
                SaaSOfferGroupEditActivity.this.saveDraft();
            }
        });

        return quoteGroupView;
    }

    /**
     * Must run after any add, remove or reorder: each group's title index is its current position,
     * and delete buttons appear only when more than one group exists, so the last group cannot be
     * removed.
     */
    void notifyCation() {
        int childCount = listV.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (listV.getChildAt(i) instanceof QuoteGroupView) {
                QuoteGroupView quoteGroupView = (QuoteGroupView) listV.getChildAt(i);
                quoteGroupView.setQuoteTitle(i);
                quoteGroupView.showOrHideDel(childCount > 1);
            }
        }

    }

    /**
     * Sums each group's total and amount as floats, skipping empty or unparsable values without an
     * error. Example: amounts "1.00" and "2.5" with totals "10" and "" give a quantity of 3.50 and
     * an amount of 10.00, both formatted to two decimals.
     */
    void calTotal() {
        Logger.e("amount->calTotal");
        float total = 0;
        float num = 0;
        for (int i = 0; i < listV.getChildCount(); i++) {
            View view = listV.getChildAt(i);
            if (view instanceof QuoteGroupView) {
                QuoteGroupView groupView = (QuoteGroupView) view;
                Quote quote = groupView.getQuote();
                if (quote != null) {
                    String strTotal = quote.getTotal();
                    if (!TextUtils.isEmpty(strTotal)) {
                        try {
                            total += Float.parseFloat(strTotal);
                        } catch (Exception e) {
                        }
                    }

                    String amount = quote.getAmount();
                    Logger.e("amount->" + amount);
                    if (!TextUtils.isEmpty(amount)) {
                        try {
                            num += Float.parseFloat(amount);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }

        totalNumTv.setText("数量汇总：" + String.format("%.2f", num));
        totalPriceTv.setText("金额汇总(元)：" + String.format("%.2f", total));
    }

    /**
     * 警告提示是否删除
     */
    void showDelTips(QuoteGroupView quoteGroupView) {
        new XPopup.Builder(this)
                .asCustom(new SimplePopup(this)
                        .setTitle("提示")
                        .setSubTitle("确认要删除这条记录么")
                        .setLeftText("取消")
                        .setRightText("确定")
                        .setSimpleClickListener(new SimplePopup.SimpleClickListener() {
                            @Override
                            public void onRight(SimplePopup popup) {
                                super.onRight(popup);
                                // Removing the view is the whole deletion, because all later reads
                                // walk listV's children; renumbering and totals follow so the
                                // screen stays consistent.
                                listV.removeView(quoteGroupView);
                                notifyCation();
                                calTotal();
                            }
                        })).show();
    }


    @OnClick({R.id.addBtn, R.id.okBtn})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.addBtn:
                // A new blank group goes at the end, then numbering, totals and the draft are
                // refreshed so an immediate back press keeps it.
                listV.addView(getQuoteGroupView(new Quote(), listV.getChildCount()));
                notifyCation();
                calTotal();
                saveDraft();
                break;
            case R.id.okBtn:
                postData();
                break;
        }
    }

    /**
     * 保存数据
     */
    void postData() {
        // Nothing is sent until every group passes its required-field check; only the first
        // failing message is shown.
        String tips = checkMustValue();
        if (!TextUtils.isEmpty(tips)) {
            ToastUtil.showToast(this, tips);
        } else {
            showLoading();

            TTHttp.post(this, new SaaSCallback<EmptyResponseData>() {

                @Override
                public void onError(int type, Throwable t) {
                    super.onError(type, t);
                    hideLoading();
                    ToastUtil.showToast(getActivity(), t.getMessage());
                }

                @Override
                public void onNext(EmptyResponseData baseResponse) {
                    hideLoading();
                    ToastUtil.showToast(getActivity(), "操作成功");
                    // Other screens are notified of the change before the draft is dropped and the
                    // screen closes; delDraft does nothing in edit mode.
                    EventBus.getDefault().post(new MessageEvent(1201, ""));
                    delDraft();
                    finish();
                }

                @Override
                public Observable postApi(SaaSHttpService saaSHttpService) {
                    String orgid = SaveCache.getOrgid();
                    // The data field holds each group's getValueList result in the order the views
                    // appear on screen.
                    RequestParams requestParams = new RequestParams().add("orgId", orgid)
                            .add("eventId", eventId)
                            .add("data", getValueList());

                    // Add mode calls quoteAdd; edit mode adds quoteId and calls quoteEdit so the
                    // existing record is updated.
                    if (!isEditable) {
                        return saaSHttpService.quoteAdd(requestParams.getToken(), requestParams.getParams());
                    } else {
                        requestParams.add("quoteId", quoteId);
                        return saaSHttpService.quoteEdit(requestParams.getToken(), requestParams.getParams());
                    }
                }
            });
        }
    }

    /**
     * @return 返回空则表示不能为空的值全部填写完毕
     */
    public String checkMustValue() {
        // Checks groups in on-screen order and stops at the first non-empty message, so the user
        // fixes problems one group at a time.
        String tips = "";
        for (int i = 0; i < listV.getChildCount(); i++) {
            View childAt = listV.getChildAt(i);
            if (childAt instanceof QuoteGroupView) {
                tips = ((QuoteGroupView) childAt).checkMustValue();
                if (!TextUtils.isEmpty(tips)) {
                    return tips;
                }
            }
        }
        return tips;
    }

    /**
     * 获取所有填写的数据
     */
    public List<Quote> getValueList() {
        List<Quote> quotes = new ArrayList<>();
        for (int i = 0; i < listV.getChildCount(); i++) {
            if (listV.getChildAt(i) instanceof QuoteGroupView) {
                QuoteGroupView childView = (QuoteGroupView) listV.getChildAt(i);
                Quote valueResult = childView.getValueResult();
                quotes.add(valueResult);
            }
        }
        return quotes;
    }

    /**
     * 获取所有子view
     */
    List<QuoteGroupView> getChildViews() {
        // Collects only QuoteGroupView children, in current order, for the sort dialog to reorder.
        List<QuoteGroupView> quoteGroupViews = new ArrayList<>();
        for (int i = 0; i < listV.getChildCount(); i++) {
            if (listV.getChildAt(i) instanceof QuoteGroupView) {
                QuoteGroupView childView = (QuoteGroupView) listV.getChildAt(i);
                quoteGroupViews.add(childView);
            }
        }
        return quoteGroupViews;
    }

    public void showSortDialog() {
        new XPopup.Builder(this).enableDrag(false)
                .asCustom(new QuoteSortDialog(this, getChildViews())
                        .setOnDragSortCallback(viewList -> {
                            // The dialog returns the same view objects in their new order; they
                            // are re-added as they are, keeping their entered data, and renumbered
                            // afterwards.
                            listV.removeAllViews();
                            List<View> views = new ArrayList<>();
                            for (Object item : viewList) {
                                views.add((QuoteGroupView) item);
                            }
                            listV.addViews(views);
                            notifyCation();
                        })).show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving here keeps add-mode input if the system destroys the activity.
        saveDraft();
    }

    /**
     * 缓存草稿
     */
    public void saveDraft() {
        // Edit mode never writes drafts, so one event's draft cannot be overwritten by data from
        // an existing quote.
        if (isEditable) return;

        List<Quote> quotes = new ArrayList<>();
        for (int i = 0; i < listV.getChildCount(); i++) {
            View childAt = listV.getChildAt(i);
            if (childAt instanceof QuoteGroupView) {
                // The draft stores each group's live Quote object, serialised to JSON under the
                // event's draft key.
                quotes.add(((QuoteGroupView) childAt).getQuote());
            }
        }

        String s = GsonTool.getGson().toJson(quotes);
        Logger.e("quote->" + s);
        MMKV.defaultMMKV().encode(getDraftKey(), s);
    }

    /**
     * 删除草稿
     */
    public void delDraft() {
        if (isEditable) return;
        MMKV.defaultMMKV().remove(getDraftKey()).commit();
    }

    /**
     * 获取草稿数据
     */
    public List<Quote> getQuoteList() {
        if (isEditable) return new ArrayList<>();
        String s = MMKV.defaultMMKV().decodeString(getDraftKey());
        Logger.e("quote->" + s);
        Type type = new TypeToken<List<Quote>>() {
        }.getType();
        return GsonTool.getGson().fromJson(s, type);
    }

    /**
     * 草稿key
     */
    private String getDraftKey() {
        // One draft per event; for example eventId "42" gives the key offer_group_42.
        return "offer_group_" + eventId;
    }

    @Override
    public void onBackPressed() {
        // Add mode asks whether to keep the draft before leaving; edit mode leaves at once.
        if (!isEditable) {
            showSaveDraftDialog();
        } else {
            super.onBackPressed();
        }
    }

    private void showSaveDraftDialog() {
        new XPopup.Builder(this)
                .asCustom(new SimplePopup(this)
                        .setTitle("")
                        .setSubTitle("是否保存草稿？")
                        .setLeftText("否")
                        .setRightText("是")
                        .setSimpleClickListener(new SimplePopup.SimpleClickListener() {
                            @Override
                            public void onLeft(SimplePopup popup) {
                                // Choosing no deletes the cached draft, so the next add for this
                                // event starts blank.
                                delDraft();
                                finish();
                            }

                            @Override
                            public void onRight(SimplePopup popup) {
                                saveDraft();
                                finish();
                            }
                        })).show();
    }

}
