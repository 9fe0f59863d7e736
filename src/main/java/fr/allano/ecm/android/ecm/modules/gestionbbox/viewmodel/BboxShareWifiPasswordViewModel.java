/*
 * Builds the text and image of a Wi-Fi QR code for a box frequency. getStringFromBoxFrequency
 * turns the network id, security protocol, passphrase and hidden flag into a "WIFI:" payload
 * string. generateQrCode then draws that string as a square QR bitmap. loadWording looks up
 * display text by key.
 */
package fr.allano.ecm.android.ecm.modules.gestionBbox.viewmodel;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.lifecycle.AndroidViewModel;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.ecm.modules.gestionBbox.entities.BboxWireless;

import java.util.Hashtable;

public class BboxShareWifiPasswordViewModel extends AndroidViewModel {
    public BboxShareWifiPasswordViewModel(Application app) {
        super(app);
    }



    public String loadWording(String key) {
        return WordingSearch.getInstance().getWordingValue(key);
    }

    /**
     * Encodes at error correction level H, requesting 256 by 256. The bitmap side is taken from
     * the matrix width, and only that width is used for both sides. Set modules are drawn in a
     * fixed blue and the rest in white.
     */
    public Bitmap generateQrCode(String stringBoxFrequency) throws WriterException {
        Bitmap bitmap;
        Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        BitMatrix bitMatrix = qrCodeWriter.encode(stringBoxFrequency, BarcodeFormat.QR_CODE, 256, 256, hints);

        int width = bitMatrix.getWidth();

        Bitmap bmp = Bitmap.createBitmap(width, width, Bitmap.Config.RGB_565);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < width; y++) {
                bmp.setPixel(x, y, bitMatrix.get(x, y) ? Color.parseColor("#0055a4") : Color.WHITE);
            }
        }
        bitmap = bmp;

        return bitmap;
    }

    public String getStringFromBoxFrequency(BboxWireless.BboxFrequency bboxFrequency){
        // A hidden value of 0 gives "false" and any other value gives "true". For example, id
        // "My;Net", protocol "WPA2" and passphrase "abc" give
        // "WIFI:S:My\;Net;T:WPA;P:abc;H:false;".
        return "WIFI:S:"+escapeWifiField(bboxFrequency.id)+";T:"+transformeProtocol(bboxFrequency.security.protocol)+";P:"+escapeWifiField(bboxFrequency.security.passphrase)+";H:"+((bboxFrequency.hidden==0)?"false":"true")+";";
    }

    /**
     * Puts a backslash before each backslash, semicolon, comma, colon or double quote, so these
     * characters are not read as field separators.
     */
    private static String escapeWifiField(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (char c : value.toCharArray()) {
            if (c == '\\' || c == ';' || c == ',' || c == ':' || c == '"') {
                sb.append('\\');
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * Matching is case-sensitive. Any protocol containing "WPA", such as "WPA2-PSK", becomes
     * "WPA", and unknown values pass through unchanged.
     */
    public String transformeProtocol(String protocol) {
        if (protocol.equals("WEP")) {
            return "WEP";
        } else if (protocol.contains("WPA")) {
            return "WPA";
        } else if (protocol.equals("none")) {
            return "nopass";
        } else {
            return protocol;
        }
    }
}
