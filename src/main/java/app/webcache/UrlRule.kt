package app.webcache

import app.element.PatternUtils
import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException

/**
 * A capture activity point of a cached response: its key and the view path that it matches.
 */
class UrlRule(val key: String, val path: String) {
    /** The path read as a pattern; a path that is no valid pattern matches itself only. */
    val pattern: Pattern = try {
        Pattern.compile(path)
    } catch (e: PatternSyntaxException) {
        Pattern.compile(Pattern.quote(path))
    }

    /** A path with a list row's "*" segment stands for that element in every row. */
    fun usesPatternMatch(): Boolean = PatternUtils.getPatternIndex(path) >= 0
}
