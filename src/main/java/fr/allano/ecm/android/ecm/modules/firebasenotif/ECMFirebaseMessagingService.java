/*
 * Receives Firebase Cloud Messaging callbacks. Each incoming message is handed unchanged to
 * NotificationHelper.show with this service as the context. A refreshed token is only logged, not
 * stored or sent anywhere.
 */
package fr.allano.ecm.android.ecm.modules.firebasenotif;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.ecm.android.ecm.modules.notification.NotificationHelper;

public class ECMFirebaseMessagingService extends FirebaseMessagingService {

    public enum Type {SFDC, VIE, SFMC}

    /**
     * Called when message is received.
     *
     * @param remoteMessage the message received
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        NotificationHelper.show(ECMFirebaseMessagingService.this,remoteMessage);
    }


    @Override
    public void onNewToken(String token) {
        // Logs a fixed text; the token value itself is not written to the log.
        EcmLog.d("Token", "Refreshed token received");
    }

}
