/*
 * Single-line text field bound to one configuration entry, with optional OCR fill. onCreate wires
 * the views, applies the input type and length limit from overridable hooks, loads the stored
 * value, and only then starts watching edits. From then on, each edit stores the trimmed text and
 * schedules a draft. With OCR enabled, a picked image is cropped on a separate page that returns
 * recognised text and a preview url. The text replaces the field content and a collapsible
 * comparison image appears.
 */
package com.app.tuotuorepair.components.basis;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.activities.CropActivity;
import com.app.tuotuorepair.components.AbsComp;
import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.data.CompConf;
import com.app.tuotuorepair.dialog.ImagePickerDialog;
import com.app.tuotuorepair.views.DelEditText;
import com.bumptech.glide.Glide;
import com.github.florent37.inlineactivityresult.Result;
import com.github.florent37.inlineactivityresult.callbacks.ActivityResultListener;
import com.lxj.xpopup.XPopup;
import com.orhanobut.logger.Logger;

/**
 * 角色：单行输入组件
 */

public class SingleInputComp extends AbsComp implements TextWatcher {

    protected TextView singleMustTv;
    protected TextView singleTitleTv;
    protected DelEditText singleInputEt;
    protected ImageView icOCR;
    View ocrLl;
    TextView showOcrTv;
    ImageView ivOcr;

    public SingleInputComp(Context context, CompConf comp, SaaSView preView) {
        super(context, comp, preView);
    }

    /**
     * Read once in onCreate; subclasses override it to change the keyboard.
     */
    protected int getInputType() {
        return InputType.TYPE_CLASS_TEXT;
    }

