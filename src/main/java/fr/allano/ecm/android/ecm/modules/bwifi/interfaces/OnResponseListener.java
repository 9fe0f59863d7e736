/*
 * Base error callback that the result listeners here extend with their own onResult.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.interfaces;

import fr.allano.ecm.android.ecm.modules.bwifi.model.ExceptionObj;

public interface OnResponseListener {
    void onError(ExceptionObj error);
}
