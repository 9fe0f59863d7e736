/*
 * Validates an interaction's URI, failing with an invalid-path error when it is null or its text
 * exceeds 2000 characters.
 */
package app.interaction

import app.convert.MxoException
import app.convert.Result2
import app.errors.ErrorCode5

private fun isOversized(text: String?) = (text?.length ?: 0) > 2000

fun Interaction.validateUri() =
    when {
        uri == null || isOversized(uri.toString()) -> {
            Result2.Failure(MxoException(null, ErrorCode5.INVALID_INTERACTION_PATH))
        }
        else -> Result2.Success(true)
    }
