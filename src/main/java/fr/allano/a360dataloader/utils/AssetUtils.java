package fr.allano.a360dataloader.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * The files of the app's assets.
 */
public class AssetUtils {

    public static InputStream open(String name, Context context) throws IOException {
        return context.getAssets().open(name);
    }
}
