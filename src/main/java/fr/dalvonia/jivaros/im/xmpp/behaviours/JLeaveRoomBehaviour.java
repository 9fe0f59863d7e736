/*
 * Asks the room leave service to leave the given room JID, logs the outcome and forwards it to an
 * optional listener. An exception thrown while starting the request is logged and reported as
 * OnFailed.
 */
package fr.dalvonia.jivaros.im.xmpp.behaviours;

import fr.dalvonia.jivaros.im.interfaces.JServiceResultListener;
import fr.dalvonia.jivaros.im.utils.JLog;
import fr.dalvonia.jivaros.im.xmpp.services.JIMServiceRoomLeave;

public class JLeaveRoomBehaviour {
    public static void perform(String roomJid, JServiceResultListener listener)
    {
        try
        {
            JIMServiceRoomLeave.SendLeaveInChatRoom(roomJid, new JServiceResultListener() {
                @Override
                public void OnSuccess() {
                    // The log line is written before the listener runs, so it appears even if the
                    // listener throws.
                    JLog.i("Sortie de salle OK "+roomJid);
                    if(listener != null)
                        listener.OnSuccess();
                }

                @Override
                public void OnFailed() {
                    JLog.w("Sortie de salle KO"+roomJid);
                    if(listener != null)
                        listener.OnFailed();
                }
            });
        }
        catch (Exception e)
        {
            // Only exceptions thrown synchronously by the call are caught here; failures reported
            // later arrive through OnFailed above.
            JLog.HandleError(e);
            if(listener != null)
                listener.OnFailed();
        }
    }
}
