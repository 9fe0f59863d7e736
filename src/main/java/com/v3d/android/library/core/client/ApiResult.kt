/*
 * Models an outcome as Success with an optional value, or Failure with an optional throwable,
 * value and message.
 */
package com.v3d.android.library.core.client

import androidx.annotation.Keep

@Keep
sealed class ApiResult<out S, out F> {

	@Keep
	data class Success<S>(val value: S? = null) : ApiResult<S, Nothing>()

	@Keep
	data class Failure<F>(val throwable: Throwable? = null, val value: F? = null, val message: String? = null) : ApiResult<Nothing, F>()
}
