package fr.allano.ecm.android.ecm.modules.v3d;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;

/**
 * The network-quality consent dialog: accept, refuse, answer later, or read the terms. Each choice
 * goes to the listener with its EQualOneDialog code; the caller closes the dialog.
 */
public final class EQualOneDialogFactory {

    private EQualOneDialogFactory() {
    }

    public static Dialog create(Context context, EQualOneDialog listener) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_equal_one);
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.tv_title)).setText(Wording.getString("titre_consentement_v3d", "Aidez-nous à améliorer notre réseau"));
        ((TextView) dialog.findViewById(R.id.button_positive)).setText(Wording.getString("bouton_accepter_consentement_v3d", "J'accepte"));
        ((TextView) dialog.findViewById(R.id.button_negative)).setText(Wording.getString("bouton_refuser_consentement_v3d", "Je refuse"));
        ((TextView) dialog.findViewById(R.id.button_later)).setText(Wording.getString("bouton_plus_tard_consentement_v3d", "Plus tard"));
        ((TextView) dialog.findViewById(R.id.tv_cgu)).setText(Wording.getString("lien_cgu_consentement_v3d", "Conditions générales d'utilisation"));
        dialog.findViewById(R.id.button_positive).setOnClickListener(v -> listener.onClick(EQualOneDialog.ACCEPTED));
        dialog.findViewById(R.id.button_negative).setOnClickListener(v -> listener.onClick(EQualOneDialog.REFUSED));
        dialog.findViewById(R.id.button_later).setOnClickListener(v -> listener.onClick(EQualOneDialog.LATER));
        dialog.findViewById(R.id.tv_cgu).setOnClickListener(v -> listener.onClick(EQualOneDialog.SEE_CGU));
        return dialog;
    }
}
