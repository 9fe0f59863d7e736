package com.ralberia.chatsdk.network.firebase;

import com.firebase.client.Firebase;
import com.ralberia.chatsdk.network.BNetworkManager;

/** A path of the remote tree under the network adapter's server URL. */
public class FirebasePaths extends Firebase {
    public FirebasePaths(String url) {
        super(url);
    }

    public static FirebasePaths userOnlineRef(String entityId) {
        return new FirebasePaths(BNetworkManager.sharedManager().getNetworkAdapter().getServerURL()
                + "/users/" + entityId + "/online");
    }
}
