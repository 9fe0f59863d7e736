package localization

/**
 * Looks up the app's strings by resource name; null when there is none.
 */
interface Localization {
    operator fun get(key: String): String?
}

/**
 * The app's string named [key], or null when there is none or no localization.
 */
fun Localization?.getFormattedText(key: String): String? = this?.get(key)
