// Stand-in for Iconics' IconicsDrawable (not usable from Maven Central): draws the icon as a plain
// filled shape (a five-pointed star for gmd_star) in the colour and size given.
package com.mikepenz.iconics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;

/**
 * Draws any chosen icon as a filled five-pointed star in the paint's colour, unlike Iconics, which
 * draws the icon's glyph from its font; nothing is drawn until icon() is called, and the intrinsic
 * size stays -1 until sizeDp() is called.
 */
public class IconicsDrawable extends Drawable {

    private final Context context;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private GoogleMaterial.Icon icon;
    private int size = -1;

    public IconicsDrawable(Context context) {
        this.context = context;
        paint.setStyle(Paint.Style.FILL);
    }

    public IconicsDrawable icon(GoogleMaterial.Icon icon) {
        this.icon = icon;
        invalidateSelf();
        return this;
    }

    public IconicsDrawable color(int color) {
        paint.setColor(color);
        invalidateSelf();
        return this;
    }

    public IconicsDrawable sizeDp(int sizeDp) {
        size = Math.round(sizeDp * context.getResources().getDisplayMetrics().density);
        setBounds(0, 0, size, size);
        invalidateSelf();
        return this;
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void draw(Canvas canvas) {
        if (icon == null) {
            return;
        }
        Rect b = getBounds();
        float cx = b.exactCenterX();
        float cy = b.exactCenterY();
        float outer = Math.min(b.width(), b.height()) / 2f;
        float inner = outer * 0.4f;
        Path star = new Path();
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = (i % 2 == 0) ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
        canvas.drawPath(star, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
