package app.kpi3;

import java.net.URL;

/**
 * Holds a source URL and a target URL.
 */
public class UrlPair {

    private final URL sourceUrl;
    private final URL targetUrl;


    /**
     * Both URLs are stored as given, with no validation or null check.
     */
    public UrlPair(URL sourceUrl, URL targetUrl) {
        this.sourceUrl = sourceUrl;
        this.targetUrl = targetUrl;
    }

    public URL getTargetUrl() {
        return targetUrl;
    }

    public URL getSourceUrl() {
        return sourceUrl;
    }
}
