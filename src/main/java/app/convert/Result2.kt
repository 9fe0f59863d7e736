package app.convert

sealed class Result2 {
    /**
     * Both variants hold untyped values, so callers must cast.
     */
    data class Success(val value: Any?) : Result2()
    data class Failure(val value: Any?) : Result2()
}
