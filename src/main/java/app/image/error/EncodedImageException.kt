package app.image.error

import app.image.EncodedImage

/**
 * Error signalling that it is caused by the given [EncodedImage].
 */
internal class EncodedImageException(
    message: String?,
    val encodedImage: EncodedImage
) : RuntimeException(message)
