/*
 * Binds one unpaid-invoice row in a RecyclerView: label, amount, status or date text and, for
 * monthly invoices, a pay button, a details button, a download button and a nested list of lines.
 * Only the MENSUELLE type gets these actions; every other type hides the date and the action zone.
 * Pay clicks are gated by payButtonClickable, which a click clears and only setPayButtonClickable
 * sets again. Download goes through APIDwonloadFacture.getUrlNewFacturePdf with the passed loader,
 * and details opens NewFactureDetailsActivity with the invoice and its yyyyMMdd date.
 */
package fr.allano.ecm.android.ecm.modules.newfactures.facture.adpter;

import android.app.Activity;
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
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.customviews.ProgressButton;
import fr.allano.ecm.android.ecm.modules.newfactures.facture.activities.FactureFilterUtils;
import fr.allano.ecm.android.ecm.modules.newfactures.facture.activities.NewFactureDetailsActivity;
import fr.allano.ecm.android.ecm.modules.newfactures.facture.activities.NewFactureImpayeeActivity;
import fr.allano.ecm.android.ecm.modules.newfactures.facture.activities.NewFactureLocalActivity;
import fr.allano.ecm.android.ecm.modules.newfactures.facture.model.EnumNewFacture;
import fr.allano.ecm.android.ecm.modules.newfactures.facture.paiement.PaiementFactureManager;
import fr.allano.ecm.android.ecm.modules.newfactures.facture.paiement.PaymentUtils;
import fr.allano.ecm.android.ecm.modules.utils.DateUtils;

public class ItemImapayeeListViewHolder extends RecyclerView.ViewHolder {
    /**
     * Starts false, so pay clicks are ignored until setPayButtonClickable(true) is called.
     */
    private boolean payButtonClickable;
    /**
     * The invoice date in yyyyMMdd form, or null when the invoice has none. It is read when the
     * details or download button is clicked, so it holds the value from the latest bind of this
     * holder.
     */
    private String dateFactureFileName;
    private TextView txtFactureLibelle, textDate, textMontant;
    private ProgressButton btnPayer;
    /**
     * Nested list of invoice lines, filled with a LigneImpayeeFactureAdapter on each monthly bind.
     */
    RecyclerView recycleListLignes;
    private LigneImpayeeFactureAdapter ligneAdapter;
    private Button btnTelecharger, btnDetails, btnJustTelecharger;
    private LinearLayout zoneAction, layoutheaderFacture;

    public ItemImapayeeListViewHolder(View view) {
        super(view);

        txtFactureLibelle = view.findViewById(R.id.txtFactureLibelle);
        textDate = view.findViewById(R.id.textDate);
        textMontant = view.findViewById(R.id.textMontant);
        btnPayer = view.findViewById(R.id.btnPayer);
        recycleListLignes = view.findViewById(R.id.recycleListLignes);
        btnTelecharger = view.findViewById(R.id.btnTelecharger);
        btnDetails = view.findViewById(R.id.btnDetails);
        btnJustTelecharger = view.findViewById(R.id.btnJustTelecharger);
        zoneAction = view.findViewById(R.id.zoneAction);
        layoutheaderFacture = view.findViewById(R.id.layoutheaderFacture);
    }

    /**
     * For a positive amount, returns the status, the separator and then the payment deadline in
     * the given format, falling back to the invoice date when there is no deadline. A zero or
     * negative amount gives the status alone. For example, status "A régler" with separator "\n"
     * and a deadline shows the status with the formatted deadline on the next line.
     */
    public static String getDateFacture(FactureMensuelle facture, String format, String separator) {

        if (facture.getMontantFacture() > 0) {
            if (facture.dateLimitePaieFacture != null)
                return facture.getLibelleStatut() + separator + DateUtils.dateStringToFormat(facture.dateLimitePaieFacture, format);
            else
                return facture.getLibelleStatut() + separator + DateUtils.dateStringToFormat(facture.getDateFacture(), format);
        } else {
            return facture.getLibelleStatut();
        }
    }

    /**
     * Compares the raw status string with the enum constant's name; a null status gives false.
     */
    public static boolean isClientStatutARegler(FactureMensuelle item) {
        return item.statutClient != null && item.statutClient.equals(EnumNewFacture.StatuClient.A_REGLER.name());
    }

