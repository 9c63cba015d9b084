/*
 * A single-choice form field that shows a title, hint and chosen value, opens a picker popup when
 * tapped, and stores the chosen option's value in compConf. When it is a linked select (config
 * mode, key SINGLE_SELECT, some option has sub-options), onCreate builds idsMap from option index
 * to sub-option identities. handleLink must run after that: it scans every comp in the SaaSView
 * and fills linkCompsMap with the comps each index controls. Showing and hiding children depends
 * on the field current, the chosen index, which several methods resolve lazily from the stored
 * value and share.
 */
package com.app.tuotuorepair.components.basis;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.AbsComp;
import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.data.CompConf;
import com.app.tuotuorepair.components.data.Option;
import com.app.tuotuorepair.components.data.Presentation;
import com.app.tuotuorepair.components.dialog.SinglePicker;
import com.app.tuotuorepair.util.TLog;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 单选组件
 */
public class SingleSelectComp extends AbsComp implements View.OnClickListener {

    protected ImageView refreshIv;
    protected ImageView selectArrowIv;
    protected TextView mustTv;
    protected TextView titleTv;
    protected TextView contentTv;
    /**
     * Index of the chosen option; -1 means none has been resolved yet.
     */
    int current = -1;
    protected SaaSView saaSView;
    /**
     * Option index to the identities of that option's sub-options; set only for linked selects.
     */
    private Map<Integer, List<String>> idsMap;
    private Map<Integer, List<AbsComp>> linkCompsMap;

    public SingleSelectComp(Context context, CompConf compConf, SaaSView saaSView) {
        super(context, compConf, saaSView);
        this.saaSView = saaSView;
    }

    @Override
    protected int getCompLayoutId() {
        return R.layout.comp_single_select_editable;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        refreshIv = findViewById(R.id.refreshIv);
        selectArrowIv = findViewById(R.id.selectArrowIv);
        mustTv = findViewById(R.id.mustTv);
        titleTv = findViewById(R.id.titleTv);
        contentTv = findViewById(R.id.contentTv);
        setMust(mustTv);
        titleTv.setText(formatText(compConf.getPresentation().getTitle()));
        contentTv.setText(formatText(getValue(String.class)));
        contentTv.setHint(formatText(compConf.getPresentation().getTip()));
        findViewById(R.id.selectRoot).setOnClickListener(this);
        if (isConfig()) {
            // In config mode a preset option fills an empty field.
            setDefaultOptionValue();
        }
        if ("SINGLE_SELECT".equalsIgnoreCase(getKey())) {
            TLog.e("idsMap:" + compConf.getPresentation().getTitle() + "isLink:" + isLinkSelect() + ";hasSubOptions:" + hasSubOptions(compConf.getPresentation()));
        }
        if (isLinkSelect()) {
            // Only options whose sub-options carry at least one non-empty identity get a key.
            idsMap = getIdsMapByOptions(compConf.getPresentation().getOption());
            TLog.e("idsMap:" + compConf.getPresentation().getTitle() + getIdsMap());
        }
    }

    public boolean handleLink() {
        if (saaSView != null && isLinkSelect()) {
            // The map is cleared first, so repeated calls rebuild it rather than adding
            // duplicates.
            getLinkChildCompMap().clear();
            saaSView.iterator((i, comp) -> addCompToLinkMap(comp));
            TLog.e("linkChildCompMap:" + getLinkChildCompMap());
            return true;
        }
        return false;
    }

    private void addCompToLinkMap(AbsComp comp) {
        if(comp == null ||comp.getCompConf() == null){
            return;
        }
        // A comp is considered only if some list holds its identity exactly; after that, each
        // key's list is matched ignoring case.
        Integer index = indexOfIdsMapById(getIdsMap(), comp.getCompConf().getIdentity());
        if (index == -1) {
            return;
        }
        // Every key gets a list, possibly empty, once any linked comp passes the check. For
        // example, with idsMap {0:[a,b], 2:[c]} and a comp whose identity is c, key 0 gets an
        // empty list and key 2 gets [comp].
        for (Integer key : getIdsMap().keySet()) {
            List<String> ids = getIdsMap().get(key);
            List<AbsComp> linkList = getLinkChildCompMap().get(key);
            if (linkList == null) {
                linkList = new ArrayList<>();
            }
            if (!isListEmpty(ids)) {
                for (String id : ids) {
                    if (id.equalsIgnoreCase(comp.getCompConf().getIdentity())) {
                        linkList.add(comp);
                    }
                }
            }
            getLinkChildCompMap().put(key, linkList);
        }
    }

