/*
 * Takes a pooled ARGB_8888 bitmap the size of the source and fills a path through a shader of the
 * source. Only the chosen corner's radius pair in that path is nonzero, so the other three corners
 * stay square and everything outside the margin stays transparent. getId, built from radius,
 * margin and corner, feeds the disk cache key, equals and hashCode, so equal settings share cache
 * entries.
 */
package com.raldator.phonecleanerbatterysaver_android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds one corner of the image with the given radius (px), drawn
 * inside a margin (px). Several of them in a MultiTransformation round several corners.
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    public enum CornerType {
        TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT
    }

    public final int radius;
    public final int margin;
    public final CornerType cornerType;

    public RoundedCornersTransformation(int radius, int margin, CornerType cornerType) {
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // outWidth and outHeight are not used; the result keeps the source's size.
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader maps source pixels to the same coordinates, so the path only cuts the image
        // and never scales it.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Path.addRoundRect takes the corner radii clockwise from the top left.
        int index = cornerType == CornerType.TOP_LEFT ? 0 : cornerType == CornerType.TOP_RIGHT ? 2
                : cornerType == CornerType.BOTTOM_RIGHT ? 4 : 6;
        // Eight floats, an x and a y radius per corner; for BOTTOM_RIGHT, index is 4, so radii[4]
        // and radii[5] get the radius and the rest stay 0.
        float[] radii = new float[8];
        radii[index] = radius;
        radii[index + 1] = radius;
        Path path = new Path();
        // Inset by the margin on every side: a 100x80 source with margin 4 draws inside
        // (4,4)-(96,76).
        path.addRoundRect(new RectF(margin, margin, width - margin, height - margin), radii, Path.Direction.CW);
        new Canvas(bitmap).drawPath(path, paint);
        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key must change whenever the output would; getId names all three fields.
        messageDigest.update(getId().getBytes(Charset.forName("UTF-8")));
    }

    public String getId() {
        return "RoundedCornersTransformation(radius=" + radius + ", margin=" + margin + ", cornerType=" + cornerType + ")";
    }

    @Override
    public boolean equals(Object o) {
        // Equality is by id string, the same one that forms the cache key.
        return o instanceof RoundedCornersTransformation && ((RoundedCornersTransformation) o).getId().equals(getId());
    }

    @Override
    public int hashCode() {
        return getId().hashCode();
    }
}