    /**
     * Sets most views through the holder argument but the nested list and buttons through this
     * instance's fields, so holder is expected to be this same instance. The passed loader is
     * hidden at the start of every bind.
     */
    public void bind(Activity mActivity, Context mContext, ItemImapayeeListViewHolder holder, NewFactures factures, ImageView mLoader) {
        mLoader.setVisibility(View.GONE);
        if (factures != null) {
            holder.txtFactureLibelle.setText(factures.getLibelleFacture());
            holder.textMontant.setText(ConvertUtility.stringMontant(factures.getMontantFacture(), true));
            if (factures.getTypeFacture() != null) {
                switch (FactureFilterUtils.TypeFacture.valueOf(factures.getTypeFacture())) {
                    case MENSUELLE:
                        FactureMensuelle mensuelle = (FactureMensuelle) factures;

                        /**DEBUT gestion du btnPayer**/
                        if (PaymentUtils.setVisibiltyBtnPayer(mensuelle)) {
                            holder.btnPayer.setVisibility(View.VISIBLE);
                            holder.btnPayer.setOnClickListener(view -> {
                                // Ignores the click until the flag is set, and every click that
                                // passes clears it.
                                if (!payButtonClickable) return;
                                PaiementFactureManager paiementFactureManager = new PaiementFactureManager();

                                FactureMensuelle mFactureMensuelle = (FactureMensuelle) factures;
                                // When the invoice has no payment request action, the billing
                                // error dialog is shown instead of starting a payment.
                                if (mFactureMensuelle.actionDemanderPaiement != null) {
                                    // Any context other than NewFactureLocalActivity is cast to
                                    // NewFactureImpayeeActivity, so the row must live in one of
                                    // these two activities.
                                    if (mContext instanceof NewFactureLocalActivity) {
                                        paiementFactureManager.payerFacture("fromFacture", mContext, mFactureMensuelle,
                                                ((NewFactureLocalActivity) mContext).getLoadingImageView(),
                                                factures == null ? Wording.getString("title_facture") : Wording.getString("title_facture").concat(factures.getMoisAnneeFacture()), btnPayer);
                                    } else {
                                        paiementFactureManager.payerFacture("fromFacture", mContext, mFactureMensuelle,
                                                ((NewFactureImpayeeActivity) mContext).getLoadingImageView(),
                                                factures == null ? Wording.getString("title_facture") : Wording.getString("title_facture").concat(factures.getMoisAnneeFacture()), btnPayer);
                                    }
                                    payButtonClickable = false;
                                } else {
                                    if (mContext instanceof NewFactureLocalActivity) {
                                        paiementFactureManager.displayBillingKO((NewFactureLocalActivity) mContext);
                                    } else {
                                        paiementFactureManager.displayBillingKO((NewFactureImpayeeActivity) mContext);
                                    }
                                }
                                payButtonClickable = false;
                            });
                        } else {
                            holder.btnPayer.setVisibility(View.GONE);
                        }
                        /**FIN gestion du btnPayer**/

                        if ("IMPAYE".equals(mensuelle.statutClient) || "IMPAYE_AVEC_ECHEANCIER".equals(mensuelle.statutClient)) {
                            holder.layoutheaderFacture.setBackgroundColor(mContext.getResources().getColor(R.color.o_4));
                        }
                        String datefacture;
                        // Statuses due for payment show the status and date on two lines; all
                        // others show the status label only.
                        if (isClientStatutARegler(mensuelle))
                            datefacture = getDateFacture(mensuelle, "dd/MM/yyyy", "\n");
                        else
                            datefacture = factures.getLibelleStatut();
                        // If the invoice has no date, the field is cleared.
                        if (factures.getDateFacture() != null) {
                            dateFactureFileName = (DateUtils.dateStringToFormat(factures.getDateFacture(), "yyyyMMdd"));
                        } else {
                            dateFactureFileName = null;
                        }
                        holder.textDate.setText(datefacture);
                        holder.textDate.setVisibility(View.VISIBLE);
                        holder.zoneAction.setVisibility(View.VISIBLE);
                        // A new layout manager and line adapter are created on each bind of a
                        // monthly invoice.
                        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                        recycleListLignes.setLayoutManager(layoutManager);
                        recycleListLignes.setHasFixedSize(true);
                        ligneAdapter = new LigneImpayeeFactureAdapter(mContext, holder, factures);
                        recycleListLignes.setAdapter(ligneAdapter);
                        /**DEbut btnDetails.setOnClickListener**/
                        btnDetails.setOnClickListener(view -> {
                            Intent i = new Intent(mContext, NewFactureDetailsActivity.class);
                            i.putExtra("itemFacture", factures);
                            i.putExtra("dateFacture", dateFactureFileName);
                            mContext.startActivity(i);
                        });
                        /**Fin btnDetails.setOnClickListener**/
                        btnTelecharger.setOnClickListener(view -> {
                            // Starts the frame animation before the request. It is hidden later by
                            // the error callback or by the permission or download path in
                            // APIDwonloadFacture.
                            mLoader.setBackgroundResource(R.drawable.loader_animation);
                            mLoader.setVisibility(View.VISIBLE);
                            AnimationDrawable frameAnimation;
                            frameAnimation = (AnimationDrawable) mLoader.getBackground();
                            frameAnimation.start();
                            // Passes true for demandePartage along with this row's activity,
                            // context and loader.
                            APIDwonloadFacture.getUrlNewFacturePdf(mActivity, factures, mContext, dateFactureFileName, true, mLoader);
                        });
                        break;
                    default:
                        // Non-monthly invoices show no date and no action buttons.
                        holder.textDate.setVisibility(View.GONE);
                        holder.zoneAction.setVisibility(View.GONE);
                        break;
                }
            }
        }
    }

    /**
     * Re-enables pay clicks, which each accepted click turns off.
     */
    public void setPayButtonClickable(boolean payButtonClickable) {
        this.payButtonClickable = payButtonClickable;
    }
}
