/*
 * Callback receiving a chosen token-list entry with its response's cognitoId and token.
 */
package fr.allano.ecm.android.ecm.modules.jdds.interfaces;

import fr.allano.ecm.android.ecm.modules.jdds.model.JddToken;

public interface IDialogToken {
    void getObjetJDD(JddToken.JDD objectBanc, String cognitoId, String token);
}
