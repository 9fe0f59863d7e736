/*
 * Wraps a string map with typed getters that trim and parse a value and return null instead of
 * throwing. A Decoder is carried alongside the map.
 */
package app.kpi3;

import android.text.TextUtils;

import app.codec.Decoder;

import java.util.Map;

public class ParameterMap {
    private final Decoder decoder;
    private final Map<String, String> values;

    public ParameterMap(Map<String, String> map, Decoder decoder2) {
        this.values = map;
        this.decoder = decoder2;
    }

    public Double getDouble(String key) {
        try {
            // A missing key makes trim throw, and a bad format makes parsing throw. Both are
            // caught, so " 42 " gives 42, while "4x" or an absent key gives null; the other
            // numeric getters work the same way.
            return Double.valueOf(this.values.get(key).trim());
        } catch (Exception e) {
            return null;
        }
    }

    public Map<String, String> getValues() {
        return this.values;
    }

    public Float getFloat(String key) {
        try {
            return Float.valueOf(this.values.get(key).trim());
        } catch (Exception e) {
            return null;
        }
    }

    public Decoder getDecoder() {
        return this.decoder;
    }

    public Integer getInteger(String key) {
        try {
            return Integer.valueOf(this.values.get(key).trim());
        } catch (Exception e) {
            return null;
        }
    }

    public boolean isEmpty() {
        return this.values.isEmpty();
    }

    public Long getLong(String key) {
        try {
            return Long.valueOf(this.values.get(key).trim());
        } catch (Exception e) {
            return null;
        }
    }

    public String getString(String key) {
        String value = this.values.get(key);
        // Null or empty values give null, but a value of only spaces passes this check and is
        // returned as an empty string.
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        return value.trim();
    }
}
