package app.kpi3;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Parameters of a request to the backend, in the order they were added: text values and files.
 */
public class RequestParams {

    private final Map<String, Object> mParams = new LinkedHashMap<>();

    public RequestParams() {
    }

    public Map<String, Object> getParams() {
        return mParams;
    }

}
