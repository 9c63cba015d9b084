/*
 * Screen that records a revisit for a work order: a satisfaction choice (1 to 4), optional
 * per-item scores shown as star seek bars or number pickers, a comment and a remark, all posted in
 * one request. onCreate reads the intent extras and fetches the revisit config. The config
 * response decides whether score rows appear, their style and their maximum level, and fills the
 * fields from the passed info (edit mode) or from a locally stored draft (add mode, when no info
 * was passed). In add mode the entries are stored as JSON under "revisit_" + id in MMKV: after a
 * 500 ms debounce through mHandler, at once after a number pick, on save-instance-state, or from
 * the back-press dialog. A successful submit deletes the draft. Submitting is refused until the
 * config has loaded.
 */
package com.app.tuotuorepair.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.base.BaseBindActivity;
import com.app.tuotuorepair.components.dialog.SinglePicker;
import com.app.tuotuorepair.dialog.SimplePopup;
import com.app.tuotuorepair.eventbus.MessageEvent;
import com.app.tuotuorepair.http.RequestParams;
import com.app.tuotuorepair.http.SaaSCallback;
import com.app.tuotuorepair.http.SaaSHttpService;
import com.app.tuotuorepair.http.TTHttp;
import com.app.tuotuorepair.model.RevisitConfResponse;
import com.app.tuotuorepair.model.RevisitInfo;
import com.app.tuotuorepair.model.RevisitScore;
import com.app.tuotuorepair.util.SaveCache;
import com.app.tuotuorepair.util.ToastUtil;
import com.lxj.xpopup.XPopup;
import com.orhanobut.logger.Logger;
import com.tencent.mmkv.MMKV;
import com.dortania.netdata.data.gongdandetail.EmptyResponseData;
import com.dortania.netdata.utils.GsonTool;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class SaaSRevisitActivity extends BaseBindActivity implements TextWatcher {

    /**
     * Message code mHandler reacts to by saving the draft; saveDraftDelayed removes and re-posts
     * it, and delDraft cancels it.
     */
    public static final int         UPDATE_DRAFT = 1109;
    @BindView(R.id.titleTv) TextView titleTv;
    @BindView(R.id.starLl) LinearLayout starLl;
    @BindView(R.id.commentEt) EditText commentEt;
    @BindView(R.id.remarkEt) EditText remarkEt;
    @BindView(R.id.cbIv1) ImageView    cbIv1;
    @BindView(R.id.cbIv2) ImageView    cbIv2;
    @BindView(R.id.cbIv3) ImageView    cbIv3;
    @BindView(R.id.cbIv4) ImageView    cbIv4;
    @BindView(R.id.mustTv) TextView    mustTv;

    /** 工单Id */
    String   id;
    /**
     * Sent under the key "typeId" when type is 1 and under "eventTypeId" for any other type.
     */
    String   typeId;
    /** 工单类型 */
    int      type;
    /**
     * Selected option 1 to 4; it stays 0, with nothing selected, when edit-mode info has no
     * satisfaction. Saved to the draft as a string.
     */
    int      satisfaction;
    /** 保存数据对象 */
    RevisitInfo         info;
    /** 审核备注 */
    String              examineRemark;
    /** 是否审核回访 */
    boolean             isExamine;
    /** 星级数组 */
    List<RevisitScore>  mList         = new ArrayList<>();
    /**
     * Only controls whether the mustTv marker is shown.
     */
    boolean             revisitMustRemark;
    /**
     * True when info came in the intent (edit mode); every draft read, write and delete is skipped
     * in that case.
     */
    boolean             isEditable;
    /**
     * Created in onCreate on the main thread, so delayed draft saves run on the UI thread and can
     * read the EditTexts.
     */
    private Handler     mHandler;
    /**
     * Stays null until getRevisitConf succeeds; postRevisit checks it, and the row builders read
     * its style and level.
     */
    RevisitConfResponse revisitConfResponse;

    @Override
    protected int getContentView() {
        return R.layout.activity_saas_revisit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        id = getIntent().getStringExtra("id");
        typeId = getIntent().getStringExtra("typeId");
        type = getIntent().getIntExtra("type", 0);
        info = (RevisitInfo) getIntent().getSerializableExtra("info");
        examineRemark = getIntent().getStringExtra("examineRemark");
        // The default is the field's own initial value, false.
        isExamine = getIntent().getBooleanExtra("isExamine", isExamine);
        revisitMustRemark = getIntent().getBooleanExtra("revisitMustRemark", false);

        titleTv.setText(info == null ? "添加回访信息" : "编辑回访信息");
        mustTv.setVisibility(revisitMustRemark ? View.VISIBLE : View.GONE);
        isEditable = info != null;

        // Created before the text watchers are attached, because afterTextChanged calls
        // saveDraftDelayed, which posts to this handler.
        mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == UPDATE_DRAFT) {
                    saveDraft();
                }
            }
        };

        // Both EditTexts share this watcher, so a change in either one schedules a single
        // debounced draft save.
        commentEt.addTextChangedListener(this);
        remarkEt.addTextChangedListener(this);

        // Everything that depends on the config (score rows, initial values, comment editability)
        // waits for this call's onNext.
        getRevisitConf();
    }

    @OnClick({ R.id.closeRl, R.id.doneBtn, R.id.cbV1, R.id.cbV2, R.id.cbV3, R.id.cbV4 })
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.closeRl:
                finish();
                break;
            case R.id.doneBtn:
                postRevisit();
                break;
            case R.id.cbV1:
                onViewChecked(1);
                break;
            case R.id.cbV2:
                onViewChecked(2);
                break;
            case R.id.cbV3:
                onViewChecked(3);
                break;
            case R.id.cbV4:
                onViewChecked(4);
                break;
        }
    }

    /**
     * Exactly one of the four images is selected; a value outside 1 to 4, such as 0, leaves all of
     * them unselected.
     */
    void onViewChecked(int satisfaction) {
        this.satisfaction = satisfaction;
        cbIv1.setSelected(satisfaction == 1);
        cbIv2.setSelected(satisfaction == 2);
        cbIv3.setSelected(satisfaction == 3);
        cbIv4.setSelected(satisfaction == 4);
    }

    void postRevisit() {
        if (revisitConfResponse == null) {
            ToastUtil.showToast(getActivity(), "回访配置未加载");
            return;
        }
        // Texts are read once into locals here, so postApi sends what the fields held at the
        // moment of the click.
        String remark = remarkEt.getText().toString().trim();
        String comment = commentEt.getText().toString().trim();

        showLoading();
        TTHttp.post(this, new SaaSCallback<EmptyResponseData>() {

            @Override
            public void onError(int code, Throwable ex) {
                super.onError(code, ex);
                hideLoading();
                ToastUtil.showToast(getActivity(), ex.getMessage());
            }

            @Override
            public void onNext(EmptyResponseData responseData) {
                hideLoading();
                ToastUtil.showToast(getActivity(), "提交成功");
                EventBus.getDefault().post(new MessageEvent(1201, "回访信息"));
                // The draft and any pending delayed save are cleared before finishing; otherwise a
                // queued message could write the draft back.
                delDraft();
                finish();
            }

            @Override
            public Observable postApi(SaaSHttpService service) {
                RequestParams params = new RequestParams()
                        .add("orgId", SaveCache.getOrgid())
                        .add("orderId", id)
                        .add(type == 1 ? "typeId" : "eventTypeId", typeId)
                        .add("remark", remark)
                        .add("comment", comment)
                        .add("starsStyle", revisitConfResponse.getStarsStyle())
                        .add("starsLevel", revisitConfResponse.getStarsLevel())
                        .add("starsList", mList)
                        .add("satisfaction", satisfaction)
                        .add("isEdit", isEditable ? "1" : "-1");

                // Type 1 uses postRevisit; any other type also adds examineRemark and uses
                // postEventRevisit.
                if (type == 1) {
                    return service.postRevisit(params.getToken(), params.getParams());
                } else {
                    params.add("examineRemark", examineRemark);
                    return service.postEventRevisit(params.getToken(), params.getParams());
                }
            }
        });
    }

    /** 回访配置 */
    void getRevisitConf() {
        showLoading();
        TTHttp.post(this, new SaaSCallback<RevisitConfResponse>() {

            @Override
            public void onError(int code, Throwable ex) {
                super.onError(code, ex);
                hideLoading();
                ToastUtil.showToast(getActivity(), ex.getMessage());
            }

            @Override
            public void onNext(RevisitConfResponse response) {
                hideLoading();
                revisitConfResponse = response;

                // Add mode takes info from the draft, or null when there is none, and starts with
                // the draft's satisfaction, or 1 when it has none.
                if (!isEditable) {
                    // In add mode info is replaced by the stored draft, which may be null.
                    info = getDraftValue();
                    onViewChecked(info == null || TextUtils.isEmpty(info.getSatisfaction()) ? 1 : Integer.parseInt(info.getSatisfaction()));
                    // When starsStatus is "1", the config's item list gets the draft's scores
                    // merged in; otherwise updateStar(null) keeps the score area hidden.
                    updateStar("1".equalsIgnoreCase(revisitConfResponse.getStarsStatus()) ? updateScoreValue(response.getStarsList()) : null);
                } else {
                    onViewChecked(TextUtils.isEmpty(info.getSatisfaction()) ? 0 : Integer.parseInt(info.getSatisfaction()));
                    // Edit mode shows info's own score list instead of the config list, so the
                    // rows match what was saved before.
                    updateStar("1".equalsIgnoreCase(revisitConfResponse.getStarsStatus()) ? info.getStarsList() : null);
                    // The comment can be changed in edit mode only when the config's commentUpdate
                    // is "1".
                    commentEt.setEnabled("1".equalsIgnoreCase(revisitConfResponse.getCommentUpdate()));
                }

                // These setText calls trigger afterTextChanged, so add mode schedules a draft save
                // right after restoring; saveDraft does nothing in edit mode.
                if (info != null) {
                    commentEt.setText(info.getComment());
                    remarkEt.setText(info.getRevisitContent());
                }
            }

            @Override
            public Observable postApi(SaaSHttpService service) {
                RequestParams params = new RequestParams()
                        .add("orgId", SaveCache.getOrgid());
                return service.revisitConf(params.getToken(), params.getParams());
            }
        });
    }

    /**
     * Copies each saved score onto the config item with the same confId (compared
     * case-insensitively) and changes the given list in place. Example: the config has items A and
     * B and the draft holds A=3, so A becomes 3 and B keeps its config score. With no draft the
     * list is returned unchanged.
     */
    List<RevisitScore> updateScoreValue(List<RevisitScore> datas) {
        if (info == null) {
            return datas;
        }

        for (RevisitScore newScore : datas) {
            for (RevisitScore oldScore : info.getStarsList()) {
                if (newScore.getConfId().equalsIgnoreCase(oldScore.getConfId())) {
                    newScore.setScore(oldScore.getScore());
                    break;
                }
            }
        }

        return datas;
    }

    /** 更新星级列表 */
    void updateStar(List<RevisitScore> data) {
        // Hidden first, so a null or empty list leaves the score area hidden.
        starLl.setVisibility(View.GONE);
        if (data == null || data.size() == 0) {
            return;
        }
        starLl.setVisibility(View.VISIBLE);
        // mList becomes the single list that rows update, drafts store and the submit sends.
        mList.clear();
        mList.addAll(data);

        for (int i = 0; i < mList.size(); i++) {
            // Style "1" builds star seek bars and any other style builds number pickers; the index
            // ties each row to its mList entry.
            starLl.addView("1".equals(revisitConfResponse.getStarsStyle()) ? getStarChild(mList.get(i), i) : getNumberChild(mList.get(i), i));
        }
    }

    View getNumberChild(RevisitScore score, int position) {
        View view = View.inflate(this, R.layout.view_revisit_number, null);
        TextView titleTv = view.findViewById(R.id.titleTv);
        TextView contentTv = view.findViewById(R.id.contentTv);
        titleTv.setText(score.getContent());
        // The shown score is capped at the configured level, e.g. score 7 with level 5 shows 5.
        int level = score.getScore() >= revisitConfResponse.getStarsLevel() ? revisitConfResponse.getStarsLevel() : score.getScore();
        // A score of 0 leaves the text empty, so it reads as not yet rated.
        if (score.getScore() != 0) {
            contentTv.setText(level + "分");
        }
        contentTv.setOnClickListener(v -> {
            List<String> datas = new ArrayList<>();
            // The options run from 0 to level inclusive, e.g. level 5 gives six entries "0分" to
            // "5分", so the picked index equals the score.
            for (int i = 0; i <= revisitConfResponse.getStarsLevel(); i++) {
                datas.add(i + "分");
            }
            // The tag keeps the last picked index as the picker's starting position; before any
            // pick it starts at 0 even if a score was restored.
            int tag = contentTv.getTag() instanceof Integer ? (int) contentTv.getTag() : 0;
            new XPopup.Builder(getActivity()).asCustom(new SinglePicker<>(getActivity(), datas, tag, "选择分数", (content, znum) -> {
                contentTv.setTag(znum);
                contentTv.setText(content);
                mList.get(position).setScore(znum);
                // Saved at once instead of debounced, since a pick is a single discrete change.
                saveDraft();
            })).show();
        });
        return view;
    }

    View getStarChild(RevisitScore score, int position) {
        View view = View.inflate(this, R.layout.view_revisit_star, null);
        TextView titleTv = view.findViewById(R.id.titleTv);
        TextView countTv = view.findViewById(R.id.countTv);
        IndicatorSeekBar indicatorSeekBar = view.findViewById(R.id.indicator);

        titleTv.setText(score.getContent());
        // The bar runs from 0 to the configured level, matching the clamp below.
        indicatorSeekBar.setMax(revisitConfResponse.getStarsLevel());
        int level = score.getScore() >= revisitConfResponse.getStarsLevel() ? revisitConfResponse.getStarsLevel() : score.getScore();
        indicatorSeekBar.setProgress(level);
        countTv.setText("x" + level);
        indicatorSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {

            @Override
            public void onSeeking(SeekParams seekParams) {
                countTv.setText("x" + seekParams.progress);
                mList.get(position).setScore(seekParams.progress);
                // onSeeking fires repeatedly while dragging, so the save is debounced and only the
                // final position is written.
                saveDraftDelayed();
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
            }
        });
        return view;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only add mode keeps drafts, so the current entries are persisted in case the activity is
        // destroyed.
        if (!isEditable) {
            saveDraft();
        }
    }

    @Override
    public void onBackPressed() {
        // The dialog appears in add mode when either text is non-blank or score rows exist;
        // otherwise back closes straight away.
        if (!isEditable && isNeedDraft()) {
            showSaveDraftDialog();
        } else {
            super.onBackPressed();
        }
    }

    private void showSaveDraftDialog() {
        new XPopup.Builder(this).asCustom(new SimplePopup(this)
                .setTitle("")
                .setSubTitle("是否保存草稿？")
                .setLeftText("否")
                .setRightText("是")
                .setSimpleClickListener(new SimplePopup.SimpleClickListener() {

                    @Override
                    public void onLeft(SimplePopup popup) {
                        // Choosing "否" discards the stored draft, and "是" saves it, before
                        // closing.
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

    /** 读取草稿 */
    RevisitInfo getDraftValue() {
        // The key "revisit_" + id is shared with saveDraft and delDraft, so each work order has
        // its own draft.
        String string = MMKV.defaultMMKV().decodeString("revisit_" + id);
        Logger.e("revisit->" + string);
        if (TextUtils.isEmpty(string)) {
            return null;
        }

        // The draft JSON is the RevisitInfo written by saveDraft, so comment, remark, satisfaction
        // and score list all come back together.
        return GsonTool.getGson().fromJson(string, RevisitInfo.class);
    }

    void delDraft() {
        Logger.e("revisit->" + isEditable);
        // Cancelling first stops a pending delayed save from recreating the draft after it is
        // removed.
        mHandler.removeMessages(UPDATE_DRAFT);
        if (!isEditable) {
            MMKV.defaultMMKV().remove("revisit_" + id).commit();
        }
    }

    public void saveDraft() {
        if (!isEditable) {
            // Add mode with no stored draft creates info lazily on the first save.
            if (info == null) {
                info = new RevisitInfo();
            }

            String remark = remarkEt.getText().toString().trim();
            String comment = commentEt.getText().toString().trim();

            info.setComment(comment);
            info.setRevisitContent(remark);
            info.setSatisfaction(String.valueOf(satisfaction));
            // info holds mList itself, so the serialized draft always carries the current scores.
            info.setStarsList(mList);

            String json = GsonTool.getGson().toJson(info);
            Logger.e("revisit->" + json);
            MMKV.defaultMMKV().encode("revisit_" + id, json);
        }
    }

    /**
     * In add mode non-blank text alone is enough; in both modes having any score rows also returns
     * true.
     */
    private boolean isNeedDraft() {
        if (!isEditable) {
            String remark = remarkEt.getText().toString().trim();
            String comment = commentEt.getText().toString().trim();

            if (!TextUtils.isEmpty(remark) || !TextUtils.isEmpty(comment)) {
                return true;
            }
        }

        return mList != null && mList.size() != 0;
    }

    private void saveDraftDelayed() {
        // Remove-then-post debounces saves: three keystrokes 100 ms apart give one save 500 ms
        // after the last.
        mHandler.removeMessages(UPDATE_DRAFT);
        mHandler.sendEmptyMessageDelayed(UPDATE_DRAFT, 500);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Fires for both commentEt and remarkEt, including the setText calls made when restoring
        // values.
        saveDraftDelayed();
    }
}
