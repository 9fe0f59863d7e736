/*
 * Writes the Base64 encoding of one file, without line breaks, to another file, reading 1024-byte
 * chunks. An IOException is printed and swallowed, so the method returns normally and the output
 * may hold only part of the encoding.
 */
package app.kpi3;

import android.util.Base64;
import android.util.Base64OutputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class Base64FileEncoder {
	public static void encodeFile(File filename, File output) {
		FileOutputStream out = null;
		FileInputStream in = null;
		try {
			in = new FileInputStream(filename);
			out = new FileOutputStream(output);
			Base64OutputStream b64 = new Base64OutputStream(out, Base64.NO_WRAP);

			int length;
			byte[] buffer = new byte[1024];
			while ((length = in.read(buffer)) != -1) {
				b64.write(buffer, 0, length);
			}
			b64.flush();
			// Closing the Base64 stream emits the final padded group of the encoding.
			b64.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
}
