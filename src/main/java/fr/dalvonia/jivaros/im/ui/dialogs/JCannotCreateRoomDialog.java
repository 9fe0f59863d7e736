package fr.dalvonia.jivaros.im.ui.dialogs;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import fr.dalvonia.jivaros.im.R;
import fr.dalvonia.jivaros.im.interfaces.JDialogResultListener;

/**
 * The type Cannot create room dialog.
 */
public class JCannotCreateRoomDialog {

    /**
     * Shows the error dialog telling that the room limit is reached.
     *
     * @param activity the activity
     * @param manager  the fragment manager
     * @param listener the result listener
     */
    public static void ShowDialog(Activity activity, FragmentManager manager, JDialogResultListener listener)
    {
        // Delegates to the generic error dialog, so every way of closing it reports OnSuccess to
        // the listener.
        JErrorMessageDialog.ShowDialog(activity.getString(R.string.jiv_im_err_max_room_limit),activity,manager,listener);
    }

}
