/*
 * Picasso transformation that redraws a bitmap with rounded corners. The source is painted through
 * a shader into a new bitmap of the same size and config, clipped to a rounded rectangle.
 */
package ru.cynetro.foodle.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public final class RoundedCornersTransformation implements Transformation {
    private final float radius;

    @Override
    public Bitmap transform(Bitmap source) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(source, "source");
        Bitmap bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(5);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        RectF rect = new RectF(0.0f, 0.0f, (float) source.getWidth(), (float) source.getHeight());
        float f = this.radius;
        // The same radius is used for both corner axes, which gives circular corners.
        canvas.drawRoundRect(rect, f, f, paint);
        // Picasso expects the input to be recycled when a different bitmap is returned, so source
        // must not be used after this.
        source.recycle();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bitmap, "bitmap");
        return bitmap;
    }

    @Override
    public String key() {
        // Picasso caches results by this key, so different radii stay apart; radius 8 yields
        // round_corners(radius=8.0).
        return "round_corners(radius=" + this.radius + ")";
    }

    public RoundedCornersTransformation(float radius) {
        this.radius = radius;
    }
}
