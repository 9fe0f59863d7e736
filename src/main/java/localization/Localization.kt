package localization

/**
 * Looks up the app's strings by resource name; null when there is none.
 */
interface Localization {
    operator fun get(key: String): String?
}
