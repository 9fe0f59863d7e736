package theme

import android.content.Context
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

/**
 * Reads a colour resource; one that can't be read gives the caller's default.
 */
object ColorResolver {
    @ColorInt
    fun resolve(context: Context, colorRes: Int, @ColorInt defaultColor: Int): Int =
        try {
            ContextCompat.getColor(context, colorRes)
        } catch (e: Exception) {
            defaultColor
        }
}
