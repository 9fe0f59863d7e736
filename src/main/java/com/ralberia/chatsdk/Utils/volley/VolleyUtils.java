package com.ralberia.chatsdk.Utils.volley;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/** The queue that loads the chat's images, with a memory cache of the loaded bitmaps. */
public class VolleyUtils {
    private static RequestQueue requestQueue;
    private static ImageLoader imageLoader;

    public static synchronized void init(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
            imageLoader = new ImageLoader(requestQueue, new BitmapCache());
        }
    }

    public static RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public static ImageLoader getImageLoader() {
        return imageLoader;
    }

    public static class BitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {
        public BitmapCache() {
            super(4 * 1024 * 1024);
        }

        /** The key under which the image of this URL, at most this size, is kept. */
        public static String getCacheKey(String url, int maxWidth, int maxHeight) {
            return "#W" + maxWidth + "#H" + maxHeight + "#S" + android.widget.ImageView.ScaleType.CENTER_INSIDE.ordinal() + url;
        }

        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }

        @Override
        public Bitmap getBitmap(String url) {
            return get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            put(url, bitmap);
        }
    }
}
