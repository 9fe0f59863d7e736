package com.zalbetia.mxo.internal.legacy;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import app.asset.Asset;
import store.Store;

/**
 * A notification of an interaction's optimization: the fields that its asset gives, and the image
 * that it loads from imageUrl before the LegacyNotificationManager shows it.
 */
public abstract class BaseStreamLoader {

    /**
     * The notification kinds, by the "type" that the asset's markup gives.
     */
    public enum Kind {
        MINI_NOTIFICATION_TOP("mini-top"),
        MINI_NOTIFICATION_BOTTOM("mini-bottom"),
        FULL("full");

        private final String textValue;

        Kind(String textValue) {
            this.textValue = textValue;
        }

        @Override
        public String toString() {
            return textValue;
        }
    }

    /** Milliseconds before the notification shows or hides. */
    int delay;

    /** Milliseconds that the notification stays on screen. */
    int timeout;

    String text;

    String textColor;

    int textSize;

    String backgroundColor;

    /** Where the image comes from; null when the asset gives none. */
    String imageUrl;

    /** The interaction (site URI and path) that the notification answers. */
    String interactionUrl;

    /** The path of the interaction, as the tracker keys its views. */
    String studioResourceId;

    List<ActionResponse> responses = new ArrayList<>();

    Store store;

    boolean automatic;

    private boolean loaded;

    /**
     * Null when the asset's markup names no known kind.
     */
    public static BaseStreamLoader create(String studioResourceId, Asset asset, String thinstanceUri) {
        return BaseStreamLoaderAssets.fromAsset(studioResourceId, asset, thinstanceUri);
    }

    public void setStore(Store store) {
        this.store = store;
    }

    public void setAutomatic(boolean automatic) {
        this.automatic = automatic;
    }

    /**
     * Opens imageUrl and hands the stream to load. True with nothing to load when there is no URL;
     * false when the stream can't be read or load refuses it.
     */
    boolean fetch() {
        if (imageUrl == null || imageUrl.isEmpty()) {
            loaded = true;
            return true;
        }
        try (InputStream inputStream = new URL(imageUrl).openStream()) {
            loaded = load(inputStream);
        } catch (Exception e) {
            loaded = false;
        }
        return loaded;
    }

    boolean isLoaded() {
        return loaded;
    }

    void reset() {
        loaded = false;
    }

    abstract boolean load(InputStream inputStream);

    abstract Kind getPosition();

    public abstract void onDismiss();

    public abstract void onCancel();

    public abstract void performDefaultResponse();
}
