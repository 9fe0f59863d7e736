/*
 * Trigger action describing a URL, a retry-on-timeout flag and an optional type. fromConfig reads
 * these from a config map and toConfig writes them, both under the keys url, retry_on_timeout and
 * type. equals and hashCode give value semantics over all three fields.
 */
package app.trigger2;

import app.fieldmap.CacheData;
import app.fieldmap.JsonException;
import app.fieldmap.JsonMap;

import android.net.Uri;

import app.ui.TriggerAction;

public class UrlTrigger implements TriggerAction {
    private final Uri uri;
    private final boolean retryOnTimeout;
    private final String type;

    public UrlTrigger(Uri uri, boolean retry, String type) {
        this.uri = uri;
        this.retryOnTimeout = retry;
        this.type = type;
    }

    public static UrlTrigger fromConfig(CacheData data) throws JsonException {
        // Extract "url" from JSON
        String urlString = data.getRoot().get("url").asString();
        // Only url is mandatory; type may come back null, and retry_on_timeout defaults to true.
        if (urlString == null) {
            throw new JsonException("Missing URL");
        } else {
            String type = data.getRoot().get("type").asString();

            // Parse into URI object
            Uri uri = Uri.parse(urlString);

            // Extract "retry_on_timeout", default to true
            boolean retryOnTimeout = data.getRoot().get("retry_on_timeout").asBoolean(true);

            // Construct object
            return new UrlTrigger(uri, retryOnTimeout, type);
        }
    }

    @Override
    public CacheData toConfig() {
        return JsonMap.builder()
                .put("url", uri.toString())
                .put("retry_on_timeout", retryOnTimeout)
                .put("type", type)
                .build()
                .build();
    }

    public boolean getRetryOnTimeout() {
        return retryOnTimeout;
    }

    public String getType() {
        return type;
    }

    public Uri getUri() {
        return uri;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires an exact class match, so subclasses never equal a UrlTrigger; uri must be
        // non-null on both sides, while type is compared null-safely.
        if (o != null && getClass() == o.getClass()) {
            UrlTrigger that = (UrlTrigger) o;
            if (retryOnTimeout != that.retryOnTimeout) {
                return false;
            } else if (!uri.equals(that.uri)) {
                return false;
            } else {
                return type != null ? type.equals(that.type) : that.type == null;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Combines the same fields as equals; example: retry true and a null type give 961 *
        // uri.hashCode() + 31, with int wraparound.
        int result = uri.hashCode();
        result = 31 * result + (retryOnTimeout ? 1 : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }
}
