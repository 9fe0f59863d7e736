/*
 * Sizes bitmaps from the decoded outConfig, a field that exists from Android O, which is when the
 * factory picks this decoder.
 */
package image.decode

import E4.i_2
import android.graphics.Bitmap
import android.graphics.BitmapFactory

/**
 * Decoder that uses outConfig to determine bitmap sizes.
 */
class OutConfigDecoder(
    bitmapPool: i_2,
    decodeBuffers: H0.d_2,
    private val platformDecoderOptions: PlatformDecoderOptions
) : DecoderBase(bitmapPool, decodeBuffers, platformDecoderOptions) {
    /**
     * A null outConfig is treated as ARGB_8888.
     */
    override fun getBitmapSize(width: Int, height: Int, options: BitmapFactory.Options): Int {
        return K4.b_2.f(
            width,
            height,
            options.outConfig ?: Bitmap.Config.ARGB_8888
        )
    }
}
