/*
 * Shows a dismissible dialog with a title, a message and one action button. infoDialog stores the
 * three texts in the fragment arguments, and onViewCreated binds them to the views and applies
 * fonts. Unlike the texts, the action listener lives in an instance field set through setCallback,
 * and is attached only when the view is created.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.base.BaseDialogFragment;
import fr.allano.ecm.android.ecm.modules.component.BouyguesReadFont;

public class NotBboxDialog extends BaseDialogFragment
{
    private Button mBtnAction;
    private TextView mTxvTitle;
    private TextView mTxvMessage;
    private ImageView mBtnClose;
    /**
     * Kept only in this field, not in the arguments, so a fragment recreated by the system starts
     * with no listener.
     */
    private View.OnClickListener callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        return inflater.inflate(R.layout.dialog_not_bbox, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        mBtnAction = view.findViewById(R.id.btnAction);
        mTxvTitle = view.findViewById(R.id.txvTitle);
        mTxvMessage = view.findViewById(R.id.txvMessage);
        mBtnClose = view.findViewById(R.id.btnClose);

        mTxvTitle.setTypeface(BouyguesReadFont.getMedium());
        mTxvMessage.setTypeface(BouyguesReadFont.getRegular());
        mBtnAction.setTypeface(BouyguesReadFont.getBold());

        // Arguments exist only when the dialog was built through infoDialog.
        String title = getArguments().getString("title");
        String message = getArguments().getString("message");
        String action = getArguments().getString("action");

        mTxvTitle.setText(title);
        mTxvMessage.setText(message);
        mBtnAction.setText(action);

        mBtnClose.setOnClickListener(v ->
        {
            dismiss();
        });

        // A null callback leaves the button without a click action; the close icon still
        // dismisses.
        mBtnAction.setOnClickListener(callback);
    }

    public static NotBboxDialog infoDialog(String action, String title, String message)
    {
        NotBboxDialog dialog = new NotBboxDialog();
        Bundle args = new Bundle();
        args.putString("action", action);
        args.putString("title", title);
        args.putString("message", message);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Must be called before the view is created, since onViewCreated reads the field only once.
     */
    public void setCallback(View.OnClickListener callback)
    {
        this.callback = callback;
    }
}
