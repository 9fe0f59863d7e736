/*
 * Fills one usage row with a collapsed summary (date, label, amount) and an expandable detail
 * panel (date, time, amount and an optional service line). The service line's title and value are
 * picked from the usage's property list. When the rubric key is "1", the property looked for
 * depends on the usage type. Otherwise only "libelleLibre" is used. All views are reset on each
 * bind because RecyclerView reuses holders across positions.
 */
package fr.allano.ecm.android.ecm.modules.depassementforfait.autresservices;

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

class ListeDetailsSousRubriqueAutresServicesDFViewHolder extends RecyclerView.ViewHolder {

    private TextView titre;
    private TextView sousTitre;
    private TextView dateSousRubriques;
    private TextView titreSousRubriques;
    private TextView prixSousRubriques;
    private TextView dateValue;
    private TextView heureValue;
    private TextView serviceValue;
    private TextView serviceTitle;
    private TextView prixValue;
    private RelativeLayout layoutDetailsSousRubriques;
    private LinearLayout layoutService;
    private LinearLayout layoutDetailsEnteteSousRubriques;
    private ImageButton btnPlusSousRubriques;
    /**
     * The rubric key supplied by the adapter selects which branch of the property matching in bind
     * runs.
     */
    String keyRubrique;

    public ListeDetailsSousRubriqueAutresServicesDFViewHolder(View itemView, String keyRubrique) {
        super(itemView);
        layoutDetailsSousRubriques = (RelativeLayout) itemView.findViewById(R.id.layout_details_sous_rubrique);
        dateSousRubriques = itemView.findViewById(R.id.date_sous_rubriques);
        titreSousRubriques = itemView.findViewById(R.id.titre_sous_rubriques);
        prixSousRubriques = itemView.findViewById(R.id.prix_sous_rubriques);
        btnPlusSousRubriques = itemView.findViewById(R.id.btnPlusSousRubriques);
        layoutDetailsEnteteSousRubriques = itemView.findViewById(R.id.layout_details_entete_sous_rubrique);
        titre = itemView.findViewById(R.id.titre);
        sousTitre = itemView.findViewById(R.id.sous_titre);
        dateValue = itemView.findViewById(R.id.date_value);
        heureValue = itemView.findViewById(R.id.heure_value);
        layoutService = itemView.findViewById(R.id.layout_service);
        serviceValue = itemView.findViewById(R.id.service_value);
        serviceTitle = itemView.findViewById(R.id.service_title);
        prixValue = itemView.findViewById(R.id.prix_value);
        this.keyRubrique = keyRubrique;
    }

