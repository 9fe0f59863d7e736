/*
 * Builds the screen data for one EDP record, identified by an id set through setIdEdp. Every
 * getter maps a new repository LiveData for the current idEdp into lists, amounts, titles or
 * visibility flags. So setIdEdp must be called before any getter. getTitre and
 * gestionVisibilityBandeauEcheanceImpayee also store the latest record in mEdpFacture while
 * observed. onClickEdpImpayee and payerEpd act on that stored record, so they do nothing until one
 * of those two LiveData has emitted a non-null record.
 */
package fr.allano.ecm.android.ecm.modules.newfactures.moratoire.viewmodel;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.ConvertUtility;
import fr.allano.a360dataloader.amazon.dao.classes.EcheancierEdpRepository;
import fr.allano.a360dataloader.amazon.objetjson.EdpFacture;
import fr.allano.a360dataloader.utils.DateUtils;
import fr.allano.a360dataloader.utils.TransformationsExtension;
import fr.allano.a360dataloader.utils.StringUtils2;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.ecm.modules.newfactures.facture.activities.NewFactureImpayeeActivity;
import fr.allano.ecm.android.ecm.modules.newfactures.facture.adpter.ListeBandeauViewHolder;
import fr.allano.ecm.android.ecm.modules.newfactures.moratoire.activities.NewFactureEdpImapayeeActivity;
import fr.allano.ecm.android.ecm.modules.newfactures.moratoire.models.Echeance;
import fr.allano.ecm.android.ecm.modules.utils.MsisdnFormat;

import java.util.ArrayList;

public class ViewModelEcheancierEdp extends ViewModelEcheancierMoratoire {

    /**
     * Read each time getEdp is called, so it must be set before any derived LiveData is requested.
     */
    private String idEdp;
    /**
     * Last record seen by the getTitre or gestionVisibilityBandeauEcheanceImpayee mappings; it
     * stays null until one of them is observed and emits.
     */
    private EdpFacture mEdpFacture;

    private EcheancierEdpRepository repository;

    /**
     * The parent constructor builds its own moratoire repository; this adds the EDP repository
     * that all overridden getters read from.
     */
    public ViewModelEcheancierEdp(Application application) {
        super(application);
        repository = new EcheancierEdpRepository(application);
    }

    /**
     * Each call asks the repository for a LiveData bound to the current idEdp; changing idEdp
     * later does not affect LiveData already handed out.
     */
    public LiveData<EdpFacture> getEdp() {
        return repository.getEdp(idEdp);
    }

    /**
     * A null amount, from a missing record or missing montants, becomes an empty string rather
     * than a formatted amount.
     */
    public LiveData<String> getFormattedMontantEdpImpayes() {
        return Transformations.map(getMontantEdpImpayes(), montantEpd -> {
            if (montantEpd != null) {
                return ConvertUtility.stringMontantStr(montantEpd, false);
            } else {
                return "";
            }
        });
    }

    /**
     * Formats the remaining amount (getMontantRestant) that getMontantMensualiteAvenir supplies,
     * with the same empty-string rule for null.
     */
    @Override
    public LiveData<String> getFormattedMontantMensualiteAvenir() {
        return Transformations.map(getMontantMensualiteAvenir(), montantmensualite -> {
            if (montantmensualite != null) {
                return ConvertUtility.stringMontantStr(montantmensualite, false);
            } else {
                return "";
            }
        });
    }

