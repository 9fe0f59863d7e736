/*
 * Sizes bitmaps from the requested inPreferredConfig; the factory picks this decoder below Android
 * O.
 */
package image.decode

import E4.i_2
import android.graphics.BitmapFactory

/**
 * Decoder that uses inPreferredConfig to determine bitmap sizes.
 */
class InPreferredConfigDecoder(
    bitmapPool: i_2,
    decodeBuffers: H0.d_2,
    platformDecoderOptions: PlatformDecoderOptions
) : DecoderBase(bitmapPool, decodeBuffers, platformDecoderOptions) {
    /**
     * A null inPreferredConfig throws IllegalStateException instead of falling back to a default.
     */
    override fun getBitmapSize(width: Int, height: Int, options: BitmapFactory.Options): Int {
        return K4.b_2.f(
            width,
            height,
            options.inPreferredConfig ?: error("Required value was null.")
        )
    }
}
