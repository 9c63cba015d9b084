/*
 * Shows and edits one quote line item, keeping a Quote object in step with its input views and
 * recomputing derived prices as values change. Picks made in FastInputActivity or the tax-rate
 * picker write back into both the views and the Quote, and a Part returned with a pick fills code,
 * description, unit and list price together. The tax-inclusive price drives the discount, the
 * pre-tax unit price and, with the quantity, the total; the owner hears through
 * OnQuoteGroupCallback when the total may change or delete is tapped. Edits schedule a draft save
 * through a Handler that collapses bursts of changes into one saveDraft call, and checkMustValue
 * reports the first missing field.
 */
package com.app.tuotuorepair.components.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.activities.FastInputActivity;
import com.app.tuotuorepair.base.BaseActivity;
import com.app.tuotuorepair.components.dialog.SinglePicker;
import com.app.tuotuorepair.http.RequestParams;
import com.app.tuotuorepair.http.SaaSCallback;
import com.app.tuotuorepair.http.SaaSHttpService;
import com.app.tuotuorepair.http.TTHttp;
import com.app.tuotuorepair.model.Part;
import com.app.tuotuorepair.model.Quote;
import com.app.tuotuorepair.model.TaxRate;
import com.app.tuotuorepair.model.ValueResult;
import com.app.tuotuorepair.util.CashierInputFilter;
import com.app.tuotuorepair.util.SaveCache;
import com.app.tuotuorepair.util.ToastUtil;
import com.app.tuotuorepair.views.DelEditText;
import com.github.florent37.inlineactivityresult.Result;
import com.github.florent37.inlineactivityresult.callbacks.ActivityResultListener;
import com.lxj.xpopup.XPopup;
import com.orhanobut.logger.Logger;

import java.util.List;
import java.util.Locale;

import rx.Observable;

public class QuoteGroupView extends BaseView {

    /**
     * Message code for the pending draft save; removeMessages relies on it to cancel an earlier
     * pending save.
     */
    private static final int UPDATE_DRAFT = 1100;

    @BindView(R.id.quoteTitleTv)
    TextView quoteTitleTv;
    @BindView(R.id.quoteDelTv)
    TextView quoteDelTv;
    @BindView(R.id.partCodeTv)
    TextView partCodeTv;
    @BindView(R.id.partDesEt)
    DelEditText partDesEt;
    @BindView(R.id.sapDesTv)
    TextView sapDesTv;
    @BindView(R.id.unitTv)
    TextView unitTv;
    @BindView(R.id.taxRateTv)
    TextView taxRateTv;
    @BindView(R.id.countEt)
    DelEditText countEt;
    @BindView(R.id.priceEt)
    DelEditText priceEt;
    @BindView(R.id.taxPriceEt)
    DelEditText taxPriceEt;
    @BindView(R.id.unitPriceTv)
    TextView unitPriceTv;
    @BindView(R.id.otherPriceEt)
    DelEditText otherPriceEt;
    @BindView(R.id.discountTv)
    TextView discountTv;
    @BindView(R.id.totalPriceTv)
    TextView totalPriceTv;
    @BindView(R.id.quoteRemarkEt)
    DelEditText quoteRemarkEt;

    /**
     * Created in onCreate; holds at most one pending UPDATE_DRAFT message because saveDraftDelayed
     * removes the old one before posting.
     */
    private Handler mHandler;

    /**
     * Zero-based index of this item, shown one-based in the title and in validation messages.
     */
    int position;
    /**
     * Implemented by the owner of the item: onTotal after a change that can alter the total, onDel
     * when the delete label is tapped, saveDraft when the delayed save fires.
     */
    public interface OnQuoteGroupCallback {
        void onTotal(QuoteGroupView view);

        void onDel(QuoteGroupView view);

        void saveDraft(QuoteGroupView view);
    }

    OnQuoteGroupCallback onQuoteGroupCallback;

    /**
     * Backing model; stays null until setQuote receives a non-null quote, and getQuote hides that
     * null from callers.
     */
    Quote quote;

    /**
     * Shared between getTaxRateList and its response callback: it stays true only when no cached
     * rates were found, which tells the callback to hide the loading view and open the picker.
     */
    boolean isLoading;

    public QuoteGroupView(Context context) {
        super(context);
    }

    public QuoteGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuoteGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // Binding must come first, since the filters below and every later method use the bound
        // views.
        ButterKnife.bind(this, getRootView());


        // One filter array is shared by the four numeric fields.
        InputFilter[] filters = new InputFilter[]{new CashierInputFilter()};
        countEt.setFilters(filters);
        priceEt.setFilters(filters);
        taxPriceEt.setFilters(filters);
        otherPriceEt.setFilters(filters);

