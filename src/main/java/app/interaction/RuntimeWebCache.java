package app.interaction;

import app.webcache.WebCacheEntry;

/**
 * The responses kept for the interactions on screen, by interaction path.
 */
public interface RuntimeWebCache {
    void putWebCacheEntry(String key, WebCacheEntry entry);

    WebCacheEntry getWebCacheEntry(String key);

    default WebCacheEntry getEntry(String key) {
        return getWebCacheEntry(key);
    }
}
