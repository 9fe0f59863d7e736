/*
 * Carries two decoder flags, both false unless set, and is passed to both decoders.
 */
package image.decode

class PlatformDecoderOptions(
    val useNativeDecoder: Boolean = false,
    val useBufferPool: Boolean = false
)
