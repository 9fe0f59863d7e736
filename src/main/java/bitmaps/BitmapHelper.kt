package bitmaps

import android.graphics.Bitmap
import references.BitmapReference

/**
 * Helper class to handle [Bitmap] operations.
 */
internal object BitmapHelper {

  /**
   * Applies the given [EventFilter] to the [Bitmap] held by the [BitmapReference].
   *
   * @return Boolean returns true if both arguments are present and the filter was applied. Otherwise, returns false.
   */
  @JvmStatic
  fun applyBitmap(imageView: EventFilter?, bitmapReference: BitmapReference?): Boolean = bitmapReference
    ?.let { bitmap ->
      imageView
        ?.let {
          // The cast throws if the reference is empty or holds something other than a Bitmap, so
          // this path never returns false for those cases.
          val bitmapInstance = bitmap.get() as Bitmap

          // Alpha is only ever switched on here, never off, and it is set before the transform so
          // transparent pixels the filter writes are kept.
          if (it.changesTransparency()) {
            bitmapInstance.hasAlpha = true
          }

          it.transform(bitmapInstance)
          true
        }
    } ?: false

}
