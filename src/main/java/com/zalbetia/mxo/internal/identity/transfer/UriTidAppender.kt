/*
 * Adds the identity string from the store to outgoing uris as a tid query parameter, together with
 * merge-on-conflict=true. transformUri converts android.net.Uri to java.net.URI and back around
 * appendTid. appendTid reads the store through getters on each access and rewrites the uri only
 * when the state allows a transfer. replaceTidParam, held in the private companion, rebuilds the
 * query when a tid is already present.
 */
package com.zalbetia.mxo.internal.identity.transfer

import android.net.Uri
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import app.release.SdkModeSelectors.isDesignTimeSetMode
import deeplink.DeepLinkSelectors.isTransferEnabledSelector
import com.zalbetia.mxo.internal.systemcodes.SystemCodeIdentity as TidErrorCode
import java.net.URI
import app.logging3.Logger2 as Logger
import app.convert.MxoException as SdkException
import app.convert.logException as logSdkException
import common.lockedError as pendingError
import app.epic3.IdentitySelectors.identityStringSelector as tidSelector
import store.Store

private fun serviceLogger(): Logger =
    (ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger) ?: Logger.noOp

/**
 * Appends the site code (tid) query parameter to a uri.
 *
 * @param store state management.
 * @param logger logger
 */
internal class UriTidAppender(
    private val store: Store,
    private val logger: Logger,
) : UriTransformer {
    /**
     * Each getter reads current store state on every access, which is why appendTid copies tid and
     * isTransferEnabled into locals before checking them.
     */
    private val tid: String
        get() = tidSelector(store.state)

    private val isTransferEnabled: Boolean
        get() = isTransferEnabledSelector(store.state)

    private val isOptedOut: Boolean
        get() = isDesignTimeSetMode(store.state)

    override fun transformUri(uri: Uri?): Uri? {
        var result: Uri? = uri

        try {
            // A null uri stays null. If URI.create or Uri.parse throws, the input uri is returned
            // unchanged.
            result = appendTid(uri?.let { URI.create(uri.toString()) })?.let {
                Uri.parse(it.toString())
            }
        } catch (ex: Exception) {
            logger.error(ex)
        }

        return result
    }

    /**
     * Adds site code to the query string.
     * @param uri Url or uri.
     * @return [uri] or updated uri with added site code.
     */
    @Suppress("ReturnCount", "CyclomaticComplexMethod")
    fun appendTid(uri: URI?): URI? {
        var result: URI? = uri

        try {
            pendingError()?.let { error ->
                throw SdkException(IllegalStateException(error.message), error)
            }

            try {
                val url = uri?.toString() ?: ""
                val tid = tid
                val isTransferEnabled = isTransferEnabled

                // All four conditions must hold: not in design-time set mode, a non-empty url, a
                // non-empty tid, and transfer enabled. Otherwise the uri is returned as is and the
                // state is logged.
                if (!isOptedOut && url.isNotEmpty() && tid.isNotEmpty() && isTransferEnabled) {
                    val inputUri = Uri.parse(uri.toString())

                    inputUri?.let {
                        // An existing tid is replaced rather than duplicated. For example, with
                        // tid abc the query a=1 becomes a=1&tid=abc&merge-on-conflict=true, and
                        // tid=old becomes tid=abc&merge-on-conflict=true.
                        val builder = if (inputUri.getQueryParameter("tid") != null) {
                            val updatedUri = replaceTidParam(inputUri, tid)
                            updatedUri.buildUpon()
                        } else {
                            inputUri.buildUpon().appendQueryParameter("tid", tid)
                        }

                        // merge-on-conflict is added only when absent, so a value already in the
                        // uri is kept.
                        if (inputUri.getQueryParameter("merge-on-conflict") == null) {
                            builder.appendQueryParameter("merge-on-conflict", "true")
                        }

                        result = URI.create(builder.build().toString())
                    }
                } else {
                    logger.log(
                        TidErrorCode.APPEND_TID_INVALID_STATE,
                        null,
                        url,
                        this.tid,
                        this.isTransferEnabled,
                        isOptedOut,
                    )
                }
            } catch (ex: Exception) {
                logger.error(ex)
            }
        } catch (ex: SdkException) {
            logSdkException(serviceLogger(), ex)
        } catch (ex: Throwable) {
            serviceLogger().error(ex)
        }

        // result is only null when the input uri was null.
        return result ?: uri
    }

    /**
     * Rewrites existing tid value with new site code.
     */
    @Suppress("MaxLineLength")
    private companion object TidQueryRewriter {
        private fun replaceTidParam(inputUri: Uri, tid: String): Uri {
            return inputUri.run {
                // queryParameterNames holds each name once and getQueryParameter returns only the
                // first value, so repeated parameters collapse: tid=old&x=1&x=2 becomes
                // tid=abc&x=1.
                val tidRewrittenQueryParams = queryParameterNames.map { k ->
                    if (k == "tid") k to tid else k to getQueryParameter(k)
                }
                // clearQuery drops the old query so the rewritten pairs take its place instead of
                // being added after it.
                inputUri.buildUpon().clearQuery().apply {
                    tidRewrittenQueryParams.forEach { (k, v) -> this.appendQueryParameter(k, v) }
                }.build()
            }
        }
    }
}
