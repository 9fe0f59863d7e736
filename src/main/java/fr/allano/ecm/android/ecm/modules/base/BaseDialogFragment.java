/*
 * Dialog fragment base whose show methods attach the dialog to an AppCompatActivity's fragment
 * manager, tagged with the concrete class name, and run the transaction at once.
 */
package fr.allano.ecm.android.ecm.modules.base;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import fr.allano.a360dataloader.utils.ExceptionLogger;

public class BaseDialogFragment extends DialogFragment {


    public void show(Context context) {
        show(context, true);
    }

    /**
     * Does nothing when the context is not an AppCompatActivity or the activity is finishing; any
     * exception is logged rather than thrown.
     */
    public void show(Context context, boolean addBackstack) {
        try {

            if (context instanceof AppCompatActivity) {
                AppCompatActivity activity = (AppCompatActivity) context;
                if (!activity.isFinishing()) {
                    if (addBackstack) {
                        androidx.fragment.app.FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                        ft.add(this, this.getClass().getName());
                        ft.addToBackStack(null);
                        // Allows committing after the activity state is saved, at the risk of
                        // losing this dialog on restore.
                        ft.commitAllowingStateLoss();
                    } else {
                        androidx.fragment.app.FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                        ft.add(this, this.getClass().getName());
                        ft.commitAllowingStateLoss();
                    }
                    activity.getSupportFragmentManager().executePendingTransactions();
                }
            }

        } catch (Exception e) {
            ExceptionLogger.e(e);
        }

    }


}
