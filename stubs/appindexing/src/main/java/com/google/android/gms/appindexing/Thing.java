// Stand-in for Google App Indexing, which no registry serves (README, Stand-ins): it indexes nothing.
package com.google.android.gms.appindexing;

import android.net.Uri;
import android.os.Bundle;

/** The thing an action is about: a name and a URL (Google App Indexing, stand-in). */
public class Thing {

    final Bundle properties;

    Thing(Bundle properties) {
        this.properties = properties;
    }

    /** The name set, or null. */
    public String getName() {
        return properties.getString("name");
    }

    /** The URL set, or null. */
    public Uri getUrl() {
        String url = properties.getString("url");
        return url == null ? null : Uri.parse(url);
    }

    @Override
    public String toString() {
        return "Thing{name=" + getName() + ", url=" + getUrl() + "}";
    }

    public static class Builder {
        final Bundle properties = new Bundle();

        public Builder put(String key, String value) {
            properties.putString(key, value);
            return this;
        }

        public Builder setName(String name) {
            return put("name", name);
        }

        public Builder setUrl(Uri url) {
            return put("url", url == null ? null : url.toString());
        }

        public Builder setId(String id) {
            return put("id", id);
        }

        public Builder setDescription(String description) {
            return put("description", description);
        }

        public Builder setType(String type) {
            return put("type", type);
        }

        public Thing build() {
            return new Thing(new Bundle(properties));
        }
    }
}
