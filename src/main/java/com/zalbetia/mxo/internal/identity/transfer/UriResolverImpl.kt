package com.zalbetia.mxo.internal.identity.transfer

import android.net.Uri
import app.errors.ErrorType as DeepLinkErrorType
import app.logging3.Logger2 as Logger
import app.optout.combinedFlagSelector
import store.MapState
import store.Store

/**
 * Uri transformer that decorates another uri transformer.
 * It will apply the given transformer, or it only provides the given uri if opt-out or SDK opt-out is set.
 *
 * @param decorated the uri transformer to decorate
 * @param store the store with state information
 */
internal class UriResolverImpl(
    private val decorated: UriTransformer?,
    private val store: Store,
    private val logger: Logger,
) : UriTransformer {

    private val isDisabled: Boolean
        get() = combinedFlagSelector.invoke(store.state)

    /**
     * When opted out, the uri comes back unchanged. Otherwise a null decorated transformer yields
     * null. If the decorated transformer throws, the exception is logged and the original uri is
     * returned.
     */
    override fun transformUri(uri: Uri?): Uri? {
        var result: Uri? = uri

        try {
            if (isDisabled.not()) {
                result = decorated?.transformUri(uri)
            }
        } catch (e: Exception) {
            logger.log(DeepLinkErrorType.ERROR_GET_URL_OR_URI, e)
        }

        return result
    }
}
