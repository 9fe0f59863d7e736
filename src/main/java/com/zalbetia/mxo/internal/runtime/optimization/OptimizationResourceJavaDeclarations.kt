/*
 * Wraps the data source's suspending fetch in a blocking call, so code outside coroutines can load
 * an optimization resource as an InputStream, with a failed result mapped to null.
 */
package com.zalbetia.mxo.internal.runtime.optimization

import datasource.CaptureActivityDataSource
import dispatchers.CoroutineDispatchers
import request.ResourceRequest
import app.convert.Result2
import java.io.InputStream
import java.net.URI
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Blocking fetch of an optimization resource; returns null when the fetch fails.
 */
internal fun CaptureActivityDataSource.optimizationFetchResource(
    uri: URI
): InputStream? {
    // runBlocking holds the calling thread until the fetch completes on the shared dispatcher.
    return runBlocking {
        withContext(CoroutineDispatchers.instance.dispatcher()) {
            fetch(ResourceRequest(uri))
        }
    }.let { result ->
        when (result) {
            is Result2.Success -> result.value as InputStream
            is Result2.Failure -> null
        }
    }
}
