package app.webview

import android.view.View
import android.view.ViewGroup
import androidx.annotation.MainThread
import com.zalbetia.mxo.internal.systemcodes.SystemCodeWebView
import app.logging3.Logger2
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon

/**
 * A dispatcher that delegates to another [ViewGroup.OnHierarchyChangeListener].
 *
 * Callbacks added with [addCallback] are invoked when a child view is removed. If a callback throws an exception, it is logged,
 * the remaining callbacks are skipped and the delegate is still invoked.
 *
 * @param[delegate] The underlying [ViewGroup.OnHierarchyChangeListener] to delegate to.
 * @property logger A [Logger2] instance for logging errors.
 */
@MainThread
class HierarchyChangeDispatcher(
    private val delegate: ViewGroup.OnHierarchyChangeListener?,
    private val logger: Logger2 = ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp
) : ViewGroup.OnHierarchyChangeListener {
    private val callbacks = mutableListOf<(parent: View?, child: View?) -> Unit>()

    fun addCallback(callback: (parent: View?, child: View?) -> Unit) {
        callbacks.add(callback)
    }

    override fun onChildViewAdded(parent: View?, child: View?) {
        // Additions are only forwarded; callbacks run on removal alone.
        delegate?.onChildViewAdded(parent, child)
    }

    override fun onChildViewRemoved(parent: View?, child: View?) {
        try {
            // A throwing callback ends this loop, so later callbacks are skipped for this removal
            // only.
            callbacks.forEach { callback ->
                callback(parent, child)
            }
        } catch (e: Exception) {
            logger.logError(SystemCodeWebView.ERROR_REMOVING_PARENT_CHILD, e)
        } finally {
            // The finally block forwards every removal to the wrapped listener, even when a
            // callback throws, so the parent's earlier listener keeps getting removal events.
            delegate?.onChildViewRemoved(parent, child)
        }
    }
}
