/*
 * Dialog that shows four texts looked up by key in Wording, plus a link. onCreateView keeps the
 * base class view when one is returned and otherwise inflates its own layout. onViewCreated fills
 * that view, makes the overlay area dismiss the dialog, and makes the link open the URL built by
 * Url360Utils for the url_autres_services key.
 */
package fr.allano.ecm.android.ecm.modules.conso;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.allano.a360dataloader.utils.Url360Utils;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.base.BaseDialogFragment;

/**
 * Popup dépassement forfait
 */
public class PopupInfoDepassementForfait extends BaseDialogFragment {

    /**
     * Kept from onCreateView so onViewCreated searches the same view tree that was returned.
     */
    private View contentView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        // The local layout is used only when the base class supplies no view.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.popup_info_depassement_forfait, container, false);
        }
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String textToSet1 = Wording.getString("bandeau_popup_depassement_forfait_texte1");
        String textToSet2 = Wording.getString("bandeau_popup_depassement_forfait_texte2");
        String linkText = Wording.getString("bandeau_popup_depassement_forfait_url");
        String linkAllService = Wording.getString("bandeau_popup_autres_services");
        TextView texteTV1 = contentView.findViewById(R.id.popup_depassement_forfait_texte1);
        texteTV1.setText(textToSet1);
        TextView texteTV2 = contentView.findViewById(R.id.popup_depassement_forfait_texte2);
        texteTV2.setText(textToSet2);
        TextView linkAllServicesTV = contentView.findViewById(R.id.link_autres_services);
        linkAllServicesTV.setText(linkAllService);

        TextView linkTV = contentView.findViewById(R.id.link);
        // Only the link text is parsed as HTML; the other three texts are set as plain strings.
        linkTV.setText(Html.fromHtml(linkText));

        View clickToCLose = contentView.findViewById(R.id.clic_close_overlay);
        clickToCLose.setOnClickListener(v -> {
            dismiss();
        });

        linkTV.setOnClickListener(view1 -> {
            // ACTION_VIEW hands the URL to another app that can open it, outside this app; if no
            // app handles it, startActivity throws ActivityNotFoundException.
            Intent intentWeb = new Intent(Intent.ACTION_VIEW);
            intentWeb.setData(Uri.parse(Url360Utils.INSTANCE.buildUrl("url_autres_services")));
            startActivity(intentWeb);
        });

    }
}
