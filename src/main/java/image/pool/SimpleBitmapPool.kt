/*
 * Hands out a new bitmap for each request and recycles it on release, keeping nothing between
 * calls.
 */
package image.pool

import android.graphics.Bitmap
import kotlin.math.ceil

class SimpleBitmapPool : InformationElement {
    override fun release(bitmap: Any) {
        recycleBitmap(bitmap as Bitmap)
    }

    override fun get(byteSize: Int): Bitmap {
        // RGB_565 takes 2 bytes per pixel, so a byteSize of 5 gives a 1x3 bitmap holding 6 bytes.
        return Bitmap.createBitmap(
            1,
            ceil(byteSize / 2.0).toInt(),
            Bitmap.Config.RGB_565
        )
    }

    fun recycleBitmap(bitmap: Bitmap) {
        bitmap.recycle()
    }
}
