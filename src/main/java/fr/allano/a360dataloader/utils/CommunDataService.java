/*
 * Holds a process-wide Context and a boolean flag in static fields; isDebugVariant defers to
 * ExceptionLogger.isDebug.
 */
package fr.allano.a360dataloader.utils;

import android.content.Context;

public class CommunDataService {

    private static boolean sendTagCo = false;

    /**
     * Null until setContext is called, then whatever Context was passed last.
     */
    private static Context mContext = null;

    public static Context getContext() {
        return mContext;
    }
    public static void setContext(Context context) {
        mContext = context;
    }

    public static boolean isSendTagCo() {
        return sendTagCo;
    }
    public static void setSendTagCo(boolean SendTagCo) {
        sendTagCo = SendTagCo;
    }

    public static void  settagCoAppId(String tagCoAppId) {
    }

    public static void setUserAgent(String userAgent) {
    }

    public static boolean isDebugVariant() {
        return ExceptionLogger.isDebug();
    }



}
