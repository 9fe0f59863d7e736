/*
 * Opens FileWriters through a replaceable factory. The companion is the default factory: it opens
 * the given file directly, appending when the flag is true and truncating otherwise.
 */
package app.io

import java.io.File
import java.io.FileWriter
import java.io.IOException

internal fun interface FileWriterFactory {

    @Throws(IOException::class)
    fun openWriter(file: File, append: Boolean): FileWriter

    companion object DefaultFileWriterFactory : FileWriterFactory {

        @Throws(IOException::class)
        override fun openWriter(
            file: File,
            append: Boolean
        ): FileWriter {
            // Any IOException from opening or creating the file is passed on to the caller.
            return FileWriter(file, append)
        }
    }
}
