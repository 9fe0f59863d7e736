package buffers

import java.nio.ByteBuffer

/**
 * The bytes from the buffer's position to its limit; the buffer itself is left as it is, so an
 * element can be read again.
 */
fun ByteBuffer.readBytes(): ByteArray = ByteArray(remaining()).also { duplicate().get(it) }

/**
 * The byte at [index] from the buffer's position, or null past its limit.
 */
fun ByteBuffer.byteAt(index: Int): Byte? = if (index in 0 until remaining()) get(position() + index) else null
