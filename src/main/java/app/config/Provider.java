package app.config;

/**
 * The video services that a video step can play from, by the index that the configuration gives.
 */
public enum Provider {
    YOUTUBE
}
