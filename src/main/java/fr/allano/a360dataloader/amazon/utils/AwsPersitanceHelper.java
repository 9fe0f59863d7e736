/*
 * Holds one debug flag and one PayLoad in static fields shared by the whole process, so every
 * caller sees the last value set; the getters return false and null until their setters run.
 */
package fr.allano.a360dataloader.amazon.utils;

import fr.allano.a360dataloader.amazon.objetjson.PayLoad;

public class AwsPersitanceHelper {
    private static boolean modeDebug;
    private static PayLoad payLoad;

    public static PayLoad getPayLoad() {
        return payLoad;
    }

    public static boolean isModeDebug() {
        return modeDebug;
    }

    public static void setModeDebug(boolean modeDebug) {
        AwsPersitanceHelper.modeDebug = modeDebug;
    }

    public static void setPayLoad(PayLoad payLoad) {
        AwsPersitanceHelper.payLoad = payLoad;
    }
}
