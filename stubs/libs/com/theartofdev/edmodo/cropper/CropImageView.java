// Stand-in for Android-Image-Cropper's CropImageView: shows the image fitted in the view with a movable, resizable crop rectangle and crops the bitmap on a background thread.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CropImageView extends View {
    private static final int MAX_DECODE_SIDE = 2048;

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint mDimPaint = new Paint();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mTouchSlop;
    private final float mMinSide;

    private Bitmap mBitmap;
    private Uri mImageUri;
    /** The crop rectangle in bitmap pixels. */
    private final RectF mCrop = new RectF();
    /** Where the bitmap is drawn in the view, and the scale from bitmap to view. */
    private final RectF mImageRect = new RectF();
    private float mScale = 1f;

    private int mDragMode;
    private float mLastX;
    private float mLastY;

    private OnSetCropWindowChangeListener mOnCropWindowChangeListener;
    private OnSetCropOverlayMovedListener mOnCropOverlayMovedListener;
    private OnCropImageCompleteListener mOnCropImageCompleteListener;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mTouchSlop = 24 * density;
        mMinSide = 40 * density;
        mDimPaint.setColor(0xAA000000);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(2 * density);
    }

    /** Loads the image (content:, file: or a plain path) off the main thread, then shows it. */
    public void setImageUriAsync(final Uri uri) {
        mImageUri = uri;
        new Thread(() -> {
            final Bitmap bitmap = decode(uri);
            mMain.post(() -> {
                if (uri == mImageUri) {
                    setImageBitmap(bitmap);
                }
            });
        }, "CropImageView-load").start();
    }

    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        if (bitmap != null) {
            float insetX = bitmap.getWidth() * 0.1f;
            float insetY = bitmap.getHeight() * 0.1f;
            mCrop.set(insetX, insetY, bitmap.getWidth() - insetX, bitmap.getHeight() - insetY);
        } else {
            mCrop.setEmpty();
        }
        layoutImage();
        invalidate();
    }

    private InputStream open(Uri uri) throws IOException {
        if (uri.getScheme() == null) {
            return new FileInputStream(uri.getPath());
        }
        InputStream in = getContext().getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        return in;
    }

    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = open(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            int sample = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_DECODE_SIDE) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            try (InputStream in = open(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public void setOnCropWindowChangedListener(OnSetCropWindowChangeListener listener) {
        mOnCropWindowChangeListener = listener;
    }

    public void setOnSetCropOverlayMovedListener(OnSetCropOverlayMovedListener listener) {
        mOnCropOverlayMovedListener = listener;
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        mOnCropImageCompleteListener = listener;
    }

    /** Crops the shown bitmap to the rectangle off the main thread and reports the result to the listener. */
    public void getCroppedImageAsync() {
        final Bitmap source = mBitmap;
        final Rect rect = new Rect();
        mCrop.round(rect);
        new Thread(() -> {
            Bitmap cropped = null;
            Exception error = null;
            if (source == null) {
                error = new IllegalStateException("no image to crop");
            } else {
                rect.intersect(0, 0, source.getWidth(), source.getHeight());
                if (rect.width() <= 0 || rect.height() <= 0) {
                    error = new IllegalStateException("empty crop rectangle");
                } else {
                    cropped = Bitmap.createBitmap(source, rect.left, rect.top, rect.width(), rect.height());
                }
            }
            final CropResult result = new CropResult(cropped, error);
            mMain.post(() -> {
                if (mOnCropImageCompleteListener != null) {
                    mOnCropImageCompleteListener.onCropImageComplete(CropImageView.this, result);
                }
            });
        }, "CropImageView-crop").start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
    }

    private void layoutImage() {
        if (mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        mScale = Math.min((float) getWidth() / mBitmap.getWidth(), (float) getHeight() / mBitmap.getHeight());
        float w = mBitmap.getWidth() * mScale;
        float h = mBitmap.getHeight() * mScale;
        float left = (getWidth() - w) / 2f;
        float top = (getHeight() - h) / 2f;
        mImageRect.set(left, top, left + w, top + h);
    }

    private RectF cropInView() {
        return new RectF(mImageRect.left + mCrop.left * mScale, mImageRect.top + mCrop.top * mScale,
                mImageRect.left + mCrop.right * mScale, mImageRect.top + mCrop.bottom * mScale);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) {
            return;
        }
        canvas.drawBitmap(mBitmap, null, mImageRect, mBitmapPaint);
        RectF c = cropInView();
        canvas.drawRect(mImageRect.left, mImageRect.top, mImageRect.right, c.top, mDimPaint);
        canvas.drawRect(mImageRect.left, c.bottom, mImageRect.right, mImageRect.bottom, mDimPaint);
        canvas.drawRect(mImageRect.left, c.top, c.left, c.bottom, mDimPaint);
        canvas.drawRect(c.right, c.top, mImageRect.right, c.bottom, mDimPaint);
        canvas.drawRect(c, mBorderPaint);
    }

    // Drag modes: 0 none, 1 move, then edges as bit flags.
    private static final int MOVE = 1;
    private static final int LEFT = 2;
    private static final int TOP = 4;
    private static final int RIGHT = 8;
    private static final int BOTTOM = 16;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null || mScale <= 0) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                RectF c = cropInView();
                int mode = 0;
                if (Math.abs(x - c.left) < mTouchSlop) mode |= LEFT;
                if (Math.abs(x - c.right) < mTouchSlop) mode |= RIGHT;
                if (Math.abs(y - c.top) < mTouchSlop) mode |= TOP;
                if (Math.abs(y - c.bottom) < mTouchSlop) mode |= BOTTOM;
                if (mode == 0 && c.contains(x, y)) mode = MOVE;
                mDragMode = mode;
                mLastX = x;
                mLastY = y;
                if (mode != 0 && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return mode != 0;
            }
            case MotionEvent.ACTION_MOVE: {
                if (mDragMode == 0) {
                    return false;
                }
                float dx = (x - mLastX) / mScale;
                float dy = (y - mLastY) / mScale;
                mLastX = x;
                mLastY = y;
                dragBy(dx, dy);
                invalidate();
                if (mOnCropOverlayMovedListener != null) {
                    Rect rect = new Rect();
                    mCrop.round(rect);
                    mOnCropOverlayMovedListener.onCropOverlayMoved(rect);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                boolean dragged = mDragMode != 0;
                mDragMode = 0;
                if (dragged && mOnCropWindowChangeListener != null) {
                    mOnCropWindowChangeListener.onCropWindowChanged();
                }
                return dragged;
            }
            default:
                return super.onTouchEvent(event);
        }
    }

    private void dragBy(float dx, float dy) {
        float w = mBitmap.getWidth();
        float h = mBitmap.getHeight();
        float min = mMinSide / mScale;
        if (mDragMode == MOVE) {
            dx = Math.max(-mCrop.left, Math.min(dx, w - mCrop.right));
            dy = Math.max(-mCrop.top, Math.min(dy, h - mCrop.bottom));
            mCrop.offset(dx, dy);
            return;
        }
        if ((mDragMode & LEFT) != 0) mCrop.left = Math.max(0, Math.min(mCrop.left + dx, mCrop.right - min));
        if ((mDragMode & RIGHT) != 0) mCrop.right = Math.min(w, Math.max(mCrop.right + dx, mCrop.left + min));
        if ((mDragMode & TOP) != 0) mCrop.top = Math.max(0, Math.min(mCrop.top + dy, mCrop.bottom - min));
        if ((mDragMode & BOTTOM) != 0) mCrop.bottom = Math.min(h, Math.max(mCrop.bottom + dy, mCrop.top + min));
    }

    public interface OnSetCropWindowChangeListener {
        void onCropWindowChanged();
    }

    public interface OnSetCropOverlayMovedListener {
        void onCropOverlayMoved(Rect rect);
    }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    /** The outcome of getCroppedImageAsync: the cropped bitmap, or the error. */
    public static class CropResult {
        private final Bitmap mBitmap;
        private final Exception mError;

        CropResult(Bitmap bitmap, Exception error) {
            mBitmap = bitmap;
            mError = error;
        }

        public Bitmap getBitmap() {
            return mBitmap;
        }

        public Exception getError() {
            return mError;
        }
    }
}
