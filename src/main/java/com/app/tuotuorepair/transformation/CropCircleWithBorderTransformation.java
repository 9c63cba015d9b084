/*
 * Glide calls transform on a loaded bitmap and tells transformations apart in its caches through
 * updateDiskCacheKey, equals and hashCode. All three combine ID with borderSize and borderColor,
 * so a new field that changes the output must be added to all three.
 */
package com.app.tuotuorepair.transformation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Crops an image to a circle and draws a ring around it (white, 2 dp by default).
 */
public class CropCircleWithBorderTransformation extends BitmapTransformation {
    private static final String ID = "com.app.tuotuorepair.transformation.CropCircleWithBorderTransformation";

    private final int borderSize;
    private final int borderColor;

    public CropCircleWithBorderTransformation() {
        // Converts 2 dp to pixels with the system density and truncates the result; at density
        // 2.75 this gives 5 px.
        borderSize = (int) (2 * Resources.getSystem().getDisplayMetrics().density);
        borderColor = Color.WHITE;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(borderColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderSize);
        // A stroke is centered on its path, so the radius shrinks by half the border to keep the
        // ring inside the bitmap. For a 100 px bitmap with a 5 px border, the circle has radius
        // 47.5 and the ring spans 45 to 50.
        float radius = Math.min(circle.getWidth(), circle.getHeight()) / 2f;
        new Canvas(circle).drawCircle(circle.getWidth() / 2f, circle.getHeight() / 2f,
                radius - borderSize / 2f, paint);
        return circle;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key joins ID, size and color; a 5 px white border appends 5 and then -1, the int
        // value of Color.WHITE.
        messageDigest.update((ID + borderSize + borderColor).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CropCircleWithBorderTransformation
                && ((CropCircleWithBorderTransformation) o).borderSize == borderSize
                && ((CropCircleWithBorderTransformation) o).borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        // Equal objects share both fields, so they always get equal hashes.
        return ID.hashCode() + borderSize * 1000 + borderColor;
    }
}
