/*
 * Preloads every media of the repeater pages into Glide's caches. loadAndCache first checks
 * connectivity. clearImages then wipes Glide's disk cache on a background thread and hands control
 * back to the activity's UI thread. There the pages are numbered and their media gathered, and
 * loadImages fetches them strictly one after another, starting each request from the previous
 * one's callback. getUrl builds each address from the remote base URL, a folder chosen by the
 * stored repeater type, and the media's relative URL.
 */
package fr.allano.ecm.android.ecm.modules.repeater.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import fr.allano.a360dataloader.utils.StringUtils;
import fr.allano.ecm.android.ecm.modules.repeater.data.RepeaterCallback;
import fr.allano.ecm.android.ecm.modules.repeater.data.RepeaterRemoteDataSource;
import fr.allano.ecm.android.ecm.modules.repeater.data.RepeaterRepository;
import fr.allano.ecm.android.ecm.modules.repeater.model.Media;
import fr.allano.ecm.android.ecm.modules.repeater.model.Page;
import fr.allano.a360dataloader.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class RepeaterImageUtils {

    public static void loadAndCache(Context context, List<Page> pages, RepeaterCallback<Boolean> callback) {
        // Without a callback there is nobody to report to, so nothing is loaded at all.
        if (callback == null) {
            return;
        }
        // Check pages
        if (context == null || !RepeaterUtils.hasInternetConnection(context) || !CollectionUtils.isNotEmpty(pages)) {
            callback.onResponse(false);
            return;
        }
        // Load, once the old images are cleared
        clearImages(context, () -> ((AppCompatActivity) context).runOnUiThread(() -> {
            // Get medias
            ArrayList<Media> medias = new ArrayList<>();
            // index counts only screen pages. For pages [screen, popup, screen], the screens get 0
            // and 1 and the popup's index is left untouched.
            int index = -1;
            for (Page page : pages) {
                if (page.isScreen()) {
                    index++;
                    page.setIndex(index);
                }
                // Media of every page, screen or popup, are collected in page order.
                medias.addAll(page.getMedias());
            }
            // Load
            loadImages(context, medias, callback);
        }));
    }

    /**
     * Consumes the list by removing its head and preloading it, then recursing from that load's
     * callback. With three media there are four calls, and the last reports true. Each load's own
     * result is ignored, so a failed image does not stop the chain and the final answer is always
     * true.
     */
    public static void loadImages(Context context, ArrayList<Media> medias, RepeaterCallback<Boolean> callback) {
        Log.i("RepeaterRepository", "LoadImages [" + medias.size() + "]");
        if (CollectionUtils.isNotEmpty(medias)) {
            loadImage(context, medias.remove(0), successful -> loadImages(context, medias, callback));
        } else {
            callback.onResponse(true);
        }
    }

    /**
     * Reports true from Glide's ready callback and false from its failure callback. Both listeners
     * return false so Glide continues its normal handling. preload() fetches into the cache
     * without any view target.
     */
    public static void loadImage(Context context, Media media, RepeaterCallback<Boolean> callback) {
        if (context == null || media == null || callback == null) {
            return;
        }
        // Load GIF
        if (media.isGif()) {
            // GIFs are requested through asGif so they are decoded and cached as animated
            // GifDrawable resources.
            Glide.with(context).asGif().load(getUrl(context, media)).addListener(new RequestListener<GifDrawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                    callback.onResponse(false);
                    return false;
                }

                @Override
                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                    callback.onResponse(true);
                    return false;
                }
            }).preload();
        }
        // Load IMAGE
        else {
            Glide.with(context).load(getUrl(context, media)).addListener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    callback.onResponse(false);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    callback.onResponse(true);
                    return false;
                }
            }).preload();
        }
    }


    /**
     * With a null context, then is never run.
     */
    public static void clearImages(Context context, Runnable then) {
        if (context != null) {
            // Disk cache clearing must run off the main thread, so it is handed to AsyncTask; `then`
            // runs once it is done.
            AsyncTask.execute(() -> {
                Glide.get(context).clearDiskCache();
                then.run();
            });
        }
    }

    /**
     * Returns null when there is no relative URL. Otherwise the folder follows the repository's
     * stored type: when Repeater.isEole accepts it, "repeteurs/eole/" is used, and
     * "repeteurs/defaut/" for anything else. For example, a media URL "a.gif" with type "Other"
     * becomes URL + "repeteurs/defaut/a.gif".
     */
    public static String getUrl(Context context, Media media) {
        if (context == null || media == null || StringUtils.isEmpty(media.getUrl())) {
            return null;
        }

        return RepeaterRemoteDataSource.URL
                + (Repeater.isEole(RepeaterRepository.getInstance(context).getType()) ? "repeteurs/eole/" : "repeteurs/defaut/")
                + media.getUrl();
    }

}
