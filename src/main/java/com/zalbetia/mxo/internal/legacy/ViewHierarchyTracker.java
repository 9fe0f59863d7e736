/*
 * Tracks an activity's view hierarchy for on-screen interactions. View appear and disappear events
 * go to a listener, and child add and remove events go to fragment, web, recycler and element-path
 * trackers. A store subscription made in the constructor keeps a suppressed flag current, and
 * while that flag is set, tracking and forwarding stop. startTracking walks the content view and
 * runs one refresh between store actions that set and then clear an on-screen-interactions flag.
 * disconnect drops the subscription and reports every WebView under the content view to the
 * runtime injector's detach hook.
 */
package com.zalbetia.mxo.internal.legacy;

import app.webview.WebViewListener;

import app.release.StateFilters;
import app.util.core.Marker;
import app.interaction.LegacyInteractionsContext;
import app.model2.ViewTags;
import app.epics.InteractionConfigurationAction;
import app.logging3.Logger2;
import app.views.ViewTypes;
import app.recycler.RecyclerTracker;

import store.MapState;
import store.Store;
import store.StateObserver;
import store.StoreKt;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbetia.mxo.internal.services.ServiceLocator;
import com.zalbetia.mxo.internal.services.ServiceLocatorRuntimeDeclarationsKt;
import com.zalbetia.mxo.internal.services.ServiceLocatorStateDeclarationsKt;

import java.lang.ref.WeakReference;

public class ViewHierarchyTracker implements StateObserver, TrackerListener, ViewGroup.OnHierarchyChangeListener {

    private final Logger2 errorLogger;
    private ViewTracker activityTracker;
    private ViewTracker webTracker;
    /**
     * Weak so the tracker does not keep a finished activity alive; each use checks it for null
     * again.
     */
    WeakReference activityRef;
    private LegacyInteractionsContext listener;
    /**
     * Set from the store subscription. While true, runTracking and the appear/disappear callbacks
     * do nothing.
     */
    private boolean suppressed = false;
    private Store store = ServiceLocatorStateDeclarationsKt.getStore(ServiceLocator.getInstance());
    private Store.Unsubscriber storeUnsubscribe;

    public ViewHierarchyTracker(Activity activity, LegacyInteractionsContext listener, Logger2 errorLogger) {
        this.errorLogger = errorLogger;
        this.listener = listener;
        this.activityRef = new WeakReference(activity);

        this.activityTracker = FragmentInteractionDetector.create(activity, this);

        webTracker = new ActivityViewTracker(activity, this);

        // The subscription lasts until disconnect; until then the store keeps calling handleState
        // on this tracker.
        storeUnsubscribe = StoreKt.subscribe(store, state -> handleState((MapState) state));
    }

