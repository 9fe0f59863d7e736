package app.stream

import java.io.InputStream

/**
 * A source of bytes that can be read more than once: each [openStream] gives a new stream, which
 * the caller closes.
 */
interface ByteSource {
    fun openStream(): InputStream

    /** The number of bytes the source holds. */
    fun size(): Long
}
