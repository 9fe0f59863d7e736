/*
 * Builds PooledMemoryBuffer values and g_2 streams on the f_2 pool given at construction. Each
 * buffer method opens a new g_2 on that pool. It is sized when a size or byte array is known. It
 * is filled from an InputStream through pooledByteStreams or by a direct write, and the result
 * comes from d(). The g_2 is closed in a finally block, even when filling fails.
 */
package image.pool

import common.Throwables
import memory.ByteBufferFactory
import memory.PooledByteStreams
import java.io.IOException
import java.io.InputStream

class PooledByteBufferFactory(
    private val pool: com.facebook.imagepipeline.memory.f_2,
    private val pooledByteStreams: PooledByteStreams
) : ByteBufferFactory {

    @Throws(IOException::class)
    fun readIntoBuffer(
        inputStream: InputStream,
        opened: com.facebook.imagepipeline.memory.g_2
    ): PooledMemoryBuffer {
        // The copy runs before d(), so an IOException from the copy means d() is never reached.
        pooledByteStreams.copy(inputStream, opened)
        return opened.d()
    }

    @Throws(IOException::class)
    override fun newByteBuffer(inputStream: InputStream): PooledMemoryBuffer {
        val opened = com.facebook.imagepipeline.memory.g_2(pool)
        try {
            return readIntoBuffer(inputStream, opened)
        } finally {
            opened.close()
        }
    }

    @Throws(IOException::class)
    override fun newByteBufferOfSize(inputStream: InputStream, size: Int): PooledMemoryBuffer {
        val opened = com.facebook.imagepipeline.memory.g_2(pool, size)
        try {
            return readIntoBuffer(inputStream, opened)
        } finally {
            opened.close()
        }
    }

    override fun newByteBufferFromBytes(bytes: ByteArray): PooledMemoryBuffer {
        val opened = com.facebook.imagepipeline.memory.g_2(pool, bytes.size)
        return try {
            opened.write(bytes, 0, bytes.size)
            opened.d()
        } catch (e: IOException) {
            // The IOException is passed through Throwables.propagate, and this override carries no
            // @Throws(IOException::class).
            throw Throwables.propagate(e)
        } finally {
            opened.close()
        }
    }

    /**
     * The g_2 is returned open and is not closed here, so closing it is left to the caller.
     */
    override fun newOutputStream(): com.facebook.imagepipeline.memory.g_2 {
        return com.facebook.imagepipeline.memory.g_2(pool)
    }

    override fun newOutputStreamOfSize(size: Int): com.facebook.imagepipeline.memory.g_2 {
        return com.facebook.imagepipeline.memory.g_2(pool, size)
    }
}
