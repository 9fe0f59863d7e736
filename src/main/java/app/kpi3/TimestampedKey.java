/*
 * An identity token for an owner and type pair; equality and hashing use only the generated key
 * string.
 */
package app.kpi3;

import android.os.SystemClock;

public class TimestampedKey {
    private final String key;
    private final String owner;
    private final String type;
    private final long createdAt;

    private TimestampedKey(String key, String owner, String type,
                           long createdAt) {
        this.key = key;
        this.owner = owner;
        this.type = type;
        this.createdAt = createdAt;
    }

    /**
     * The key has the form owner/type/wall-clock millis/random double, while createdAt uses
     * elapsedRealtime, the time since boot, so the two times are not comparable.
     */
    public static TimestampedKey create(String owner, String type) {
        return new TimestampedKey(
                owner + "/" + type + "/" + System.currentTimeMillis() + "/" + Math.random(), owner,
                type, SystemClock.elapsedRealtime());
    }

    /**
     * Owner, type and createdAt are ignored; two instances are equal only when both keys are
     * non-null and equal.
     */
    public boolean equals(Object other) {
        return (other != null) && ((other instanceof TimestampedKey)) &&
                (((TimestampedKey) other).key != null) && (this.key != null) &&
                (this.key.equals(((TimestampedKey) other).key));
    }

    /**
     * Consistent with equals because only the key is hashed.
     */
    public int hashCode() {
        return this.key.hashCode();
    }
}
