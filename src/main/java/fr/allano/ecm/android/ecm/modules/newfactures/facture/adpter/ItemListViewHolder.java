/*
 * Shows one invoice card in the bill list and wires its buttons. bind chooses the card's look from
 * the invoice's type: MEDOC and MANUELLE cards offer only a PDF download, while MENSUELLE cards
 * show a status line, a details button, a download button and, when payment is allowed, a pay
 * button. Holders are recycled, so each branch resets the views that another branch may have
 * changed. A new LigneFactureAdapter fills the inner list with the invoice's lines or its terminal
 * image. The loader image is shared by all cards: bind hides it, and any download click starts it
 * as a frame animation.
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
import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.objetjson.FactureMensuelle;
import fr.allano.a360dataloader.objetjson.NewFactures;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.customviews.ProgressButton;
import fr.allano.ecm.android.ecm.modules.newfactures.facture.activities.FactureFilterUtils;
import fr.allano.ecm.android.ecm.modules.newfactures.facture.activities.NewFactureDetailsActivity;
import fr.allano.ecm.android.ecm.modules.newfactures.facture.activities.NewFactureLocalActivity;
import fr.allano.ecm.android.ecm.modules.newfactures.facture.model.EnumNewFacture;
import fr.allano.ecm.android.ecm.modules.newfactures.facture.paiement.PaiementFactureManager;
import fr.allano.ecm.android.ecm.modules.newfactures.facture.paiement.PaymentUtils;
import fr.allano.ecm.android.ecm.modules.utils.DateUtils;

public class ItemListViewHolder extends RecyclerView.ViewHolder {

    /**
     * Gate for the pay click. The owning section sets it before each bind, and it is cleared after
     * one click, so later clicks do nothing until setPayButtonClickable(true) is called again.
     */
    private boolean payButtonClickable;

    private ProgressButton btnPayer;

    private TextView txtFactureLibelle, textMontant, textDate;

    /**
     * Left without a modifier because LigneFactureAdapter reads it through the holder it is given
     * and makes it visible once a row is bound.
     */
    RecyclerView recycleListLignes;
    private Button btnTelecharger, btnDetails, btnJustTelecharger;

    private LinearLayout layoutheaderFacture;


    private LinearLayout zoneAction;

    //gestion telechargement pdf facture
    private String dateFactureFileName;


    /**
     * Looks up every child view once per holder. Each id must exist in the item layout, or the
     * matching field stays null and bind fails on it.
     */
    public ItemListViewHolder(View itemView) {
        super(itemView);
        txtFactureLibelle = (TextView) itemView
                .findViewById(R.id.txt_newfactureLibelle);

        textDate = (TextView) itemView
                .findViewById(R.id.text_payer_al);
        textMontant = (TextView) itemView
                .findViewById(R.id.text_montant);
        btnPayer = (ProgressButton) itemView
                .findViewById(R.id.btn_payer_newfacture);

        recycleListLignes = (RecyclerView) itemView.findViewById(R.id.recycle_view_mobiles);

        this.btnTelecharger = itemView.findViewById(R.id.btn_telecharger_newfacture);
        this.btnDetails = itemView.findViewById(R.id.btn_details_newfacture);
        this.btnJustTelecharger = itemView.findViewById(R.id.btn_just_telecharger_newfacture);
        this.zoneAction = itemView.findViewById(R.id.zone_action);

        layoutheaderFacture = itemView.findViewById(R.id.linlayout_header_facture);

    }

    /**
     * The itemListViewHolder argument is the holder itself when called from ListFactureAdapter.
     * For the pay path, context must be a NewFactureLocalActivity. When itemFacture is null, only
     * the loader is hidden and every other view keeps what the previous bind left.
     */
    public void bind(Activity activity, final Context context, final ItemListViewHolder itemListViewHolder, final NewFactures itemFacture, ImageView mloader) {

        // Hidden on every bind because one loader is shared by every card. Only a download click
        // shows it again.
        mloader.setVisibility(View.GONE);

        if (itemFacture != null) {
            itemListViewHolder.txtFactureLibelle.setText(itemFacture.getLibelleFacture());
            itemListViewHolder.textMontant.setText(ConvertUtility.stringMontant(itemFacture.getMontantFacture(), true));

            // The date is formatted as yyyyMMdd for the PDF file name and the details screen. It
            // is set to null when missing so that a recycled holder does not reuse the previous
            // invoice's date.
            if (itemFacture.getDateFacture() != null) {
                dateFactureFileName = DateUtils.dateStringToFormat(itemFacture.getDateFacture(), "yyyyMMdd");
            } else {
                dateFactureFileName = null;
            }

            // With a null type, no branch runs and the views keep the previous invoice's state.
            if (itemFacture.getTypeFacture() != null) {

                // valueOf throws IllegalArgumentException when the string names no TypeFacture
                // constant. A constant outside these three cases sets nothing.
                switch (FactureFilterUtils.TypeFacture.valueOf(itemFacture.getTypeFacture())) {
                    case MEDOC:

                        // Clears any unpaid colour left by a monthly bill bound earlier in this
                        // holder.
                        itemListViewHolder.layoutheaderFacture.setBackground(null);
                        itemListViewHolder.textDate.setVisibility(View.GONE);
                        itemListViewHolder.btnPayer.setVisibility(View.GONE);
                        itemListViewHolder.zoneAction.setVisibility(View.GONE);
                        itemListViewHolder.btnJustTelecharger.setVisibility(View.VISIBLE);
                        itemListViewHolder.btnJustTelecharger.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                CommanderUtils.getInstance().sendCommanderTag(context, "tag_Facture_Clic_Telechargement_bloc_facture", "Telechargement_bloc_facture", true, false);
                                // The background is set before it is read back, and the cast
                                // requires loader_animation to be a frame-animation drawable.
                                mloader.setBackgroundResource(R.drawable.loader_animation);
                                mloader.setVisibility(View.VISIBLE);
                                AnimationDrawable frameAnimation =
                                        (AnimationDrawable) mloader.getBackground();
                                frameAnimation.start();
                                // The loader goes along with the request. This holder does not
                                // hide it again until its next bind.
                                APIDwonloadFacture.getUrlNewFacturePdf(activity, itemFacture, context, dateFactureFileName, true, mloader);

                            }
                        });

                        // set up the RecyclerView
                        LinearLayoutManager horizontalLayoutManagaer
                                = new LinearLayoutManager(context);

                        recycleListLignes.setLayoutManager(horizontalLayoutManagaer);
                        // Fixed size lets the inner list skip remeasuring itself when its
                        // adapter's rows change.
                        recycleListLignes.setHasFixedSize(true);

                        // A new adapter is made on every bind. For MEDOC its count is 1, so one
                        // row with the label and terminal image is shown.
                        LigneFactureAdapter adapter = new LigneFactureAdapter(context, itemListViewHolder, itemFacture);
                        recycleListLignes.setAdapter(adapter);


                        break;
                    case MANUELLE:

                        // No lines, so a reused holder does not keep a previous invoice's lines.
                        recycleListLignes.setAdapter(null);
                        // Nor a monthly bill's unpaid colour, status line and pay button.
                        itemListViewHolder.layoutheaderFacture.setBackground(null);
                        itemListViewHolder.textDate.setVisibility(View.GONE);
                        itemListViewHolder.btnPayer.setVisibility(View.GONE);
                        itemListViewHolder.zoneAction.setVisibility(View.GONE);
                        itemListViewHolder.btnJustTelecharger.setVisibility(View.VISIBLE);
                        // These are the same download steps as the MEDOC branch, using the same
                        // shared loader and the same file date.
                        itemListViewHolder.btnJustTelecharger.setOnClickListener(view -> {
                            CommanderUtils.getInstance().sendCommanderTag(context, "tag_Facture_Clic_Telechargement_bloc_facture", "Telechargement_bloc_facture", true, false);
                            mloader.setBackgroundResource(R.drawable.loader_animation);
                            mloader.setVisibility(View.VISIBLE);
                            AnimationDrawable frameAnimation =
                                    (AnimationDrawable) mloader.getBackground();
                            frameAnimation.start();
                            APIDwonloadFacture.getUrlNewFacturePdf(activity, itemFacture, context, dateFactureFileName, true, mloader);

                        });

                        break;
                    case MENSUELLE:

                        // Hidden first, so the button reappears only when this bill passes the
                        // check below.
                        itemListViewHolder.btnPayer.setVisibility(View.GONE);

                        // A MENSUELLE type must come with a FactureMensuelle object, or this cast
                        // throws ClassCastException.
                        final FactureMensuelle factureMensuelle = (FactureMensuelle) itemFacture;


                        if (PaymentUtils.setVisibiltyBtnPayer(factureMensuelle)) {
                            itemListViewHolder.btnPayer.setVisibility(View.VISIBLE);
                            // The listener is replaced on each bind, so it always acts on the
                            // invoice currently bound.
                            itemListViewHolder.btnPayer.setOnClickListener(view -> {
                                if (!payButtonClickable) {
                                    return;
                                }
                                CommanderUtils.getInstance().sendCommanderTag(context, "tag_Facture_Clic_Payer_bloc_facture", "Payer_bloc_facture", true, false);
                                PaiementFactureManager paiementFactureManager = new PaiementFactureManager();

                                final FactureMensuelle mensuelle = (FactureMensuelle) itemFacture;
                                // Without a payment action, the activity is shown the billing
                                // error instead of starting a payment.
                                if (mensuelle.actionDemanderPaiement != null) {
                                    // The title is "Facture " followed by the month-year label,
                                    // and btnPayer is handed over so the payment flow can use it.
                                    paiementFactureManager.payerFacture("fromFacture",
                                            context,
                                            mensuelle,
                                            ((NewFactureLocalActivity) context).getLoadingImageView(),
                                            itemFacture != null ? "Facture ".concat(itemFacture.getMoisAnneeFacture()) : "Facture ", btnPayer);
                                } else {
                                    paiementFactureManager.displayBillingKO((NewFactureLocalActivity) context);
                                }
                                // The flag is cleared on both paths, so a second tap is ignored
                                // until the owner re-enables it.
                                payButtonClickable = false;

                            });
                        }

                        // No colour first, so a reused holder does not keep the unpaid colour of a
                        // previous invoice.
                        itemListViewHolder.layoutheaderFacture.setBackground(null);
                        // An empty status skips colouring. A non-empty status must name a
                        // StatuClient constant, or valueOf throws.
                        if (!factureMensuelle.statutClient.equals("")) {
                            if (EnumNewFacture.StatuClient.valueOf(factureMensuelle.statutClient).equals(EnumNewFacture.StatuClient.IMPAYE) || EnumNewFacture.StatuClient.valueOf(factureMensuelle.statutClient).equals(EnumNewFacture.StatuClient.IMPAYE_AVEC_ECHEANCIER)) {

                                // Only IMPAYE and IMPAYE_AVEC_ECHEANCIER colour the header.
                                itemListViewHolder.layoutheaderFacture.setBackgroundColor(context.getResources().getColor(R.color.o_4));
                            }
                        }
                        // For A_REGLER, the status label is followed by a line break and a
                        // dd/MM/yyyy date from getDateFacture. Every other status shows the plain
                        // label.
                        String libelleStatut = isClientStatutARegler(factureMensuelle) ? getDateFacture(factureMensuelle, "dd/MM/yyyy", "\n") : itemFacture.getLibelleStatut();
                        itemListViewHolder.textDate.setText(libelleStatut);
                        itemListViewHolder.textDate.setVisibility(View.VISIBLE);

                        itemListViewHolder.zoneAction.setVisibility(View.VISIBLE);
                        // Hidden, so a reused holder does not keep an adjustment bill's download button.
                        itemListViewHolder.btnJustTelecharger.setVisibility(View.GONE);

                        // set up the RecyclerView
                        LinearLayoutManager lManager
                                = new LinearLayoutManager(context);

                        recycleListLignes.setLayoutManager(lManager);
                        recycleListLignes.setHasFixedSize(true);

                        // The constructor removes Meursault lines from the invoice's own list
                        // before this inner list counts rows.
                        LigneFactureAdapter adapters = new LigneFactureAdapter(context, itemListViewHolder, itemFacture);
                        recycleListLignes.setAdapter(adapters);

                        // Opens the details screen with the invoice object and the yyyyMMdd date
                        // computed above.
                        this.btnDetails.setOnClickListener(view -> {
                                Intent naNzt = new Intent(context, NewFactureDetailsActivity.class);
                                naNzt.putExtra("itemFacture", itemFacture);
                                naNzt.putExtra("dateFacture", dateFactureFileName);
                                context.startActivity(naNzt);
                        });

                        // These are the same download steps as the other branches, started from
                        // the monthly card's own button.
                        this.btnTelecharger.setOnClickListener(view -> {

                            CommanderUtils.getInstance().sendCommanderTag(context, "tag_Facture_Clic_Telechargement_bloc_facture", "Telechargement_bloc_facture", true, false);
                            mloader.setBackgroundResource(R.drawable.loader_animation);
                            mloader.setVisibility(View.VISIBLE);
                            AnimationDrawable frameAnimation =
                                    (AnimationDrawable) mloader.getBackground();
                            frameAnimation.start();
                            APIDwonloadFacture.getUrlNewFacturePdf(activity, itemFacture, context, dateFactureFileName, true, mloader);
                        });

                        break;
                }
            }
        }
    }


    /**
     * Takes three paths. With an amount above 0 and a payment limit date, the result is the
     * status, the join string, then the formatted limit date. With an amount above 0 and no limit
     * date, the invoice date is used instead. With an amount of 0 or below, the result is the
     * status label alone. For example, an amount of 0 gives just the label.
     */
    public static String getDateFacture(FactureMensuelle itemFacture, String format, String joinString) {
        return itemFacture.getMontantFacture() > 0.0f ? itemFacture.dateLimitePaieFacture != null ? itemFacture.getLibelleStatut() + joinString + DateUtils.dateStringToFormat(itemFacture.dateLimitePaieFacture, format) : itemFacture.getLibelleStatut() + joinString + DateUtils.dateStringToFormat(itemFacture.getDateFacture(), format) : itemFacture.getLibelleStatut();
    }


    /**
     * Comparing against the enum's name with a null check first means a null status returns false
     * instead of throwing.
     */
    public static boolean isClientStatutARegler(FactureMensuelle item) {
        String statut = item.statutClient;
        if (statut != null && statut.equals(EnumNewFacture.StatuClient.A_REGLER.name())) {
            return true;
        }
        return false;
    }

    /**
     * Only the next pay click reads this value. It does not change the button's visibility.
     */
    public void setPayButtonClickable(boolean payButtonClickable) {
        this.payButtonClickable = payButtonClickable;
    }


}
