/*
 * Handles Firebase instance ID token refreshes by fetching the current token and writing it to the
 * debug log under the "Token" tag.
 */
package fr.allano.ecm.android.ecm.modules.firebasenotif;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class ECMFirebaseInstanceIdService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("Token","Refreshed token: " + refreshedToken);
    }
}
