package app.stream

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStream

/**
 * Implementation class for `ByteSource` that reads bytes from a local file.
 *
 * Use [of] or [ofNullable] to read a [File].
 */
class FileByteSource private constructor(
    val file: File
) : ByteSource {

    companion object {
        /**
         * Provides the [FileByteSource] to read bytes from the given [File].
         */
        @JvmStatic
        fun of(file: File): FileByteSource {
            return FileByteSource(file)
        }

        /**
         * Same as [of] but allows for nullable-type [File] to be passed into.
         * If [file] is `null`, it will return `null` directly.
         *
         * @see of
         */
        @JvmStatic
        fun ofNullable(file: File?): FileByteSource? {
            return if (file != null) FileByteSource(file) else null
        }
    }

    @Throws(FileNotFoundException::class)
    override fun openStream(): InputStream {
        // Opens a new stream on every call, and the caller must close it.
        return FileInputStream(file)
    }

    /**
     * Equality compares path names, not resolved files.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            other == null || other !is FileByteSource -> false
            else -> file == other.file
        }
    }

    override fun hashCode(): Int {
        return file.hashCode()
    }

    override fun size(): Long {
        // Returns 0 when the file is missing, so a zero size does not prove an empty file exists.
        return file.length()
    }
}
