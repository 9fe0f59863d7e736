/*
 * Serves as an abstract stream loader that decodes its stream into a bitmap and opens target URLs
 * from interaction details, either in an external browser or in an in-app browser. Subclasses
 * implement the prepare, execute and complete steps. setActivity must be called before openUrl can
 * open anything. A callback set through setCallback is invoked with this handler by
 * notifyCallback. Reset clears the callback after the base loader's own reset.
 */
package com.zalbetia.mxo.internal.legacy;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.Browser;

import com.zalbetia.mxo.internal.identity.transfer.UriTransformer;
import com.zalbetia.mxo.internal.services.ServiceLocator;
import com.zalbetia.mxo.internal.services.ServiceLocatorCommonDeclarationsKt;
import com.zalbetia.mxo.internal.services.ServiceLocatorIdentityDeclarationsKt;

import app.errors.LogCode;
import com.zalbetia.mxo.internal.systemcodes.SystemCodeOptimization;
import app.logging3.Logger2;
import app.views.InAppBrowser;

import java.io.InputStream;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Locale;

abstract class UrlActionHandler extends BaseStreamLoader {
    /**
     * Holds the result of the last load; null when decoding failed or nothing has been loaded yet.
     */
    protected Bitmap decodedBitmap;

    protected Logger2 logger = ServiceLocatorCommonDeclarationsKt.getLogger(ServiceLocator.getInstance());

    /**
     * Held weakly so the handler does not keep the activity alive; openUrl logs and returns once
     * it has been cleared.
     */
    protected WeakReference activityRef;
    
    UriTransformer uriGenerator = ServiceLocatorIdentityDeclarationsKt.getIdentityTransferUriGenerator(ServiceLocator.getInstance());

    public interface ActionCallback {
        void onHandled(UrlActionHandler handler);
    }

    /**
     * Volatile so a callback set or cleared on one thread is seen by the thread calling
     * notifyCallback.
     */
    private volatile ActionCallback callback;

    void notifyCallback() {
        // Does nothing when no callback is set, for example after reset.
        if (callback != null) {
            callback.onHandled(this);
        }
    }

    abstract void onPrepare();

    abstract void onExecute();

    abstract void onComplete();

    /**
     * Logs and returns on a null response, a blank source URL or a missing activity. Every
     * exception thrown inside is caught and logged, so callers never see a failure. The response
     * type string selects external or in-app handling, and any other type opens nothing.
     */
    protected void openUrl(final InteractionDetails response) {
        try {
            if (null == response) {
                logger.log(LogCode.OPEN_URL_NULL_RESPONSE,null);
                return;
            }

            String url = response.getSource();
            if(null == url || url.trim().isEmpty()){
                logger.log(LogCode.MISSING_TARGET_URL,null, response.getSentiment());
                return;
            }
            if(null == activityRef || null == activityRef.get()) {
                logger.log(LogCode.NULL_CONTEXT, null);
                return;
            }

            boolean containsHttpProtocol = false;
            String lowerUrl = url.toLowerCase(Locale.getDefault());
            containsHttpProtocol = lowerUrl.startsWith("http://") || lowerUrl.startsWith("https://"); // Only http(s) URLs go through the URI generator.

            if (InteractionDetails.Channel.EXTERNAL.toString().equals(response.getType())) {
                Uri uri = Uri.parse(url);
                if( containsHttpProtocol ) {
                    uri = uriGenerator.transformUri( uri );
                }

                Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
                // Passes this app's package name as the browser application id; it is removed
                // again before the chooser fallback.
                browserIntent.putExtra(Browser.EXTRA_APPLICATION_ID, ((Activity) activityRef.get()).getPackageName());
                // Try launching explicitly via Chrome, so we don't get the App Selector dialog.  If Chrome isn't installed, this'll throw an `ActivityNotFoundException`:
                browserIntent.setPackage("com.android.chrome");
                try {

                    ((Activity) activityRef.get()).startActivity(browserIntent);
                } catch(ActivityNotFoundException e) { // Chrome unavailable; we'll have to display the App Selector dialog.
                    try {
                        // Clearing the package makes the intent implicit, so the system resolves
                        // any activity that can view the URI.
                        browserIntent.setPackage(null);
                        // Resetting the extra
                        browserIntent.removeExtra(Browser.EXTRA_APPLICATION_ID);
                        ((Activity) activityRef.get()).startActivity(browserIntent);
                    } catch (ActivityNotFoundException anfe) {
                        // No installed app can view the URI at all; this is logged, not rethrown.
                        logger.log(SystemCodeOptimization.NOTIFICATION_NO_ACTIVITY_FOUND, anfe);
                    } catch (Exception ex) {
                        logger.error(ex, null);
                    }

                }
            } else if (InteractionDetails.Channel.IN_APP.toString().equals(response.getType())) {
                if( containsHttpProtocol ) {
                    Uri transformedUri = uriGenerator.transformUri(Uri.parse(url));
                    // Falls back to the untransformed URL when the transformer returns null.
                    if(null != transformedUri){
                        url = transformedUri.toString();
                    }
                }

                // Non-http URLs reach the in-app browser unchanged.
                InAppBrowser browser = new InAppBrowser(url);
                browser.open((Context) activityRef.get());
            }
        } catch (Exception e) {
            logger.error(e, null);
        }
    }

    void setCallback(final ActionCallback callback) {
        this.callback = callback;
    }

    void setActivity(Activity activity) {
        // Each call replaces the previous reference; calling openUrl before any call here logs a
        // null-context code and opens nothing.
        this.activityRef = new WeakReference(activity);
    }

    @Override
    void reset() {
        // The base reset runs first, then the callback is dropped so a reused handler does not
        // notify a stale listener.
        super.reset();

        setCallback(null);
    }

    @Override
    boolean load(InputStream inputStream) {
        // Returns false when the stream cannot be decoded into an image, leaving decodedBitmap
        // null.
        decodedBitmap = BitmapFactory.decodeStream(inputStream);
        return decodedBitmap != null;
    }
}
