/*
 * A tree-shaped variant of the single select. It keeps the parent's layout and tap handling but
 * swaps the popup for a TreePicker, whose string result is written as-is to both the shown text
 * and the stored value. After the parent's onCreate, setTreeSelectDefaultValue builds a default
 * path from the options flagged current, which replaces any default the parent set whenever a path
 * is found.
 */
package com.app.tuotuorepair.components.basis;

import android.content.Context;
import android.text.TextUtils;

import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.data.CompConf;
import com.app.tuotuorepair.components.data.Option;
import com.app.tuotuorepair.components.dialog.TreePicker;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 树形选择组件
 */
public class TreeSelectComp extends SingleSelectComp {

    public TreeSelectComp(Context context, CompConf compConf, SaaSView saaSView) {
        super(context, compConf, saaSView);
    }

    @Override
    public String getKey() {
        return "TREE_SELECT";
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        setTreeSelectDefaultValue();
    }

    @Override
    public void showSelect() {
        // When checkCompConf reports true, no picker opens.
        if (checkCompConf()) {
            return;
        }
        new XPopup.Builder(context)
                .enableDrag(false)
                .asCustom(new TreePicker(context, "选择" + formatText(compConf.getPresentation().getTitle()), compConf.getPresentation().getOption(), s -> {
                    contentTv.setText(s);
                    compConf.setValue(s);
                    triggerDraft();
                }
                ))
                .show();
    }

    /**
     * 按各级 current 为 TRUE 的选项拼出默认值，最多三级，用"/"分隔；
     * 某一级没有默认选项时只填充其上级。
     */
    public void setTreeSelectDefaultValue() {
        List<Option> options = compConf.getPresentation().getOption();
        // Each level uses the first option flagged TRUE. For example, with options [A, B(TRUE, sub
        // [B1, B2(TRUE, no sub)])], first=1, second=1 and third=-1, which gives B/B2.
        int firstCurrent = getDefaultCurrent(options);
        List<Option> subOptions = getSubList(options, firstCurrent);
        int secondCurrent = getDefaultCurrent(subOptions);
        List<Option> subSubOptions = getSubList(subOptions, secondCurrent);
        int thirdCurrent = getDefaultCurrent(subSubOptions);
        boolean firstCanShow = !isListEmpty(options) && firstCurrent != -1;
        boolean secondCanShow = firstCanShow && !isListEmpty(subOptions) && secondCurrent != -1;
        // A level appears only if every level above it appears, so a gap at level two drops level
        // three even if it has a flag.
        boolean thirdCanShow = firstCanShow && secondCanShow && !isListEmpty(subSubOptions) && thirdCurrent != -1;
        String value = (new StringBuffer()).append(firstCanShow ? options.get(firstCurrent).getValue() : "")
                .append(secondCanShow ? "/" : "").append(secondCanShow ? subOptions.get(secondCurrent).getValue() : "")
                .append(thirdCanShow ? "/" : "").append(thirdCanShow ? subSubOptions.get(thirdCurrent).getValue() : "").toString();
        // With no flagged top-level option the value is empty and the field is left untouched.
        if (!TextUtils.isEmpty(value)) {
            contentTv.setText(value);
            compConf.setValue(value);
        }
    }

    @Override
    boolean isListEmpty(List<?> list) {
        return list == null || list.size() == 0;
    }

    /**
     * 获取默认选中值的坐标
     */
    int getDefaultCurrent(List<Option> options) {
        if (isListEmpty(options)) return -1;
        for (int i = 0; i < options.size(); i++) {
            if ("TRUE".equalsIgnoreCase(options.get(i).getCurrent())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 获取 index 位置的子集合
     */
    public List<Option> getSubList(List<Option> options, int index) {
        if (isListEmpty(options)) {
            return new ArrayList<>();
        }
        for (int i = 0; i < options.size(); i++) {
            if (i == index) {
                return options.get(i).getSub();
            }
        }
        return new ArrayList<>();
    }

}
