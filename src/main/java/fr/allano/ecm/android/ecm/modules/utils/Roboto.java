package fr.allano.ecm.android.ecm.modules.utils;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import fr.allano.a360dataloader.utils.CommunDataService;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.ecm.android.R;

/**
 * The app's typefaces by weight, from the fonts of res/font. Each is loaded once; before the
 * application's context is known, or when a font can't be read, the system's default is given.
 */
public final class Roboto {

    private static Typeface light;
    private static Typeface regular;
    private static Typeface medium;
    private static Typeface bold;

    private Roboto() {
    }

    public static Typeface getLight() {
        if (light == null) light = load(R.font.bouygues_read_light, Typeface.NORMAL);
        return light;
    }

    /** The regular weight (the one between light and medium). */
    public static Typeface getRegularLight() {
        if (regular == null) regular = load(R.font.bouygues_read_regular, Typeface.NORMAL);
        return regular;
    }

    public static Typeface getMedium() {
        if (medium == null) medium = load(R.font.bouygues_read_medium, Typeface.NORMAL);
        return medium;
    }

    public static Typeface getBold() {
        if (bold == null) bold = load(R.font.bouygues_read_bold, Typeface.BOLD);
        return bold;
    }

    private static Typeface load(int fontId, int fallbackStyle) {
        Context context = CommunDataService.getContext();
        Typeface typeface = null;
        if (context != null) {
            try {
                typeface = ResourcesCompat.getFont(context, fontId);
            } catch (RuntimeException e) {
                EcmLog.d("Roboto", "font not loaded: " + e);
            }
        }
        return typeface != null ? typeface : Typeface.defaultFromStyle(fallbackStyle);
    }

}
