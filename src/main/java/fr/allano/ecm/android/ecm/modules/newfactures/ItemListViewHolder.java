/*
 * Binds one invoice into a row of the general invoice list, with a layout chosen by invoice type.
 * bind sets the label and amount, derives dateFactureFileName before the type switch and resets
 * the header background. For MANUELLE it shows only a single download button. For MENSUELLE it
 * shows pay, the status/date text, the nested lines and the details and download actions. For
 * MEDOC it shows the single download button plus a one-row LigneFactureAdapter. Every pay or
 * download click first sends a tag through CommanderUtils, and the pay handler casts the context
 * to NewFactureLocalActivity.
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
import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.factures.APIDwonloadFacture;
import fr.allano.ecm.android.ecm.modules.utils.DateUtils;

public class ItemListViewHolder extends RecyclerView.ViewHolder {

    /**
     * Set on every non-null bind before the switch; click handlers read it at click time, so they
     * use the value from the latest bind of this holder.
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
     * Replaced on each MENSUELLE or MEDOC bind; MANUELLE removes the nested list's adapter
     * instead.
     */
    LigneFactureAdapter ligneAdapter;

    /**
     * Looks up each child view once so recycled rows reuse them.
     */
    public ItemListViewHolder(View itemView) {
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
        // A null status gives false; only an exact match with the constant's name counts.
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
        // Same rule as the unpaid list: an amount above 0 adds the separator and a date,
        // preferring the payment deadline over the invoice date, while an amount of 0 or below,
        // such as −4, yields only getLibelleStatut().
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
     * Views are written through both item and this holder's own fields, so item must be this
     * holder for one row to be updated consistently. Each click lambda captures context,
     * itemFacture and mloader, and reads dateFactureFileName when clicked.
     */
    public void bind(final Context context, final ItemListViewHolder item, final NewFactures itemFacture, final ImageView mloader) {
        mloader.setVisibility(View.GONE);
        if (itemFacture != null) {
            item.txtFactureLibelle.setText(itemFacture.getLibelleFacture());
            item.textMontant.setText(ConvertUtility.stringMontant(itemFacture.getMontantFacture(), true));

            // This is computed before the switch, so MANUELLE and MEDOC downloads also receive a
            // file name. When the date is null, no file name is set.
            if (itemFacture.getDateFacture() != null) {
                dateFactureFileName = DateUtils.dateStringToFormat(itemFacture.getDateFacture(), "yyyyMMdd");
            } else {
                dateFactureFileName = null;
            }

            // No colour first, so a reused holder does not keep a previous invoice's unpaid colour.
            item.layoutheaderFacture.setBackground(null);

            if (itemFacture.getTypeFacture() != null) {
                // Enum.valueOf throws IllegalArgumentException for an unknown type string; a null
                // type skips the switch, so only the label, amount, file name and header reset
                // apply.
                switch (FactureFilterUtils.TypeFacture.valueOf(itemFacture.getTypeFacture())) {
                    case MANUELLE:
                        // Manual invoices get no status date, pay button or action zone; removing
                        // the adapter keeps a recycled row from showing another invoice's lines.
                        item.zoneAction.setVisibility(View.GONE);
                        item.btnJustTelecharger.setVisibility(View.VISIBLE);
                        item.textDate.setVisibility(View.GONE);
                        item.btnPayer.setVisibility(View.GONE);
                        recycleListLignes.setAdapter(null);

                        // Tags the click before showing the loader and starting the PDF download
                        // with the compact date.
                        item.btnJustTelecharger.setOnClickListener(view -> {
                            CommanderUtils.getInstance().sendCommanderTag(context, "tag_Facture_Clic_Telechargement_bloc_facture", "Telechargement_bloc_facture", true, false);
                            mloader.setBackgroundResource(R.drawable.loader_animation);
                            mloader.setVisibility(View.VISIBLE);
                            AnimationDrawable frameAnimation = (AnimationDrawable) mloader.getBackground();
                            frameAnimation.start();
                            APIDwonloadFacture.getUrlNewFacturePdf(itemFacture, context, dateFactureFileName, true, mloader);
                        });

                        break;
                    case MENSUELLE: {
                        FactureMensuelle itemFactureMensuelle = (FactureMensuelle) itemFacture;
                        if (PaymentUtils.setVisibiltyBtnPayer(itemFactureMensuelle)) {
                            item.btnPayer.setVisibility(View.VISIBLE);
                            item.btnPayer.setOnClickListener(view -> {
                                CommanderUtils.getInstance().sendCommanderTag(context, "tag_Facture_Clic_Payer_bloc_facture", "Payer_bloc_facture", true, false);
                                PaiementFactureManager manager = new PaiementFactureManager();
                                FactureMensuelle factureMensuelle = (FactureMensuelle) itemFacture;
                                if (factureMensuelle.actionDemanderPaiement != null) {
                                    // Both branches cast the context to NewFactureLocalActivity,
                                    // so any other host throws ClassCastException on click.
                                    manager.payerFacture(context, factureMensuelle,
                                            ((NewFactureLocalActivity) context).getLoadingImageView(), (itemFacture == null) ? "Facture " : "Facture ".concat(itemFacture.getMoisAnneeFacture()));
                                } else {
                                    manager.displayBillingKO((NewFactureLocalActivity) context);
                                }
                            });
                        } else {
                            item.btnPayer.setVisibility(View.GONE);
                        }

                        // A null or empty status skips colouring, and a non-empty value must be an
                        // exact StatuClient name or valueOf throws IllegalArgumentException.
                        // IMPAYE and IMPAYE_AVEC_ECHEANCIER both give the o_4 colour to the header
                        // and pay text; any other status keeps the null background set above.
                        if (itemFactureMensuelle.statutClient != null && !itemFactureMensuelle.statutClient.equals("")) {
                            EnumNewFacture.StatuClient statuClient = EnumNewFacture.StatuClient.valueOf(itemFactureMensuelle.statutClient);
                            if (statuClient.equals(EnumNewFacture.StatuClient.IMPAYE) || statuClient.equals(EnumNewFacture.StatuClient.IMPAYE_AVEC_ECHEANCIER)) {
                                item.layoutheaderFacture.setBackgroundColor(context.getResources().getColor(R.color.o_4));
                                item.btnPayer.setTextColor(context.getResources().getColor(R.color.o_4));
                            }
                        }
                        // affichage : libelle du statut, suivi de la date si le client est au statut A_REGLER
                        String libelle = itemFacture.getLibelleStatut();
                        // For A_REGLER, the label becomes getDateFacture's two-line text with a
                        // dd/MM/yyyy date.
                        if (isClientStatutARegler(itemFactureMensuelle))
                            libelle = getDateFacture(itemFactureMensuelle, "dd/MM/yyyy", "\n");

                        item.textDate.setText(libelle);
                        item.textDate.setVisibility(View.VISIBLE);
                        item.zoneAction.setVisibility(View.VISIBLE);
                        // The single-download button belongs to the other types, and hiding it
                        // here stops a recycled row from showing it beside the action zone.
                        item.btnJustTelecharger.setVisibility(View.GONE);

                        // Each bind gets a fresh layout manager and LigneFactureAdapter; the
                        // adapter's constructor also removes Meursault lines from the invoice
                        // object itself.
                        LinearLayoutManager manager = new LinearLayoutManager(context);
                        recycleListLignes.setLayoutManager(manager);
                        recycleListLignes.setHasFixedSize(true);
                        ligneAdapter = new LigneFactureAdapter(context, item, itemFacture);
                        recycleListLignes.setAdapter(ligneAdapter);

                        // Opens the details screen with the invoice and the compact date as
                        // extras.
                        btnDetails.setOnClickListener(v -> {
                            Intent intent = new Intent(context, NewFactureDetailsActivity.class);
                            intent.putExtra("itemFacture", itemFacture);
                            intent.putExtra("dateFacture", dateFactureFileName);
                            context.startActivity(intent);
                        });

                        btnTelecharger.setOnClickListener(v -> {
                            CommanderUtils.getInstance().sendCommanderTag(context, "tag_Facture_Clic_Telechargement_bloc_facture", "Telechargement_bloc_facture", true, false);
                            mloader.setBackgroundResource(R.drawable.loader_animation);
                            mloader.setVisibility(View.VISIBLE);
                            AnimationDrawable frameAnimation = (AnimationDrawable) mloader.getBackground();
                            frameAnimation.start();
                            APIDwonloadFacture.getUrlNewFacturePdf(itemFacture, context, dateFactureFileName, true, mloader);

                        });

                    }
                    break;
                    // MEDOC rows show only the download button and a one-row nested list built
                    // from the invoice's commercial label and terminal image.
                    case MEDOC:
                        item.textDate.setVisibility(View.GONE);
                        item.btnPayer.setVisibility(View.GONE);
                        item.zoneAction.setVisibility(View.GONE);
                        item.btnJustTelecharger.setVisibility(View.VISIBLE);

                        // An anonymous class rather than a lambda, but it follows the same steps
                        // as the MANUELLE handler: tag, loader, download.
                        item.btnJustTelecharger.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                CommanderUtils.getInstance().sendCommanderTag(context, "tag_Facture_Clic_Telechargement_bloc_facture", "Telechargement_bloc_facture", true, false);
                                mloader.setBackgroundResource(R.drawable.loader_animation);
                                mloader.setVisibility(View.VISIBLE);
                                AnimationDrawable frameAnimation = (AnimationDrawable) mloader.getBackground();
                                frameAnimation.start();
                                APIDwonloadFacture.getUrlNewFacturePdf(itemFacture, context, dateFactureFileName, true, mloader);
                            }
                        });

                        // LigneFactureAdapter gives MEDOC exactly one row, whatever the invoice
                        // holds.
                        LinearLayoutManager manager = new LinearLayoutManager(context);
                        recycleListLignes.setLayoutManager(manager);
                        recycleListLignes.setHasFixedSize(true);
                        ligneAdapter = new LigneFactureAdapter(context, item, itemFacture);
                        recycleListLignes.setAdapter(ligneAdapter);

                        break;
                    // Other types change nothing beyond the label, amount, file name and header
                    // reset.
                    default:
                        break;
                }
            }
        }

    }

}
