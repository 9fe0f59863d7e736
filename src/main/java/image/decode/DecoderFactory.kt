/*
 * Chooses a decoder by API level and hands it a pool, decode buffers and options. Both decoder
 * classes take the same three arguments and differ only in which BitmapFactory.Options config
 * their getBitmapSize reads.
 */
package image.decode

import E4.E_2
import android.os.Build
import java.nio.ByteBuffer

/**
 * Picks the bitmap decoder for the running API level and sets up its decode buffers.
 */
object DecoderFactory {
    @JvmStatic
    fun create(
        poolFactory: E_2,
        webpInTranscoderEnabled: Boolean,
        gingerbreadDecoderEnabled: Boolean,
        platformDecoderOptions: PlatformDecoderOptions
    ): BitmapDecoder {

        // On Android O (API 26) and above the outConfig-based decoder is chosen; below that, the
        // inPreferredConfig one is chosen.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) OutConfigDecoder(
            poolFactory.b(),
            createDecodeBuffers(poolFactory, webpInTranscoderEnabled),
            platformDecoderOptions
        ) else InPreferredConfigDecoder(
            poolFactory.b(),
            createDecodeBuffers(poolFactory, webpInTranscoderEnabled),
            platformDecoderOptions
        )

    }

    @JvmStatic
    fun createDecodeBuffers(
        poolFactory: E_2,
        webpInTranscoderEnabled: Boolean
    ): H0.d_2 {
        return if (webpInTranscoderEnabled) {
            J3.b_2
        } else {
            val buffers = poolFactory.e()
            H0.e_2(
                buffers
            ).apply {
                // The buffer count comes from poolFactory.e(), and a count of zero adds no
                // buffers.
                for (i in 0 until buffers) {
                    a(ByteBuffer.allocate(J3.b_2.e()))
                }
            }
        }
    }
}
