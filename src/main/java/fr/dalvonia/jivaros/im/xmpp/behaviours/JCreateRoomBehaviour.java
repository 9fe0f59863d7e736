/*
 * Creates a new room unless a creation is already running or the user already has three rooms. A
 * static flag blocks overlapping calls and is cleared on every outcome before the listener is
 * told. When the limit is reached or the service fails, an error dialog is shown, and the listener
 * receives OnFailed once the dialog closes. A successful service call passes the new thread to the
 * listener.
 */
package fr.dalvonia.jivaros.im.xmpp.behaviours;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.ralberia.chatsdk.dao.BThread;
import com.ralberia.chatsdk.network.BNetworkManager;

import fr.dalvonia.jivaros.im.interfaces.JDialogResultListener;
import fr.dalvonia.jivaros.im.interfaces.JServiceResultListenerTyped;
import fr.dalvonia.jivaros.im.ui.dialogs.JCannotCreateRoomDialog;
import fr.dalvonia.jivaros.im.utils.JLog;
import fr.dalvonia.jivaros.im.xmpp.services.JIMServiceCreateRoom;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class JCreateRoomBehaviour {

    /**
     * This flag is shared by all calls. It is set at the start and reset in each completion path,
     * so a second call made while a creation or its error dialog is pending fails at once.
     */
    private static Boolean isRunning = false;

    public static void perform(final Activity context,FragmentManager supportFragmentManager,JServiceResultListenerTyped<BThread> listener){
        try
        {
            if(isRunning) {
                JLog.w("Création de room déja en cours");
                if(listener != null)
                    listener.OnFailed();
                return;
            }
            isRunning = true;

            List<BThread> rooms = BNetworkManager.sharedManager().getNetworkAdapter().threadsWithType(1);
            // A null list counts as zero rooms.
            int  totalRooms = (rooms == null) ? 0 : rooms.size();
            // The count includes the room about to be created. With 3 existing rooms the total
            // becomes 4 and creation is refused; with 2 it becomes 3 and creation goes ahead.
            totalRooms++;
            if(totalRooms>3) {
                // With no listener the dialog is skipped and only the flag is reset.
                if(listener != null)
                    showErrorDialog(context,supportFragmentManager,new JServiceResultListenerTyped<BThread>() {
                        @Override
                        public void OnSuccess(BThread thread) {
                            isRunning=false;
                            if(listener!=null){
                                listener.OnSuccess(thread);
                            }
                        }

                        @Override
                        public void OnFailed() {
                            isRunning=false;
                            if(listener!=null){
                                listener.OnFailed();
                            }
                        }

                        });
                else
                    isRunning = false;
                return;
            }
            JIMServiceCreateRoom.CreateRoom(context,new JServiceResultListenerTyped<BThread>() {
                @Override
                public void OnSuccess(BThread thread) {
                    // A null thread from the service is treated as a failure.
                    if (thread==null){
                        isRunning = false;
                        if(listener!=null){
                            listener.OnFailed();
                        }
                    }else{
                        isRunning = false;
                        if (listener != null) listener.OnSuccess(thread);
                    }
                }

                @Override
                public void OnFailed() {
                    // A service failure shows the same dialog as the room limit.
                    JCreateRoomBehaviour.showErrorDialog(context,supportFragmentManager,new JServiceResultListenerTyped<BThread>() {

                        @Override
                        public void OnSuccess(BThread thread) {
                            isRunning=false;
                            if(listener!=null){
                                listener.OnSuccess(thread);
                            }
                        }

                        @Override
                        public void OnFailed() {
                            isRunning=false;
                            if(listener!=null){
                                listener.OnFailed();
                            }
                        }

                    });
                }
            });
        }
        catch (Exception e)
        {
            JLog.HandleError(e);
            isRunning = false;
            // The flag is reset before the dialog appears, so a new attempt can start while the
            // dialog is still showing.
            showErrorDialog(context,supportFragmentManager,listener);
        }
    }

    private static void showErrorDialog(Activity activity, FragmentManager fragmentManager, JServiceResultListenerTyped<BThread> result)
    {
        // Posts a string event on the default EventBus so subscribers can react before the dialog
        // appears.
        EventBus.getDefault().post("pop_3conv_ouvertes");

        // appel de la boite de dialogue
        JCannotCreateRoomDialog.ShowDialog(activity, fragmentManager, new JDialogResultListener() {
            @Override
            public void OnSuccess() {
                if(result != null)
                    result.OnFailed();
            }

            @Override
            public void OnFailed() {
                if(result != null)
                    result.OnFailed();
            }
        });
    }
}
