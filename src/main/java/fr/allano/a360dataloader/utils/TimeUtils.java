package fr.allano.a360dataloader.utils;

/**
 * The current time, in milliseconds since the epoch.
 */
public class TimeUtils {

    public static long now() {
        return System.currentTimeMillis();
    }

    public static long currentTime() {
        return now();
    }
}
