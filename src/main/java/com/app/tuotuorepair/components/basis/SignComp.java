/*
 * Signature field that lets the user draw a signature, keeps it as a list of uploaded image files,
 * and turns a fresh drawing into an uploaded file on demand. onCreate normalises the stored value
 * to a list and shows the first saved image with a re-sign link. Clearing that image empties the
 * list, so the drawing pad is used again. Validation looks at the stored list and at whether the
 * pad has strokes. upload saves the pad as a JPEG, sends it through the shared Uploader and, on
 * success, replaces the value with one entry holding the returned url.
 */
package com.app.tuotuorepair.components.basis;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.app.tuotuorepair.R;
import com.app.tuotuorepair.activities.EnlargeSignActivity;
import com.app.tuotuorepair.base.BaseActivity;
import com.app.tuotuorepair.base.view.SignatureView;
import com.app.tuotuorepair.components.AbsComp;
import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.data.CompConf;
import com.app.tuotuorepair.components.data.ValueFile;
import com.app.tuotuorepair.osslib.Uploader;
import com.app.tuotuorepair.transformation.RoundedCornersTransformation;
import com.app.tuotuorepair.util.FileManager;
import com.app.tuotuorepair.util.FileUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.florent37.inlineactivityresult.Result;
import com.github.florent37.inlineactivityresult.callbacks.ActivityResultListener;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignComp extends AbsComp {
    OSSAsyncTask ossTask;
    ImageView signIv;
    TextView reSignTv;
     SignatureView signatureV;

    public SignComp(Context context, CompConf comp, SaaSView preView) {
        super(context, comp, preView);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        signIv = (ImageView) findViewById(R.id.signIv);
        reSignTv = (TextView) findViewById(R.id.reSignTv);
        signatureV = (SignatureView) findViewById(R.id.signatureV);
        String title=compConf.getPresentation().getTitle();
        signatureV.showTitle(title, isMust());
        // A null stored value is replaced by an empty list, so from here on the value is a list.
        List<ValueFile> list = getValue(new TypeToken<List<ValueFile>>() {
        }.getType());
        compConf.setValue(list==null?new ArrayList<ValueFile>():list);
        // Only the first file is shown, and an empty list hides both the image and the re-sign
        // link.
        showSignContent(isListEmpty(list)?null:list.get(0));
        // The label is "重签" alone, or carries the title in parentheses when a title is set.
        reSignTv.setText(TextUtils.isEmpty(title)?"重签":"重签("+title+")");
        signatureV.setOnSignCallback(new SignatureView.OnSignCallback() {
            @Override
            public void enlarge(Bitmap bitmap) {
                Logger.e("bitmap:enlarge->"+bitmap);
                // Requires the context to be a BaseActivity. Enlarge opens a separate signing page
                // with the current drawing. Bytes it returns under "signByte" are decoded and put
                // back on the pad, and a result without them passes null to the pad.
                EnlargeSignActivity.open((BaseActivity) getContext(), bitmap,title, isMust(), new ActivityResultListener() {
                    @Override
                    public void onSuccess(Result result) {
                        if(result!=null&&result.getData()!=null){
                            byte[] data=result.getData().getByteArrayExtra("signByte");
                            Bitmap mSignBitmap =data==null?null:BitmapFactory.decodeByteArray(data, 0, data.length);
                            signatureV.setSignData(mSignBitmap);
                        }
                    }

                    @Override
                    public void onFailed(Result result) {

                    }
                });
            }

            @Override
            public void onFinish(Bitmap bitmap) {

            }
        });
    }

    boolean isListEmpty(List<ValueFile> list) {
        if (list == null || list.size() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Switches between the saved image and the pad. The image and the re-sign link are visible
     * only when valueFile is non-null.
     */
    public void showSignContent(ValueFile valueFile) {
        signIv.setVisibility(valueFile == null ? View.GONE : View.VISIBLE);
        reSignTv.setVisibility(valueFile != null ? View.VISIBLE : View.GONE);
        if (valueFile != null) {
            Glide.with(getContext()).load(valueFile.getUri())
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(10, 10)))
                    .into(signIv);
        }
        // Re-sign hides the saved image and empties the stored value, so upload and isUploaded
        // treat the field as unsigned again.
        reSignTv.setOnClickListener(v -> {
            showSignContent(null);
            compConf.setValue(new ArrayList<ValueFile>());
        });
        // Returning true consumes every touch on the saved image, so it reacts to no gestures.
        signIv.setOnTouchListener((v, event) -> true);
    }

    @Override
    protected int getCompLayoutId() {
        return R.layout.comp_sign;
    }

    @Override
    public String getKey() {
        return "SIGN_IMAGE";
    }

    @Override
    public boolean isEditable() {
        return true;
    }

    @Override
    public boolean isNeedDraft() {
        return false;
    }

    /**
     * True means the field is visible, required, and has neither a stored file nor strokes on the
     * pad. A non-required field never fails.
     */
    @Override
    public boolean checkSelf() {
        if (!isConfig()) {
            return false;
        }
        boolean mustCheck = isMust();
        if (mustCheck) {
            return checkSignComp();
        } else {
            return false;
        }
    }

    boolean checkSignComp() {
        List<ValueFile> valueFileList = (List<ValueFile>) compConf.getValue();
        boolean emptyCheck = isListEmpty(valueFileList);
        if (emptyCheck) {
            if (signatureV.isDraw()) {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * True when the field is hidden or the pad has no strokes; only the pad is consulted here, not
     * the stored list.
     */
    @Override
    public boolean checkValue() {
        if (!isConfig()) {//不可见时为【true】:无需检测
            return true;
        }
        boolean isEmptyCheck = signatureV.isDraw();
        if (isEmptyCheck) {
            return false;
        }
        return true;
    }

    /**
     * Renders the pad to a bitmap and saves it as <millis>_tt_sign.jpg in the signature folder,
     * creating the folder if missing. Any exception yields an empty string, which upload treats as
     * failure.
     */
    public String getSignImage() {
        Bitmap bitmap = null;
        String imgPath;
        try {
            bitmap = signatureV.buildBitmap();
            File filePath = new File(FileManager.getSignBitmapPath(this.context));
            if (!filePath.exists()) {
                filePath.mkdirs();
            }
            String imgName = System.currentTimeMillis() + "_tt_sign.jpg";
            FileUtil.saveBitmap(filePath, imgName, bitmap);
            imgPath = filePath.getAbsolutePath() + "/" + imgName;
        } catch (Exception e) {
            imgPath = "";
        }
        return imgPath;
    }

    /**
     * Ensures a signature url is stored before the form is sent. Order matters: with no activity
     * it fails. An already stored file, or an optional field left blank, succeeds without
     * uploading. Only after those checks is the pad saved and uploaded.
     */
    public void upload(final OnSignImageUploadCallback onSignImageUploadCallback) {
        BaseActivity activity = getActivity();
        if (activity == null) {
            onSignImageUploadCallback.onFail(SignComp.this);
            return;
        }
        List<ValueFile> valueFileList = (List<ValueFile>) compConf.getValue();
        if (valueFileList != null && valueFileList.size() != 0) {
            onSignImageUploadCallback.onSuccess(SignComp.this);
            return;
        }
        //非必填且没签名时无需上传
        if (!isMust() && !signatureV.isDraw()) {
            onSignImageUploadCallback.onSuccess(SignComp.this);
            return;
        }
        String signImgPath = getSignImage();
        if (TextUtils.isEmpty(signImgPath)) {
            onSignImageUploadCallback.onFail(SignComp.this);
            return;
        }
        Uploader.get().upload(activity, signImgPath, new Uploader.UploadCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void success(String url) {
                // The upload result replaces any previous value with a single entry carrying only
                // the url.
                List<ValueFile> valueFiles = new ArrayList<>();
                ValueFile valueFile = new ValueFile();
                valueFile.setUri(url);
                valueFiles.add(valueFile);
                getCompConf().setValue(valueFiles);
                if (onSignImageUploadCallback != null) {
                    onSignImageUploadCallback.onSuccess(SignComp.this);
                }
            }

            @Override
            public void error() {
                if (onSignImageUploadCallback != null) {
                    onSignImageUploadCallback.onFail(SignComp.this);
                }
            }
        });
    }

    public interface OnSignImageUploadCallback {
        void onSuccess(SignComp sign);

        void onFail(SignComp sign);
    }

    /**
     * True when nothing is left to upload: an optional field with an empty pad, or any stored
     * file. A required field, or one with strokes, counts only once its list is non-empty.
     */
    public boolean isUploaded() {
        boolean mustCheck = isMust();
        //不必填且没签名
        if (!mustCheck && !signatureV.isDraw()) {
            return true;
        }
        List<ValueFile> valueFileList = (List<ValueFile>) compConf.getValue();
        if (valueFileList == null || valueFileList.size() == 0) {
            return false;
        } else if (valueFileList.size() != 0) {
            return true;
        }
        return false;
    }


    /**
     * Each stored file becomes a map with only the uri key, so one file with url u gives [{uri:
     * u}]. A null or empty list falls back to the parent's parameters.
     */
    @Override
    public Object getValueParams() {
        //图片地址数组，每项只含【uri】字段
        List<ValueFile> valueFiles = getValue(new TypeToken<List<ValueFile>>() {
        }.getType());
        if (valueFiles == null || valueFiles.size() == 0) {
            return super.getValueParams();
        } else {
            List<Map<String, String>> params = new ArrayList<>();
            for (ValueFile file : valueFiles) {
                Map<String, String> item = new HashMap<>();
                item.put("uri", file.getUri());
                params.add(item);
            }
            return params;
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
