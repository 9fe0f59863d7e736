package fr.allano.ecm.android.ecm.modules.gestionbbox.utils

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.BboxWireless

/**
 * The QR codes that share the box's Wi-Fi: a phone's camera reads one and joins the network.
 */
object QrCodeImages {

    private const val SIZE = 512

    /**
     * The code of the network of one band (WIFI:T:WPA;S:<name>;P:<key>;;), or null without a
     * network name.
     */
    @JvmStatic
    fun createQrCode(frequency: BboxWireless.BboxFrequency?): Bitmap? {
        val ssid = frequency?.id
        if (ssid.isNullOrEmpty()) return null
        val key = frequency.security?.passphrase.orEmpty()
        val text = "WIFI:T:${if (key.isEmpty()) "nopass" else "WPA"};S:${escape(ssid)};P:${escape(key)};;"
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE)
        val bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888)
        for (x in 0 until SIZE) {
            for (y in 0 until SIZE) {
                bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
            }
        }
        return bitmap
    }

    /** The characters that the Wi-Fi code reserves (\ ; , : ") are escaped with a backslash. */
    private fun escape(text: String): String = text.replace(Regex("([\\\\;,:\"])"), "\\\\$1")
}
