/*
 * Hands Firebase push traffic to k_2 under FcmPushProvider. Each RemoteMessage's data map becomes
 * a PushMessage, and registerToken forwards a new token together with the context.
 */
package app.push;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.urbanairship.push.PushMessage;
import com.urbanairship.push.fcm.FcmPushProvider;
import com.urbanairship.push.k_2;

public abstract class FcmPushUtils {
    public static void handleRemoteMessage(Context context, RemoteMessage message) {
        // Only getData is wrapped; the RemoteMessage's other fields are not passed on.
        k_2.a(
                FcmPushProvider.class,
                new PushMessage(message.getData())).b(context);
    }

    public static void registerToken(Context context, String token) {
        k_2.b(context, FcmPushProvider.class, token);
    }
}
