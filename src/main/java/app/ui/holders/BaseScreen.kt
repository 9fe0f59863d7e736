package app.ui.holders

import android.content.Context
import android.view.View
import app.logging3.Logger2
import app.res.inflateViewWith
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon

/**
 * Base class for all screen holder classes.
 * Holds the root view of the screen.
 *
 * @param view The root view of the screen.
 */
internal abstract class BaseScreen(
    val view: View
) {
    /**
     * Secondary constructor that performs safe inflation of the layout.
     * If inflation fails, the error is logged and an empty [View] is used instead.
     *
     * @param context The context used to inflate the layout.
     * @param layoutRes The resource ID of the layout to inflate.
     */
    constructor(context: Context, layoutRes: Int) : this(
        view = context.runCatching {
            // Any exception thrown while inflating is caught, so building a screen never fails on
            // a bad layout.
            inflateViewWith(layoutRes)
        }.getOrElse { exception ->
            val logger = ServiceLocator.instance
                ?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2
                ?: Logger2.DEFAULT
            logger.error(exception)
            // A bare View has no children, so every findViewById in the subclasses then returns
            // null.
            View(context)
        }
    )
}
