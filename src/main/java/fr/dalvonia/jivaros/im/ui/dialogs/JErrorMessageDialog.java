/*
 * Displays an error message in a one-button JErrorDialogFragment and notifies a
 * JDialogResultListener when it is closed. ShowDialog logs the message and switches to the UI
 * thread; showDialogInternal builds, configures and shows the fragment. Every control, including
 * the close icon, reports OnSuccess, which means only that the user acknowledged the error.
 * OnFailed is reported only when building or showing throws.
 */
package fr.dalvonia.jivaros.im.ui.dialogs;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import fr.dalvonia.jivaros.im.R;
import fr.dalvonia.jivaros.im.interfaces.JDialogResultListener;
import fr.dalvonia.jivaros.im.ui.dialogs.infrastructures.JDialogClickHandler;
import fr.dalvonia.jivaros.im.ui.dialogs.infrastructures.JErrorDialogFragment;
import fr.dalvonia.jivaros.im.utils.JLog;

public class JErrorMessageDialog {

    public static void ShowDialog(final String message, Activity activity, FragmentManager manager, JDialogResultListener listener) {


        activity.runOnUiThread(() -> {
            JLog.w("Affchage de la popup d'erreur avec le message suivant " + message);
            showDialogInternal(message,activity,manager,listener);
        });
    }

    private static void showDialogInternal(String message, Activity activity,  FragmentManager manager, JDialogResultListener result)
    {
        try {

            final JErrorDialogFragment dialog = new JErrorDialogFragment();

            dialog.setCancelable(false);
            dialog.setMessageText(message);
            // OneInfoButton hides button 1, so only button 2 carries the close label set below.
            dialog.setMode(JErrorDialogFragment.DialogMode.OneInfoButton);
            dialog.setButton2Text(activity.getString(R.string.jiv_im_err_close_button));

            // Each handler dismisses first, then calls the listener if one was given.
            dialog.setOnDialogBtnClicked(new JDialogClickHandler() {
                @Override
                public void onClickBtn1() {
                    JLog.w("BTN 1");
                    dialog.dismiss();
                    if(result!=null) {
                        result.OnSuccess();
                    }
                }

                @Override
                public void onClickBtn2() {
                    JLog.w("BTN2 ");
                    dialog.dismiss();
                    if(result!=null) {
                        result.OnSuccess();
                    }
                }

                @Override
                public void onClose() {
                    JLog.w("BTN CLOSE");
                    dialog.dismiss();
                    if(result!=null) {
                        result.OnSuccess();
                    }
                }
            });

            dialog.show(manager, "dialog_error_JConnectionFailedDialog");


        } catch (Exception e) {
            // The error is logged and reported as OnFailed, so a caller still gets a callback when
            // the fragment cannot be shown.
            JLog.HandleError(e);
            if(result!=null) {
                result.OnFailed();
            }
        }
    }


}