    public LiveData<ArrayList<Echeance>> getListEcheancierAvenir() {
        // The list is created once per call and shared by every emission of the returned LiveData;
        // entries are only appended, never removed.
        ArrayList<Echeance> list = new ArrayList<>();
        return Transformations.map(getEdp(), edpFacture -> {
            if (edpFacture != null) {
                if (edpFacture.getObjetsPaiement() != null) {
                    // The declared count decides whether the list is read at all; once it is above
                    // zero, the loop walks the real list size.
                    if (edpFacture.getObjetsPaiement().getNbEcheancesAVenir() > 0) {
                        ArrayList<EdpFacture.EcheanceAvenir> listEcheAvenir = edpFacture.getObjetsPaiement().getEcheancesAVenir();
                        for (int i = 0; i < listEcheAvenir.size(); i++) {
                            // Each upcoming instalment becomes an Echeance with status "AVENIR"
                            // and an empty payment mode, the same shape the parent uses when no
                            // mode is given.
                            Echeance echeance = new Echeance(listEcheAvenir.get(i).getIdEchEdp(), DateUtils.haveToformatDate(listEcheAvenir.get(i).getDateLimitePaiement()),
                                    ConvertUtility.stringMontantStr(listEcheAvenir.get(i).getMontantInitial(), false), "AVENIR",
                                    ""
                                    , listEcheAvenir.get(i).commandeClientEnCours);
                            // contains relies on Echeance.equals, so an instalment already in the
                            // list, from this emission or an earlier one, is not added twice.
                            if (!list.contains(echeance)) {
                                list.add(echeance);
                            }
                        }
                    }
                }
            }
            return list;
        });
    }

    /**
     * Same pattern as getListEcheancierAvenir, reading the unpaid instalments and tagging them
     * "IMPAYEES".
     */
    public LiveData<ArrayList<Echeance>> getListEcheancierImpayees() {
        ArrayList<Echeance> list = new ArrayList<>();
        return Transformations.map(getEdp(), edpFacture -> {
            if (edpFacture != null) {
                if (edpFacture.getObjetsPaiement() != null) {
                    if (edpFacture.getObjetsPaiement().getNbEcheancesImpayees() > 0) {
                        ArrayList<EdpFacture.EcheanceImpayee> listEcheImpayees = edpFacture.getObjetsPaiement().getEcheancesImpayees();
                        for (int i = 0; i < listEcheImpayees.size(); i++) {
                            Echeance echeance = new Echeance(listEcheImpayees.get(i).getIdEchEdp(), DateUtils.haveToformatDate(listEcheImpayees.get(i).getDateLimitePaiement()),
                                    ConvertUtility.stringMontantStr(listEcheImpayees.get(i).getMontantInitial(), false), "IMPAYEES",
                                    ""
                                    , listEcheImpayees.get(i).commandeClientEnCours);
                            if (!list.contains(echeance)) {
                                list.add(echeance);
                            }
                        }
                    }
                }
            }
            return list;
        });
    }

    /**
     * Same pattern again for the paid instalments, tagged "PAYEES".
     */
    public LiveData<ArrayList<Echeance>> getListEcheancierPayees() {
        ArrayList<Echeance> list = new ArrayList<>();
        return Transformations.map(getEdp(), edpFacture -> {
            if (edpFacture != null) {
                if (edpFacture.getObjetsPaiement() != null) {
                    if (edpFacture.getObjetsPaiement().getNbEcheancesPayees() > 0) {
                        ArrayList<EdpFacture.EcheancePayee> listEchePaye = edpFacture.getObjetsPaiement().getEcheancesPayees();
                        for (int i = 0; i < listEchePaye.size(); i++) {
                            Echeance echeance = new Echeance(listEchePaye.get(i).getIdEchEdp(), DateUtils.haveToformatDate(listEchePaye.get(i).getDateLimitePaiement()),
                                    ConvertUtility.stringMontantStr(listEchePaye.get(i).getMontantInitial(), false), "PAYEES",
                                    ""
                                    , listEchePaye.get(i).commandeClientEnCours);
                            if (!list.contains(echeance)) {
                                list.add(echeance);
                            }
                        }
                    }
                }
            }
            return list;
        });
    }