        // Routing the save through a Handler message lets saveDraftDelayed cancel and restart the
        // 500 ms wait.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if(msg.what == UPDATE_DRAFT) {

                    if (onQuoteGroupCallback != null)
                        onQuoteGroupCallback.saveDraft(QuoteGroupView.this);

                }
            }
        };
    }

    /**
     * Each picker row opens FastInputActivity with a title, the current text and an integer (0, 1
     * or 2 by row); the result comes back as a ValueResult in the "data" extra.
     */
    @OnClick({R.id.partCodeLl, R.id.sapDesLl, R.id.unitLl, R.id.taxRateLl, R.id.quoteDelTv})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.partCodeLl: {

                FastInputActivity.open((BaseActivity) context, "填写物料编码", partCodeTv.getText().toString().trim(), 0, new ActivityResultListener() {
                    @Override
                    public void onSuccess(Result result) {

                        if(result == null || result.getData() == null)
                            return;

                        // A missing result, intent or ValueResult leaves the item unchanged and
                        // skips the draft save.
                        ValueResult valueResult = (ValueResult) result.getData().getSerializableExtra("data");
                        if(valueResult == null)
                            return;

                        partCodeTv.setText(valueResult.getContent());
                        getQuote().setPartCode(valueResult.getContent());
                        // When the pick carries a Part, its name, unit and price fill the matching
                        // views and Quote fields too, so one choice completes four fields.
                        Part part = (Part) valueResult.getData();
                        if(part != null) {
                            sapDesTv.setText(part.getPartName());
                            getQuote().setSapDescription(part.getPartName());
                            unitTv.setText(part.getPartUnit());
                            getQuote().setUnit(part.getPartUnit());
                            priceEt.setText(part.getPartPrice());
                            getQuote().setQuotedPrice(part.getPartPrice());
                        }

                        saveDraftDelayed();
                    }

                    @Override
                    public void onFailed(Result result) {

                    }
                });

            } break;
            case R.id.sapDesLl: {

                FastInputActivity.open((BaseActivity) context, "填写SAP物料描述", sapDesTv.getText().toString().trim(), 1, new ActivityResultListener() {
                    @Override
                    public void onSuccess(Result result) {

                        if(result == null || result.getData() == null)
                            return;

                        ValueResult valueResult = (ValueResult) result.getData().getSerializableExtra("data");
                        if(valueResult == null)
                            return;

                        sapDesTv.setText(valueResult.getContent());
                        getQuote().setSapDescription(valueResult.getContent());
                        // Same as the part-code case in reverse: a Part picked by description also
                        // fills the code, unit and list price.
                        Part part = (Part) valueResult.getData();
                        if(part != null) {
                            partCodeTv.setText(part.getPartCode());
                            getQuote().setPartCode(part.getPartCode());
                            unitTv.setText(part.getPartUnit());
                            getQuote().setUnit(part.getPartUnit());
                            priceEt.setText(part.getPartPrice());
                            getQuote().setQuotedPrice(part.getPartPrice());
                        }

                        saveDraftDelayed();
                    }

                    @Override
                    public void onFailed(Result result) {

                    }
                });

            } break;
            case R.id.unitLl: {

                FastInputActivity.open((BaseActivity) context, "填写单位", unitTv.getText().toString().trim(), 2, new ActivityResultListener() {
                    @Override
                    public void onSuccess(Result result) {

                        if(result == null || result.getData() == null)
                            return;

                        ValueResult valueResult = (ValueResult) result.getData().getSerializableExtra("data");
                        if(valueResult == null)
                            return;

                        unitTv.setText(valueResult.getContent());
                        getQuote().setUnit(valueResult.getContent());

                        saveDraftDelayed();
                    }

                    @Override
                    public void onFailed(Result result) {

                    }
                });

            } break;
            case R.id.taxRateLl: {

                // A non-empty shown rate makes getTaxRateList open the picker; an empty one makes
                // it apply the first available rate without asking.
                getTaxRateList(taxRateTv.getText().toString().trim());

            } break;
            case R.id.quoteDelTv: {

                // The draft save is scheduled after onDel either way, and fires 500 ms later with
                // this view.
                if (onQuoteGroupCallback != null)
                    onQuoteGroupCallback.onDel(this);

                saveDraftDelayed();
            } break;
        }
    }


    /**
     * These text handlers copy raw input into the Quote and schedule a draft save; none of them
     * recompute prices.
     */
    void onOtherFreeTextChanged(CharSequence text) {
        getQuote().setOtherFees(text.toString());
        saveDraftDelayed();
    }

    void onRemarkTextChanged(CharSequence text) {
        getQuote().setRemark(text.toString());
        saveDraftDelayed();
    }

    void onPartDesTextChanged(CharSequence text) {
        getQuote().setDescription(text.toString());
        saveDraftDelayed();
    }

    /**
     * When the count field loses focus it is rewritten with the stored, formatted amount, so
     * typing "3" shows "3.00" afterwards and unparsable input shows "0.00".
     */
    @OnFocusChange(value = R.id.countEt)
    void onFocusChanged(View view, boolean hasFocus) {
        switch (view.getId()) {
            case R.id.countEt: {
                if (!hasFocus) {
                    countEt.setText(getQuote().getAmount());
                }
            }  break;
        }
    }

    /**
     * Stores the amount through formatDouble, so the Quote holds a two-decimal string while the
     * field still holds raw text; only the total depends on the count, so discount and unit price
     * are not recomputed.
     */
    void onCountTextChanged(CharSequence text) {

        getQuote().setAmount(formatDouble(text.toString()));
        Logger.e("onCountTextChanged:" + getQuote().getAmount());

        calculateTotalPrice();

        if (onQuoteGroupCallback != null)
            onQuoteGroupCallback.onTotal(this);

        saveDraftDelayed();

    }

    /**
     * The list price affects only the discount, so no total callback is sent.
     */
    void onPriceOTextChanged(CharSequence text) {

        getQuote().setQuotedPrice(text.toString());
        calculateDisCount();

        saveDraftDelayed();
    }

    /**
     * The tax-inclusive price feeds all three derived values, and the owner is told because the
     * total may have changed.
     */
    void onTaxPriceTextChanged(CharSequence text) {

        getQuote().setTaxPrice(text.toString());
        calculateDisCount();
        calculatePrice();
        calculateTotalPrice();

        if (onQuoteGroupCallback != null)
            onQuoteGroupCallback.onTotal(this);

        saveDraftDelayed();
    }

    /**
     * Ratio of tax-inclusive price to list price on a 10-point scale: tax price 85 and list price
     * 100 give 8.5. Returns early, keeping the old discount, when either price is empty. A zero
     * list price, or a ratio of 10 or more (tax price at or above list price), is stored as 0;
     * unparsable input clears the discount.
     */
    void calculateDisCount() {

        String taxPrice = getQuote().getTaxPrice();
        String quotedPrice = getQuote().getQuotedPrice();

        if(TextUtils.isEmpty(taxPrice) || TextUtils.isEmpty(quotedPrice))
            return;

        try {
            float quotedPriceF = Float.parseFloat(quotedPrice);

            // discount expressed on a 10-point scale; no discount shows as 0
            float dis = 0;
            if(quotedPriceF != 0)
                dis = (Float.parseFloat(taxPrice) / quotedPriceF) * 10;

            if(dis >= 10)
                dis = 0;

            getQuote().setDiscount(formatDiscount(dis));
            discountTv.setText(getQuote().getDiscount());
        }catch (Exception e) {
            getQuote().setDiscount("");
            discountTv.setText(getQuote().getDiscount());

            Logger.e("cal:" + e.toString());
        }

    }

    /**
     * Strips tax from the tax-inclusive price, treating the rate as a percentage: price 113 and
     * rate 13 give a divisor of 13/100 + 1 = 1.13 and a unit price of 100.00. Empty inputs keep
     * the previous value; unparsable ones clear it.
     */
    void calculatePrice() {

        String taxPrice = getQuote().getTaxPrice();
        String taxRate = getQuote().getTaxRate();

        if(TextUtils.isEmpty(taxPrice) || TextUtils.isEmpty(taxRate))
            return;


        try {
            float taxPriceF = Float.parseFloat(taxPrice);
            float taxRateF = Float.parseFloat(taxRate);
            float sdf = taxRateF / 100f + 1;
            float unitPrice = taxPriceF / sdf;

            getQuote().setUnitPrice(formatFloat(unitPrice));
            unitPriceTv.setText(getQuote().getUnitPrice());
        }catch (Exception e) {
            Logger.e("cal:" + e.toString());
            getQuote().setUnitPrice("");
            unitPriceTv.setText(getQuote().getUnitPrice());
        }

    }

    /**
     * Quantity times tax-inclusive price, e.g. amount 2.00 and price 49.5 give 99.00; other fees
     * are not added. Empty inputs keep the old total, unparsable ones clear it.
     */
    void calculateTotalPrice() {

        String amount = getQuote().getAmount();
        String taxPrice = getQuote().getTaxPrice();

        if(TextUtils.isEmpty(amount) || TextUtils.isEmpty(taxPrice))
            return;

        try {
            float total = Float.parseFloat(amount) * Float.parseFloat(taxPrice);

            getQuote().setTotal(formatFloat(total));
            totalPriceTv.setText(getQuote().getTotal());
        }catch (Exception e) {
            Logger.e("cal:" + e.toString());
            getQuote().setTotal("");
            totalPriceTv.setText(getQuote().getTotal());
        }
    }

    /**
     * Locale.US keeps a dot as the decimal separator, so the result parses back with
     * Float.parseFloat.
     */
    String formatFloat(float value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /**
     * One decimal place, e.g. 8.5f becomes "8.5"; formatted with the default locale.
     */
    String formatDiscount(float value) {
        return String.format("%.1f", value);
    }


    /**
     * Position 0 is titled #1.
     */
    public void setQuoteTitle(int position) {

        this.position = position;
        quoteTitleTv.setText("报价明细 #" + (position + 1));
    }

    public void showOrHideDel(boolean show) {

        // INVISIBLE keeps the label's space in the layout, so items with and without delete line
        // up the same.
        quoteDelTv.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    public void setOnQuoteGroupCallback(OnQuoteGroupCallback onQuoteGroupCallback) {
        this.onQuoteGroupCallback = onQuoteGroupCallback;
    }

    /**
     * Until setQuote stores a quote, each call returns a new Quote, so edits are kept only after
     * setQuote has run.
     */
    public Quote getQuote() {

        return quote == null ? new Quote() : quote;
    }

    /**
     * Fills empty other fees with "0.00" on the stored quote itself before returning it, so later
     * reads see the filled value.
     */
    public Quote getValueResult() {

        Quote quote = getQuote();

        if(TextUtils.isEmpty(quote.getOtherFees())) {
            quote.setOtherFees("0.00");
        }

        return quote;
    }

    /**
     * A null quote is ignored and the current one kept. Every view is refilled from the quote with
     * null or empty fields shown blank; derived values are shown as stored, not recomputed.
     */
    public void setQuote(Quote quote) {

        if(quote == null)
            return;

        this.quote = quote;

        partCodeTv.setText(format(quote.getPartCode()));
        partDesEt.setText(format(quote.getDescription()));
        sapDesTv.setText(format(quote.getSapDescription()));
        unitTv.setText(format(quote.getUnit()));
        taxRateTv.setText(format(quote.getTaxRate()));
        countEt.setText(format(quote.getAmount()));
        priceEt.setText(format(quote.getQuotedPrice()));
        taxPriceEt.setText(format(quote.getTaxPrice()));
        unitPriceTv.setText(format(quote.getUnitPrice()));
        otherPriceEt.setText(format(quote.getOtherFees()));
        discountTv.setText(format(quote.getDiscount()));
        totalPriceTv.setText(format(quote.getTotal()));
        quoteRemarkEt.setText(format(quote.getRemark()));

        // A quote without a tax rate gets the first available rate, from cache or the server,
        // without opening the picker.
        if(TextUtils.isEmpty(quote.getTaxRate()))
            getTaxRateList("");
    }

    /**
     * Normalises numeric text to two decimals: "3" gives "3.00"; empty or unparsable text gives
     * "0.00".
     */
    String formatDouble(String value) {

        try {
            return formatFloat(Float.parseFloat(value));
        }catch (Exception e) {
            return "0.00";
        }
    }

    String format(String param) {
        return TextUtils.isEmpty(param) ? "" : param;
    }

    @Override
    protected int getCompLayoutId() {
        return R.layout.view_quote_group_editable;
    }

    /**
     * Cached rates are used first: with no requested rate the first cached rate is applied and the
     * method ends; with one, the picker opens on the cache and isLoading turns false. The server
     * request still runs in that case and when no cache exists, refreshing the cache. Only without
     * cache does the response open the picker or apply the first rate.
     */
    public void getTaxRateList(String taxRate) {

        BaseActivity act = (BaseActivity) context;
        isLoading = true;

        List<TaxRate> cacheTaxRateList = SaveCache.getTaxRateList();
        if(cacheTaxRateList != null && cacheTaxRateList.size() != 0) {
            isLoading = false;

            if(TextUtils.isEmpty(taxRate)) {
                setTaxRate(cacheTaxRateList.get(0).getValue());
                return;
            }else {
                showSelect(cacheTaxRateList);
            }
        }

        // The loading view appears only when the response will open the picker; a default-rate
        // fetch runs without it.
        if(isLoading && !TextUtils.isEmpty(taxRate))
            act.showLoading();

        TTHttp.post(act, new SaaSCallback<List<TaxRate>>() {
            @Override
            public Observable postApi(SaaSHttpService service) {

                RequestParams requestParams =
                        new RequestParams()
                                .add("orgId", SaveCache.getOrgid());

                return service.getTaxRateList(
                        requestParams.getToken(),
                        requestParams.getParams());
            }

            @Override
            public void onNext(List<TaxRate> taxRates) {
                // The response is cached before use, so the next call can open the picker at once.
                SaveCache.saveTaxRateList(taxRates);

                // With cached rates the picker is already open, so isLoading being false stops a
                // second one.
                if (!TextUtils.isEmpty(taxRate)) {
                    if(isLoading) {
                        act.hideLoading();

                        showSelect(taxRates);
                    }
                }else {
                    setTaxRate(taxRates.get(0).getValue());
                }
            }

            @Override
            public void onError(int code, Throwable e) {
                super.onError(code, e);

                // A failed fetch only shows the error; the rate stays as it was.
                ToastUtil.showToast(act, e.getMessage());

                if(isLoading)
                    act.hideLoading();
            }
        });
    }

    /**
     * Empty or null lists show nothing. The picker opens on the entry matching the current rate;
     * choosing one applies it, recomputes the unit price and schedules a draft save.
     */
    public void showSelect(List<TaxRate> list) {

        if(list == null || list.size() == 0)
            return;

        String tr = getQuote().getTaxRate();

        new XPopup.Builder(context).asCustom(new SinglePicker<TaxRate>(context, list, getCurrentByText(list, tr), "选择税率(%)", (TaxRate data, int position) -> {
            setTaxRate(data.getValue());
            saveDraftDelayed();
        })).show();
    }

    /**
     * Recomputes only the unit price; callers decide whether to schedule a save.
     */
    void setTaxRate(String value) {
        getQuote().setTaxRate(value);
        taxRateTv.setText(getQuote().getTaxRate());
        calculatePrice();
    }

    /**
     * Case-insensitive match on the rate value; returns 0 when nothing matches or the text is
     * null, so the picker falls back to the first entry.
     */
    int getCurrentByText(List<TaxRate> list, String text) {
        int currentWidth = 0;
        for(int i = 0; i < list.size(); i++) {
            if(list.get(i).getValue().equalsIgnoreCase(text)) {
                currentWidth = i;
                break;
            }
        }

        return currentWidth;
    }

    /**
     * Checks fields in a fixed order and returns the first failing message prefixed with the item
     * title, or an empty string when every check passes. Quantity must also be non-zero, so "0.00"
     * fails; other fees are not checked.
     */
    public String checkMustValue() {

        Logger.e("checkMustValue->" + getQuote().getAmount());

        if(TextUtils.isEmpty(getQuote().getPartCode()))
            return appendTitle("物料编码不能为空");

        if(TextUtils.isEmpty(getQuote().getSapDescription()))
            return appendTitle("SAP物料描述不能为空");

        if(TextUtils.isEmpty(getQuote().getDescription()))
            return appendTitle("物料描述不能为空");

        if(TextUtils.isEmpty(getQuote().getAmount()) || Float.parseFloat(getQuote().getAmount()) == 0)
            return appendTitle("数量不能为空或0");

        if(TextUtils.isEmpty(getQuote().getUnit()))
            return appendTitle("单位不能为空");

        if(TextUtils.isEmpty(getQuote().getTaxRate()))
            return appendTitle("税率不能为空");

        if(TextUtils.isEmpty(getQuote().getQuotedPrice()))
            return appendTitle("牌价不能为空");

        if(TextUtils.isEmpty(getQuote().getTaxPrice()))
            return appendTitle("含税单价不能为空哦");

        if(TextUtils.isEmpty(getQuote().getUnitPrice()))
            return appendTitle("未含税单价不能为空哦");

        if(TextUtils.isEmpty(getQuote().getTotal()))
            return appendTitle("总价不能为空哦");

        return "";
    }

    /**
     * With position 1, messages start with the title for item #2.
     */
    String appendTitle(String error) {

        String t = "报价明细 #" + (position + 1) + "：";

        return t + error;
    }

    public int getPosition() {
        return position;
    }

    // debounces draft saving: a pending save is replaced by a new one
    private void saveDraftDelayed() {
        // Removing first means edits less than 500 ms apart produce a single saveDraft call, 500
        // ms after the last one.
        mHandler.removeMessages(UPDATE_DRAFT);
        mHandler.sendEmptyMessageDelayed(UPDATE_DRAFT, 500);
    }
}
