/*
 * Converts a uri into a Properties set for click interactions, and decides whether an outgoing uri
 * is handed to the transfer uri generator. parseProperties records the full url, path, host, a
 * non-web scheme and every non-empty query parameter. applyUriGenerator reads the include and
 * exclude sets from the transfer filter in the service locator and asks isExcluded whether the uri
 * qualifies. If it does, the uri is replaced by the registered UriTransformer's output. Each entry
 * point logs its own failures and falls back to null, false or the unchanged uri rather than
 * throwing.
 */
package com.zalbetia.mxo.internal.identity.transfer

import android.net.Uri
import android.net.UrlQuerySanitizer
import com.zalbetia.mxo.internal.runtime.Properties
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyIdentity
import java.net.URI
import app.logging3.Logger2 as Logger
import app.model2.fromMap
import app.convert.MxoException as SdkException
import app.convert.logException as logSdkException
import common.lockedError as pendingError

private fun serviceLogger(): Logger =
    (ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger) ?: Logger.noOp

/**
 * Parses url to [Properties].
 *
 * @param uri The uri to parse.
 * @return [Properties] or null.
 */
fun parseProperties(uri: URI?): Properties? {
    var properties: Properties? = null
    try {
        // A pending error becomes an SdkException that the catch below logs, so the function
        // returns null.
        pendingError()?.let { error ->
            throw SdkException(IllegalStateException(error.message), error)
        }

        val url = uri?.toString() ?: ""
        // A null uri, or one whose string form is empty, yields null rather than an empty property
        // set.
        if (uri != null && url.isNotEmpty()) {

            val utmProperties = mutableMapOf<String, String>()

            utmProperties["mxo-url"] = uri.toString()

            val path = uri.path
            if (!path.isNullOrEmpty()) {
                utmProperties["mxo-path"] = path
            }

            val host = uri.host
            if (host != null) {
                utmProperties["mxo-host"] = host
            }

            uri.scheme.let {
                if (it.isNotEmpty() && (uri.scheme != "http") && (uri.scheme != "https")) {
                    utmProperties["mxo-scheme"] = uri.scheme
                }
            }

            // Opaque uris, whose scheme-specific part does not start with a slash, are not parsed
            // for a query. Parameters are stored after the mxo- keys, so a query parameter with
            // the same name overwrites them.
            if (!uri.isOpaque) {
                UrlQuerySanitizer(uri.toString()).parameterList?.forEach { pair ->
                    // Skips empty parameter values.
                    if (pair.mValue.isNotEmpty()) {
                        utmProperties[pair.mParameter] = pair.mValue
                    }
                }
            }

            properties = utmProperties.fromMap()
        }
    } catch (ex: SdkException) {
        logSdkException(serviceLogger(), ex)
    } catch (ex: Throwable) {
        serviceLogger().error(ex)
    }
    return properties
}

private fun isExcludedUri(
    uri: Uri,
    excluded: Set<String>,
    included: Set<String>,
): Boolean {
    // The URI constructor runs outside isExcluded's try, so a syntax error propagates to
    // applyUriGenerator's catch.
    return isExcluded(URI(uri.toString()), excluded, included)
}

@Suppress("ReturnCount")
@SuppressWarnings("ReturnCount")
private fun isExcluded(
    uri: URI,
    excluded: Set<String>,
    included: Set<String>,
): Boolean {
    var result: Boolean? = null

    try {
        pendingError()?.let { error ->
            throw SdkException(IllegalStateException(error.message), error)
        }
        val url = uri.toString()
        // When both sets are empty, no filter is configured and the answer is true, so the
        // generator is applied. A non-empty exclude set takes precedence over the include set.
        result = when {
            // default
            included.isEmpty() && excluded.isEmpty() -> {
                true
            }

            else -> {
                if (excluded.isNotEmpty()) {
                    // Exclude list: the result is whether the url matches any excluded pattern.

                    matchesAnyPattern(url, excluded)
                } else if (included.isEmpty()) {
                    false
                } else {
                    // Include list: the result is whether the url matches none of the included patterns.

                    !matchesAnyPattern(url, included)
                }
            }
        }
    } catch (ex: SdkException) {
        logSdkException(serviceLogger(), ex)
    } catch (ex: Throwable) {
        serviceLogger().error(ex)
    }

    // A logged failure leaves result null, which is reported as false, so the uri stays unchanged.
    return result ?: false
}

private fun matchesAnyPattern(
    url: String,
    patterns: Set<String>,
): Boolean {
    // An empty set answers false without visiting any pattern.
    return patterns.isNotEmpty() && patterns.any {
        throw NoWhenBranchMatchedException()
    }
}

/**
 * Applies the uri generator found in [locator] to the uri when the transfer
 * filter lets it through; otherwise returns the uri unchanged.
 */
fun Uri?.applyUriGenerator(
    locator: ServiceLocator? = ServiceLocator.instance,
): Uri? {
    val uri = this
    var processedUri: Uri? = uri
    uri?.let {
        try {
            // The filter is located once per set. A missing or mistyped filter gives empty sets,
            // which isExcluded treats as letting the uri through.
            val excluded = (
                locator?.locate(
                    ServiceLocatorKeyIdentity.IDENTITY_TRANSFER_INCLUDE_EXCLUDE,
                ) as? TransferFilter
                )?.excludedItems ?: setOf()
            val included = (
                locator?.locate(
                    ServiceLocatorKeyIdentity.IDENTITY_TRANSFER_INCLUDE_EXCLUDE,
                ) as? TransferFilter
                )?.includedItems ?: setOf()

            val isExcluded = isExcludedUri(uri, excluded, included)
            if (isExcluded) {
                val uriGenerator = locator?.locate(
                    ServiceLocatorKeyIdentity.IDENTITY_TRANSFER_URI_GENERATOR,
                ) as? UriTransformer
                // With no UriTransformer registered, the uri is kept as is.
                processedUri = uriGenerator?.transformUri(uri) ?: uri
            }
        } catch (ex: Exception) {
            // Any exception here is logged and the original uri is returned.
            val logger =
                locator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.noOp
            logger.error(ex)
        }
    }

    return processedUri
}
