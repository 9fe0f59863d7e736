package fr.allano.ecm.android.ecm.modules.extensions

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup

/**
 * This method allows to convert Dimension into Pixel.
 * @return dp in pixels.
 */
fun Int.getToPx() = (this * Resources.getSystem().displayMetrics.density).toInt()

/**
 * The same conversion as a property: 310.toPx.
 */
val Int.toPx: Int
    @JvmName("toPx") get() = getToPx()


/**
 * This method allows to set Left, Top, Right and Bottom margins on a view.
 */
fun View.setMargins(left: Int?, top: Int?, right: Int?, bottom: Int?){
    (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
        // A null argument keeps the current margin. For example, setMargins(null, 8, null, null)
        // changes only the top margin.
        setMargins(
            left ?: leftMargin,
            top ?: topMargin,
            right ?: rightMargin,
            bottom ?: bottomMargin
        )
        // Reassigning layoutParams requests a new layout so the margins take effect.
        layoutParams = this
    }
}
