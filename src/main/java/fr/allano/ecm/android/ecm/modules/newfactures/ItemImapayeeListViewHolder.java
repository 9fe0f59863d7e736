/*
 * Binds one invoice into a row of the unpaid-invoice list and wires its buttons. bind fills the
 * label and the formatted amount. For monthly invoices it then decides whether paying is offered,
 * builds the status/date text with isClientStatutARegler and getDateFacture, attaches a
 * LigneImpayeeFactureAdapter for the invoice's lines, and sets listeners that open the details
 * screen or start a PDF download. The field dateFactureFileName is written during bind and read
 * later by the click lambdas, so it carries the date of the invoice last bound to this holder. The
 * pay handler casts the context to NewFactureLocalActivity or NewFactureImpayeeActivity.
 */
package fr.allano.ecm.android.ecm.modules.newFactures;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.ConvertUtility;
import fr.allano.a360dataloader.objetjson.FactureMensuelle;
import fr.allano.a360dataloader.objetjson.NewFactures;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.factures.APIDwonloadFacture;
import fr.allano.ecm.android.ecm.modules.utils.DateUtils;

/**
 * Row holder for the unpaid-invoice list. Only MENSUELLE invoices get content bound; other types
 * hide the date and the action zone.
 */
public class ItemImapayeeListViewHolder extends RecyclerView.ViewHolder {

    /**
     * Compact yyyyMMdd form of the invoice date, or null; it is set on each MENSUELLE bind and
     * passed both to the download call and as the dateFacture extra of the details screen.
     */
    private String dateFactureFileName;

    TextView txtFactureLibelle;
    TextView textDate;
    TextView textMontant;
    Button btnPayer;
    RecyclerView recycleListLignes;
    Button btnTelecharger;
    Button btnDetails;
    Button btnJustTelecharger;
    LinearLayout zoneAction;
    LinearLayout layoutheaderFacture;
    /**
     * Nested-line adapter, replaced by a new instance on each MENSUELLE bind.
     */
    LigneImpayeeFactureAdapter ligneAdapter;

    /**
     * Looks up each child view once, so later binds reuse them when the RecyclerView recycles this
     * row.
     */
    public ItemImapayeeListViewHolder(View itemView) {
        super(itemView);
        txtFactureLibelle = itemView.findViewById(R.id.text_libelle);
        textDate = itemView.findViewById(R.id.text_date);
        textMontant = itemView.findViewById(R.id.text_montant);
        btnPayer = itemView.findViewById(R.id.btn_payer);
        recycleListLignes = itemView.findViewById(R.id.recycle_list_lignes);
        btnTelecharger = itemView.findViewById(R.id.btn_telcharger);
        btnDetails = itemView.findViewById(R.id.btn_details);
        btnJustTelecharger = itemView.findViewById(R.id.btn_justTelecharger);
        zoneAction = itemView.findViewById(R.id.layout_zone_action);
        layoutheaderFacture = itemView.findViewById(R.id.layout_header_facture);
    }

    /**
     * renvoie true si le client est au statut A_REGLER
     */

    public static boolean isClientStatutARegler(FactureMensuelle facture) {
        // Compares the raw statutClient string with the enum constant's name, so a null status
        // gives false instead of throwing, and any other spelling or case does not match.
        if (facture.statutClient != null && facture.statutClient.equals(EnumNewFacture.StatuClient.A_REGLER.name()))
            return true;
        return false;
    }

    /**
     * si : montant facture est positif
     * <p>
     * si : il y a une dateLimitePaieFacture
     * =>  dateLibelle = libelle statut + separateur + dateLimitePaieFacture
     * sinon
     * => dateLibelle = libelle statut + separateur + date de la facture
     * <p>
     * sinon
     * => dateLibelle = libelle statut
     *
     * @param facture   la facture N
     * @param format    le format de date voulu
     * @param separator le separateur des 2 libelles séparés
     * @return String
     */
    public static String getDateFacture(FactureMensuelle facture, String format, String separator) {
        String dateLibelle;
        // Only a strictly positive amount gets a date. An amount of 0 or a negative credit returns
        // the status label alone. For an amount of 12.5 with a payment deadline, the result is the
        // label, the separator, then the deadline in the requested format; without a deadline the
        // invoice date is used instead.
        if (facture.getMontantFacture() > 0) {
            if (facture.dateLimitePaieFacture != null) {
                dateLibelle = facture.getLibelleStatut() + separator +
                        DateUtils.dateStringToFormat(facture.dateLimitePaieFacture, format);
            } else {
                dateLibelle = facture.getLibelleStatut() + separator + DateUtils.dateStringToFormat(facture.getDateFacture(), format);
            }
        } else {
            dateLibelle = facture.getLibelleStatut();
        }

        return dateLibelle;
    }

