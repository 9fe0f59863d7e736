/*
 * Reads the device's Settings.Secure ANDROID_ID through a ContentResolver taken from the given
 * Context. It returns the ID only after passing it, with a fixed key string, to
 * FieldEncoder.sha256Hex, so the raw value is never returned.
 */
package device.identity;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import java.security.NoSuchAlgorithmException;

import app.kpi3.FieldEncoder;
import callbacks2.ErrorReporter;

public final class AndroidIdProvider extends ErrorReporter {
  private final ContentResolver resolver;

  public AndroidIdProvider(Context context, Callback2 callback2) {
    super(callback2);
    resolver = context.getContentResolver();
  }

  public String getHashedAndroidId() throws ReportException, AndroidIdException {
    try {
      String id = Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID);
      // A null ID becomes the checked AndroidIdException instead of a hashed value.
      if (id != null) {
        return FieldEncoder
            .sha256Hex(id, "ANDROID_ID_HASH_KEY_PLACEHOLDER");
      } else {
        throw new AndroidIdException("SSAID is invalid");
      }
    } catch (NoSuchAlgorithmException e) {
      // A missing digest algorithm is reported as a ReportException that keeps only the original
      // message.
      throw new ReportException(e.getLocalizedMessage());
    }
  }

  public static class AndroidIdException extends Throwable {
    AndroidIdException(String msg) {
      super(msg);
    }
  }
}