    /**
     * Emits null when the record or its montants block is missing, so consumers must handle a null
     * Float.
     */
    public LiveData<Float> getMontantEdpImpayes() {
        return Transformations.map(getEdp(), edpFacture -> {
            if (edpFacture != null) {
                if (edpFacture.getMontants() != null) {
                    return edpFacture.getMontants().getMontantEdpImpayes();
                }
            }

            return null;

        });
    }

    /**
     * Backs both the formatted amount and isHaveMontantMensualiteAvenir with the remaining amount,
     * getMontantRestant.
     */
    public LiveData<Float> getMontantMensualiteAvenir() {
        return Transformations.map(getEdp(), edpFacture -> {
            if (edpFacture != null) {
                if (edpFacture.getMontants() != null) {
                    return edpFacture.getMontants().getMontantRestant();
                }
            }

            return null;

        });
    }

    /**
     * Unlike the parent, which takes a ready Spanned from the moratoire, this formats the
     * remaining amount and wraps it as HTML.
     */
    @Override
    public LiveData<Spanned> getMontantTotalAafficher() {
        return Transformations.map(
                getEdp(), edpFacture -> {
                    if (edpFacture != null && edpFacture.getMontants() != null) {
                        return Html.fromHtml(ConvertUtility.stringMontantStr(edpFacture.getMontants().getMontantRestant(), false));
                    } else {
                        return Html.fromHtml("");
                    }
                }
        );
    }

    /**
     * The wording template receives the phone number passed through MsisdnFormat.formatFrom33 and
     * the formatted subscription date, in that order.
     */
    @Override
    public LiveData<String> getSousTitre() {
        return Transformations.map(getEdp(), edpFacture -> {
            if (edpFacture != null) {
                return String.format(Wording.getString("libelle_edp_titre_souscription"), MsisdnFormat.formatFrom33(edpFacture.getNumeroTel()), DateUtils.haveToformatDate(edpFacture.getDateSouscription()));
            } else {
                return "";
            }

        });
    }

    /**
     * Besides producing the product label, or "" when the product is missing, this mapping stores
     * the record for the click and payment handlers.
     */
    @Override
    public LiveData<String> getTitre() {
        return Transformations.map(getEdp(), edpFacture -> {
            mEdpFacture = edpFacture;
            if (edpFacture != null) {
                if (edpFacture.getProduit() != null) {
                    return edpFacture.getProduit().getLibelle();
                }
            }
            return "";
        });
    }

    /**
     * The montants block only gates the output; the amount put into the template is the record's
     * own getSoldeImpaye.
     */
    public LiveData<Spanned> getTotalImpayeARegulariser() {
        return Transformations.map(
                getEdp(), edpFacture -> {
                    if (edpFacture != null) {
                        return Html.fromHtml(edpFacture.getMontants() != null ?
                                String.format(loadWording("libelle_bandeau_edp_impayees"), ConvertUtility.stringMontantStr(edpFacture.getSoldeImpaye(), false)) : "");
                    } else {
                        return Html.fromHtml("");
                    }
                }
        );
    }

    /**
     * Uses the same total wording key as the parent, filled with the EDP total amount.
     */
    @Override
    public LiveData<Spanned> getTotalMensualite() {
        return Transformations.map(
                getEdp(), edpFacture -> {
                    if (edpFacture != null) {
                        return Html.fromHtml(edpFacture.getMontants() != null ?
                                String.format(loadWording("libelle_moratoire_total"), ConvertUtility.stringMontantStr(edpFacture.getMontants().getMontantTotal(), false)) : "");
                    } else {
                        return Html.fromHtml("");
                    }
                }
        );
    }


    /**
     * Visible only when an amount remains and the unpaid banner is hidden; for example, remaining
     * 30 with the banner shown gives false.
     */
    @Override
    public LiveData<Boolean> isBlocPayeeVisible() {
        return TransformationsExtension.merge(
                isHaveMontantMensualiteAvenir(), gestionVisibilityBandeauEcheanceImpayee(), (aBoolean, bandeauEdpImpayee) -> aBoolean && !bandeauEdpImpayee
        );

    }