    /**
     * Read in onCreate to cap both typing, through an input filter, and the loaded value.
     */
    protected int getMaxLength() {
        return 100;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        singleMustTv = (TextView) findViewById(R.id.singleMustTv);
        singleTitleTv = (TextView) findViewById(R.id.singleTitleTv);
        singleInputEt = (DelEditText) findViewById(R.id.singleInputEt);
        icOCR = (ImageView) findViewById(R.id.icOCR);
        ocrLl = findViewById(R.id.ocrLl);
        showOcrTv = (TextView) findViewById(R.id.showOcrTv);
        ivOcr = (ImageView) findViewById(R.id.ivOcr);
        singleInputEt.setInputType(getInputType());
        singleInputEt.setHidden(!isEditable());
        singleInputEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(getMaxLength())});
        setMust(singleMustTv);
        String isOCR = compConf.getPresentation().getIsOCR();
        // The OCR icon shows only when the presentation flag equals "TRUE", ignoring case. Any
        // other value, null included, hides it.
        icOCR.setVisibility("TRUE".equalsIgnoreCase(isOCR) ? View.VISIBLE : View.GONE);
        singleTitleTv.setText(formatText(compConf.getPresentation().getTitle()));
        String inputContent = formatText(getValue(String.class));
        // Stored text longer than the limit is cut to fit: 120 characters with a limit of 100 keep
        // the first 100. At exactly the limit nothing changes.
        if (inputContent.length() >= getMaxLength()) {
            inputContent = inputContent.substring(0, getMaxLength());
        }
        singleInputEt.setText(inputContent);
        // Places the cursor after the last loaded character.
        singleInputEt.setSelection(inputContent.length());
        singleInputEt.setHint(formatText(compConf.getPresentation().getTip()));
        // The watcher is added after the initial setText, so loading the stored value neither
        // rewrites it nor schedules a draft.
        singleInputEt.addTextChangedListener(this);
        showOcrTv.setOnClickListener((v) -> {
            // Inverts the current state, so a visible image is hidden and a hidden one is shown.
            boolean isVisible = ivOcr.getVisibility() != View.VISIBLE;
            updateOcrImageState(isVisible);
        });
        // The picker hands back an image path, which is passed to the crop page for recognition.
        icOCR.setOnClickListener(v -> {
            new XPopup.Builder(getActivity())
                    .asCustom(new ImagePickerDialog(getActivity(), imgPath -> crop(imgPath)))
                    .show();
        });
    }

    /**
     * The crop page returns the preview url, the recognised text and an aspect scale. A missing or
     * zero scale leaves the image layout untouched.
     */
    private void crop(final String imgPath) {
        CropActivity.open(getActivity(), "选择识别区域", imgPath, new ActivityResultListener() {
            @Override
            public void onSuccess(Result result) {
                if (result != null && result.getData() != null) {
                    String resUrl = result.getData().getStringExtra("url");
                    String text = result.getData().getStringExtra("text");
                    float scale = result.getData().getFloatExtra("scale", 0);
                    if (scale != 0) {
                        // The height is derived only for the log: width 300 and scale 1.5 give
                        // 200. The image relies on adjustViewBounds to keep its proportions.
                        ViewGroup.LayoutParams params = ivOcr.getLayoutParams();
                        float width = params.width;
                        float height = width / scale;
                        Logger.e("imgW:" + width + ";imgH:" + height);
                        ivOcr.setAdjustViewBounds(true);
                        ivOcr.setLayoutParams(params);
                    }
                    // setText already stores the trimmed text and schedules a draft through
                    // afterTextChanged. The next line then stores the value exactly as the field
                    // shows it, trimmed.
                    singleInputEt.setText(text);
                    compConf.setValue(singleInputEt.getText().toString().trim());
                    // Each result shows and expands the comparison area, whatever its previous
                    // toggle state.
                    ocrLl.setVisibility(View.VISIBLE);
                    updateOcrImageState(true);
                    Glide.with(getActivity()).load(resUrl).into(ivOcr);
                }
            }

            @Override
            public void onFailed(Result result) {
            }
        });
    }

    /**
     * Keeps the image, the label and the arrow in step. setBounds is needed because
     * setCompoundDrawables draws with the drawable's existing bounds rather than its intrinsic
     * size.
     */
    private void updateOcrImageState(boolean isVisible) {
        ivOcr.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        showOcrTv.setText(isVisible ? "收起对比图" : "显示对比图");
        Drawable left = getResources().getDrawable(isVisible ? R.mipmap.ttwb_ic_arrow_up : R.mipmap.ttwb_ic_arrow_down);
        left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
        showOcrTv.setCompoundDrawables(null, null, left, null);
    }

    @Override
    protected int getCompLayoutId() {
        return R.layout.comp_single_input_editable;
    }


    @Override
    public String getKey() {
        return compConf.getKey();
    }

    @Override
    public boolean isEditable() {
        return true;
    }


    /**
     * A draft is needed only when the trimmed text is non-empty.
     */
    @Override
    public boolean isNeedDraft() {
        return !TextUtils.isEmpty(singleInputEt.getText().toString().trim());
    }

    /**
     * True means a visible, required field is blank after trimming; optional and hidden fields
     * return false.
     */
    @Override
    public boolean checkSelf() {
        if (!isConfig()) {
            return false;
        }
        boolean mustCheck = isMust();
        if (mustCheck) {
            return TextUtils.isEmpty(singleInputEt.getText().toString().trim());
        } else {
            return false;
        }
    }

    @Override
    public boolean checkValue() {
        if (!isConfig()) {//不可见时为【true】:无需检测
            return true;
        }
        // Reports emptiness whether or not the field is required.
        return TextUtils.isEmpty(singleInputEt.getText().toString().trim());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


    }

    @Override
    public void afterTextChanged(Editable s) {
        // Null or empty text is stored as an empty string, otherwise as the trimmed text, while
        // the field itself keeps any surrounding spaces.
        if (compConf != null) {
            compConf.setValue(TextUtils.isEmpty(s) ? "" : s.toString().trim());
            triggerDraftDelayed();
        }
    }

    @Override
    public Object getValueParams() {
        Logger.e("part->" + compConf.getValue());
        return super.getValueParams();
    }
}
