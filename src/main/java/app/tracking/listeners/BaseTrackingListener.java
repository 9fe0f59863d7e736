/*
 * Base class for listeners that sit in front of an app's own widget listener and turn user actions
 * into captured data. A subclass is tagged onto its view through attachListener; eject later reads
 * that tag back, asks the instance to reinstall the listener it replaced, then clears the tag.
 * When a subclass sees an action it calls track or trackView. These find the web cache entry for
 * the element's interaction path and dispatch two kinds of event to the store: serialized property
 * values and matched URL-rule keys. Reflection helpers let subclasses read fields that a framework
 * class declares.
 */
package app.tracking.listeners;

import app.release.SdkModeSelectors;

import app.interaction.Interaction;
import app.interaction.InteractionSendEvent;
import app.interaction.RuntimeWebCache;

import app.logging3.Logger2;

import app.capture7.CaptureEvent;
import app.capture7.Serializer2;
import app.model2.ViewTags;

import store.ActionDispatcher;
import store.MapState;

import com.zalbetia.mxo.internal.legacy.utils.ElementItem;
import app.element.PatternUtils;

import app.webcache.PropertyRule;
import app.webcache.UrlRule;
import app.webcache.WebCacheEntry;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.zalbetia.mxo.internal.legacy.InteractionElementsPath;
import com.zalbetia.mxo.internal.runtime.Properties;
import com.zalbetia.mxo.internal.services.ServiceFactoryLegacyDeclarationsKt;
import com.zalbetia.mxo.internal.services.ServiceLocator;
import com.zalbetia.mxo.internal.services.ServiceLocatorCommonDeclarationsKt;
import com.zalbetia.mxo.internal.services.ServiceLocatorStateDeclarationsKt;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseTrackingListener {

    /**
     * Root of the element tree this listener covers; setTracking swaps it when a recycled view is
     * installed again.
     */
    protected ElementItem tracking;

    public static void eject(View viewWithTracking) {
        getLogger().debug(null, BaseTrackingListener::ejectingMessage);

        // Only tagged views are touched; a tag without a listener reference returns early and
        // leaves the tag in place.
        if (ViewTags.hasTracking(viewWithTracking)) {
            @Nullable BaseTrackingListener restoringInstance = ViewTags.getListener(viewWithTracking);
            if (restoringInstance == null) {
                getLogger().debug(null, BaseTrackingListener::missingReferenceMessage);
                return;
            } else {
                try {
                    // restoreListener casts the view to its widget type; if that cast fails, the
                    // error is logged and the tag is still cleared below.
                    restoringInstance.restoreListener(viewWithTracking);
                } catch (ClassCastException ex) {
                    getLogger().error(null, BaseTrackingListener::ejectErrorMessage);
                }
            }
            ViewTags.setListener(viewWithTracking, false, null);
        } else {
            getLogger().debug(null, BaseTrackingListener::noTrackersMessage);
        }
    }

    @Nullable
    protected static Field findDeclaredField(Class<?> from, String field) {
        @Nullable Field fff = null;
        try {
            // getDeclaredField sees only fields declared on that exact class, not inherited ones;
            // any failure is logged at debug level and yields null.
            fff = from.getDeclaredField(field);
        } catch (Exception e) {
            getLogger().debug(null, () -> fieldNotFoundMessage(from, e));
        }
        return fff;
    }

    /** The value of a field that the class declares, read from the owner; null when it can't be read. */
    @Nullable
    protected static Object readField(Class<?> from, String field, Object owner) {
        @Nullable Field fff = findDeclaredField(from, field);
        if (fff == null || owner == null) {
            return null;
        }
        try {
            // Needed to read private fields; any access failure is swallowed and null is returned.
            fff.setAccessible(true);
            return fff.get(owner);
        } catch (Exception e) {
            return null;
        }
    }

    /** Tracks the element of the view in the tracked element's tree, else the tracked element. */
    protected void trackView(@Nullable View view) {
        // A null view skips the search and falls back to tracking the whole root element.
        @Nullable ElementItem found = view == null ? null : find(tracking, view);
        track(found != null ? found : tracking);
    }

    /**
     * Depth-first search, parent before children and children in list order, comparing views by
     * reference; the first match wins, so a view present twice resolves to the earlier one.
     */
    @Nullable
    private static ElementItem find(ElementItem element, View view) {
        if (element.getView() == view) {
            return element;
        }
        for (ElementItem child : element.getChildren()) {
            @Nullable ElementItem found = find(child, view);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected static Logger2 getLogger() {
        return ServiceLocatorCommonDeclarationsKt.getLogger(ServiceLocator.getInstance());
    }

    /**
     * Called by eject to put back whatever listener the subclass replaced on this view.
     */
    abstract void restoreListener(View viewWithTracking);

    private static String ejectingMessage() {
        return "OneBaseListener: Ejecting tracking from given element";
    }

    private static String missingReferenceMessage() {
        return "OneBaseListener: Tracking is detected, but it's reference in holder is null";
    }

    private static String ejectErrorMessage() {
        return "OneBaseListener: Error while ejecting tracking from view";
    }

    private static String noTrackersMessage() {
        return "OneBaseListener: No trackers detected";
    }

    private static String fieldNotFoundMessage(Class<?> from, Exception e) {
        return from.getSimpleName() + " - Reflection: Field not found " + e.getMessage();
    }

    /**
     * Each property rule locates an element by its path relative to this element and stores that
     * view's serialized value under the rule name. A later rule with the same name overwrites an
     * earlier one. Elements that are not found or fail to serialize are skipped.
     */
    private void storeProperties(WebCacheEntry matchedWebCacheEntry, ElementItem element) {

        PropertyRule[] propertyRules = matchedWebCacheEntry.getPropertyRules();

        if (propertyRules != null) {
            String valueFromElement;
            ArrayMap<String, String> properties = new ArrayMap<>();

            for (int i = 0; i < propertyRules.length; i++) {
                // find the element at the rule's path and serialize its view
                ElementItem ei = InteractionElementsPath.findElement(propertyRules[i].getPath(), element);

                if (ei != null) {
                    try {
                        valueFromElement = Serializer2.serialize(ei.getView());
                        properties.put(propertyRules[i].getName(), valueFromElement);
                    } catch (Exception e) {
                        getLogger().error(e, null);
                    }
                }
            }

            // No event is sent when no rule produced a value.
            if (properties.isEmpty()) {
                return;
            }

            ActionDispatcher store = ServiceLocatorStateDeclarationsKt.getStore(ServiceLocator.getInstance());

            if (store != null) {
                store.dispatch(
                        new CaptureEvent.CaptureAttributes(
                                new Interaction(URI.create(element.getInteractionPath())),
                                new Properties(properties)
                        )
                );
            }
        }
    }

    /**
     * Collects the key of every URL rule that matches the element's UI path and sends those keys
     * as properties with empty values.
     */
    private void storeMatchedEntries(WebCacheEntry matchedWebCacheEntry, ElementItem element) {
        UrlRule[] urlRules = matchedWebCacheEntry.getUrlRules();
        if (urlRules == null) {
            return; // nothing to do
        }

        List<String> matchedKeys = new ArrayList<>();

        for (int i = 0; i < urlRules.length; i++) {
            // ui path will be matched against UrlRule pattern and this string independently
            if (urlRules[i].getPattern().matcher(element.getUiPath()).matches()
                    || urlRules[i].getPath().equals(element.getUiPath())
                    || (urlRules[i].usesPatternMatch()
                            && PatternUtils.matches(urlRules[i].getPath(), element.getUiPath()))
            ) {
                // A rule counts when any one of three tests passes: a full regex match, exact path
                // equality, or, for rules that use pattern matching, PatternUtils on the rule
                // path.
                matchedKeys.add(urlRules[i].getKey());
            }
        }

        // No event is sent when no rule matched.
        if (matchedKeys.size() == 0) {
            return;
        }

        ActionDispatcher store = ServiceLocatorStateDeclarationsKt.getStore(ServiceLocator.getInstance());
        if (store != null) {
            // Values stay empty because only the keys carry meaning; duplicate keys collapse into
            // one entry.
            ArrayMap<String, String> properties = new ArrayMap<String, String>(matchedKeys.size());
            for (String key : matchedKeys) {
                properties.put(key, "");
            }

            Properties props = new Properties(properties);
            Interaction interaction = new Interaction(URI.create(element.getInteractionPath()));
            store.dispatch(
                    new InteractionSendEvent.InteractionSendProperties(interaction, props)
            );
        }
    }

    /**
     * Sets the tracking flag and the listener reference that eject later reads back.
     */
    static void attachListener(View element, BaseTrackingListener listener) {
        ViewTags.setListener(element, true, listener);
    }


    /**
     * Order matters: design-time mode, then the web cache, then a matching entry must all pass
     * before anything is dispatched. Properties are sent before matched keys.
     */
    protected void track(ElementItem et) {
        MapState state = (MapState) ServiceLocatorStateDeclarationsKt.getStore(ServiceLocator.getInstance()).getState();
        if (SdkModeSelectors.isDesignTimeSetMode().invoke(state)) {
            return;
        }

        RuntimeWebCache webCache = ServiceFactoryLegacyDeclarationsKt.getInteractionsRuntimeWebCache(ServiceLocator.getInstance());

        if (webCache == null) {
            return;
        }

        // The lookup uses the interaction path of the element passed in, which may be a child of
        // the root rather than the root itself.
        @Nullable WebCacheEntry matchedEntry = webCache.getEntry(et.getInteractionPath());

        if (matchedEntry == null) {
            return;
        }

        storeProperties(matchedEntry, et);
        storeMatchedEntries(matchedEntry, et);
    }

    /**
     * Lets an install path reuse an existing listener on a recycled view by pointing it at the new
     * element tree.
     */
    protected void setTracking(ElementItem et) {
        this.tracking = et;
    }
}
