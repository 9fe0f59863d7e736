/*
 * Static helpers that return a string's hash code or the string itself unchanged.
 */
package app.convert

object StringHelpers {
    @JvmStatic
    fun hashOf(token: String): Int = token.hashCode()
    @JvmStatic
    fun identityOf(value: String): String = value
    @JvmStatic
    fun checkValue(token: String?): String? = token
}
