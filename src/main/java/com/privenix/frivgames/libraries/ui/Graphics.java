package com.privenix.frivgames.libraries.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.privenix.frivgames.Application;

import java.io.File;
import java.lang.ref.SoftReference;

/**
 * Bitmap and size helpers for the games thumbs. Bitmaps come back in a one-element array whose
 * element is null when there is no bitmap.
 */
public class Graphics {

    /**
     * Decodes the game's thumb from the unpacked images pack, thumbs/slug.png or, for a featured
     * game, featured/slug.png, scaled to size x size.
     */
    public static Bitmap[] getThumb(String slug, int size, boolean featured) {
        Bitmap[] thumb = new Bitmap[1];
        File file = new File(Application.getAppPath(), (featured ? "featured/" : "thumbs/") + slug + ".png");
        Bitmap decoded = file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
        if (decoded != null) {
            thumb[0] = Bitmap.createScaledBitmap(decoded, size, size, true);
            if (thumb[0] != decoded) {
                decoded.recycle();
            }
        }
        return thumb;
    }

    /**
     * @return a copy of the bitmap with rounded corners of that radius
     */
    public static Bitmap[] getRoundedCornerBitmap(SoftReference<Bitmap> bitmap, int radius) {
        Bitmap[] rounded = new Bitmap[1];
        Bitmap source = bitmap.get();
        if (source != null) {
            rounded[0] = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(rounded[0]);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
            canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(source, rect, rect, paint);
        }
        return rounded;
    }

    /**
     * Converts pixels to scaled pixels (sp) on this device.
     */
    public static float pixelsToSp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
