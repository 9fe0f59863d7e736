package app.convert

sealed class Result2<out T> {
    /**
     * A success holds the value that was asked for; a failure holds the error that stopped it.
     */
    data class Success<out T>(val value: T) : Result2<T>()
    data class Failure(val error: MxoException?) : Result2<Nothing>() {
        /**
         * The error, under the name that some callers give it.
         */
        val value: MxoException? get() = error
    }
}
