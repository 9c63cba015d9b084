/*
 * Renders server-provided HTML into a TextView and turns custom tags into actions. setHtmlParser
 * builds a tag handler whose click listener picks an action from the tag name and its attributes:
 * opening a detail screen, showing a phone dialog, or looking up express tracking. The lookup goes
 * through getExpressInfo, which posts a request and shows the result in a popup. The activity's
 * loading indicator is shown for the length of that request.
 */
package com.app.tuotuorepair.util;

import android.content.Intent;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.activities.SaaSDetailActivity;
import com.app.tuotuorepair.base.BaseActivity;
import com.app.tuotuorepair.components.util.html.TsdTagHandler;
import com.app.tuotuorepair.dialog.ExpressPopup;
import com.app.tuotuorepair.http.RequestParams;
import com.app.tuotuorepair.http.SaaSCallback;
import com.app.tuotuorepair.http.SaaSHttpService;
import com.app.tuotuorepair.http.TTHttp;
import com.app.tuotuorepair.model.ExpressInfoResponseData;
import com.lxj.xpopup.XPopup;
import com.orhanobut.logger.Logger;

import rx.Observable;

public class HtmlTools {
    /**
     * 标签格式 <leap target="EVENT" targetId="">跳转安全事件详情</leap>
     */
    public static void setHtmlParser(BaseActivity context, TextView tvMessageDetail, String msg, boolean isRes) {
        // A new handler is made on each call, and its listener captures the given activity, so
        // every click acts on that activity.
        TsdTagHandler htmlTagHandler = new TsdTagHandler();
        // Text inside handled tags is drawn in the base colour resource.
        htmlTagHandler.setTagColor(context.getResources().getColor(R.color.ttwb_base));
        htmlTagHandler.setOnTagClickListener((tag, innerText, attrs, view) -> {
            switch (tag) {
                case "leap":
                    String target = com.app.tuotuorepair.components.util.html.HtmlParser.getValue(attrs, "target");
                    String targetId = com.app.tuotuorepair.components.util.html.HtmlParser.getValue(attrs, "targetId");
                    // Targets other than the listed cases take no action, but they are still
                    // logged below.
                    switch (target) {
                        case "EVENT":
                        case "WORK_ORDER":
                            Intent intent = new Intent(context, SaaSDetailActivity.class);
                            intent.putExtra("id", targetId);
                            // The extra type tells the detail screen which kind of record to open:
                            // WORK_ORDER gives 1 and EVENT gives 0.
                            intent.putExtra("type", "WORK_ORDER".equalsIgnoreCase(target) ? 1 : 0);
                            context.startActivity(intent);
                            break;
                        case "PHONE":
                            CommonUtil.showCallPhoneDialog(context, targetId);
                            break;
                        case "EXPRESS":
                            // targetId holds "company,code"
                            String[] split = targetId.split(",");
                            // A lookup runs only when there are exactly two parts. For example,
                            // "A,123" calls getExpressInfo with number 123 and company A, while
                            // "A" or "A,1,2" is ignored.
                            if (split.length == 2) {
                                getExpressInfo(context, split[1], split[0]);
                            }
                            break;
                    }
                    Logger.i("setHtmlParser->" + target);
                    Logger.i("setHtmlParser->" + targetId);
                    break;
                case "tel":
                    // For tel tags the phone number comes from the tag's inner text, not from an
                    // attribute.
                    CommonUtil.showCallPhoneDialog(context, innerText);
                    break;
            }
        });
        com.app.tuotuorepair.components.util.html.HtmlParser.setHtml(tvMessageDetail, msg, htmlTagHandler);

        // LinkMovementMethod routes touches to clickable spans in a TextView. When isRes is false
        // it is not installed here.
        if (isRes) {
            tvMessageDetail.setClickable(true);
            tvMessageDetail.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * The loading indicator is shown before the post, and both onError and onNext hide it again.
     * The expressNo argument is sent as expressCode.
     */
    public static void getExpressInfo(BaseActivity context, String expressNo, String expressCompany) {
        context.showLoading();
        TTHttp.post(context, new SaaSCallback<ExpressInfoResponseData>() {
            @Override
            public Observable postApi(SaaSHttpService saaSHttpService) {
                // The organisation id is read from the cached session values and sent along with
                // the two express fields.
                RequestParams requestParams = new RequestParams()
                        .add("orgId", SaveCache.getOrgid())
                        .add("expressCode", expressNo)
                        .add("expressCompany", expressCompany);
                return saaSHttpService.getExpressInfo(requestParams.getToken(), requestParams.getParams());
            }

            @Override
            public void onError(int code, Throwable t) {
                super.onError(code, t);
                context.hideLoading();
                // The toast shows the throwable's message text to the user.
                ToastUtil.showToast(context, t.getMessage());
            }

            @Override
            public void onNext(ExpressInfoResponseData data) {
                context.hideLoading();
                // A new popup is built from each successful response, and nothing is kept between
                // lookups.
                new XPopup.Builder(context)
                        .asCustom(new ExpressPopup(context, data.getList()))
                        .show();
            }
        });
    }
}
