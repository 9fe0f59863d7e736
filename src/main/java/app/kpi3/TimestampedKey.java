package app.kpi3;

import android.os.SystemClock;

public class TimestampedKey {
    private final String key;
    private final String owner;
    private final String type;
    private final long createdAt;

    private TimestampedKey(String paramString1, String paramString2, String paramString3,
                           long paramLong) {
        this.key = paramString1;
        this.owner = paramString2;
        this.type = paramString3;
        this.createdAt = paramLong;
    }

    /**
     * The key joins both strings, wall-clock time and a random number with "/", so two keys for
     * the same pair are very unlikely to collide. createdAt uses elapsedRealtime, which wall-clock
     * changes do not affect.
     */
    public static TimestampedKey create(String paramString1, String paramString2) {
        return new TimestampedKey(
                paramString1 + "/" + paramString2 + "/" + System.currentTimeMillis() + "/" + Math.random(), paramString1,
                paramString2, SystemClock.elapsedRealtime());
    }

    /**
     * Only the key string counts. A null key is never equal to anything.
     */
    public boolean equals(Object paramObject) {
        return (paramObject != null) && ((paramObject instanceof TimestampedKey)) &&
                (((TimestampedKey) paramObject).key != null) && (this.key != null) &&
                (this.key.equals(((TimestampedKey) paramObject).key));
    }

    public int hashCode() {
        return this.key.hashCode();
    }
}
