package app.kpi3;

import java.io.File;

/**
 * Base of the endpoints' parameter builders: each setter adds a named value and hands back this builder.
 */
public class BaseBuilder extends RequestParams {

    public BaseBuilder() {
    }

    public BaseBuilder addParam(String key, String value) {
        getParams().put(key, value);
        return this;
    }

    public BaseBuilder addFile(String key, File file) {
        getParams().put(key, file);
        return this;
    }
}
