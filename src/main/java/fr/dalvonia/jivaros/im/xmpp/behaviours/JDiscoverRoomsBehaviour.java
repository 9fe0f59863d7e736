/*
 * Runs room discovery through the discovery service, with a static flag that stops two discoveries
 * from overlapping. The flag is cleared before the listener is told of either outcome.
 */
package fr.dalvonia.jivaros.im.xmpp.behaviours;

import fr.dalvonia.jivaros.im.interfaces.JServiceResultListener;
import fr.dalvonia.jivaros.im.utils.JLog;
import fr.dalvonia.jivaros.im.xmpp.services.JIMServiceDiscoverRooms;

public class JDiscoverRoomsBehaviour {

    private static boolean isRunning;

    public static void perform(JServiceResultListener listener)
    {
        // A call made while discovery is running fails at once instead of waiting for the running
        // discovery.
        if(isRunning) {
            JLog.w("JDiscoverRoomsBehaviour déja en cours d'execution");
            listener.OnFailed();
            return;
        }

        isRunning = true;
        JIMServiceDiscoverRooms.Discover(new JServiceResultListener() {
            @Override
            public void OnSuccess() {
                isRunning = false;
				if(listener != null)
					listener.OnSuccess();
            }

            @Override
            public void OnFailed() {
                isRunning = false;
				if(listener != null)
					listener.OnFailed();
            }
        });
    }
}
