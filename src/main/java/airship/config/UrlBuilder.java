/*
 * Wraps Uri.Builder so that a null url is tolerated. In that case the constructor leaves builder
 * null, each append call does nothing but still returns this for chaining, and build returns null
 * instead of a Uri.
 */
package airship.config;

import android.net.Uri;

public class UrlBuilder {
    private Uri.Builder builder;
    public final String url;

    public UrlBuilder(final String url)
    {
        this.url = url;
        if (url != null) {
            this.builder = Uri.parse(url).buildUpon();
        }
    }

    public UrlBuilder appendEncodedPath(final String pathSegment) {
        if (this.builder != null) {
            this.builder.appendEncodedPath(pathSegment);
        }
        return this;
    }

    public UrlBuilder appendPath(final String pathSegment) {
        if (this.builder != null) {
            this.builder.appendPath(pathSegment);
        }
        return this;
    }

    public UrlBuilder appendQueryParameter(final String paramName, final String paramValue) {
        if (this.builder != null) {
            this.builder.appendQueryParameter(paramName, paramValue);
        }
        return this;
    }

    public Uri build() {
        // A null url therefore shows up only here, as a null result that callers must check.
        return (this.builder == null) ? null : this.builder.build();
    }
}
