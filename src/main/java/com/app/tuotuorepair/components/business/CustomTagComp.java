/*
 * Multi-select of customer tags whose options come from a cached list kept fresh over the network.
 * When opened, a non-empty cached list opens the picker at once, and a request still runs to
 * refresh the cache. Only when the cache was empty does that request show loading, report errors
 * and open the picker with the response. The picked tags are joined with commas into the conf
 * value.
 */
package com.app.tuotuorepair.components.business;

import android.content.Context;

import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.basis.MultiSelectComp;
import com.app.tuotuorepair.components.data.CompConf;
import com.app.tuotuorepair.components.dialog.MultiPicker;
import com.app.tuotuorepair.http.RequestParams;
import com.app.tuotuorepair.http.SaaSCallback;
import com.app.tuotuorepair.http.SaaSHttpService;
import com.app.tuotuorepair.http.TTHttp;
import com.app.tuotuorepair.model.CustomTag;
import com.app.tuotuorepair.model.CustomTagResponse;
import com.app.tuotuorepair.util.SaveCache;
import com.app.tuotuorepair.util.ToastUtil;
import com.lxj.xpopup.XPopup;
import com.orhanobut.logger.Logger;

import java.util.List;

import rx.Observable;

public class CustomTagComp extends MultiSelectComp {

    /**
     * Shared with the request callback. True means no cached list was shown, so the response
     * drives the loading indicator and the dialog. False means the request only refreshes the
     * cache without any visible effect.
     */
    boolean isShowCustomTag;

    public CustomTagComp(Context context, CompConf compConf, SaaSView saaSView) {
        super(context, compConf, saaSView);
    }

    @Override
    public String getKey() {
        return "CU_TAG_SRC_SELECT";
    }

    @Override
    public void showSelect() {
        if (checkCompConf()) return;
        getCustomTagList();
    }

    /**
     * Nothing opens for a null or empty list. For example, a response with an empty list hides the
     * loading indicator and shows no dialog.
     */
    void showCustomTagDialog(List<CustomTag> customTags){
        if (customTags == null || customTags.size() == 0) {
            return;
        }
        // The current selection is rebuilt from the stored comma string each time, so the picker
        // preselects what is saved.
        valueData = getValueList(formatText(getValue(String.class)));
        Logger.e("multi-> showSelect "+valueData);
        new XPopup.Builder(context)
                .asCustom(new MultiPicker<CustomTag>(context, customTags, "选择" + compConf.getPresentation().getTitle(), valueData, selected -> {
                    // The picked items replace the old selection rather than merging with it. The
                    // value is then stored as a comma-joined string and the displayed text is
                    // refreshed.
                    valueData.clear();
                    valueData.addAll(selected);
                    compConf.setValue(getRegexPuzzle(valueData, ","));
                    setContent();
                }))
                .show();
    }

    /**
     * 获取客户标签
     */
    void getCustomTagList() {
        // Set before the cache lookup. It stays true only when the cache was null or empty.
        isShowCustomTag = true;
        List<CustomTag> customTagList = SaveCache.getCustomTagList();
        if (customTagList != null && customTagList.size() != 0) {
            isShowCustomTag = false;
            showCustomTagDialog(customTagList);
        }
        if (isShowCustomTag) {
            getActivity().showLoading();
        }
        // The request is sent in both cases, and each successful response overwrites the cache so
        // the next open uses the newer tag list.
        TTHttp.post(getActivity(), new SaaSCallback<CustomTagResponse>() {

            @Override
            public void onError(int code, Throwable e) {
                super.onError(code, e);
                // When the cached list was already shown, errors are not reported to the user.
                if (isShowCustomTag) {
                    CustomTagComp.this.getActivity().hideLoading();
                    ToastUtil.showToast(CustomTagComp.this.getActivity(), e.getMessage());
                }
            }

            @Override
            public Observable postApi(SaaSHttpService service) {
                RequestParams requestParams = new RequestParams();
                return service.getCustomTagList(requestParams.getToken(), requestParams.getOrgParams());
            }

            @Override
            public void onNext(CustomTagResponse response) {
                SaveCache.setCustomTagList(response.getList());
                if (isShowCustomTag) {
                    CustomTagComp.this.getActivity().hideLoading();
                    showCustomTagDialog(response.getList());
                }
            }
        });
    }

}
