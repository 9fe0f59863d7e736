package theme

import android.content.Context
import android.content.res.Resources
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

/**
 * Resolves a colour resource against a context's theme.
 */
object ColorResolver {
    /**
     * The colour of [colorRes], or [defaultColor] when the resource does not exist.
     */
    @ColorInt
    fun resolve(context: Context, colorRes: Int, @ColorInt defaultColor: Int): Int =
        try {
            ContextCompat.getColor(context, colorRes)
        } catch (e: Resources.NotFoundException) {
            defaultColor
        }
}
