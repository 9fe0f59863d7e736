/*
 * Shows a dismissible message dialog with one action button, reusing the dialog_not_bbox layout
 * but setting no title. infoDialog puts the button text and message into the fragment arguments,
 * and onViewCreated reads them back. The button listener comes from a static field, so it is
 * shared by every instance and must be set before the view is created.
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

public class ErrorMesureWifiDialog extends BaseDialogFragment
{
    /**
     * Static, so it outlives any one dialog and holds whichever listener was set last.
     */
    private static View.OnClickListener clickListenerbtnReglage;
    private ImageView close;
    private Button btnReglage;
    private TextView body;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.dialog_not_bbox, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        btnReglage = view.findViewById(R.id.btnAction);
        body = view.findViewById(R.id.txvMessage);
        close = view.findViewById(R.id.btnClose);

        body.setTypeface(BouyguesReadFont.getRegular());
        btnReglage.setTypeface(BouyguesReadFont.getBold());
        // Arguments are set only by infoDialog; a dialog built with the constructor has none.
        String message = getArguments().getString("messageBody");
        String action = getArguments().getString("btnReglage");

        body.setText(message);
        btnReglage.setText(action);

        close.setOnClickListener(v -> dismiss());

        // The listener is read once here, so changing it afterwards does not affect a dialog
        // already on screen.
        btnReglage.setOnClickListener(clickListenerbtnReglage);
    }

    public static ErrorMesureWifiDialog infoDialog(String action, String message)
    {
        ErrorMesureWifiDialog dialog = new ErrorMesureWifiDialog();
        Bundle args = new Bundle();
        args.putString("btnReglage", action);
        args.putString("messageBody", message);

        dialog.setArguments(args);
        return dialog;
    }

    public static void setClickListenerbtnReglage(View.OnClickListener listener)
    {
        clickListenerbtnReglage = listener;
    }
}
