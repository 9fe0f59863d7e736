/*
 * Wraps a request's outcome as either Success, carrying data, or Error, carrying an exception and
 * an optional message. Its accessors read the field of the matching case and yield null for the
 * other case.
 */
package fr.allano.ecm.android.ecm.modules.extensions

import fr.allano.a360dataloader.amazon.utils.State

/**
 * A generic class that holds a value with its loading status.
 */
sealed class Result<out T : Any> {
    data class Success<out T : Any>(val data: T) : Result<T>()
    data class Error(val exception: Exception?, val errorMessage: String? = null) :
        Result<Nothing>()

    val error: String? get() {
        return when (this) {
            is Error -> this.errorMessage
            else -> null
        }
    }

    val response: T? get() {
        return when (this) {
            is Success -> this.data
            else -> null
        }
    }

    /**
     * Any Success counts as LOADED; this class has no case for loading.
     */
    val state: State get() {
        return when (this) {
            is Error -> State.ERROR
            else -> State.LOADED
        }
    }

    override fun toString(): String {
        return when (this) {
            is Success<T> -> "Success[$data]"
            is Error -> "Error[$exception]"
        }
    }
}
