/*
 * Fills one usage row of a sub-section's nested list and lets the user expand or collapse its
 * detail panel. The constructor looks up each child view once. Bind then clears and hides the
 * optional fields, writes the date and amount, and fills the rest from the entry's
 * proprietesUsageHorsForfait name/value pairs according to typeUsage. Voice and SMS rows get hour,
 * called number, billed duration and country lines. Non-null types other than UsageDataHF also get
 * a click handler that swaps the plus/minus icon and shows or hides the panel.
 */
package fr.allano.ecm.android.ecm.modules.depassementforfait.communication;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.ConvertUtility;
import fr.allano.a360dataloader.objetjson.ProprietesUsageHorsForfaitDF;
import fr.allano.a360dataloader.objetjson.UsagesHorsForfaitDF;
import fr.allano.a360dataloader.utils.CollectionUtils;
import fr.allano.ecm.android.R;

import java.text.SimpleDateFormat;

class ListeDetailsSousRubriqueDFViewHolder extends RecyclerView.ViewHolder {
    /**
     * layoutDetailsSousRubriques is the clickable row whose listener bind replaces, and
     * layoutDetailsEnteteSousRubriques is the detail panel that listener toggles.
     */
    private final RelativeLayout layoutDetailsSousRubriques;
    private TextView date;
    private TextView titre;
    private TextView sousTire;
    private TextView prix;
    private ImageButton btnPlus;
    private LinearLayout layoutDetailsEnteteSousRubriques;
    private TextView dateValue;
    private TextView heureValue;
    private TextView numAppeleValue;
    private TextView dureeFactureeValue;
    private TextView paysVisiteValue;
    private TextView paysAppeleValue;
    private TextView prixValue;
    private LinearLayout layoutDate;
    private LinearLayout layoutHeure;
    private LinearLayout layoutNumAppele;
    private LinearLayout layoutDureeFacture;
    private LinearLayout layoutPaysVisite;
    private LinearLayout layoutPaysAppele;
    private LinearLayout layoutPrix;

    public ListeDetailsSousRubriqueDFViewHolder(View itemView) {
        super(itemView);

        date = itemView.findViewById(R.id.date);
        titre = itemView.findViewById(R.id.titre);
        sousTire = itemView.findViewById(R.id.sousTitre);
        prix = itemView.findViewById(R.id.prix);
        btnPlus = itemView.findViewById(R.id.btnPlus);
        layoutDetailsEnteteSousRubriques = itemView.findViewById(R.id.layoutDetailsEnteteSousRubriques);
        layoutDetailsSousRubriques = itemView.findViewById(R.id.layoutDetailsSousRubriques);

        dateValue = itemView.findViewById(R.id.dateValue);
        heureValue = itemView.findViewById(R.id.heureValue);
        numAppeleValue = itemView.findViewById(R.id.numAppeleValue);
        dureeFactureeValue = itemView.findViewById(R.id.dureeFactureeValue);
        paysVisiteValue = itemView.findViewById(R.id.paysVisiteValue);
        paysAppeleValue = itemView.findViewById(R.id.paysAppeleValue);
        prixValue = itemView.findViewById(R.id.prixValue);

        layoutDate = itemView.findViewById(R.id.layoutDate);
        layoutHeure = itemView.findViewById(R.id.layoutHeure);
        layoutNumAppele = itemView.findViewById(R.id.layoutNumAppele);
        layoutDureeFacture = itemView.findViewById(R.id.layoutDureeFacture);
        layoutPaysVisite = itemView.findViewById(R.id.layoutPaysVisite);
        layoutPaysAppele = itemView.findViewById(R.id.layoutPaysAppele);
        layoutPrix = itemView.findViewById(R.id.layoutPrix);
    }

