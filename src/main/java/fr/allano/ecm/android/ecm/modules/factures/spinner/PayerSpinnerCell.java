/*
 * Row view for the payment spinner that styles itself by position and value and wires its pay
 * button to FactureActivity. Position 0 gets the title look: a null value is the summary header
 * and shows only an arrow, while a lone Recouvrement or Facture shows the pay button. Other
 * positions get the detail look with an orange button. For a non-null value, a click sends
 * tracking, then starts the loading animation and the matching FactureActivity payment call.
 */
package fr.allano.ecm.android.ecm.modules.factures.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.allano.a360dataloader.objetjson.Facture;
import fr.allano.a360dataloader.objetjson.Recouvrement;
import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.amazon.objetjson.Event;
import fr.allano.a360dataloader.prism.PrismManager;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.factures.FactureActivity;
import fr.allano.ecm.android.ecm.modules.utils.Roboto;

public class PayerSpinnerCell extends LinearLayout {

    /**
     * Holds the context this cell was built with. Click handlers cast it to
     * FactureActivity, so cells must be built with that activity as context.
     */
    private Context context;
    private LinearLayout payerBg;
    private ImageView cellPayerIcon;
    private TextView cellPayerLabel;
    private ImageView cellPayerFleche;
    private Button btnPayerFacture;
    /**
     * Counts pay clicks on this cell instance only, and the count is reported in the PRISM event
     * message; a rebuilt cell starts again at 0.
     */
    private int nbClic = 0;

    public PayerSpinnerCell(Context c) {
        super(c);
        context = c;
        LayoutInflater.from(c).inflate(R.layout.cell_payer_spinner, this, true);
        payerBg = (LinearLayout) this.findViewById(R.id.payer_bg);
        cellPayerIcon = (ImageView) this.findViewById(R.id.cell_payer_icon);
        cellPayerLabel = (TextView) this.findViewById(R.id.cell_payer_label);
        cellPayerLabel.setTypeface(Roboto.getMedium());
        cellPayerFleche = (ImageView) this.findViewById(R.id.cell_payer_fleche);
        btnPayerFacture = (Button) this.findViewById(R.id.btn_payer_facture);
    }

    public void bind(final int position, String label, final Object value, final boolean isDropDown) {

        if (position == 0) {
            payerBg.setBackgroundResource(R.drawable.facture_payer_spinner_title);
            // Position 0 gets the white circle button, and the orange one is set only for later
            // rows.
            btnPayerFacture.setBackgroundResource(R.drawable.background_circel_blanc);

            if (value == null) {
                cellPayerFleche.setVisibility(VISIBLE);
                btnPayerFacture.setVisibility(GONE);
                // The arrow points down in drop-down rows and up in the closed view.
                if (isDropDown) {
                    cellPayerFleche.setImageResource(R.drawable.ic_arrow_white_bottom);
                } else {
                     cellPayerFleche.setImageResource(R.drawable.ic_arrow_white_top);
                }
            } else {
                if (value instanceof Recouvrement) {
                    try {
                        // The button shows when the recouvrement has _actions or when isMobile is
                        // false. It is hidden only when _actions is null and isMobile is true.
                        if (((Recouvrement) value)._actions != null || !((Recouvrement) value).isMobile) {
                            btnPayerFacture.setVisibility(VISIBLE);
                        } else {
                            btnPayerFacture.setVisibility(GONE);
                        }
                    } catch (Exception e) {
                        // Any exception while reading these fields falls back to the header
                        // styling, with the arrow shown and the button hidden.
                        cellPayerFleche.setVisibility(VISIBLE);
                        btnPayerFacture.setVisibility(GONE);
                    }
                } else {
                    // At position 0, any value that is not a Recouvrement gets the button without
                    // the arrow; PayerSpinner only supplies a Facture here.
                    cellPayerFleche.setVisibility(GONE);
                    btnPayerFacture.setVisibility(VISIBLE);
                }
            }

        } else {
            payerBg.setBackgroundResource(R.drawable.facture_payer_spinner_detail);
            // Detail rows hide the icon and the arrow and always show the button, whatever the
            // value is.
            cellPayerIcon.setVisibility(GONE);
            cellPayerLabel.setTextColor(getResources().getColor(R.color.o_4));
            cellPayerFleche.setVisibility(GONE);
            btnPayerFacture.setVisibility(VISIBLE);
            btnPayerFacture.setBackgroundResource(R.drawable.background_circel_orange);
            btnPayerFacture.setTextColor(getResources().getColor(R.color.w_1));
        }

        cellPayerLabel.setText(label);

        // No listener is attached for the null header, so its button, which is hidden anyway, does
        // nothing.
        if(value != null) {

            // This reference is kept so the lambda can increment this cell's click counter.
            final PayerSpinnerCell cell = this;

            btnPayerFacture.setOnClickListener(view -> {

                if (value instanceof Recouvrement) {

                    if (value != null) {
                        // Sends the Commander tag for a click on an unpaid recouvrement before the
                        // payment starts.
                        CommanderUtils.getInstance().sendCommanderTag(context,
                                "tag_Facture_Clic_ListFact_PayerImpaye",
                                "facture_impaye",
                                true,
                                false,
                                CommanderUtils.Data.create("NOMCLIC", "Clic_ListFact_PayerImpaye"));
                    }

                    ((FactureActivity) context).startLoadingAnimation();
                    ((FactureActivity) context).payerRecouvrement(context, (Recouvrement) value);
                } else if (value instanceof Facture) {

                    // Définition du nombre de clique en passant par la PRISM
                    cell.nbClic++;
                    // The PRISM event records the click, with the current time in milliseconds as
                    // its duration and idComptePayeur plus the running click count in its message.
                    PrismManager.save(context, new Event.Builder()
                            .severite("INFO")
                            .duration(System.currentTimeMillis())
                            .nom("FACTURE_PAIEMENT_CLIC_BTN_PAYER")
                            .message("itemForIndex du spinner de la liste des factures à payer ,idComptePayeur="+ ((Facture) value).idComptePayeur+" ,nombreClic="+cell.nbClic)
                            .build());
                    //Fin prism

                    //Début des tag :
                    Facture factureTags = (Facture)value ;
                    // Only factures not marked isImpaye are tagged, with the FAI or mobile tag
                    // chosen by isFAI. The payment call below runs either way.
                    if(value!= null && !factureTags.isImpaye){
                        CommanderUtils.getInstance().sendCommanderTag(context,
                                factureTags.isFAI ? "tag_Facture_Clic_ListFact_PayFai" : "tag_Facture_Clic_ListFact_PayMob",
                                "factureBoutonPayer",
                                true,
                                false,
                                CommanderUtils.Data.create("NOMCLIC",factureTags.isFAI ? "Clic_ListFact_PayFai" : "Clic_ListFact_PayMob"));
                    }
                    ((FactureActivity) context).startLoadingAnimation();
                    ((FactureActivity) context).payerFacturePhase1(context, (Facture) value);
                }
            });
        }
    }
}
