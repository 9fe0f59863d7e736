package app.intent;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * The SDK's broadcast pending intents, immutable as recent Android versions require.
 */
public final class PendingIntentHelper {

    private PendingIntentHelper() {
    }

    public static PendingIntent getBroadcast(Context context, int requestCode, Intent intent, int flags) {
        return PendingIntent.getBroadcast(context, requestCode, intent, immutable(flags));
    }

    /**
     * A new pending intent in place of any earlier one for the same intent.
     */
    public static PendingIntent recreatePendingIntent(Context context, int requestCode, Intent intent, int flags) {
        return PendingIntent.getBroadcast(context, requestCode, intent, immutable(flags | PendingIntent.FLAG_CANCEL_CURRENT));
    }

    private static int immutable(int flags) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? flags | PendingIntent.FLAG_IMMUTABLE : flags;
    }
}
