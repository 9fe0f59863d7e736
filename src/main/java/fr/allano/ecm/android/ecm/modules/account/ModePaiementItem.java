/*
 * Builds a card for one billing account that shows its phone lines, the number of lines, the
 * payment method and, for direct debit, the bank name with a masked IBAN. The constructor inflates
 * the layout, wires the click handlers and fills the views through initComponent. A click on the
 * bank details or on the switch-to-debit link starts a chain of API requests: the billing
 * accounts, then IBAN-change eligibility, then the paid contracts of every billing account. The
 * pending-request counter and contratsPayesList are shared by these callbacks. Once the last
 * contract response arrives, the collected numbers and contracts are passed to the next screen.
 */
package fr.allano.ecm.android.ecm.modules.account;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.AuthentificationAsync;
import fr.allano.a360dataloader.ConvertUtility;
import fr.allano.a360dataloader.ECMUserAgentUtils;
import fr.allano.a360dataloader.PicassoTgtIdListener;
import fr.allano.a360dataloader.RequeteurApi360Utils;
import fr.allano.a360dataloader.Url360;
import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.objetjson.ChangementIban;
import fr.allano.a360dataloader.objetjson.ComptesFacturationList;
import fr.allano.a360dataloader.objetjson.ContratsPayes;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.Url360Utils;
import fr.allano.a360dataloader.utils.CollectionUtils;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.ccb.SaisiIBANActivity;
import fr.allano.ecm.android.ecm.modules.ccp.LigneCCPActivity;
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity;
import fr.allano.ecm.android.ecm.modules.idunique.IdUniqueDialog;
import fr.allano.ecm.android.ecm.modules.login.ErrorAuthentDialog;
import fr.allano.ecm.android.ecm.modules.utils.ECMAnimationUtils;
import fr.allano.ecm.android.ecm.modules.utils.StringUtils;
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Card view for one AccountActivity.CompteFacturationNumero. Besides its argument, it reads static
 * account data held by AccountActivity and Authentification.
 */
public class ModePaiementItem extends CardView {

    /**
     * Count of paid-contract requests still outstanding. It starts at -1, so the completion check
     * cannot fire before getCCBancaire sets the real count. Each response lowers it,
     * and the follow-up screen opens only when it reaches exactly 0.
     */
    int nombreDeContratEnAttente = -1;
    /**
     * Number of contract lists kept in the last completion pass, as set from getStep. It decides
     * which screen opens next.
     */
    int step;
    private Context context;
    private TextView mNbLigne, mNumero, mTypePaiement;
    private ImageView mDisplay, mLoadingImageView;
    private TextView mAdresse;
    private Button mRechargeFB;
    private TextView     mPasserAuPrelevement;
    /**
     * Latest contract response. It is cleared at the start of each getContratPaye request and set
     * when a non-null response arrives.
     */
    private ContratsPayes contratPayes;
    /**
     * Contract responses with at least one item. getContratPaye fills it, and getCCBancaire
     * empties it before a new round.
     */
    private List<ContratsPayes>     contratsPayesList = new ArrayList<>();
    /**
     * Static, so every card shares the manager passed to the most recently built card.
     * displayRequeteNonAbouti commits its dialog through it.
     */
    private static FragmentManager mFragmentManager;


    /**
     * Inflates the layout into this card, looks up the views and wires three clicks. The bank
     * details start an IBAN change, the debit link switches to direct debit, and the recharge
     * button opens a web view on a URL built from the account's contract id. initComponent then
     * fills the views from the argument.
     */
    public ModePaiementItem(Context context, final AccountActivity.CompteFacturationNumero CompteFacturationNumero, FragmentManager pFragmentManager) {
        super(context);
        this.context = context;
        mFragmentManager = pFragmentManager;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.info_perso_mode_paiement_element, this, true);

        mNbLigne = this.findViewById(R.id.mode_paiement_element_nb_ligne);
        mNumero = this.findViewById(R.id.mode_paiement_item_numero);
        mTypePaiement = this.findViewById(R.id.mode_paiement_item_mode);
        mDisplay = this.findViewById(R.id.numeros_display_now);
        mAdresse = this.findViewById(R.id.mode_paiement_item_adresse);
        mPasserAuPrelevement = this.findViewById(R.id.mode_paiement_item_passer_au_prelevement);
        mRechargeFB = this.findViewById(R.id.mode_paiement_item_recharge);

