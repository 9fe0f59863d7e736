/*
 * Two modes, each carrying a fixed JSON string that getJsonValue returns.
 */
package config;

public enum VariantMode {
    FIXED("fixed"),
    VARIANTS("variant");
    
    private final String jsonValue;

    private VariantMode(String jsonValue) {
        this.jsonValue = jsonValue;
    }

    public final String getJsonValue() {
        return this.jsonValue;
    }
}
