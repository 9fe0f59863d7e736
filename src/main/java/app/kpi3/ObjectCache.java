/*
 * Stores Java-serialised objects under a key in the app's cache or files directory, and save and
 * load share one static lock. load looks in the cache directory first and then in the files
 * directory; a failed read deletes the file it came from and returns null. delete and exists act
 * only on the files directory.
 */
package app.kpi3;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

import util.log.Log2;

public abstract class ObjectCache {

	private static final Object LOCK = new Object();

	public static void save(Context ctx, String key, Object object, boolean useCache) {
		// A null object is ignored: nothing is written and nothing is removed.
		if(object != null) {
			synchronized(LOCK) {
				Log2.info("V3D-EQ-SAVEDATA", "Enregistre l'objet dans le cache.");
				// useCache selects the cache directory; otherwise the files directory is used,
				// which is the one delete and exists check.
				File file = useCache ? cacheFile(ctx, key) : filesFile(ctx, key);

				ObjectOutputStream oos = null;
				OutputStream fos = null;

				try {
					fos = new FileOutputStream(file);
					oos = new ObjectOutputStream(fos);
					oos.writeObject(object);
					Log2.info("V3D-EQ-SAVEDATA", "Cache enregistr : " + file.getAbsolutePath());
				} catch (IOException e) {
					Log2.info("V3D-EQ-SAVEDATA", "" + e);
				} finally {
					try {
						// Closing the object stream also closes fos, and a second close on a
						// FileOutputStream has no effect.
						if (oos != null) {
							oos.close();
						}
						if(fos != null) {
							((FileOutputStream) fos).close();
						}
					} catch (IOException e) {
						Log2.debugThrowable("V3D-EQ-SAVEDATA", e, "");
					}
				}
			}
		}
	}

	public static boolean delete(Context ctx, String key) {
		return new File(ctx.getFilesDir().getAbsolutePath() + "/" + key).delete();
	}

	public static boolean exists(Context ctx, String key) {
		return new File(ctx.getFilesDir().getAbsolutePath() + "/" + key).exists();
	}

	private static File cacheFile(Context ctx, String key) {
		return new File(ctx.getCacheDir().getAbsolutePath() + "/" + key);
	}

	private static File filesFile(Context ctx, String key) {
		return new File(ctx.getFilesDir().getAbsolutePath() + "/" + key);
	}

	public static Object load(Context ctx, String key) {
		Log2.info("V3D-EQ-SAVEDATA", "Chargement du cache de la cl : " + key);
		File file = cacheFile(ctx, key);
		Log2.info("V3D-EQ-SAVEDATA", "Cache read : " + file.getAbsolutePath());
		// When both directories hold the key, the cache copy wins; these existence checks run
		// outside the lock.
		if(!file.exists()) {
			file = filesFile(ctx, key);
			Log2.info("V3D-EQ-SAVEDATA", "Cache read : " + file.getAbsolutePath());
			if(!file.exists()) {
				return null;
			}
		}
		synchronized(LOCK) {
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		try {

			fis = new FileInputStream(file);
			ois = new ObjectInputStream(fis);
			Object res = ois.readObject();
			Log2.info("V3D-EQ-SAVEDATA", "Fichier cache charg");
			return res;
		} catch(Exception e) {
			Log2.info("V3D-EQ-SAVEDATA", "ERREUR lors du chargement du cache : " + e.getMessage());
			// Any read or deserialisation failure deletes the file just tried, so a later load
			// falls through to the other directory or returns null.
			file.delete();
		} finally {
			try {
				if (ois != null) {
					ois.close();
				}
				if(fis != null) {
					fis.close();
				}
			} catch (IOException e) {
				// A close failure removes the key from the files directory through delete.
				delete(ctx, key);
			}
		}
		}
		return null;
	}
}
