/*
 * Callback taking a JddToken entry along with the cognitoId and token strings.
 */
package fr.allano.ecm.android.ecm.modules.jdds.interfaces;

import fr.allano.ecm.android.ecm.modules.jdds.model.JddToken;

public interface OnCompleteListener {
    void onComplete(JddToken.JDD jdd, String cognitoId, String token);
}