    public boolean isLinkById(String id) {
        return indexOfIdsMapById(getIdsMap(), id) != -1;
    }

    /**
     * 返回包含该id的选项下标，找不到时返回-1。
     */
    Integer indexOfIdsMapById(Map<Integer, List<String>> idsMap, String id) {
        // If an id appears under several keys, HashMap iteration order decides which key is
        // returned.
        for (Integer key : idsMap.keySet()) {
            List<String> ids = idsMap.get(key);
            if (isListEmpty(ids)) {
                continue;
            }
            if (ids.indexOf(id) != -1) {
                return key;
            }
        }
        return -1;
    }

    /**
     * 返回选项下标到其子选项id集合的映射，只包含有子选项的选项。
     */
    private Map<Integer, List<String>> getIdsMapByOptions(List<Option> option) {
        Map<Integer, List<String>> idsMap = new HashMap<>();
        for (int i = 0; i < option.size(); i++) {
            if (option.get(i) != null) {
                List<String> ids = getIdsBySubOption(option.get(i).getSub());
                if (ids.size() != 0) {
                    idsMap.put(i, ids);
                }
            }
        }
        return idsMap;
    }

    private List<String> getIdsBySubOption(List<Option> options) {
        List<String> ids = new ArrayList<>();
        if (isListEmpty(options)) {
            return ids;
        }
        for (Option option : options) {
            if (option != null) {
                if (!TextUtils.isEmpty(option.getIdentity())) {
                    ids.add(option.getIdentity());
                }
            }
        }
        return ids;
    }

    public boolean isLinkSelect() {
        // All three conditions must hold before the options are inspected, and compConf is checked
        // here before getPresentation is called.
        boolean isLinkSelect = isConfig() && compConf != null && "SINGLE_SELECT".equalsIgnoreCase(getKey()) && compConf.getPresentation() != null;
        return isLinkSelect && hasSubOptions(compConf.getPresentation());
    }