        this.context = context;

        // Spinner started when a request chain begins and stopped on its outcome.
        mLoadingImageView = findViewById(R.id.loading_spinner);
        mAdresse.setOnClickListener(v -> {
                    CommanderUtils.click(this.context, "tag_changement_iban", "tag_changement_iban");
                    changementCoordonneesBancaire("mandat", CompteFacturationNumero);
                }
        );
        mPasserAuPrelevement.setOnClickListener(v -> {
                CommanderUtils.click(this.context, "tag_prelevement_auto", "tag_prelevement_auto");
                changeToAutomaticDebit(CompteFacturationNumero);
            }
        );

        // The contract id is read at click time, so contratsPayes must be non-null when the
        // recharge button is tapped.
        mRechargeFB.setOnClickListener(v -> WebviewActivity.showWebViewActivity(this.context,
                Url360Utils.INSTANCE.buildUrl("url_recharge_forfait_bloque", CompteFacturationNumero.contratsPayes.id),
                    Wording.getString("tableauBord_mobile_conso_recharge_label_wv"))
        );
        initComponent(CompteFacturationNumero);


    }

    /**
     * Shows the pending-request dialog used when eligibility reports COMMANDE_EN_COURS. Its only
     * action closes it.
     */
    private void displayDemandeEnCours() {
        ErrorAuthentDialog dialog = new ErrorAuthentDialog();

        dialog.setImageErr(R.drawable.img_oops);
        dialog.setCancellable(true);
        dialog.setBtnCloseVisibility(0);
        dialog.setTextContent(Wording.getString("popup_demande_modif_iban_ko"));
        dialog.setTextBtn2(Wording.getString("bt_dialog_sortie_vers_bouygues_fermer"));
        dialog.setOnDialogBtnClicked(new ErrorAuthentDialog.OnDialogBtnClicked() {
            @Override
            public void onClickBtn1() {
            }

            @Override
            public void onClickBtn2() {
                dialog.dismiss();
            }
        });
        dialog.show(context);

    }

    /**
     * Shows a refusal dialog built from three wording keys, with the first one upper-cased as the
     * button label. It is used for INVALID_COMPTE_PAYEUR.
     */
    private void displayNonAutoriseModif(String keyBtnFirst, String header, String keyContent) {
        final IdUniqueDialog dialog = IdUniqueDialog.errorDialog(Wording.getString(keyBtnFirst).toUpperCase(),
            Wording.getString(header), Wording.getString(keyContent), R.drawable.img_oops
        );
        // The close listener goes through a static setter on IdUniqueDialog, not through this
        // dialog instance.
        IdUniqueDialog.setClickListenerbtn2(v -> dialog.dismiss());
        dialog.setCancelable(true);
        dialog.show(context);

    }

    /**
     * Shows the failure dialog for failed requests. Closing it returns to AccountActivity, and
     * CLEAR_TOP drops any activities above an existing instance.
     */
    private void displayRequeteNonAbouti() {
        ErrorAuthentDialog dialog = new ErrorAuthentDialog();

        dialog.setImageErr(R.drawable.img_oops);
        dialog.setCancellable(true);
        dialog.setBtnCloseVisibility(0);
        dialog.setTextContent(Wording.getString("ccb_titre_dialog_requete_non_abouti"));
        dialog.setTextBtn2(Wording.getString("bt_dialog_sortie_vers_bouygues_fermer"));
        dialog.setOnDialogBtnClicked(new ErrorAuthentDialog.OnDialogBtnClicked() {
            @Override
            public void onClickBtn1() {
            }

            @Override
            public void onClickBtn2() {
                dialog.dismiss();
                Intent startintent = new Intent(context, AccountActivity.class);
                startintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(startintent);
            }
        });
        // The dialog is added through a transaction on the shared static manager.
        FragmentTransaction fragmentTransaction = mFragmentManager      // Used to insert/edit/remove fragment
            .beginTransaction();
        fragmentTransaction.add(dialog,"fragment_dialog_iban_invalide");
      // commitAllowingStateLoss lets the commit go through from a network callback even after the
      // host has saved its state, where a plain commit would throw.
      fragmentTransaction.commitAllowingStateLoss();

    }



    /**
     * Runs once eligibility is granted: it resets the list and the counter, then requests the paid
     * contracts of each item in AccountActivity.compteFacturation. Example: three items with the
     * second lacking links set the count to 3, the loop drops it to 2, and the two responses bring
     * it to 0.
     */
    private void getCCBancaire(AccountActivity.CompteFacturationNumero CompteFacturationNumero, ChangementIban pChangementIban) {

        // Récupère les contrats payés de chaque compte de facturation
        if (AccountActivity.compteFacturation != null && AccountActivity.compteFacturation.items != null) {
            // Every item is counted. Items whose links are missing get no request and are taken
            // off the count in the loop. The count is set before any request starts, so no early
            // response can see a stale value.
            contratsPayesList.clear();
            nombreDeContratEnAttente = AccountActivity.compteFacturation.items.size();
            for (ComptesFacturationList.Item i : AccountActivity.compteFacturation.items) {

                if (i != null && i._links != null && i._links.contratsPayes != null) {

                    getContratPaye(i._links.contratsPayes.href,CompteFacturationNumero,pChangementIban);

                } else {
                    // Calling the completion check here too lets the count reach 0 when items lack
                    // links. If no item has links, the last pass finds an empty list, opens no
                    // screen and only stops the spinner.
                    nombreDeContratEnAttente--;
                    traitementApresRecupCrontratPaye(CompteFacturationNumero, pChangementIban);
                }

            }
        }

    }

    /**
     * Joins every non-null displayed number, each with its first character removed and formatted
     * by ConvertUtility, one per line, with each line ending in a newline.
     */
    private String getFullNumber(AccountActivity.CompteFacturationNumero CompteFacturationNumero) {
        String res = "";
        for (String str : CompteFacturationNumero.numeroAffiche) {
            if (str != null) {
                str = str.substring(1);
                res += ConvertUtility.stringNumTel(str) + "\n";
            }
        }
        return res;
    }

    /**
     * Works like getFullNumber but keeps at most three numbers: on the fourth non-null one it
     * appends "..." and returns. Example: five numbers give three lines plus "...", while exactly
     * three give no "...". Null entries are skipped without being counted, and a null argument
     * gives an empty string.
     */
    private String getLongNumer(AccountActivity.CompteFacturationNumero CompteFacturationNumero) {
        String res = "";
        if (CompteFacturationNumero != null && CompteFacturationNumero.numeroAffiche != null) {
            int i = 0;
            for (String str : CompteFacturationNumero.numeroAffiche) {
                if (str != null) {
                    if (i > 2) {
                        return res += "...";
                    } else {
                        i++;
                    }
                    str = str.substring(1);
                    res += ConvertUtility.stringNumTel(str) + "\n";
                }
            }
        }
        return res;
    }

    /**
     * Number of contract lists kept so far, or 0 if the list is null.
     */
    private int getStep() {
        if (contratsPayesList == null)
            return 0;
        return contratsPayesList
            .size();
    }

    /**
     * Maps the account's payment mode code to the label inserted into the
     * info_perso_mode_paiement_cb_cheque wording. An unknown code falls to the default label, and
     * a missing code or account gives the final label.
     */
    private String getTypePaiement(AccountActivity.CompteFacturationNumero CompteFacturationNumero) {
        if (CompteFacturationNumero != null && CompteFacturationNumero.comptesFacturation != null
            && CompteFacturationNumero.comptesFacturation.modePaiement != null)
            switch (CompteFacturationNumero.comptesFacturation.modePaiement) {
                case "PAIEMENT_CHEQUE": {
                    return "chèque";
                }
                case "PAIEMENT_CARTE_BANCAIRE": {
                    return "carte bancaire";
                }
                case "PAIEMENT_TIP": {
                    return "T.I.P";
                }
                case "VIREMENT": {
                    return "virement";
                }
                default:
                    return "chèque ou carte bancaire";

            }
        return "un autre moyen de paiement";
    }

    /**
     * Fills the card from the account: masked IBAN, truncated numbers, line count and one of three
     * payment layouts.
     */
    private void initComponent(final AccountActivity.CompteFacturationNumero CompteFacturationNumero) {

        String longNumber = getLongNumer(CompteFacturationNumero);
        String adresse = "";
        if (CompteFacturationNumero != null
            && CompteFacturationNumero.comptesFacturation != null
            && CompteFacturationNumero.comptesFacturation.compteBancaire != null
            && CompteFacturationNumero.comptesFacturation.compteBancaire.iban != null
            && CompteFacturationNumero.comptesFacturation.compteBancaire.iban.length() > 0) {

            adresse = ibanMasque(CompteFacturationNumero.comptesFacturation.compteBancaire.iban);

        }
        // The expand arrow and toggles appear only when the short list was cut. Both toggles test
        // the current text for "..." to decide which way to switch, so the number list and the
        // arrow stay in step.
        if (longNumber.contains("...")) {
            mDisplay.setVisibility(View.VISIBLE);
            mNumero.setOnClickListener(v -> {
                String text = mNumero.getText().toString();
                if (text.contains("...")) {
                    mDisplay.setImageResource(R.drawable.ic_arrow_blue_top);
                    mNumero.setText(getFullNumber(CompteFacturationNumero));
                } else {
                    mDisplay.setImageResource(R.drawable.ic_arrow_blue_bottom);
                    mNumero.setText(getLongNumer(CompteFacturationNumero));
                }
            });
            mDisplay.setOnClickListener(v -> {
                String text = mNumero.getText().toString();
                if (text.contains("...")) {
                    mDisplay.setImageResource(R.drawable.ic_arrow_blue_top);
                    mNumero.setText(getFullNumber(CompteFacturationNumero));
                } else {
                    mDisplay.setImageResource(R.drawable.ic_arrow_blue_bottom);
                    mNumero.setText(getLongNumer(CompteFacturationNumero));

                }
            });

        }
        if (CompteFacturationNumero != null && CompteFacturationNumero.numeroAffiche != null) {

            // Several lines on one account among several accounts: show the count. Several lines
            // when the user has a single account overall: show the "all lines" wording. Otherwise
            // the plural text of the count, none or one line.
            if (CompteFacturationNumero.numeroAffiche.size() > 1 && AccountActivity.allCompteFacturationNumero.size() != 1) {
                // String.format fills the count into the plural text, as the three-argument
                // getQuantityString does in the last branch.
                mNbLigne.setText(String.format(context.getResources()
                        .getQuantityString(R.plurals.info_perso_label_nb_ligne_adresse, CompteFacturationNumero.numeroAffiche.size()), CompteFacturationNumero.numeroAffiche.size()));
            } else if (CompteFacturationNumero.numeroAffiche.size() > 1 && AccountActivity.allCompteFacturationNumero.size() == 1) {
                mNbLigne.setText(Wording.getString("info_perso_label_nb_lign_toutes_lignes"));

            } else {
                mNbLigne.setText(context.getResources()
                    .getQuantityString(R.plurals.info_perso_label_nb_ligne_adresse, CompteFacturationNumero.numeroAffiche.size(), CompteFacturationNumero.numeroAffiche.size()));
            }

        }
        // The short form is shown first, and the toggles switch from it.
        mNumero.setText(longNumber);

        // Three layouts: a prepaid card shows only the recharge button, direct debit shows the
        // bank name and masked IBAN, and anything else shows the payment type with the
        // switch-to-debit link.
        if (isCartePrepayee(CompteFacturationNumero)) {

            mTypePaiement.setText(Wording.getString("info_perso_mode_paiement_recharge"));
            mPasserAuPrelevement.setVisibility(View.GONE);
            mAdresse.setVisibility(View.GONE);
            mRechargeFB.setVisibility(View.VISIBLE);

        } else {
            // PRELEVEMENT is matched without regard to case. The bank name becomes an empty string
            // when no bank account is present, with the masked IBAN on the next line.
            if (CompteFacturationNumero.comptesFacturation != null
                && CompteFacturationNumero.comptesFacturation.modePaiement != null
                && CompteFacturationNumero.comptesFacturation.modePaiement.compareToIgnoreCase("PRELEVEMENT") == 0) {
                mTypePaiement.setText(Wording.getString("info_perso_mode_paiement_prelevement"));
                mPasserAuPrelevement.setVisibility(View.GONE);
                mRechargeFB.setVisibility(View.GONE);
                mAdresse.setVisibility(View.VISIBLE);
                mAdresse.setText((CompteFacturationNumero.comptesFacturation.compteBancaire != null
                    ? CompteFacturationNumero.comptesFacturation.compteBancaire.nomBanque : "") + "\n" + adresse);
            } else {

                mTypePaiement.setText(String.format(Wording.getString("info_perso_mode_paiement_cb_cheque"), getTypePaiement(CompteFacturationNumero)));
                mPasserAuPrelevement.setVisibility(View.VISIBLE);
                mRechargeFB.setVisibility(View.GONE);
                mAdresse.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Returns true when any account in AccountActivity.allCompteFacturationNumero has an offer
     * family of exactly "CARTE PREPAYEE" and lists this account's contract phone number among its
     * displayed numbers. The matching account need not be this one. It returns false when this
     * account has no contract or no account matches.
     */
    private boolean isCartePrepayee(final AccountActivity.CompteFacturationNumero CompteFacturationNumero) {

        for (AccountActivity.CompteFacturationNumero value : AccountActivity.allCompteFacturationNumero) {
            if (value.contratsPayes != null && CompteFacturationNumero.contratsPayes != null) {
                // These two values only feed the debug log.
                String toCmpareAfficheNumero = String.valueOf(value.numeroAffiche);
                String toCmpareVraieNumero = CompteFacturationNumero.contratsPayes.numeroTel;
                EcmLog.d(ModePaiementItem.class, "Je compare : " + toCmpareAfficheNumero + " avec : " + toCmpareVraieNumero);
                if (CompteFacturationNumero.contratsPayes != null
                    && CompteFacturationNumero.contratsPayes.numeroTel != null
                    && value.contratsPayes != null
                    && value.contratsPayes.abonnement != null
                    && value.contratsPayes.abonnement.libFamilleOffre != null
                    && value.numeroAffiche != null
                    && "CARTE PREPAYEE".contentEquals(value.contratsPayes.abonnement.libFamilleOffre)
                    && value.numeroAffiche.contains(CompteFacturationNumero.contratsPayes.numeroTel)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Completion step called after each response; it acts only when the counter is exactly 0. It
     * stops the spinner, then chooses LigneCCPActivity for more than one kept list,
     * SaisiIBANActivity for one, and no screen for zero. Example: two kept lists give step 2 and
     * open LigneCCPActivity.
     */
    private void traitementApresRecupCrontratPaye(final AccountActivity.CompteFacturationNumero CompteFacturationNumero, final ChangementIban pChangementIban) {
        if (nombreDeContratEnAttente == 0) {
            Intent intent = null;
            ArrayList<String> numeros = new ArrayList<>();
            step = getStep();

            ECMAnimationUtils.stopLoaderAnimation(mLoadingImageView);

            if (step > 1) {
                intent = new Intent(context, LigneCCPActivity.class);
            } else if (step == 1) {
                intent = new Intent(context, SaisiIBANActivity.class);
                intent.putExtra("KEY_TAB_CCP_CCB", 2);
            }

            // Collects each contract item's phone number that equals one of this card's displayed
            // numbers. The comparison uses the raw strings, not the formatted ones shown on
            // screen.
            if (contratsPayesList != null) {
                for (ContratsPayes contratsPayes : contratsPayesList) {
                    for (int j = 0; j < contratsPayes.items.size(); j++) {
                        if (contratsPayes.items != null
                            && contratsPayes.items.get(j) != null
                            && contratsPayes.items.get(j).numeroTel != null
                            && CompteFacturationNumero != null
                            && CompteFacturationNumero.numeroAffiche != null) {
                            for (String str : CompteFacturationNumero.numeroAffiche) {
                                if (contratsPayes.items.get(j).numeroTel.equals(str)) {
                                    numeros.add(contratsPayes.items.get(j).numeroTel);
                                }

                            }
                        }

                    }

                }
            }
            if (intent != null) {

                // A number found in several lists is sent once, because the HashSet drops
                // duplicates; it does not keep their order.
                final HashSet<String> hsNumero = new HashSet<>(numeros);
                numeros = new ArrayList<>(hsNumero);
                intent.putExtra("CCB_NUMEROS", numeros);
                intent.putExtra("CCP_CONTRAT_PAYES", (Serializable) contratsPayesList);
                // The receiving side must use these exact keys, the trailing '=' included.
                intent.putExtra("CCB_CHANGEMENT_IBAN=", pChangementIban);
                // NEW_TASK allows starting the activity from a context that is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

        }
    }


    /**
     * With the wording flag on, obtains a token and opens the debit-change URL in an external
     * browser with it. Otherwise it runs the in-app IBAN change with the "rib" type. The spinner
     * stops on token success or error.
     */
    public void changeToAutomaticDebit(final AccountActivity.CompteFacturationNumero CompteFacturationNumero) {

        if (Wording.is("flag_activer_sortie_navigateur_pa")) {
            ECMAnimationUtils.startLoaderAnimation(mLoadingImageView);
            String userAgent = ECMUserAgentUtils.getInstance()
                .getUserAgent();

            Authentification.getTgtIdFromPicasso(getContext(), userAgent, Boolean.FALSE, new PicassoTgtIdListener() {
                @Override
                public void onTgtSuccess(AuthentificationAsync.PicassoToken pPicassoToken) {
                    final String modifierRibUrl = Url360Utils.INSTANCE.buildUrl("url_modifier_rib_pa");
                    UtilsMethod.sortieNavigateurExterne(modifierRibUrl, pPicassoToken, context);
                    ECMAnimationUtils.stopLoaderAnimation(mLoadingImageView);

                }

                @Override
                public void onTgtError() {
                    EcmLog.e("Error getting PicassoToken");
                    ECMAnimationUtils.stopLoaderAnimation(mLoadingImageView);

                }
            });
        } else {
            changementCoordonneesBancaire("rib", CompteFacturationNumero);
        }

    }

    /**
     * Does nothing without network. Otherwise it fetches the user's billing accounts, then follows
     * their eligibility link for an IBAN change. An eligible answer starts getCCBancaire, a
     * refusal shows a dialog chosen by message code, and any request error shows the failure
     * dialog.
     */
    public void changementCoordonneesBancaire(String typeCoordonnees, final AccountActivity.CompteFacturationNumero CompteFacturationNumero) {
        if (UtilsMethod.isNetworkAvailable(context.getApplicationContext())) {
            ECMAnimationUtils.startLoaderAnimation(mLoadingImageView);

            RequeteurApi360Utils mRequeteApi360Utils = new RequeteurApi360Utils(context, Boolean.FALSE);

            // The listener is set before the request at the end of the method is sent.
            mRequeteApi360Utils.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<ComptesFacturationList>() {
                @Override
                public void EcmApi360Error(Exception pE) {
                    ExceptionLogger.e(pE);
                    ECMAnimationUtils.stopLoaderAnimation(mLoadingImageView);
                    displayRequeteNonAbouti();
                }

                @Override
                public void EcmApi360Done(ComptesFacturationList pComptesFacturationList) {

                    if (pComptesFacturationList != null
                        && pComptesFacturationList._links != null
                        && pComptesFacturationList._links.eligibiliteChangementIban != null) {

                        // A second requester handles the eligibility call and shadows the outer
                        // one inside this callback.
                        RequeteurApi360Utils mRequeteApi360Utils = new RequeteurApi360Utils(context, Boolean.FALSE);
                        mRequeteApi360Utils.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<ChangementIban>() {
                            @Override
                            public void EcmApi360Error(Exception pE) {
                                EcmLog.d("ccberreur", pE.toString());
                                ECMAnimationUtils.stopLoaderAnimation(mLoadingImageView);
                                displayRequeteNonAbouti();

                            }

                            @Override
                            public void EcmApi360Done(ChangementIban pChangementIban) {

                                if (pChangementIban != null
                                    && pChangementIban._actions != null
                                    && pChangementIban._actions.changerIban != null) {
                                    // A true statut means the change is allowed, so the contract
                                    // round starts with this answer passed along to the next
                                    // screen.
                                    if (pChangementIban._actions.changerIban.statut) {
                                        ModePaiementItem.this.getCCBancaire(CompteFacturationNumero, pChangementIban);

                                    } else {
                                        // Each message is handled in turn, so several messages can
                                        // open several dialogs.
                                        if (CollectionUtils.isNotEmpty(pChangementIban._actions.changerIban.messages)) {
                                            for (ChangementIban.Message_Changer_Iban message : pChangementIban._actions.changerIban.messages) {
                                                if (message.code.equals("INVALID_COMPTE_PAYEUR")) {
                                                    displayNonAutoriseModif("bt_dialog_sortie_vers_bouygues_fermer", "popup_non_autorise_modification_iban_header", "popup_non_autorise_modification_iban_body");
                                                    ECMAnimationUtils.stopLoaderAnimation(mLoadingImageView);

                                                } else if (message.code.equals("COMMANDE_EN_COURS")) {
                                                    displayDemandeEnCours();
                                                    ECMAnimationUtils.stopLoaderAnimation(mLoadingImageView);

                                                } else {
                                                    displayRequeteNonAbouti();
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                        });

                        mRequeteApi360Utils.GetOne360Objet(ChangementIban.class,
                            Url360.INSTANCE.absulotPath(pComptesFacturationList._links.eligibiliteChangementIban.href), Boolean.TRUE);

                    }
                }
            });

            // The first request is sent only when the signed-in person's billing accounts link is
            // known.
            if (Authentification.personnes != null
                && Authentification.personnes._links != null
                && Authentification.personnes._links.comptesFacturation != null) {
                mRequeteApi360Utils.GetOne360Objet(ComptesFacturationList.class,
                    Url360.INSTANCE.absulotPath(Authentification.personnes._links.comptesFacturation.href), Boolean.TRUE);
            }
        }

    }
    /**
     * Requests one paid-contract list. On success or error, each response lowers the counter once
     * and runs the completion check, so the next screen opens only after every request started by
     * getCCBancaire has answered. Only responses with at least one item are kept.
     */
    public void getContratPaye(String url,final AccountActivity.CompteFacturationNumero CompteFacturationNumero, final ChangementIban pChangementIban) {

        contratPayes = null;
        RequeteurApi360Utils mRequeteApi360Utils = new RequeteurApi360Utils(context, Boolean.FALSE);
        mRequeteApi360Utils.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<ContratsPayes>() {
            @Override
            public void EcmApi360Error(Exception pE) {
                if (pE != null) {
                    EcmLog.e("error ContratsPayes", " " + pE.getMessage());

                }
                nombreDeContratEnAttente--;
                traitementApresRecupCrontratPaye(CompteFacturationNumero, pChangementIban);

            }

            @Override
            public void EcmApi360Done(ContratsPayes pContratsPayes) {
                if (pContratsPayes != null) {
                    contratPayes = pContratsPayes;
                    if (contratPayes != null && contratPayes.items != null) {

                        AdresseFacturationItem.verificationStatu(pContratsPayes);

                        if (CollectionUtils.isNotEmpty(pContratsPayes.items)) {
                            contratsPayesList.add(pContratsPayes);
                        }

                    }


                }
                nombreDeContratEnAttente--;
                traitementApresRecupCrontratPaye(CompteFacturationNumero, pChangementIban);
            }
        });

        mRequeteApi360Utils.GetOne360Objet(ContratsPayes.class, Url360.INSTANCE.absulotPath(url), Boolean.TRUE);


    }
    /**
     * Trims the IBAN, masks it with StringUtils.maskIban, and passes the result with a space and 4
     * to StringUtils.insertString for display. initComponent calls it only for a non-empty IBAN.
     */
    public String ibanMasque(String iban) {
        iban = iban.trim();
        return StringUtils.insertString(StringUtils.maskIban(iban), " ", 4);
    }


}
