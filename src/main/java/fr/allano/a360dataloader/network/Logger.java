/*
 * Static logging helpers that all write under the fixed tag "EspaceClient:". Each message is
 * turned into text by string concatenation, so a null message is logged as "null".
 */
package fr.allano.a360dataloader.network;

import android.util.Log;

public interface Logger {

	static <T> void i(T message) {
		Log.i("EspaceClient:", "" + message);
	}

	static <T> void d(T message) {
		Log.d("EspaceClient:", "" + message);
	}

	static <T> void v(T message) {
		Log.v("EspaceClient:", "" + message);
	}

	static <T> void e(T message) {
		Log.e("EspaceClient:", "" + message);
	}

	static <T> void w(T message) {
		Log.w("EspaceClient:", "" + message);
	}


	/**
	 * The class-aware overloads wrap the message as SimpleName[message] and delegate to the
	 * one-argument form. A null class leaves just [message], and w has no class-aware variant.
	 */
	static <T, M> void d(Class<T> clazz, M message) {
		d(((clazz != null) ? clazz.getSimpleName() : "") + "[" + message + "]");
	}

	static <T, M> void i(Class<T> clazz, M message) {
		i(((clazz != null) ? clazz.getSimpleName() : "") + "[" + message + "]");
	}


	static <T, M> void e(Class<T> clazz, M message) {
		e(((clazz != null) ? clazz.getSimpleName() : "") + "[" + message + "]");
	}

	static <T, M> void v(Class<T> clazz, M message) {
		v(((clazz != null) ? clazz.getSimpleName() : "") + "[" + message + "]");
	}
}
