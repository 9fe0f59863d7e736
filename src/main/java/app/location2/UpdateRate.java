/*
 * Two update speeds, each giving a polling interval and a maximum delay in milliseconds.
 */
package app.location2;

public enum UpdateRate {
    HIGH,
    LOW;

    private UpdateRate() {
    }

    /**
     * HIGH gives 1000; any other value, currently LOW, gives 3000.
     */
    public long getIntervalMillis() {
        if(this == HIGH) {
            return 1000L;
        } else {
            return 3000L;
        }
    }

    /**
     * Five times the interval in both cases: 5000 for HIGH and 15000 for LOW.
     */
    public long getMaxDelayMillis() {
        if(this == HIGH) {
            return 5000L;
        } else {
            return 15000L;
        }
    }
}
