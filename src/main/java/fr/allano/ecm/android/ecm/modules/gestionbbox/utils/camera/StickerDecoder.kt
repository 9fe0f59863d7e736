/*
 * Reads Wi-Fi credentials from one camera image of a Bbox sticker on a background thread.
 * doInBackground copies the image's first plane into a bitmap, wraps it in a Frame and, depending
 * on the OCR flag, runs either text recognition or barcode detection. Both paths write into the
 * ssid and password fields, which start from the constructor values. A WifiCredential is returned
 * only when both fields are non-empty, otherwise null. A placeholder pair passed back in through
 * the constructor is cleared before decoding.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.utils.camera

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.Image
import android.os.AsyncTask
import android.util.SparseArray

import com.google.android.gms.vision.Frame
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector
import com.google.android.gms.vision.text.TextBlock
import com.google.android.gms.vision.text.TextRecognizer

import fr.allano.a360dataloader.utils.EcmLog
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.WifiCredential

/**
 * ssid and password are seed values; the Code 128 and OCR paths only fill a field that is still
 * empty, while a Wi-Fi QR code overwrites both.
 */
open class StickerDecoder(private val barcodeDetector: BarcodeDetector, private val textRecognizer: TextRecognizer, private var ssid: String, private var password: String, private var OCR: Boolean) : AsyncTask<Image, Void, WifiCredential>() {
    private lateinit var barcodes: SparseArray<Barcode>
    private lateinit var texts: SparseArray<TextBlock>
    private lateinit var bitmap: Bitmap


    private fun barcodes(frame: Frame) {


        // Analyse frame for barcode detection
        barcodes = barcodeDetector.detect(frame)


        // A lone barcode of 15 characters starting with "LK", seen while nothing is known, sets
        // both fields to the placeholder so the task returns a non-null credential.
        if (barcodes.size() > 0) {
            if (barcodes.size() == 1) {
                if (barcodes.valueAt(0).rawValue.startsWith("LK")) {
                    if (barcodes.valueAt(0).rawValue.length == 15) {
                        if (barcodes.size() == 1) {
                            if (ssid.isEmpty() && password.isEmpty()) {
                                EcmLog.v(TAG, "OCR MODE")
                                ssid = "ONLY_SERIAL_NUMBER_DETECTED"
                                password = "ONLY_SERIAL_NUMBER_DETECTED"
                            }
                        }
                    }
                }
            }

            // Barcodes are handled in detection order, so a later Wi-Fi QR code replaces values
            // set by an earlier one.
            for (i in 0 until barcodes.size()) {
                val str: String = barcodes.valueAt(i).rawValue
                EcmLog.v(TAG, "Barcode : $str")
                when (barcodes.valueAt(i).format) {
                    Barcode.QR_CODE ->                            // QR Code Detection
                        if (barcodes.valueAt(i).valueFormat == Barcode.WIFI) {
                            ssid = barcodes.valueAt(i).wifi.ssid
                            password = barcodes.valueAt(i).wifi.password
                        } else {
                            EcmLog.v(TAG, "Incorrect QR Code format")
                        }
                    Barcode.CODE_128 ->                            // Code 128 Detection
                        if (ssid.isEmpty() && str.contains("Bbox-")) {
                            ssid = str
                        } else if (password.isEmpty() && !str.contains(" ") && str.length == 30) {
                            password = checkExa(str)

                        }
                }
            }
        }
    }

    // Returns the input if it only holds uppercase hexadecimal digits, otherwise an empty string
    private fun checkExa(test: String): String {
        // Example: "0A1F" is returned unchanged, while "0a1f" gives "" because lowercase letters
        // are rejected; an empty input returns "".
        var res: String = test
        for (letter in test.toCharArray()) {
            if (('0' <= letter && '9' >= letter) || ('A' <= letter && 'F' >= letter)) {
                continue
            } else {
                res = ""
                break
            }
        }
        return res
    }

    private fun ocr(frame: Frame) {
        // Analyse Frame for text detection
        texts = textRecognizer.detect(frame)


        // With no text found, only an error is logged and both fields keep their values.
        if (texts.size() == 0) {
            EcmLog.e(TAG, "Aucun texte trouvé")
        } else {
            var item: TextBlock?
            for (i in 0 until texts.size()) {
                item = texts.valueAt(i)
                if (item != null && item.value != null) {
                    EcmLog.v("OcrDetectorProcessor", "Text detected! " + item.value)
                    for (text in item.components) {
                        val str = text.value

                        EcmLog.v(TAG, "OCR : $str")

                        // A password candidate is 37 characters with 30 that are not spaces, so 7
                        // spaces; it is uppercased before the hex check.
                        if (str.replace(" ", "").length == 30 && str.length == 37 && password.isEmpty()) {
                            password = checkExa(str.replace(" ", "").uppercase())
                        } else if (str.contains("Bbox-") && str.replaceBefore("Bbox-", "").length == 13 && ssid.isEmpty()) {
                            ssid = checkExa(str.replaceBeforeLast("Bbox-", "").replace("Bbox-", "").uppercase())
                            if (ssid != "") {
                                ssid = "Bbox-$ssid"
                            }
                        }
                    }
                }
            }
        }
    }


    override fun doInBackground(vararg params: Image): WifiCredential? {
        // Clears the placeholder pair so it cannot satisfy the non-empty check below without a
        // real decode.
        if (ssid == "ONLY_SERIAL_NUMBER_DETECTED" && password == ssid) {
            ssid = ""
            password = ""
        }

        EcmLog.v(TAG, "OCR STATE : $OCR")

        // Only the first plane is read, and it is decoded as a compressed image; bytes that
        // BitmapFactory cannot decode yield a null bitmap.
        val buffer = params[0].planes[0].buffer
        val bytes = ByteArray(buffer.remaining())
        buffer.get(bytes)
        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        // The image is closed only after its bytes are copied, since the buffer belongs to it.
        params[0].close()

        val frame: Frame


        if (OCR) {
            // Convert frame for OCR detection
            val builder = Frame.Builder()
            builder.setBitmap(bitmap)
            // Only the text-recognition frame is rotated by 90 degrees; the barcode frame keeps
            // the bitmap's orientation.
            builder.setRotation(Frame.ROTATION_90)
            frame = builder.build()
            ocr(frame)
        } else {
            // Building again the frame with original bitmap to analyse barcode reader
            val builder = Frame.Builder()
            builder.setBitmap(bitmap)
            frame = builder.build()
            barcodes(frame)
        }


        // A single decoded field is not enough; for example, an ssid with an empty password
        // returns null.
        return if (ssid.isNotEmpty() && password.isNotEmpty()) {
            val w = WifiCredential(ssid, password)
            EcmLog.v(TAG, "WIFI: ${w.ssid}")
            w
        } else {
            null
        }


    }

    companion object {
        private val TAG: String = StickerDecoder::class.java.simpleName
    }
}
