/*
 * Listener that receives RoomQuestions on success, or an ExceptionObj through the inherited
 * onError callback.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.interfaces.optimization;

import fr.allano.ecm.android.ecm.modules.bwifi.interfaces.OnResponseListener;
import fr.allano.ecm.android.ecm.modules.bwifi.model.optimization.RoomQuestions;

public interface OnGetRoomQuestions extends OnResponseListener{
    void onResult(RoomQuestions roomQuestions);
}
