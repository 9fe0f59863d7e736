/*
 * Prefetches the repeater flow's images into Glide's caches before the screens show them.
 * loadAndCache clears the disk cache off the main thread and then returns to the UI thread. There
 * it numbers the screen pages, gathers every page's media and hands them to loadImages. loadImages
 * preloads the media one at a time by chaining each loadImage callback to the next call. A failed
 * image does not change the final true result. getUrl builds each image address from the repeater
 * type held by RepeaterRepository.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import fr.allano.a360dataloader.utils.CollectionUtils;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.StringUtils2;
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.BboxCallback;
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.RepeaterRepository;
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Media;
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Page;

import java.util.ArrayList;
import java.util.List;

public class RepeaterImageUtils {

    /**
     * Glide requires its disk cache to be cleared off the main thread, so this runs on AsyncTask's
     * executor. It returns at once, and `then` runs once the clear has finished.
     */
    public static void clearImages(Context context, Runnable then) {
        // With a null context nothing is scheduled, so `then` never runs.
        if (context != null)
            AsyncTask.execute(() -> {
                Glide.get(context).clearDiskCache();
                then.run();
            });
    }

    public static String getUrl(Context context, Media media) {
        String url = null;
        if (context != null && media != null && StringUtils2.isNotEmpty(media.getUrl())) {
            // Eole repeaters read from the eole folder and all other types from the default one.
            // For example, media url "step1.png" on an Eole repeater becomes the media host plus
            // "repeteurs/eole/step1.png".
            String folder = Repeater.isEole(RepeaterRepository.getInstance(context).getType()) ? "repeteurs/eole/" : "repeteurs/defaut/";
            url = "https://media.example/" + folder + media.getUrl();
        }
        return url;
    }

    public static void loadAndCache(final Context context, final List<Page> pages, final BboxCallback<Boolean> callback) {
        if (callback == null) return;
        // If the context is null, there is no internet, or there are no pages, the callback gets
        // false at once and the cache is left untouched. Otherwise the context must be an
        // AppCompatActivity, because the post-clear step casts it to reach runOnUiThread.
        if (context != null && RepeaterUtils.hasInternet(context) && CollectionUtils.isNotEmpty(pages)) {
            // run on ui-thread, once the old images are cleared
            clearImages(context, () -> ((AppCompatActivity) context).runOnUiThread(() -> {
                // create list of medias
                ArrayList<Media> medias = new ArrayList<>();
                // Screen pages get consecutive indexes in list order, starting at 0, and other
                // pages keep theirs. For pages screen, popup, screen, the indexes become 0,
                // unchanged, 1.
                int counter = -1;
                for (Page page : pages) {
                    if (page.isScreen())
                        page.setIndex(++counter);
                    List<Media> tmp = page.getMedias();
                    // Media from every page, screen or popup, go into the queue.
                    medias.addAll(tmp);
                }
                // load images
                loadImages(context, medias, callback);
            }));
        } else {
            callback.onResponse(false);
        }
    }

    public static void loadImage(Context context, Media media, BboxCallback<Boolean> callback) {
        // If any argument is null, the method returns without calling back.
        if (context == null || media == null || callback == null)
            return;
        if (media.isGif()) {
            // GIF media go through asGif, so they decode as GifDrawable; other media load as a
            // plain Drawable.
            RequestBuilder<GifDrawable> gif = Glide.with(context).asGif().load(RepeaterImageUtils.getUrl(context, media));
            gif.addListener(new RequestListener<GifDrawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                    callback.onResponse(false);
                    // Returning false leaves Glide to go on with its usual handling. Each request
                    // calls back exactly once: false on failure, true when ready.
                    return false;
                }

                @Override
                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                    callback.onResponse(true);
                    return false;
                }
            });
            // preload fetches the image into Glide's caches without a target view.
            gif.preload();
        } else {
            RequestBuilder<Drawable> image = Glide.with(context).load(RepeaterImageUtils.getUrl(context, media));
            image.addListener(new RequestListener<Drawable>() {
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
            });
            image.preload();
        }
    }

    public static void loadImages(final Context context, final ArrayList<Media> medias, final BboxCallback<Boolean> callback) {
        // The medias list is consumed: each call removes its head, so the list is empty by the
        // time the callback gets true.
        EcmLog.i("LoadImages", medias.size());
        if (CollectionUtils.isNotEmpty(medias)) {
            // The loaded flag is ignored, so a failed image does not stop the chain. For example,
            // three media give three loadImage calls followed by a single true.
            loadImage(context, medias.remove(0), loaded -> loadImages(context, medias, callback));
        } else {
            callback.onResponse(true);
        }
    }
}
