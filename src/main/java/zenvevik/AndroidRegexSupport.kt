package zenvevik

import app.random.AbstractRandom
import platform.BaseRegex
import platformrandom.PlatformMatchFactory
import java.util.regex.MatchResult
import java.util.regex.Matcher
import kotlin.text.MatchGroup

/**
 * Platform helpers: picks the random source by SDK level and reads named regex groups.
 */
internal open class AndroidRegexSupport : BaseRegex() {

    // An unknown SDK level counts as new enough.
    private fun isSdkAtLeast(level: Int): Boolean {
        val sdk = SdkVersion.sdkInt
        return sdk == null || sdk >= level
    }

    override fun defaultRandom(): AbstractRandom {
        // Level 34 or an unknown level gets PlatformMatchFactory.
        return if (isSdkAtLeast(34)) {
            PlatformMatchFactory()
        } else {
            super.defaultRandom()
        }
    }

    override fun namedGroup(matchResult: MatchResult, name: String): MatchGroup? {
        // Only java.util.regex.Matcher offers lookup by group name.
        val matcher = matchResult as? Matcher
            ?: throw UnsupportedOperationException(
                "Retrieving groups by name is not supported on this platform."
            )
        // Matcher end is exclusive, hence the minus one. A group that took no part gives -1 for
        // both ends, so start < 0 means no match.
        val range = IntRange(matcher.start(name), matcher.end(name) - 1)
        return if (range.start < 0) {
            null
        } else {
            val value = matcher.group(name)
            MatchGroup(value, range)
        }
    }

    /** SDK level read by reflection; null when unavailable or not positive. */
    private object SdkVersion {
        @JvmField
        val sdkInt: Int? = try {
            // Reflection keeps this loading where android.os.Build is absent. Any Throwable,
            // including linkage errors, yields null.
            Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
        } catch (e: Throwable) {
            null
        }?.takeIf { it > 0 }
    }
}
