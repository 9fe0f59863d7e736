package app.release

import app.memo.memoize4
import app.roles.EventFilter
import app.roles.UserRole
import java.net.URI

// Rebuilds the event filter whenever the site key, URL, base URL or access mode changes.
private val resolverSpec = memoize4(
    getParentKeySelector(),
    getEndpointSelector(),
    getUrlSelector(),
    getUserTypeSelectorAlias()
) { siteKey, mendPageUrl, baseUrl, mode ->
    EventFilter.Builder().apply {
        setSiteKey(siteKey)
        // A null base URL leaves the authority unset rather than failing.
        setAuthority(baseUrl?.uri)
        setUri(mendPageUrl)
        // Any mode other than ADMIN maps to the USER role.
        setUserType(if (mode == AccessMode.ADMIN) UserRole.ADMIN else UserRole.USER)
    }.build()
}

// A URI without a scheme but with a path is treated as an https address.
fun EventFilter.resolve(): Thinstance? =
    uri?.let { uri ->
        if (
            uri.scheme.isNullOrEmpty() &&
            uri.path.isNotEmpty()
        ) {
            Thinstance(URI(
                "https://" +
                    uri
            ))
        }
        else {
            // A URI with a scheme, or with an empty path, is wrapped unchanged.
            Thinstance(
                uri
            )
        }
    }