    private boolean hasSubOptions(Presentation presentation) {
        if (presentation != null) {
            List<Option> subOptions = presentation.getOption();
            if (!isListEmpty(subOptions)) {
                for (Option o : subOptions) {
                    if (!isListEmpty(o.getSub())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    boolean isListEmpty(List<?> list) {
        return list == null || list.size() == 0;
    }

    /**
     * 设置默认值
     */
    private void setDefaultOptionValue() {
        // A value already on screen, taken from getValue in onCreate, wins over the preset option.
        if (!TextUtils.isEmpty(contentTv.getText().toString().trim())) {
            return;
        }
        // This local current shadows the field, so the field stays -1 here.
        int current = getCurrent((String) compConf.getValue());
        List<Option> option = compConf.getPresentation().getOption();
        if (option != null && option.size() != 0 && current != -1) {
            String value = option.get(current).getValue();
            contentTv.setText(formatText(value));
            compConf.setValue(value);
        }
    }

    @Override
    public String getKey() {
        return compConf.getKey();
    }

    @Override
    public boolean checkValue() {
        // Returns true when the comp is not in config mode or when the shown text is blank.
        return !isConfig() || TextUtils.isEmpty(contentTv.getText().toString().trim());
    }

    @Override
    public boolean checkSelf() {
        // Reports a problem only for a required field in config mode whose trimmed text is blank.
        return isConfig() && isMust() && TextUtils.isEmpty(contentTv.getText().toString().trim());
    }

    @Override
    public boolean isNeedDraft() {
        return !TextUtils.isEmpty(contentTv.getText().toString().trim());
    }

    @Override
    public boolean isEditable() {
        return true;
    }

    /**
     * 弹出单选框。
     */
    public void showSelect() {
        List<Option> option = compConf.getPresentation().getOption();
        // Re-resolved from the stored value on each open, so the picker highlights what is
        // currently saved.
        current = getCurrent((String) compConf.getValue());
        new XPopup.Builder(context)
                .asCustom(new SinglePicker<Option>(context, option, current, "选择" + formatText(compConf.getPresentation().getTitle())
                        , (content, position) -> {
                    current = position;
                    compConf.setValue(content.getValue());
                    contentTv.setText(formatText((String) compConf.getValue()));
                    triggerDraft();
                    // Every select comp in the view re-applies its visibility, because one child
                    // can be linked to several parents and hiding it depends on all of them.
                    if (isLinkSelect()) {
                        List<SingleSelectComp> comps = saaSView.getSelectComps();
                        for (SingleSelectComp comp : comps) {
                            comp.showDefaultCurrent();
                        }
                    }
                }))
                .show();
    }

    /**
     * A non-empty value returns the first option whose value matches ignoring case; an empty value
     * returns the first option whose current flag is TRUE. For example, with options [x, y] and
     * value Y, the result is 1, and an unmatched value gives -1.
     */
    protected int getCurrent(String current) {
        TLog.i("getCurrent value:" + current);
        List<Option> option = compConf.getPresentation().getOption();
        if (option != null && option.size() != 0) {
            for (int i = 0; i < option.size(); i++) {
                Option option1 = option.get(i);
                if (!TextUtils.isEmpty(current)) {
                    if (current.equalsIgnoreCase(option1.getValue())) {
                        return i;
                    }
                } else {
                    if ("TRUE".equalsIgnoreCase(option1.getCurrent())) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    public void showDefaultCurrent() {
        // An index already chosen in the picker is kept; only an unresolved one is looked up.
        if (current == -1) {
            current = getCurrent((String) compConf.getValue());
        }
        showSelectComp(current);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.selectRoot) {
            showSelect();
        }
    }

    /**
     * 展示子表单项
     */
    private void showSelectComp(int current) {
        TLog.e("showSelectComp current:" + current);
        if (isConfig() && isLinkSelect()) {
            // Hiding runs first so children of the previous choice disappear; canHideLinkComp
            // keeps any child that another shown parent still selects.
            hideAllComps();
            showLinkComps(getLinkChildCompMap().get(current));
        }
    }

    private void hideAllComps() {
        for (int index : getLinkChildCompMap().keySet()) {
            hideLinkComps(getLinkChildCompMap().get(index));
        }
    }

    private void showLinkComps(List<AbsComp> comps) {
        // A null list here is normal: the index may have no linked comps or may be -1.
        if (isListEmpty(comps)) {
            return;
        }
        for (AbsComp comp : comps) {
            if (canLinkChildCompShow(comp)) {
                comp.show();
            }
        }
    }

    private void hideLinkComps(List<AbsComp> comps) {
        for (AbsComp comp : comps) {
            if (canHideLinkComp(comp)) {
                comp.hide();
            }
        }
    }

    /**
     * 是否能隐藏子表单。没有任何显示中的父表单正在展示它时才能隐藏。
     */
    private boolean canHideLinkComp(AbsComp comp) {
        // With no parents the loop does not run, so the comp may be hidden.
        List<SingleSelectComp> parents = comp.getLinkParentList();
        for (SingleSelectComp parent : parents) {
            boolean isShown = parent.isShown();
            boolean isCurrentLinkCompShow = parent.isCurrentLinkCompShow(comp);
            if (isShown && isCurrentLinkCompShow) {
                return false;
            }
        }
        return true;
    }

    /**
     * 子表单显示的条件：任一父表单显示且其当前选项包含该子表单。
     */
    private boolean canLinkChildCompShow(AbsComp comp) {
        List<SingleSelectComp> parents = comp.getLinkParentList();
        // A comp with no parents is never shown by this path.
        if (isListEmpty(parents)) return false;
        for (SingleSelectComp parent : parents) {
            boolean isShown = parent.isShown();
            boolean isCurrentLinkCompShow = parent.isCurrentLinkCompShow(comp);
            if (isShown && isCurrentLinkCompShow) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否是当前展示的子表单
     */
    public boolean isCurrentLinkCompShow(AbsComp comp) {
        // The stored value is resolved lazily, so this works before any showDefaultCurrent call.
        if (current == -1) {
            current = getCurrent((String) compConf.getValue());
        }
        if (current == -1) return false;
        List<AbsComp> items = getLinkChildCompMap().get(current);
        if (items == null || items.size() == 0) return false;
        return items.indexOf(comp) != -1;
    }

    public Map<Integer, List<String>> getIdsMap() {
        return idsMap;
    }

    public Map<Integer, List<AbsComp>> getLinkChildCompMap() {
        // Created lazily so handleLink and the visibility methods can use it before any link is
        // built.
        if (linkCompsMap == null) {
            linkCompsMap = new HashMap<>();

        }
        return linkCompsMap;
    }

    @Override
    public Object getValueParams() {
        // A linked select that is hidden sends an empty string instead of its value.
        if (isLinkSelect()) {
            if (isShow()) {
                //联动且展示时正常提交
                return super.getValueParams();
            } else {
                //联动且不展示时不提交值
                return "";
            }
        } else {
            return super.getValueParams();
        }
    }
}
