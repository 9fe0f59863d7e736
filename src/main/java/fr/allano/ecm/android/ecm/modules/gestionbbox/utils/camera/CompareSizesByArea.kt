package fr.allano.ecm.android.ecm.modules.gestionbbox.utils.camera

import android.util.Size

import java.util.Comparator

/**
 * Compare two `Size`s based on their areas.
 */
class CompareSizesByArea : Comparator<Size> {
    /**
     * Returns -1, 0 or 1. For example, 1920x1080 (2,073,600) against 1280x720 (921,600) gives 1.
     */
    override fun compare(lhs: Size, rhs: Size): Int {
        // We cast here to ensure the multiplications won't overflow
        return java.lang.Long.signum(lhs.width.toLong() * lhs.height - rhs.width.toLong() * rhs.height)
    }
}