    /**
     * Recurses depth-first through ViewGroups and reports each WebView it finds as detached; a
     * WebView's own children are not visited. Does nothing for a null view or when no injector is
     * registered.
     */
    private static void injectWebViews(View view) {
        if (view instanceof WebView) {
            WebViewListener webViewInjector = ServiceLocatorRuntimeDeclarationsKt.getRuntimeWebViewInjector(ServiceLocator.getInstance());
            if (null != webViewInjector) {
                webViewInjector.onWebViewDetached((WebView) view);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup vg = ((ViewGroup) view);
            int childCount = vg.getChildCount();
            for (int i = 0; i < childCount; ++i) {
                injectWebViews(vg.getChildAt(i));
            }
        }
    }

    private static String getLostTrackingMessage() {
        return "Lost Tracking activity, BaseInteractionsTracker::runTracking()";
    }

    private static String getLostTrackingWarning() {
        return  "Lost Tracking activity, BaseInteractionsTracker::runTracking()";
    }

    /**
     * Refreshes the fragment tracker even when the activity is gone; only the content tagging and
     * the web refresh need the activity, and a lost activity just logs a warning.
     */
    private void runTracking() {
         if (!suppressed) {
             activityTracker.refresh();

             if (null != activityRef.get()) {
                 View rootView = ((Activity) activityRef.get()).findViewById(android.R.id.content);
                 ViewGroup rootViewGroup = (ViewGroup)rootView;
                 // The first child of the content frame is the layout set with setContentView; an
                 // empty content frame skips tagging but still refreshes the web tracker.
                 View contentView = rootViewGroup.getChildAt(0);
                 if (contentView != null)
                     ViewTags.setTracked((Activity) activityRef.get(), contentView);

                 webTracker.refresh();
             } else {
                 errorLogger.error((Throwable) null, () -> getLostTrackingWarning());
             }
         }
    }

    private Marker handleState(MapState state) {
        // Any state for which the active selector returns true suppresses tracking; the returned
        // Marker is always null here.
        suppressed = StateFilters.getActiveSelector().invoke(state);
        return null;
    }

    @Override
    public void onViewAppeared(String contentDesc, View view) {
        // Suppressed events are dropped, not queued, so a view that appears while suppressed is
        // not reported later.
        if (suppressed) return;

        if (null != this.listener) {
            this.listener.add(contentDesc, view);
        }
    }

    @Override
    public void onViewDisappeared(String contentDesc, View view) {
        if (suppressed) return;

        if (null != this.listener) {
            this.listener.remove(contentDesc, view);
        }
    }

    @Override
    public void disconnect() {

        // The field is null after a first disconnect, so a second call skips unsubscribing.
        if (storeUnsubscribe != null) {
            storeUnsubscribe.invoke();
        }
        storeUnsubscribe = null;

        Activity activity = (Activity) activityRef.get();
        if (null != activity) {
            injectWebViews(activity.findViewById(android.R.id.content));
        }
    }

    public void startTracking() {
        try {
            // Sets the on-screen-interactions flag for the duration of the scan; the finally block
            // resets it to false even when tracking throws.
            store.dispatch(new InteractionConfigurationAction.UpdateOnScreenInteractions(true));

            if (null != activityRef.get()) {
                // Passes this tracker, which is also a hierarchy-change listener, along with the
                // content view to the tree tracker.
                ViewTreeTracker.track(((ViewGroup) ((Activity) activityRef.get()).findViewById(android.R.id.content)), this);
            } else {
                errorLogger.error( null, () -> getLostTrackingMessage() );
            }

            // Runs even when the activity was lost; runTracking then logs its own warning.
            runTracking();
        } catch (Exception ex) {
            errorLogger.error( ex, null );
        } finally {
            store.dispatch(new InteractionConfigurationAction.UpdateOnScreenInteractions(false));
        }
    }
    
    @Override
    public void onChildViewAdded(final View parent, final View child) {
        // The fragment tracker sees every added child; when the web tracker claims the child, the
        // recycler and path handling are skipped.
        activityTracker.onViewAdded(child);
        if (webTracker.onViewAdded(child)) return;

        if (ViewTypes.isIgnored(parent)) return;

        if (ViewTypes.isRecyclerView(parent)) {
            final RecyclerView recyclerView = (RecyclerView) parent;
            RecyclerTracker recyclerTracker = RecyclerTracker.forView(recyclerView);
            if (null != recyclerTracker) recyclerTracker.onChildAdded(recyclerView, child);
        } else {
            // Parents that are not recycler views go to the shared element-path singleton. A
            // recycler view with no tracker drops the child.
            InteractionElementsPath.getInstance().onChildAdded(parent, child);
        }

    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        // Unlike additions, removals never reach the fragment tracker or the element-path
        // singleton; only the web and recycler trackers hear them.
        if (webTracker.onViewRemoved(child)) return;

        if (ViewTypes.isIgnored(parent)) return;

        if (ViewTypes.isRecyclerView(parent)) {
            final RecyclerView recyclerView = (RecyclerView) parent;
            RecyclerTracker recyclerTracker = RecyclerTracker.forView(recyclerView);
            if (null != recyclerTracker) recyclerTracker.onChildRemoved(recyclerView, child);
        }
    }
}
