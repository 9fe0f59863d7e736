/*
 * Allocates a 1-wide RGB_565 bitmap for each request and records it in a set until it is released
 * and recycled.
 */
package image.pool

import android.graphics.Bitmap
import common.Sets
import kotlin.math.ceil

class TrackingBitmapPool : InformationElement {
    /**
     * An identity set, so membership goes by reference and not by Bitmap.equals.
     */
    private val trackedBitmaps = Sets.newIdentityHashSet<Bitmap>()

    override fun release(bitmap: Any) {
        recycleBitmap(bitmap as Bitmap)
    }

    override fun get(byteSize: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(
            1,
            ceil(byteSize / 2.0).toInt(),
            Bitmap.Config.RGB_565
        )
        trackedBitmaps.add(bitmap)
        return bitmap
    }

    fun recycleBitmap(bitmap: Bitmap) {
        // A bitmap that never came from get() is still recycled, and the remove simply finds
        // nothing.
        trackedBitmaps.remove(bitmap)
        bitmap.recycle()
    }
}
