/*
 * Multiple choice picked from the config's option list. The stored value is a comma-joined string
 * that is parsed into valueData. The picker opens with the current picks checked, and its result
 * replaces valueData. The result is then saved comma-joined, shown one entry per line as HTML, and
 * followed by a draft. showSelect does nothing when the config check fails or there are no
 * options.
 */
package com.app.tuotuorepair.components.basis;

import android.content.Context;
import android.text.TextUtils;

import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.data.CompConf;
import com.app.tuotuorepair.components.dialog.MultiPicker;
import com.app.tuotuorepair.util.HtmlParser;
import com.app.tuotuorepair.util.LeapTagHandler;
import com.lxj.xpopup.XPopup;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class MultiSelectComp extends SingleSelectComp {

    /**
     * Working copy of the current picks, rebuilt from the stored value in onCreate and again
     * before each picker opens.
     */
    protected List<String> valueData = new ArrayList<>();

    public MultiSelectComp(Context context, CompConf config, SaaSView event) {
        super(context, config, event);

    }

    @Override
    protected void onCreate() {
        super.onCreate();
        valueData = getValueList(formatText(getValue(String.class)));
        Logger.e("valueData:" + valueData);
        setContent();
    }

    @Override
    public void showSelect() {
        if (checkCompConf()) {
            return;
        }
        List listdata = compConf.getPresentation().getOption();
        if (listdata == null || listdata.size() == 0) {
            return;
        }
        // The list is parsed again from the stored value, so the picker reflects the config even
        // if it changed after onCreate.
        valueData = getValueList(formatText(getValue(String.class)));
        Logger.e("multi-> showSelect " + valueData);
        new XPopup.Builder(context)
                .asCustom(new MultiPicker<>(context, listdata, "选择" + compConf.getPresentation().getTitle(), valueData.size() == 0 ? null : valueData, list -> {
                    valueData.clear();
                    valueData.addAll(list);
                    compConf.setValue(getRegexPuzzle(valueData, ","));
                    setContent();
                    triggerDraft();

                }))
                .show();

    }

    /**
     * Turns each full-width comma into "," and then splits: "a，b,c" gives [a, b, c], and text
     * without a comma gives a single entry. Items are not trimmed, String.split drops trailing
     * empties ("a,b," gives [a, b]), and inner empties stay ("a,,b" gives [a, "", b]).
     */
    protected List<String> getValueList(String value) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(value)) {
            return list;
        }
        value = value.replaceAll("，", ",");
        if (!value.contains(",")) {
            list.add(value);
            return list;
        }
        String[] data = value.split(",");
        if (data != null && data.length != 0) {
            for (String str : data) {
                list.add(str);
            }
        }


        return list;
    }

    /**
     * Joins the values with the separator and no trailing copy: [a, b] with "," gives "a,b", and
     * an empty list gives an empty string.
     */
    protected String getRegexPuzzle(List<String> values, String regex) {
        Logger.e("multi-> getRegexPuzzle 拼接前:" + values + ";list.size()=" + values.size());
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < values.size(); i++) {
            sb.append(values.get(i));
            if (i != values.size() - 1) {
                sb.append(regex);
            }
        }
        String result = sb.toString();
        Logger.e("multi->getRegexPuzzle 拼接后:" + result);
        return result;
    }

    protected void setContent() {
        Logger.e("multi->" + valueData);
        // Joining with "<br/>" puts each pick on its own line in the parsed HTML; the tag handler
        // callback only logs.
        contentTv.setText(HtmlParser.buildSpannedText(getRegexPuzzle(valueData, "<br/>"), new LeapTagHandler((key, value) -> {
            Logger.i("test");
        })));
    }

    @Override
    public String getKey() {
        return "MULTI_SELECT";
    }
}
