package com.zalbetia.mxo.internal.ui

import androidx.fragment.app.Fragment
import com.zalbetia.mxo.internal.lazyUnsafe
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import dispatchers.CoroutineDispatchers
import kotlinx.coroutines.CoroutineDispatcher

/** @suppress */
private val ioDispatcherLazy = lazyUnsafe { (ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS) as? CoroutineDispatchers ?: CoroutineDispatchers.Default).io }

/** @suppress */
private val mainDispatcherLazy = lazyUnsafe { (ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS) as? CoroutineDispatchers ?: CoroutineDispatchers.Default).main }

/** @suppress */
private val defaultDispatcherLazy = lazyUnsafe { (ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS) as? CoroutineDispatchers ?: CoroutineDispatchers.Default).dispatcher }

/** @suppress */
internal fun Fragment.mainDispatcherFor(): CoroutineDispatcher = mainDispatcherLazy.value