    /**
     * Null and zero both give false; only a strictly positive remaining amount gives true.
     */
    public LiveData<Boolean> isHaveMontantMensualiteAvenir() {
        return Transformations.map(getMontantMensualiteAvenir(),
                aFloat -> aFloat != null && aFloat > 0);
    }

    /**
     * The banner shows when at least one unpaid instalment is counted or the unpaid balance is
     * positive. For example, count 0 with balance 12.5 gives true. This mapping also stores the
     * record.
     */
    @Override
    public LiveData<Boolean> gestionVisibilityBandeauEcheanceImpayee() {
        return Transformations.map(
                getEdp(), edpFacture -> {
                    mEdpFacture = edpFacture;
                    if (mEdpFacture != null) {
                        return (((mEdpFacture.getObjetsPaiement() != null)
                                && (mEdpFacture.getObjetsPaiement().getNbEcheancesImpayees() > 0))
                                || (mEdpFacture.getSoldeImpaye() > 0));
                    } else {
                        return false;
                    }
                }
        );

    }

    /**
     * Does nothing while no record has been stored. With unpaid instalments it opens the EDP
     * unpaid screen for this idEdp; otherwise it falls back to the general unpaid-invoices screen.
     */
    @Override
    public void onClickEdpImpayee(Context context) {
        if (mEdpFacture != null) {
            if ((mEdpFacture.getObjetsPaiement() != null)
                    && (mEdpFacture.getObjetsPaiement().getNbEcheancesImpayees() > 0)) {
                Intent intent = new Intent(context, NewFactureEdpImapayeeActivity.class);
                intent.putExtra("idEdp", idEdp);
                context.startActivity(intent);
            } else {
                onClickVoirMesFacturesImpayees(context);
            }
        }
    }

    /**
     * Forwards whatever extras the ObjectImapyeeSingleton holds at click time to the
     * unpaid-invoices activity.
     */
    public void onClickVoirMesFacturesImpayees(Context context) {
        ListeBandeauViewHolder.ObjectImapyeeSingleton.ModeleExtras objetModelExtra = ListeBandeauViewHolder.ObjectImapyeeSingleton.getInstance()
                .getModeleExtras();
        Intent intent = new Intent(context, NewFactureImpayeeActivity.class);
        intent.putExtra("objetModelExtra", objetModelExtra);
        context.startActivity(intent);
    }

    /**
     * Requires a valid person id, a stored record with an id, and at least one upcoming
     * instalment; if any is missing, nothing happens.
     */
    @Override
    public void payerEpd(Context context) {
        if (StringUtils2.isValid(Authentification.getIdPersons()) && mEdpFacture != null && mEdpFacture.getIdEdp() != null) {
            if ((mEdpFacture.getObjetsPaiement() != null)
                    && (mEdpFacture.getObjetsPaiement().getEcheancesAVenir() != null)
                    && (mEdpFacture.getObjetsPaiement().getEcheancesAVenir().size() > 0)) {

                PaiementTouteLesEDPManager touteLesEDPManager = new PaiementTouteLesEDPManager();
                // All upcoming instalments are paid in one call, tagged "fromFacture". The
                // listener is passed as is and stays null unless setListner was called.
                touteLesEDPManager.payerTouteLesFactures("fromFacture", context, Authentification.getIdPersons(),
                        mEdpFacture, mEdpFacture.getObjetsPaiement().getEcheancesAVenir(), listner);
            }

        }
    }

    public void setIdEdp(String idEdp) {
        this.idEdp = idEdp;
    }

    /**
     * Load callbacks handed to the payment manager in payerEpd.
     */
    public interface onLoadListner {
        void onloadFinish();

        void onStartLoading();
    }

    /**
     * Null until setListner is called.
     */
    private onLoadListner listner;

    public void setListner(onLoadListner listner) {
        this.listner = listner;
    }
}
