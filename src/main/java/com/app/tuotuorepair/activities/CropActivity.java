/*
 * Lets the user crop an image and turns the crop into OCR text that is returned to the caller.
 * open starts the screen for a result with a title and an image URI. The done button requests the
 * crop asynchronously, and the completion listener passes the bitmap to upload. upload saves the
 * bitmap to a cache file, compresses it with Luban and uploads it with Uploader, and postOcr then
 * sends the uploaded URL to the OCR service. On success the result Intent carries the local file
 * path, the text and the crop's width-to-height ratio; failures hide the loading indicator and
 * leave the screen open.
 */
package com.app.tuotuorepair.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.base.BaseBindActivity;
import com.app.tuotuorepair.http.RequestParams;
import com.app.tuotuorepair.http.SaaSCallback;
import com.app.tuotuorepair.http.SaaSHttpService;
import com.app.tuotuorepair.http.TTHttp;
import com.app.tuotuorepair.model.OcrResponse;
import com.app.tuotuorepair.osslib.Uploader;
import com.app.tuotuorepair.util.FileManager;
import com.app.tuotuorepair.util.FileUtil;
import com.app.tuotuorepair.util.ToastUtil;
import com.github.florent37.inlineactivityresult.InlineActivityResult;
import com.github.florent37.inlineactivityresult.callbacks.ActivityResultListener;
import com.orhanobut.logger.Logger;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;

import rx.Observable;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class CropActivity extends BaseBindActivity {

    @BindView(R.id.cropImage)
    CropImageView cropImage;
    @BindView(R.id.cropTipsTv)
    TextView cropTipsTv;


    /**
     * activity is cast to FragmentActivity, so passing any other kind of Context throws
     * ClassCastException.
     */
    public static void open(Context activity, String title, String url, ActivityResultListener onActivityResult) {
        Intent intent = new Intent(activity, CropActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("path", url);
        new InlineActivityResult((FragmentActivity) activity).startForResult(intent, onActivityResult);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_crop;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getTitleBar().setTitle(getIntent().getStringExtra("title"));
        String path = getIntent().getStringExtra("path");
        Logger.e("crop:" + path);
        // The image loads asynchronously from the URI passed to open.
        cropImage.setImageUriAsync(Uri.parse(path));

        // Both listeners hide the hint as soon as the user changes the crop window or moves the
        // overlay.
        cropImage.setOnCropWindowChangedListener(() -> {
            Logger.e("crop:onCropWindowChanged");
            if (cropTipsTv.getVisibility() == View.VISIBLE) {
                cropTipsTv.setVisibility(View.GONE);
            }
        });

        cropImage.setOnSetCropOverlayMovedListener((result) -> {
            Logger.e("crop:onCropOverlayMoved");
            if (cropTipsTv.getVisibility() == View.VISIBLE) {
                cropTipsTv.setVisibility(View.GONE);
            }
        });

        // Reached after doneBtn calls getCroppedImageAsync. The cropped bitmap goes on to upload;
        // a failed crop has none, and the screen stays for another try.
        cropImage.setOnCropImageCompleteListener((view, result) -> {
            Logger.e("crop:onCropImageComplete");
            if (result.getBitmap() == null) {
                ToastUtil.showToast(CropActivity.this, "图像识别失败");
                return;
            }
            upload(result.getBitmap());
        });

    }

    @OnClick({R.id.cancelBtn, R.id.doneBtn})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.doneBtn:
                // The bitmap arrives later, in the completion listener set in onCreate.
                cropImage.getCroppedImageAsync();
                break;
            case R.id.cancelBtn:
                // Finishing without setResult hands the caller the default canceled result.
                finish();
                break;
        }
    }

    void upload(Bitmap bitmap) {
        showLoading("图像识别中…");
        // The ratio is taken from the cropped bitmap; for example, 800 by 400 gives 2.0.
        float scale = (float) bitmap.getWidth() / bitmap.getHeight();
        String path = getSignImage(bitmap);

        // An empty path means saving failed; the loading indicator is hidden but no toast is
        // shown.
        if (TextUtils.isEmpty(path)) {
            hideLoading();
            return;
        }
        // ignoreBy sets the size below which Luban leaves the file uncompressed.
        Luban.with(this).load(path).ignoreBy(7 * 1024).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(final File file) {
                String filePath = file.getAbsolutePath();
                Uploader.get().upload(CropActivity.this, filePath, new Uploader.UploadCallback() {
                    @Override
                    public void success(String fileUrl) {
                        // The result path is the compressed local file, not the uploaded URL.
                        postOcr(file.getAbsolutePath(), fileUrl, scale);
                    }

                    @Override
                    public void error() {
                        // An upload failure ends the chain here, so postOcr is never called.
                        hideLoading();
                        ToastUtil.showToast(CropActivity.this, "图像识别失败");
                    }

                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onStart() {

                    }
                });

            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                ToastUtil.showToast(CropActivity.this, "图像识别失败");
            }
        }).launch();
    }


    /**
     * filePath and scale are not used for the request; they go unchanged into the result Intent.
     */
    void postOcr(String filePath, String fileUrl, float scale) {
        TTHttp.post(this, new SaaSCallback<OcrResponse>() {

            @Override
            public void onError(int status, Throwable errorMsg) {
                super.onError(status, errorMsg);
                hideLoading();
                ToastUtil.showToast(getActivity(), errorMsg.getMessage());
            }

            @Override
            public void onNext(OcrResponse result) {
                hideLoading();
                String text = result.getText();
                Intent intent = new Intent();
                intent.putExtra("url", filePath);
                intent.putExtra("text", text);
                intent.putExtra("scale", scale);
                // RESULT_OK with the url, text and scale extras is what the listener passed to
                // open receives.
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public Observable postApi(SaaSHttpService service) {
                RequestParams params = new RequestParams()
                        .add("imageUrl", fileUrl);
                // Uses getOrgParams rather than getParams for the request body.
                return service.ocr(params.getToken(), params.getOrgParams());
            }

        });
    }

    /**
     * 缓存裁剪后的图片
     */
    public String getSignImage(Bitmap bitmap) {
        // Stays empty if any step throws, and upload treats that as failure.
        String url = "";
        try {
            // mkdirs also creates any missing parent folders.
            File cacheDir = new File(FileManager.getCropTempBitmapPath(this));
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            // A millisecond timestamp keeps the names of successive crops apart.
            String fileName = System.currentTimeMillis() + "_tt_crop.jpg";
            FileUtil.saveBitmap(cacheDir, fileName, bitmap);
            url = cacheDir.getAbsolutePath() + "/" + fileName;
        } catch (Exception e) {

        }

        return url;
    }

}