    /**
     * The label, amount, date, pay button, header and action zone are written through item, while
     * the line list and the details and download buttons are reached through this holder's own
     * fields, so both refer to one row only when item is this holder. mloader is the shared
     * loading image: every bind hides it and the download handler shows it again.
     */
    public void bind(final Context context, final ItemImapayeeListViewHolder item, final NewFactures itemFacture, final ImageView mloader) {
        mloader.setVisibility(View.GONE);
        // A null invoice changes no view other than hiding the loader.
        if (itemFacture != null) {
            item.txtFactureLibelle.setText(itemFacture.getLibelleFacture());
            item.textMontant.setText(ConvertUtility.stringMontant(itemFacture.getMontantFacture(), true));

            if (itemFacture.getTypeFacture() != null) {
                // Enum.valueOf throws IllegalArgumentException when the type string is not an
                // exact TypeFacture constant name; a null type skips the switch entirely.
                switch (FactureFilterUtils.TypeFacture.valueOf(itemFacture.getTypeFacture())) {
                    case MENSUELLE: {
                        // The cast relies on each MENSUELLE invoice object being a
                        // FactureMensuelle.
                        FactureMensuelle itemFactureMensuelle = (FactureMensuelle) itemFacture;
                        // PaymentUtils decides from the monthly invoice whether the pay button is
                        // offered.
                        if (PaymentUtils.setVisibiltyBtnPayer(itemFactureMensuelle)) {
                            item.btnPayer.setVisibility(View.VISIBLE);
                            item.btnPayer.setOnClickListener(view -> {
                                PaiementFactureManager manager = new PaiementFactureManager();
                                FactureMensuelle factureMensuelle = (FactureMensuelle) itemFacture;
                                // Without a payment action on the invoice, no payment is attempted
                                // and displayBillingKO is called on the host activity instead.
                                if (factureMensuelle.actionDemanderPaiement != null) {
                                    // The loading view comes from whichever of the two host
                                    // activities this is; any other context makes the cast in the
                                    // else branch throw ClassCastException on click.
                                    if (context instanceof NewFactureLocalActivity) {
                                        manager.payerFacture(context, factureMensuelle,
                                                ((NewFactureLocalActivity) context).getLoadingImageView(), (itemFacture == null) ? "Facture " : "Facture ".concat(itemFacture.getMoisAnneeFacture()));
                                    } else {
                                        manager.payerFacture(context, factureMensuelle,
                                                ((NewFactureImpayeeActivity) context).getLoadingImageView(), (itemFacture == null) ? "Facture " : "Facture ".concat(itemFacture.getMoisAnneeFacture()));
                                    }
                                } else {
                                    if (context instanceof NewFactureLocalActivity) {
                                        manager.displayBillingKO((NewFactureLocalActivity) context);
                                    } else {
                                        manager.displayBillingKO((NewFactureImpayeeActivity) context);
                                    }
                                }

                            });
                        } else {
                            // Clearing the listener as well as hiding the button stops a recycled
                            // row from keeping a previous invoice's pay action.
                            item.btnPayer.setVisibility(View.GONE);
                            item.btnPayer.setOnClickListener(null);
                        }

                        // Unpaid invoices get the o_4 colour on both the header background and the
                        // pay button text.
                        if (itemFacture.isFactureImpaye()) {
                            item.layoutheaderFacture.setBackgroundColor(context.getResources().getColor(R.color.o_4));
                            item.btnPayer.setTextColor(context.getResources().getColor(R.color.o_4));
                        }
                        // affichage : libelle du statut, suivi de la date si le client est au statut A_REGLER
                        String libelle = itemFacture.getLibelleStatut();
                        // For A_REGLER clients the plain status label is replaced by
                        // getDateFacture's text, which puts a dd/MM/yyyy date on a second line;
                        // other statuses show the label alone.
                        if (isClientStatutARegler(itemFactureMensuelle))
                            libelle = getDateFacture(itemFactureMensuelle, "dd/MM/yyyy", "\n");

                        // The date is reformatted to compact yyyyMMdd for the downloaded file name
                        // and the details screen. When the date is null, the field is cleared.
                        if (((FactureMensuelle) itemFacture).getDateFacture() != null) {
                            dateFactureFileName = DateUtils.dateStringToFormat(itemFacture.getDateFacture(), "yyyyMMdd");
                        } else {
                            dateFactureFileName = null;
                        }
                        item.textDate.setText(libelle);
                        item.textDate.setVisibility(View.VISIBLE);
                        item.zoneAction.setVisibility(View.VISIBLE);

                        // Each bind sets a new layout manager and adapter, so the nested list
                        // shows the lines of the invoice just bound.
                        LinearLayoutManager manager = new LinearLayoutManager(context);
                        recycleListLignes.setLayoutManager(manager);
                        recycleListLignes.setHasFixedSize(true);
                        ligneAdapter = new LigneImpayeeFactureAdapter(context, item, itemFacture);
                        recycleListLignes.setAdapter(ligneAdapter);

                        // The lambda reads dateFactureFileName when clicked, not when bound, so it
                        // uses the value from this holder's latest bind.
                        btnDetails.setOnClickListener(v -> {
                            Intent intent = new Intent(context, NewFactureDetailsActivity.class);
                            intent.putExtra("itemFacture", itemFacture);
                            intent.putExtra("dateFacture", dateFactureFileName);
                            context.startActivity(intent);
                        });

                        // The loader animation starts before the request, and APIDwonloadFacture
                        // receives the same mloader view the animation runs on.
                        btnTelecharger.setOnClickListener(v -> {
                            mloader.setBackgroundResource(R.drawable.loader_animation);
                            mloader.setVisibility(View.VISIBLE);
                            AnimationDrawable frameAnimation = (AnimationDrawable) mloader.getBackground();
                            frameAnimation.start();
                            APIDwonloadFacture.getUrlNewFacturePdf(itemFacture, context, dateFactureFileName, true, mloader);

                        });

                    }
                    break;
                    // Other types leave the pay button, header colour and nested list untouched.
                    default:
                        item.textDate.setVisibility(View.GONE);
                        item.zoneAction.setVisibility(View.GONE);
                        break;
                }
            }
        }

    }

}
