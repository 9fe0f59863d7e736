/*
 * Loads typefaces from font resources once and serves them from a static map keyed by resource id;
 * the named getters call get with fixed font resources.
 */
package fr.allano.ecm.android.ecm.modules.component;

import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import fr.allano.ecm.android.EcmApplication;
import fr.allano.ecm.android.R;

import java.util.Hashtable;
import java.util.Map;

/**
 * Caches the fonts used in the application
 */
public class BouyguesReadFont {

    /**
     * Hashtable locks each call on its own, but get also locks the map around the check and the
     * put, so two threads cannot both load the same id.
     */
    private static final Map<Integer, Typeface> cache = new Hashtable<>();

    public static Typeface get(final int fontId) {
        synchronized (cache) {
            if (!cache.containsKey(fontId)) {
                // Uses the application context, so cached typefaces are shared by every screen.
                Typeface typeface = ResourcesCompat.getFont(EcmApplication.getContext(), fontId);
                cache.put(fontId, typeface);
            }
            return cache.get(fontId);
        }
    }

    public static Typeface getBold() {
        return get(R.font.bouygues_read_bold);
    }

    public static Typeface getIcon() {
        return get(R.font.glyphesbt);
    }

    public static Typeface getLight() {
        return get(R.font.bouygues_read_light);
    }

    public static Typeface getMedium() {
        return get(R.font.bouygues_read_medium);
    }

    public static Typeface getRegular() {
        return get(R.font.bouygues_read_regular);
    }
}
