package com.ralberia.chatsdk.parse;

import android.graphics.Bitmap;
import android.net.Uri;

import com.ralberia.chatsdk.network.BNetworkManager;
import com.ralberia.chatsdk.object.BError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/** Saves the users' pictures as PNG files of the app's cache, and gives their URLs. */
public class ParseUtils {
    public interface SaveCompletedListener {
        void onSaved(BError error, String url);
    }

    /** Saves the picture scaled to fit a square of this size. */
    public static void saveImageToParse(Bitmap picture, int size, SaveCompletedListener listener) {
        float scale = Math.min(1f, (float) size / Math.max(picture.getWidth(), picture.getHeight()));
        saveImageToParse(Bitmap.createScaledBitmap(picture, Math.max(1, Math.round(picture.getWidth() * scale)),
                Math.max(1, Math.round(picture.getHeight() * scale)), true), listener);
    }

    public static void saveImageToParse(Bitmap picture, SaveCompletedListener listener) {
        File file = new File(BNetworkManager.sharedManager().getContext().getCacheDir(), UUID.randomUUID() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            listener.onSaved(null, Uri.fromFile(file).toString());
        } catch (IOException e) {
            listener.onSaved(new BError(0, e.getMessage()), null);
        }
    }
}
