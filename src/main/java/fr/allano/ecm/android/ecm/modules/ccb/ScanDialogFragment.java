/*
 * Shows a list dialog offering IBAN scanning and, on Lollipop and later, file import. A tap first
 * sends a tracking tag through CommanderUtils. It then calls the matching method on the hosting
 * activity, which is cast to SaisiIBANActivity, so the fragment must be hosted by that activity.
 * The title area is removed before the base class builds its view.
 */
package fr.allano.ecm.android.ecm.modules.ccb;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;

import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.ecm.modules.base.BaseDialogFragment;

public class ScanDialogFragment extends BaseDialogFragment {

    @Override
    public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
        CharSequence[] elements = null;
        // Below Lollipop only the scan entry exists, so index 1 can never be chosen there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            elements = new CharSequence[]{Wording.getString("ccb_iban_scan_label"), Wording.getString("ccb_iban_import_label")};
        } else {
            elements = new CharSequence[]{Wording.getString("ccb_iban_scan_label")};
        }
        android.app.Dialog dialog = new AlertDialog.Builder(getActivity())
                .setItems(elements, ((dialogInterface, i) -> {
                    // i is the tapped item's position in elements, so 0 means scan and 1 means
                    // import.
                    switch (i) {
                        case 0:
                            CommanderUtils.getInstance().sendCommanderTag(getContext(), "tag_scan_iban_scanner_iban", "", true, false);
                            // Lance le scan OCR de l'IBAN
                            ((SaisiIBANActivity) getActivity()).startIBANOCR();
                            break;
                        case 1:
                            CommanderUtils.getInstance().sendCommanderTag(getContext(), "tag_scan_iban_importer_iban", "", true, false);
                            // Ouvre la sélection d'un fichier à importer
                            ((SaisiIBANActivity) getActivity()).openScanFileDialog();
                            break;
                        default:
                            break;
                    }
                })).create();
        // Styled after create() so that the dialog's list view can be fetched: one-pixel black
        // dividers and a transparent overscroll footer.
        ListView listView = ((AlertDialog) dialog).getListView();
        listView.setDivider(new ColorDrawable(Color.BLACK));
        listView.setDividerHeight(1);
        listView.setOverscrollFooter(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Drops the dialog's title area before the base class builds the view.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