    public void bind(String libelleEntetes, String libelleRubriques, UsagesHorsForfaitDF itemUsagesHorsForfaitDF, ImageView loader, int position){
                // The shared loader is hidden on every bind, so it disappears as soon as any row
                // is shown.
                loader.setVisibility(View.GONE);
                titre.setText(libelleEntetes);
                sousTitre.setText(libelleRubriques);
                if(itemUsagesHorsForfaitDF != null) {
                    // For example, a usage dated the fifth of March of some year is shown as
                    // "05/03/" followed by the four-digit year. The same parsed date feeds both
                    // the summary and the detail date.
                    SimpleDateFormat formatDate = new SimpleDateFormat("dd/MM/yyyy");
                    dateSousRubriques.setText(formatDate.format(ConvertUtility.dateFromString(itemUsagesHorsForfaitDF.dateUsage)));
                    dateValue.setText(formatDate.format(ConvertUtility.dateFromString(itemUsagesHorsForfaitDF.dateUsage)));
                    // The time comes from the same dateUsage string, so the summary date, detail
                    // date and time all describe one timestamp.
                    heureValue.setText(ConvertUtility.heureFromString(itemUsagesHorsForfaitDF.dateUsage));

                    prixSousRubriques.setText(ConvertUtility.stringMontant(itemUsagesHorsForfaitDF.montantUsageTTC, true));
                    prixValue.setText(ConvertUtility.stringMontant(itemUsagesHorsForfaitDF.montantUsageTTC, true));

                    // These three resets stop a reused holder from keeping the previous row's
                    // label and service line when this usage has no matching property.
                    titreSousRubriques.setText("");
                    serviceValue.setText("");
                    layoutService.setVisibility(View.GONE);

                    // Loop through the usage properties to fill the service details
                    if (CollectionUtils.isNotEmpty(itemUsagesHorsForfaitDF.proprietesUsageHorsForfait)) {
                        for (ProprietesUsageHorsForfaitDF proprietesDF : itemUsagesHorsForfaitDF.proprietesUsageHorsForfait) {
                            // Check if proprietesUsageHorsForfaitDFS null
                            if (proprietesDF != null) {
                                // With key "1", a property that does not match leaves the service
                                // line unchanged. When several properties match, the last one
                                // processed wins.
                                if (keyRubrique.equals("1")) {
                                    // Voice, SMS and MMS usages show the dialled number from the
                                    // "appeleCompose" property. Data usages show
                                    // "quantiteValoriseeVolume". Every other type, including a
                                    // null type, falls back to "libelleLibre".
                                    if (itemUsagesHorsForfaitDF.typeUsage != null && (itemUsagesHorsForfaitDF.typeUsage.equals("UsageVoixHF")
                                            || itemUsagesHorsForfaitDF.typeUsage.equals("UsageSmsHF")
                                            || itemUsagesHorsForfaitDF.typeUsage.equals("UsageMmsHF"))) {
                                        if (proprietesDF.nom != null && proprietesDF.nom.equals("appeleCompose")) {
                                            serviceTitle.setText("Num. appelé:");
                                            titreSousRubriques.setText(proprietesDF.valeur != null ? proprietesDF.valeur : "");
                                            serviceValue.setText(proprietesDF.valeur != null ? proprietesDF.valeur : "");
                                            // A matching property with a null value blanks both
                                            // texts and hides the line. A later matching property
                                            // can still show it again.
                                            layoutService.setVisibility(proprietesDF.valeur == null ? View.GONE : View.VISIBLE);
                                        }
                                    } else if (itemUsagesHorsForfaitDF.typeUsage != null && (itemUsagesHorsForfaitDF.typeUsage.equals("UsageDataHF"))) {
                                        if (proprietesDF.nom != null && proprietesDF.nom.equals("quantiteValoriseeVolume")) {
                                            // For example, a "UsageDataHF" usage whose property
                                            // list holds ("quantiteValoriseeVolume", "X") gets the
                                            // title "Volume:", "X" in both the summary and the
                                            // detail, and a visible service line.
                                            serviceTitle.setText("Volume:");
                                            titreSousRubriques.setText(proprietesDF.valeur != null ? proprietesDF.valeur : "");
                                            serviceValue.setText(proprietesDF.valeur != null ? proprietesDF.valeur : "");
                                            layoutService.setVisibility(proprietesDF.valeur == null ? View.GONE : View.VISIBLE);
                                        }
                                    } else {
                                        if (proprietesDF.nom != null && proprietesDF.nom.equals("libelleLibre")) {
                                            serviceTitle.setText("Service:");
                                            titreSousRubriques.setText(proprietesDF.valeur != null ? proprietesDF.valeur : "");
                                            serviceValue.setText(proprietesDF.valeur != null ? proprietesDF.valeur : "");
                                            layoutService.setVisibility(proprietesDF.valeur == null ? View.GONE : View.VISIBLE);
                                        }
                                    }
                                } else {
                                    // Outside key "1", serviceTitle is never set here, and
                                    // visibility is recomputed for each property from the current
                                    // text of serviceValue.
                                    if (proprietesDF.nom != null && proprietesDF.nom.equals("libelleLibre")) {
                                        titreSousRubriques.setText(proprietesDF.valeur != null ? proprietesDF.valeur : "");
                                        serviceValue.setText(proprietesDF.valeur != null ? proprietesDF.valeur : "");
                                        // An empty-string value hides the line just like a null
                                        // value does, because both leave serviceValue empty.
                                        layoutService.setVisibility(serviceValue.getText().toString().equals("") ? View.GONE : View.VISIBLE);
                                    } else {
                                        // Any property other than libelleLibre keeps the line
                                        // hidden unless an earlier libelleLibre already filled it.
                                        layoutService.setVisibility(serviceValue.getText().toString().equals("") ? View.GONE : View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                }

                // Each bind starts the row collapsed with the plus icon, whatever state the reused
                // holder was left in.
                btnPlusSousRubriques.setBackgroundResource(R.drawable.ic_plus_w_5);
                layoutDetailsEnteteSousRubriques.setVisibility(View.GONE);

                // Setting the listener again on each bind replaces the previous one. The listener
                // toggles the detail panel, using its current visibility as the only state, and
                // swaps the icon between plus and minus to match.
                layoutDetailsSousRubriques.setOnClickListener(v -> {
                    if (layoutDetailsEnteteSousRubriques.getVisibility() == View.VISIBLE) {
                        btnPlusSousRubriques.setBackgroundResource(R.drawable.ic_plus_w_5);
                        layoutDetailsEnteteSousRubriques.setVisibility(View.GONE);
                    } else {
                        btnPlusSousRubriques.setBackgroundResource(R.drawable.ic_moins_w_5);
                        layoutDetailsEnteteSousRubriques.setVisibility(View.VISIBLE);
                    }
                });


            }
}
