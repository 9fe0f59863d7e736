/*
 * Writes log events to Android's logcat under one tag, mapping each LogCategory to the
 * android.util.Log priority of the same name; messages of 4000 characters or more are split at
 * newlines and then into pieces of at most 4000.
 */
package app.logging3

import android.util.Log
import app.logging3.LoggerRegistry.AbstractLogger

class AndroidLogger(private val tag: String = "ZalbetiaMXO") : AbstractLogger() {
    override fun emit(level: LogCategory, component: LogComponent, message: String, throwable: Throwable?) {
        try {
            val androidLevel = when (level) {
                LogCategory.VERBOSE -> Log.VERBOSE
                LogCategory.DEBUG -> Log.DEBUG
                LogCategory.INFO -> Log.INFO
                LogCategory.WARN -> Log.WARN
                LogCategory.ERROR -> Log.ERROR
                LogCategory.ASSERT -> Log.ASSERT
                // NONE returns before anything is written, so nothing is logged for it.
                LogCategory.NONE -> return
            }

            // Escreve a mensagem em chunks de no máximo 4000 caracteres
            val maxChunkSize = 4000
            if (message.length < maxChunkSize) {
                if (androidLevel == Log.ASSERT) {
                    Log.wtf(tag, message)
                } else {
                    Log.println(androidLevel, tag, message)
                }
            } else {
                var i = 0
                val length = message.length
                // Each pass covers one line, up to the next newline or the end of the message; a
                // 9000-character line gives pieces of 4000, 4000 and 1000.
                while (i < length) {
                    // Quebra preferencialmente por newline para preservar estrutura
                    var newline = message.indexOf('\n', i)
                    if (newline == -1) newline = length
                    // Runs at least once, so an empty line between two newlines still writes an
                    // empty entry.
                    do {
                        val end = minOf(newline, i + maxChunkSize)
                        val part = message.substring(i, end)
                        if (androidLevel == Log.ASSERT) {
                            Log.wtf(tag, part)
                        } else {
                            Log.println(androidLevel, tag, part)
                        }
                        i = end
                    } while (i < newline)
                    // Skips the newline itself, which is never printed.
                    i++ // pular o newline
                }
            }
        } catch (e: Exception) {
            // Fallback para evitar crashes de logging
            e.printStackTrace()
        }
    }
    private companion object
}
