/*
 * Adds a generic Response success callback to the shared error callback.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.interfaces;

import fr.allano.ecm.android.ecm.modules.bwifi.model.Response;

public interface OnResultListener extends OnResponseListener{
    void onResult(Response response);
}
