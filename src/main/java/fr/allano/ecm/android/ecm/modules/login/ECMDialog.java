/*
 * Shows a configurable modal with an optional header image, a body text and up to two action
 * buttons. ECMDialogBuilder collects the texts and image id in a Bundle and keeps the two
 * callbacks as plain fields. Its show() passes both to a new fragment before showing it. The
 * fragment reads the Bundle in onCreate, applies the cancel-on-outside-touch flag in
 * onCreateDialog, and fills the inflated binding in onCreateView. Each action button dismisses the
 * dialog and then runs its callback, if one was set.
 */
package fr.allano.ecm.android.ecm.modules.login;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import fr.allano.ecm.android.R;
import fr.allano.ecm.android.databinding.DialogEcmBinding;
import fr.allano.ecm.android.ecm.modules.base.BaseDialogFragment;

public class ECMDialog extends BaseDialogFragment {
    /**
     * Holds the fragment arguments read in onCreate; onCreateDialog and onCreateView both read
     * from it, so it must be set before they run.
     */
    private Bundle args;
    private DialogEcmBinding binding;

    private ECMDialogListener neutralListener;
    private ECMDialogListener positiveListener;

    public interface ECMDialogListener {
        void onClick();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        args = getArguments();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // No builder method writes CANCELABLE_KEY, so dialogs from the builder fall back to true
        // and close on an outside touch.
        dialog.setCanceledOnTouchOutside(args.getBoolean("CANCELABLE_KEY", true));
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_ecm, container, false);
        // This is the private no-argument method below, not Fragment.setArguments(Bundle); it
        // copies values from args into the views.
        setArguments();
        binding.dialogClose.setOnClickListener(view -> dismiss());
        return binding.getRoot();
    }

    private void setArguments() {
        // getInt returns 0 when HEADER was never put, so with no headerImage call the header view
        // is hidden.
        int headerId = args.getInt("HEADER");
        if (headerId != 0) {
            binding.dialogHeader.setImageResource(headerId);
        } else {
            binding.dialogHeader.setVisibility(View.GONE);
        }

        String positiveText = args.getString("POSITIVE_TEXT_KEY");
        // A button is made visible only when its text was supplied; without a text, its visibility
        // is left as the layout sets it.
        if (positiveText != null) {
            binding.dialogPositiveButton.setVisibility(View.VISIBLE);
            binding.dialogPositiveButton.setText(positiveText);
        }

        String neutralText = args.getString("NEUTRAL_TEXT_KEY");
        if (neutralText != null) {
            binding.dialogNeutralButton.setVisibility(View.VISIBLE);
            binding.dialogNeutralButton.setText(neutralText);
        }

        String textContent = args.getString("TEXT_CONTENT_KEY");
        if (textContent != null) {
            binding.dialogText.setText(textContent);
        }

        // Dismiss runs first, so the callback runs with the dialog already closing.
        binding.dialogPositiveButton.setOnClickListener(view -> {
            dismiss();
            if (positiveListener != null) {
                positiveListener.onClick();
            }
        });

        binding.dialogNeutralButton.setOnClickListener(view -> {
            dismiss();
            if (neutralListener != null) {
                neutralListener.onClick();
            }
        });
    }

    public void setNeutralListener(ECMDialogListener neutralListener) {
        this.neutralListener = neutralListener;
    }

    public void setPositiveListener(ECMDialogListener positiveListener) {
        this.positiveListener = positiveListener;
    }

    /**
     * Fluent builder: each setter returns this, and show() is the terminal call that builds and
     * displays the fragment.
     */
    public static class ECMDialogBuilder {
        private Activity activity;
        private Bundle args;

        private ECMDialogListener neutralListener;
        private ECMDialogListener positiveListener;

        public ECMDialogBuilder(Activity activity) {
            this.activity = activity;
            args = new Bundle();
        }

        public ECMDialogBuilder headerImage(int drawId) {
            args.putInt("HEADER", drawId);
            return this;
        }

        public ECMDialogBuilder neutralCallback(ECMDialogListener listener) {
            this.neutralListener = listener;
            return this;
        }

        public ECMDialogBuilder neutralText(String text) {
            args.putString("NEUTRAL_TEXT_KEY", text);
            return this;
        }

        public ECMDialogBuilder positiveCallback(ECMDialogListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public ECMDialogBuilder positiveText(String text) {
            args.putString("POSITIVE_TEXT_KEY", text);
            return this;
        }

        /**
         * The listeners go through setters rather than the Bundle because they are objects, not
         * values a Bundle stores here.
         */
        public ECMDialog show() {
            ECMDialog frag = new ECMDialog();
            frag.setArguments(args);

            if (positiveListener != null) {
                frag.setPositiveListener(positiveListener);
            }

            if (neutralListener != null) {
                frag.setNeutralListener(neutralListener);
            }
            // The show(Activity) overload comes from BaseDialogFragment.
            frag.show(activity);

            return frag;
        }

        public ECMDialogBuilder textContent(String content) {
            args.putString("TEXT_CONTENT_KEY", content);
            return this;
        }
    }
}
