/*
 * Sends presence to a chat room through the room presence service and forwards the result to an
 * optional listener. A thrown exception becomes OnFailed.
 */
package fr.dalvonia.jivaros.im.xmpp.behaviours;

import fr.dalvonia.jivaros.im.interfaces.JServiceResultListener;
import fr.dalvonia.jivaros.im.utils.JLog;
import fr.dalvonia.jivaros.im.xmpp.services.JIMServiceRoomPresence;

public class JEnterRoomBehaviour {

	public static void perform(String roomJid, JServiceResultListener listener)
	{
		try
		{
			// The wrapper adds only listener null checks and keeps no state of its own.
			JIMServiceRoomPresence.SendPresenceInChatRoom(roomJid, new JServiceResultListener() {
				@Override
				public void OnSuccess() {
					if(listener != null)
						listener.OnSuccess();
				}

				@Override
				public void OnFailed() {
					if(listener != null)
						listener.OnFailed();
				}
			});
		}
		catch (Exception e)
		{
			JLog.HandleError(e);
			if(listener != null)
				listener.OnFailed();
		}
	}
}
