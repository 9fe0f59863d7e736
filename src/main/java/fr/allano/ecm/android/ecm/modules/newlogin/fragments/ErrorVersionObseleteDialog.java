/*
 * Shows a dialog that cannot be cancelled, with a title, a description, an image, an update button
 * and a close button. Callers configure it through setters that only store values in fields.
 * onCreateView looks up the views, and onStart calls afterViews to copy the stored values into
 * them and wire the clicks. Setters called after a start therefore take effect only on the next
 * start. The update button forwards to the OnDialogBtnClicked callback when one is set, and the
 * close button dismisses the dialog.
 */
package fr.allano.ecm.android.ecm.modules.newlogin.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.base.BaseDialogFragment;

public class ErrorVersionObseleteDialog extends BaseDialogFragment {

    protected Button btnMaj;

    protected ImageView btnClose;

    protected ImageView imagePopup;

    protected TextView dialogTitre;

    protected TextView dialogDescription;

    private String txtTitre;

    private String txtDescription;

    /**
     * Defaults to 0, which equals View.VISIBLE, so the close button shows unless
     * setBtnCloseVisibility changes it.
     */
    private int visibility;

    private int idImg;

    private OnDialogBtnClicked delegate;

    /**
     * Binds the stored texts, image and close button visibility to the views and sets the click listeners.
     */
    protected void afterViews() {

        dialogTitre.setText(txtTitre);

        dialogDescription.setText(txtDescription);

        btnClose.setVisibility(visibility);

        imagePopup.setImageResource(idImg);

        btnClose.setOnClickListener(view -> dismiss());

        // Without a registered callback the update button does nothing and the dialog stays open.
        btnMaj.setOnClickListener(view -> {

            if (delegate != null) {
                delegate.onClickBtnMaj();
            }

        });

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Removes the title bar; requestFeature has to come before the window content is set, so
        // it belongs here rather than in onCreateView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        dialog.setCanceledOnTouchOutside(false);

        // Together with the previous line, neither an outside tap nor the back key cancels the
        // dialog.
        dialog.setCancelable(false);

        // Returns true only for the back key's ACTION_UP, marking that event as handled; every
        // other key event returns false.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP);

        return dialog;

    }

    public void setCancellable(boolean isCancellable) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.popup_maj_obselete, container, false);

        imagePopup      = view.findViewById(R.id.popup_img);

        dialogTitre     = view.findViewById(R.id.dialog_titre);

        dialogDescription   =    view.findViewById(R.id.popup_description);

        btnMaj          = view.findViewById(R.id.btn_maj);
        btnClose        = view.findViewById(R.id.btn_close);

        return view;
    }

    public void setShown(boolean b) {
    }

    /**
     * Calls {@link #afterViews()}.
     */
    @Override
    public void onStart() {

        super.onStart();

        // Runs on every start, so the stored values are applied again each time the dialog becomes
        // visible.
        afterViews();
    }


    public void setBtnCloseVisibility(int visibility){
        this.visibility = visibility;
    }

    public void setDialogDescription(String str){
        this.txtDescription = str;
    }

    public void setDialogTitre(String str){
        this.txtTitre = str;
    }

    public void setImagePopup(int id){
        this.idImg = id;
    }

    public void setOnDialogBtnClicked(OnDialogBtnClicked callback){
        this.delegate = callback;
    }

    /**
     * Implemented by the caller to react when the update button is pressed.
     */
    public interface OnDialogBtnClicked{

        void onClickBtnMaj();

    }

}
