/*
 * Glide bitmap transformation that copies a square window, as wide as the source, from a vertical
 * position derived from offset. Equality, hash and the disk cache key all include offset, so Glide
 * treats instances with the same offset as the same transformation and caches results per offset
 * value.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class LogoTransformation extends BitmapTransformation {

    private int offset;

    public LogoTransformation(int offset){
        this.offset = offset;
    }


    /**
     * The output is a square of the source width; the copied window starts at row (diff / 43) *
     * width in integer division, so width 100 and diff 90 give 90 / 43 = 2 and rows 200 to 300 are
     * copied.
     */
    private Bitmap cropBitmap(Bitmap source, int diff) {

        Bitmap output= Bitmap.createBitmap(source.getWidth(), source.getWidth(), Bitmap.Config.ARGB_8888);

        int height = source.getWidth();
        int width = source.getWidth();

        int modulo = diff / 43;

        int diffBitmap = modulo * height;

        Paint paint = new Paint();
        paint.setXfermode (new PorterDuffXfermode (PorterDuff.Mode.CLEAR));
        Canvas canvas = new Canvas(output);
        canvas.drawBitmap(
                source,
                new Rect(
                        0,
                        diffBitmap,
                        width,
                        width+diffBitmap
                ),
                new Rect(
                        0,
                        0,
                        width,
                        height
                ), null
        );
        return output;

    }

    @Override
    protected Bitmap transform (BitmapPool pool ,  Bitmap toTransform , int outWidth , int outHeight) {

        // The pool, outWidth and outHeight are not used; the result size comes only from the
        // source width.
        return cropBitmap(toTransform, offset);
    }

    @Override
    public void updateDiskCacheKey (MessageDigest messageDigest) {
        // Clé de cache : nom de la classe et offset
        messageDigest.update((LogoTransformation.class.getName() + offset).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LogoTransformation && ((LogoTransformation) o).offset == offset;
    }

    @Override
    public int hashCode() {
        return LogoTransformation.class.getName().hashCode() * 31 + offset;
    }

}
