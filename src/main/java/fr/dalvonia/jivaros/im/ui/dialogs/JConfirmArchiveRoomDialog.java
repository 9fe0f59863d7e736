/*
 * Shows a two-button confirmation before archiving a room and turns the user's choice into a
 * JDialogResultListener call. ShowDialog moves to the UI thread, then showDialogInternal
 * configures a JConfirmDialogFragment from string resources and attaches a click handler. Only the
 * confirm button reports OnSuccess. Cancel, the close icon and any exception while building or
 * showing the dialog report OnFailed. A null listener is allowed and simply receives nothing.
 */
package fr.dalvonia.jivaros.im.ui.dialogs;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import fr.dalvonia.jivaros.im.R;
import fr.dalvonia.jivaros.im.interfaces.JDialogResultListener;
import fr.dalvonia.jivaros.im.ui.dialogs.infrastructures.JConfirmDialogFragment;
import fr.dalvonia.jivaros.im.ui.dialogs.infrastructures.JDialogClickHandler;
import fr.dalvonia.jivaros.im.utils.JLog;

/**
 * The type J room confirm archive dialog.
 */
public class JConfirmArchiveRoomDialog {

   
    /**
     * Shows the archive room confirmation dialog on the UI thread.
     *
     * @param activity the activity
     * @param manager  the fragment manager
     * @param listener the result listener
     */
    public static void ShowDialog(Activity activity, FragmentManager manager, JDialogResultListener listener) {
        // runOnUiThread runs the block at once when already on the UI thread and posts it
        // otherwise, since fragment transactions must happen there.
        activity.runOnUiThread(() -> {
            showDialogInternal(activity,manager,listener);
        });
    }

    private static void showDialogInternal(Activity activity, FragmentManager manager, JDialogResultListener result)
    {
        try {
            final JConfirmDialogFragment dialog = new JConfirmDialogFragment();
            dialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
            // Not cancelable, so back presses and outside taps do not close it silently; the user
            // must pick a control that reports a result.
            dialog.setCancelable(false);
            dialog.setTitleText(activity.getString(R.string.jiv_im_dialog_confirm_archive_title));
            dialog.setMessageText(activity.getString(R.string.jiv_im_dialog_confirm_archive_message));
            // Two-button mode must be set before show, because the fragment switches on the mode
            // when its view is created.
            dialog.setMode(JConfirmDialogFragment.DialogMode.ConfirmTwoButton);
            dialog.setButton1Text(activity.getString(R.string.jiv_im_dialog_confirm_archive_confirm));
            dialog.setButton2Text(activity.getString(R.string.jiv_im_dialog_confirm_archive_cancel));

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
                        result.OnFailed();
                    }
                }

                @Override
                public void onClose() {
                    JLog.w("BTN CLOSE");
                    dialog.dismiss();
                    if(result!=null) {
                        result.OnFailed();
                    }
                }
            });

            dialog.show(manager, "dialog_error_JConnectionFailedDialog");

        } catch (Exception e) {
            JLog.HandleError(e);
            if(result!=null) {
                result.OnFailed();
            }
        }
    }
}
