package app.convert

import app.errors.UrlConversionErrorCode
import com.zalbetia.mxo.internal.runtime.Properties as PropertyMap
import app.logging3.Logger2
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import java.net.URL
import java.net.URLDecoder

// Decoding/manipulation logic for URLs.

/**
 * Builds an interaction string from the host and path of the given [url], replacing `android_asset`
 * with `*` and trimming trailing slashes.
 * @return The interaction string, or `null` if the URL is `null`, empty or could not be converted.
 */
fun toInteractionString(url: URL?): String? {
    return try {
        // Ensures exactly one leading slash: host "shop", path "/a/" gives "/shop/a/" before
        // trimming.
        val computedInteractionString = when {
            url == null -> {
                null
            }
            url.host.isNullOrEmpty() && url.path.isNullOrEmpty() -> {
                null
            }
            url.host.isNullOrEmpty() && url.path.startsWith("/") -> {
                url.path
            }
            url.host.isNullOrEmpty() && !url.path.startsWith("/") -> {
                "/${url.path}"
            }
            url.host.startsWith("/") && url.path.startsWith("/") -> {
                url.host + url.path
            }
            !url.host.startsWith("/") && url.path.startsWith("/") -> {
                "/${url.host}${url.path}"
            }
            url.host.startsWith("/") && url.path.isNullOrEmpty() -> {
                url.host
            }
            !url.host.startsWith("/") && url.path.isNullOrEmpty() -> {
                "/${url.host}"
            }
            else -> {
                "/${url.host}/${url.path}"
            }
        }
        val replaceAndroidAssetForWhiteListing = if (computedInteractionString?.contains("android_asset") == true) {
            computedInteractionString
                .replace("android_asset", "*")
        } else {
            computedInteractionString
        }
        // Removes all trailing slashes, so an empty host with path "/" ends up as "".
        replaceAndroidAssetForWhiteListing?.trimEnd('/')
    } catch (ex: Exception) {
        val logger = (ServiceLocator.getInstance()?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2) ?: Logger2.DEFAULT
        logger.log(UrlConversionErrorCode.ERROR_CONVERTING_URL_TO_INTERACTION_STRING, ex)
        null
    }
}

/**
 * Extracts the query parameters from the given [URL] to the corresponding [PropertyMap].
 * @param url The URL to extract the parameters from.
 * @return The extracted parameters, or `null` if the URL or its query is `null` or could not be parsed.
 */
fun toProperties(url: URL?): PropertyMap? {
    try {
        url?.let {
            if (it.query != null) {
                // Parameters without "=" are dropped: "a=&b" yields only a mapped to "".
                val queryPairs = it.query.split("&")
                    .filter { parameter -> parameter.indexOf("=") >= 0 }
                // For duplicate keys, the last pair wins.
                val properties = queryPairs.associate { parameter ->
                    val index = parameter.indexOf("=")
                    // URLDecoder turns "+" into a space; a malformed escape throws, and the whole
                    // result becomes null.
                    val key = URLDecoder.decode(parameter.substring(0, index), "UTF-8")
                    // Splits at the first "=", so "a=b=c" maps a to "b=c".
                    val value = if (parameter.length > index + 1) {
                        URLDecoder.decode(parameter.substring(index + 1), "UTF-8")
                    } else {
                        ""
                    }

                    key to value
                }

                return PropertyMap(properties)
            }
        }
    } catch (e: Exception) {
        val logger = (ServiceLocator.getInstance()?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2) ?: Logger2.DEFAULT
        logger.log(UrlConversionErrorCode.ERROR_CONVERTING_URL_TO_PROPERTIES, e)
    }
    // Reached for a null URL, a null query or any parse failure.
    return null
}