    public void bind(UsagesHorsForfaitDF usagesHorsForfaitDF, ImageView mLoader) {
        // The loader is shared by the whole list and is hidden on every bind, so it disappears
        // once the first row binds. A null entry still hides it but leaves the row's views as they
        // were.
        mLoader.setVisibility(View.GONE);
        if (usagesHorsForfaitDF != null) {
            // Day/month/four-digit-year pattern in the device default locale, applied to dateUsage
            // after ConvertUtility.dateFromString converts it.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
            date.setText(simpleDateFormat.format(ConvertUtility.dateFromString(usagesHorsForfaitDF.dateUsage)));
            prix.setText(ConvertUtility.stringMontant(usagesHorsForfaitDF.montantUsageTTC, true));

            // The detail date is the same formatted string. The date line is hidden only when that
            // string is empty.
            dateValue.setText(simpleDateFormat.format(ConvertUtility.dateFromString(usagesHorsForfaitDF.dateUsage)).equals("") ? "" : simpleDateFormat.format(ConvertUtility.dateFromString(usagesHorsForfaitDF.dateUsage)));
            layoutDate.setVisibility(dateValue.getText().toString().equals("") ? View.GONE : View.VISIBLE);

            prixValue.setText(ConvertUtility.stringMontant(usagesHorsForfaitDF.montantUsageTTC, true));
            // The amount line hides itself only if stringMontant returns an empty string.
            layoutPrix.setVisibility(prixValue.getText().toString().equals("") ? View.GONE : View.VISIBLE);


            // Holders are recycled, so every optional field is cleared and hidden before the
            // type-specific branch refills it. Without this, a row could show the previous entry's
            // number, countries or duration.
            titre.setText("");
            titre.setVisibility(View.GONE);
            sousTire.setText("");
            heureValue.setText("");
            layoutHeure.setVisibility(View.GONE);
            numAppeleValue.setText("");
            layoutNumAppele.setVisibility(View.GONE);
            dureeFactureeValue.setText("");
            layoutDureeFacture.setVisibility(View.GONE);
            paysVisiteValue.setText("");
            layoutPaysVisite.setVisibility(View.GONE);
            paysAppeleValue.setText("");
            layoutPaysAppele.setVisibility(View.GONE);
            // Every bind starts collapsed, with the plus icon and a hidden panel, which matches
            // the state the click handler reads.
            btnPlus.setBackgroundResource(R.drawable.ic_plus_w_5);
            layoutDetailsEnteteSousRubriques.setVisibility(View.GONE);
            if (usagesHorsForfaitDF.typeUsage != null) {
                switch (usagesHorsForfaitDF.typeUsage) {
                    // Voice and SMS share one branch. Any other type matches no case and leaves
                    // the fields as reset above.
                    case "UsageVoixHF":
                    case "UsageSmsHF":
                        btnPlus.setVisibility(View.VISIBLE);

                        // The hour comes from the same dateUsage string as the date, through
                        // ConvertUtility.heureFromString.
                        heureValue.setText(ConvertUtility.heureFromString(usagesHorsForfaitDF.dateUsage));
                        layoutHeure.setVisibility(heureValue.getText().toString().equals("") ? View.GONE : View.VISIBLE);

                        if (CollectionUtils.isNotEmpty(usagesHorsForfaitDF.proprietesUsageHorsForfait)) {
                            // Each property is matched by nom and unknown names are skipped. If a
                            // name repeats, the last value wins, because each match overwrites the
                            // same view.
                            for (ProprietesUsageHorsForfaitDF proprietesUsageHorsForfaitDF : usagesHorsForfaitDF.proprietesUsageHorsForfait) {
                                if (proprietesUsageHorsForfaitDF.nom != null && proprietesUsageHorsForfaitDF.nom.equals("appeleCompose")) {
                                    titre.setText(proprietesUsageHorsForfaitDF.valeur == null ? "" : proprietesUsageHorsForfaitDF.valeur);
                                    // appeleCompose fills both the title and the called-number
                                    // line. The title is hidden only on a null valeur, while the
                                    // number line is hidden whenever its text is empty.
                                    titre.setVisibility(proprietesUsageHorsForfaitDF.valeur == null ? View.GONE : View.VISIBLE);

                                    numAppeleValue.setText(proprietesUsageHorsForfaitDF.valeur == null ? "" : proprietesUsageHorsForfaitDF.valeur);
                                    layoutNumAppele.setVisibility(numAppeleValue.getText().toString().equals("") ? View.GONE : View.VISIBLE);

                                } else if (proprietesUsageHorsForfaitDF.nom != null && proprietesUsageHorsForfaitDF.nom.equals("paysVisite")) {
                                    paysVisiteValue.setText(proprietesUsageHorsForfaitDF.valeur == null ? "" : proprietesUsageHorsForfaitDF.valeur);
                                    layoutPaysVisite.setVisibility(paysVisiteValue.getText().toString().equals("") ? View.GONE : View.VISIBLE);
                                } else if (proprietesUsageHorsForfaitDF.nom != null && proprietesUsageHorsForfaitDF.nom.equals("quantiteValoriseeHeure")) {
                                    // quantiteValoriseeHeure is shown as given in the
                                    // billed-duration line, with no conversion here.
                                    dureeFactureeValue.setText(proprietesUsageHorsForfaitDF.valeur == null ? "" : proprietesUsageHorsForfaitDF.valeur);
                                    layoutDureeFacture.setVisibility(dureeFactureeValue.getText().toString().equals("") ? View.GONE : View.VISIBLE);
                                } else if (proprietesUsageHorsForfaitDF.nom != null && proprietesUsageHorsForfaitDF.nom.equals("paysNumeroAppele")) {
                                    paysAppeleValue.setText(proprietesUsageHorsForfaitDF.valeur == null ? "" : proprietesUsageHorsForfaitDF.valeur);
                                    layoutPaysAppele.setVisibility(paysAppeleValue.getText().toString().equals("") ? View.GONE : View.VISIBLE);
                                }
                            }
                        }
                        break;
                    case "UsageDataHF":
                        // INVISIBLE rather than GONE keeps the button's space in the row layout.
                        btnPlus.setVisibility(View.INVISIBLE);
                        if (CollectionUtils.isNotEmpty(usagesHorsForfaitDF.proprietesUsageHorsForfait)) {
                            for (ProprietesUsageHorsForfaitDF proprietesUsageHorsForfaitDF : usagesHorsForfaitDF.proprietesUsageHorsForfait) {
                                // For data usage the volume becomes the title and paysVisite the
                                // subtitle. The detail lines stay hidden from the reset.
                                if (proprietesUsageHorsForfaitDF.nom != null && proprietesUsageHorsForfaitDF.nom.equals("quantiteValoriseeVolume")) {
                                    titre.setText(proprietesUsageHorsForfaitDF.valeur == null ? "" : proprietesUsageHorsForfaitDF.valeur);
                                    titre.setVisibility(titre.getText().toString().equals("") ? View.GONE : View.VISIBLE);
                                } else if (proprietesUsageHorsForfaitDF.nom != null && proprietesUsageHorsForfaitDF.nom.equals("paysVisite")) {
                                    sousTire.setText(proprietesUsageHorsForfaitDF.valeur == null ? "" : proprietesUsageHorsForfaitDF.valeur);
                                }
                            }
                        }


                }
            }
            // The else branch clears any listener that a recycled holder kept from an earlier
            // voice or SMS row, so data rows and rows with a null type never toggle.
            if (usagesHorsForfaitDF.typeUsage != null && !usagesHorsForfaitDF.typeUsage.equals("UsageDataHF")) {
                layoutDetailsSousRubriques.setOnClickListener(view -> {
                    // The panel's current visibility is the only state kept. If it is visible, the
                    // click collapses it and restores the plus icon; otherwise it expands the
                    // panel and shows the minus icon.
                    if(layoutDetailsEnteteSousRubriques.getVisibility() == View.VISIBLE) {
                        btnPlus.setBackgroundResource(R.drawable.ic_plus_w_5);
                        layoutDetailsEnteteSousRubriques.setVisibility(View.GONE);
                    }else {
                        btnPlus.setBackgroundResource(R.drawable.ic_moins_w_5);
                        layoutDetailsEnteteSousRubriques.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                layoutDetailsSousRubriques.setOnClickListener(null);
            }
        }
    }


}
