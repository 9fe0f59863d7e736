package common

fun String.withPrefix(prefix: String): String = prefix + this

fun String.withPrefixAndSuffix(prefix: String, suffix: String): String = prefix + this + suffix
