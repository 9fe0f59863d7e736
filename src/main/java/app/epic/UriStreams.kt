package app.epic

import app.convert.Result2
import app.model2.ResourceKey
import datasource.ConfigFetcher
import dispatchers.CoroutineDispatchers
import java.io.InputStream
import java.net.URI
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Fetches [uri] through this fetcher on the IO dispatcher, blocking the caller.
 * Returns null when the fetch fails.
 */
fun ConfigFetcher<Any?, Any?>.openStream(uri: URI): InputStream? {
    // runBlocking lets non-suspending callers use this; the calling thread waits while the fetch
    // runs on the IO dispatcher.
    val fetchedOrErr = runBlocking {
        withContext(CoroutineDispatchers.io()) {
            this@openStream.fetch(ResourceKey(uri))
        }
    }

    // The failure's details are dropped, so callers only see null.
    return when (fetchedOrErr) {
        is Result2.Failure -> null
        is Result2.Success -> fetchedOrErr.value as InputStream?
    }
}
