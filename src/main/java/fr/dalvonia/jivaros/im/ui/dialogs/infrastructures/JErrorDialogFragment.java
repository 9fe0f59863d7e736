/*
 * A DialogFragment showing an error message with up to two buttons and a close icon, each click
 * forwarded to a JDialogClickHandler. It has no title, and only button 2's text has a setter, so
 * button 1 shows an empty label unless hidden. The message, button 2 text and mode are kept across
 * recreation in the saved-state Bundle.
 */
package fr.dalvonia.jivaros.im.ui.dialogs.infrastructures;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import fr.dalvonia.jivaros.im.R;

public class JErrorDialogFragment extends DialogFragment {


    private String btn1Text = "";
    private String btn2Text = "";

    private JDialogClickHandler handler;
    private View contentView;

    public enum DialogMode {
        OneInfoButton,
        ConfirmTwoButton
    }

    String messageText;

    ImageView ivLogo;
    TextView tvErrorMessage;
    ImageView btnClose;
    Button btn1;
    Button btn2;

    /**
     * Must be set before the view is built; onViewCreated switches on it, and a null mode throws
     * NullPointerException.
     */
    private DialogMode mode;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Present only on recreation; a missing button text key keeps the current "", while a
        // missing message becomes null.
        if (savedInstanceState != null) {
            messageText = savedInstanceState.getString("messageText");
            btn2Text = savedInstanceState.getString("btn2Text", btn2Text);
            mode = (DialogMode) savedInstanceState.getSerializable("mode");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves exactly what onCreate restores; button 1 text is not part of the state.
        super.onSaveInstanceState(outState);
        outState.putString("messageText", messageText);
        outState.putString("btn2Text", btn2Text);
        outState.putSerializable("mode", mode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // If the superclass supplies no view, the generic error layout is inflated without
        // attaching it; the fragment attaches it itself.
        contentView = super.onCreateView(inflater, container, savedInstanceState);

        if(contentView==null) {
            contentView = inflater.inflate(R.layout.dialog_error_generic, container, false);
        }
            return contentView;
    }

    @Override
    public void onDestroyView() {
        // Releases the reference to the destroyed view hierarchy.
        contentView = null;
        super.onDestroyView();
    }

    public void setOnDialogBtnClicked(JDialogClickHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The message view is used without a null check, so the layout must define it; the buttons
        // and close icon may be absent.
        ivLogo = view.findViewById(R.id.dialog_error_authent_iv_logo_err);
        tvErrorMessage = view.findViewById(R.id.dialog_error_authent_tv_content_err);

        btn1 = view.findViewById(R.id.dialog_error_authent_btn_1);
        btn2 = view.findViewById(R.id.dialog_error_authent_btn_2);
        btnClose = view.findViewById(R.id.delete_icone);

        tvErrorMessage.setText(messageText);

        // Visibility is set in both modes so the layout's defaults never decide it: OneInfoButton
        // hides button 1 and shows button 2.
        switch (mode) {
            case OneInfoButton:

                if (btn1 != null) {
                    btn1.setVisibility(View.GONE);
                }
                if (btn2 != null) {
                    btn2.setVisibility(View.VISIBLE);
                }

                break;

            case ConfirmTwoButton:
                if (btn1 != null) {
                    btn1.setVisibility(View.VISIBLE);
                }
                if (btn2 != null) {
                    btn2.setVisibility(View.VISIBLE);
                }

                break;
        }

        // The handler is read at click time. A dialog rebuilt by the system has none, so its
        // controls only close it.
        if (btn1 != null) {
            btn1.setText(btn1Text);
            btn1.setOnClickListener(view1 -> {
                if (handler != null) {
                    handler.onClickBtn1();
                } else {
                    dismiss();
                }
            });
        }

        if (btn2 != null) {
            btn2.setText(btn2Text);
            btn2.setOnClickListener(v -> {
                if (handler != null) {
                    handler.onClickBtn2();
                } else {
                    dismiss();
                }
            });
        }

        if (btnClose != null) {
            btnClose.setOnClickListener(view12 -> {
                if (handler != null) {
                    handler.onClose();
                } else {
                    dismiss();
                }
            });
        }

    }

    /**
     * Sets message text.
     *
     * @param text the text
     */
    public void setMessageText(String text) {
        // The text is only stored and reaches the screen in onViewCreated, so setting it after the
        // view exists changes nothing already shown.
        messageText = text;
    }

    /**
     * Sets mode.
     *
     * @param mode the mode
     */
    public void setMode(DialogMode mode) {
        // Read once in onViewCreated, so a later call affects only a view built afterwards.
        this.mode = mode;
    }

    /**
     * Sets button 2 text.
     *
     * @param text the text
     */
    public void setButton2Text(String text) {
        // Label for button 2, the one shown in OneInfoButton mode.
        btn2Text = text;
    }
}
