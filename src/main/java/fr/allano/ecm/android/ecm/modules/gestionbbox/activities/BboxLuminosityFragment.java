/*
 * Shows a title-less dialog that the user cannot dismiss with back or an outside tap, with its
 * layout bound to the activity-scoped MyBoxViewModel so it sees the same state as the host screen.
 * Callers use show(), which builds a fresh instance and adds it to the host's support fragment
 * manager. The framework then runs onCreate to set the style, onCreateDialog to strip the title
 * and block cancellation, and onCreateView to inflate and bind the layout.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;

import fr.allano.ecm.android.R;
import fr.allano.ecm.android.databinding.FragmentBboxLuminosityBinding;
import fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel.MyBoxViewModel;

public class BboxLuminosityFragment extends DialogFragment {

    private MyBoxViewModel mViewModel;
    private FragmentBboxLuminosityBinding mBinding;

    public static void show(final AppCompatActivity target) {
        if (target != null) {
            // The tag is the simple class name, so each call adds a new instance under the same
            // tag; a null activity makes the call do nothing.
            newInstance().show(target.getSupportFragmentManager(), BboxLuminosityFragment.class.getSimpleName());
        }
    }

    public BboxLuminosityFragment() {
    }

    public static BboxLuminosityFragment newInstance() {
        return new BboxLuminosityFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Android requires requestFeature before the window's content is set, and onCreateDialog
        // runs before the view from onCreateView is attached.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Back and outside taps are switched off on the dialog itself.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect when called before the dialog is created, which is why it
        // sits in onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialog);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Scoped to the activity, so this dialog shares the same MyBoxViewModel instance as the
        // host and its other fragments.
        mViewModel = ViewModelProviders.of(getActivity()).get(MyBoxViewModel.class);

        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_bbox_luminosity, container, false);
        mBinding.setViewModel(mViewModel);
        // Bindings observe with the fragment view's lifecycle, not the activity's.
        mBinding.setLifecycleOwner(getViewLifecycleOwner());

        return mBinding.getRoot();
    }
}
