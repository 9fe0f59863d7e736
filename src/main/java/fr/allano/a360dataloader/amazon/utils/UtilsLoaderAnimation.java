/*
 * Starts and stops a frame-by-frame loader animation on an ImageView, posting the work to the main
 * looper so callers on any thread can use it. Start shows the view, raises it and runs its
 * background animation; stop halts it and removes the view from layout.
 */
package fr.allano.a360dataloader.amazon.utils;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

/**
 * Classe qui gere l'animation
 *
 */
public class UtilsLoaderAnimation {

    /**
     * A null loader is ignored; the background must be an AnimationDrawable, otherwise the cast
     * fails on the main thread.
     */
    public static void startLoaderAnimation(final ImageView loader) {
        if (loader == null) return;

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            loader.setVisibility(View.VISIBLE);
            loader.bringToFront();
            AnimationDrawable frameAnimation = (AnimationDrawable) loader.getBackground();
            frameAnimation.start();
        });
    }

    public static void stopLoaderAnimation(final ImageView loader) {
        if (loader == null) return;

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            AnimationDrawable frameAnimation = (AnimationDrawable) loader.getBackground();
            frameAnimation.stop();
            loader.setVisibility(View.GONE);
        });
    }
}
