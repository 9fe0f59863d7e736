package fr.dalvonia.jivaros.im.ui.dialogs;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import fr.dalvonia.jivaros.im.R;
import fr.dalvonia.jivaros.im.interfaces.JDialogResultListener;

/**
 * The j connect failed dialog class is responsible of handling the display of the dialog of connet failed with the specific text and the close listener.
 */
public class JConnectionFailedDialog  {

    public static void ShowDialog(Activity activity, FragmentManager manager, JDialogResultListener listener)
    {
       // Shows the generic error dialog with the disconnection message. Any way of closing it
       // reports OnSuccess.
       JErrorMessageDialog.ShowDialog(activity.getString(R.string.jiv_im_err_disconnected_message),activity,manager,listener);
    }



}
