package com.app.tuotuorepair.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.data.CompConf;
import com.app.tuotuorepair.util.ToastUtil;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.List;
import java.util.Map;

/**
 * Bottom form for clocking in or out: renders the timer form configuration and, once its required
 * fields are filled, hands the values ({confId, data}) to the callback. The caller dismisses it
 * after a successful save.
 */
public class TimerFormDialog extends BottomPopupView {

    public interface TimerFormCallback {
        void onSubmit(TimerFormDialog dialog, Map<String, Object> map);
    }

    List<CompConf> confList;
    boolean isStart;
    String saaSConfId;
    TimerFormCallback timerFormCallback;
    SaaSView saaSV;

    public TimerFormDialog(@NonNull Context context) {
        super(context);
    }

    public TimerFormDialog setConfList(List<CompConf> confList) {
        this.confList = confList;
        return this;
    }

    public TimerFormDialog setStart(boolean isStart) {
        this.isStart = isStart;
        return this;
    }

    public TimerFormDialog setSaaSConfId(String saaSConfId) {
        this.saaSConfId = saaSConfId;
        return this;
    }

    public TimerFormDialog setTimerFormCallback(TimerFormCallback timerFormCallback) {
        this.timerFormCallback = timerFormCallback;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_timer_form;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.titleTv)).setText(isStart ? "开始计时" : "结束计时");
        saaSV = findViewById(R.id.saaSV);
        saaSV.setData(null, confList);
        findViewById(R.id.cancelBtn).setOnClickListener(v -> dismiss());
        findViewById(R.id.okBtn).setOnClickListener(v -> {
            String error = saaSV.checkMustValue();
            if (!TextUtils.isEmpty(error)) {
                ToastUtil.showToast(getContext(), error);
                return;
            }
            if (timerFormCallback != null) {
                timerFormCallback.onSubmit(this, saaSV.getConfParams(saaSConfId));
            }
        });
    }
}
