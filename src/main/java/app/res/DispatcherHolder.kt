@file:JvmName("DispatcherHolder")

package app.res

import androidx.fragment.app.Fragment
import app.convert.LazyUtils.lazyOperation
import dispatchers.CoroutineDispatchers
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import kotlinx.coroutines.CoroutineDispatcher

// Each falls back to the built-in dispatchers when none is registered
private val ioDispatcher = lazyOperation {
    // A missing locator and an entry of another type both make the as? cast fall back to the
    // CoroutineDispatchers object.
    val dispatchers = ServiceLocator.instance
        ?.locate(ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS) as? CoroutineDispatchers
        ?: CoroutineDispatchers
    dispatchers.io
}

private val mainDispatcher = lazyOperation {
    val dispatchers = ServiceLocator.instance
        ?.locate(ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS) as? CoroutineDispatchers
        ?: CoroutineDispatchers
    dispatchers.main
}

private val defaultDispatcher = lazyOperation {
    val dispatchers = ServiceLocator.instance
        ?.locate(ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS) as? CoroutineDispatchers
        ?: CoroutineDispatchers
    dispatchers.dispatcher
}

/**
 * The receiver is ignored, so every Fragment gets the same shared main dispatcher.
 */
fun Fragment.mainDispatcherFor(): CoroutineDispatcher = mainDispatcher.value
