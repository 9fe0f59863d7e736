/*
 * Asks the user to confirm archiving a room through a dialog, then calls the archive service for
 * that room JID and reports the outcome to an optional listener. If the user confirms, the service
 * is called. If the user cancels, the listener gets OnFailed, just as for a service failure or a
 * thrown exception.
 */
package fr.dalvonia.jivaros.im.xmpp.behaviours;

import android.app.Activity;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import fr.dalvonia.jivaros.im.R;
import fr.dalvonia.jivaros.im.interfaces.JDialogResultListener;
import fr.dalvonia.jivaros.im.interfaces.JServiceResultListener;
import fr.dalvonia.jivaros.im.ui.dialogs.JConfirmArchiveRoomDialog;
import fr.dalvonia.jivaros.im.utils.JLog;
import fr.dalvonia.jivaros.im.xmpp.services.JIMServiceArchiveRoom;

public class JArchiveRoomBehaviour {
    public static void perform(String rooomJid, Activity context, FragmentManager fragmentManager, JServiceResultListener listener)
    {
        try
        {
			JConfirmArchiveRoomDialog.ShowDialog(context, fragmentManager, new JDialogResultListener() {
				@Override
				public void OnSuccess() {
					JLog.w("Archviage de "+rooomJid);
					// This runs only after the user confirms. The listener hears OnSuccess only
					// after the toast has been queued.
					JIMServiceArchiveRoom.ArchiveRoom(rooomJid, new JServiceResultListener() {
						@Override
						public void OnSuccess() {
							showArchivedToast(context);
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

				@Override
				public void OnFailed() {
					JLog.w("Annulation de l'archivage de  "+rooomJid);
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

	/**
	 * The toast is posted through runOnUiThread so this can be called from a service callback on
	 * any thread. getView can return null for text toasts, so the rounded background and padding
	 * are applied only when a view exists.
	 */
	private static void showArchivedToast(Activity activity)
	{
		activity.runOnUiThread( () ->  {
			Toast toast = Toast.makeText(activity, "message bien archivé", Toast.LENGTH_LONG);
			if (toast.getView() != null) {
				toast.getView().setBackgroundResource(R.drawable.round_background);
				toast.getView().setPadding(40, 20, 40, 20);
			}
			toast.show();
		} );
	}
}
