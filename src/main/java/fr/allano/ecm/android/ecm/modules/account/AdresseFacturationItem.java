/*
 * Renders one billing-address card with the phone numbers billed to that address, a line-count
 * label and the formatted postal address. The numbers start collapsed to at most three, and a
 * toggle expands them when there are more than two. Tapping the address runs a chain of
 * asynchronous API calls: the person's billing addresses, then the eligibility check for changing
 * the address, then, when eligible, one paid-contracts request per billing-account item. A shared
 * pending counter and the accumulated contract list decide when every reply is in. The final reply
 * opens the line picker or the address-change screen, while errors and refusals show an alert and
 * stop the loader.
 */
package fr.allano.ecm.android.ecm.modules.account;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.ConvertUtility;
import fr.allano.a360dataloader.RequeteurApi360Utils;
import fr.allano.a360dataloader.RequeteurApi360Utils.EcmApi360Interface;
import fr.allano.a360dataloader.Url360;
import fr.allano.a360dataloader.objetjson.AdressesFacturation;
import fr.allano.a360dataloader.objetjson.ChangementAdresse;
import fr.allano.a360dataloader.objetjson.ComptesFacturationList;
import fr.allano.a360dataloader.objetjson.ContratsPayes;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.CollectionUtils;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.account.AccountActivity.AdressFacturationCompteFacturation;
import fr.allano.ecm.android.ecm.modules.ccp.AdresseCCPActivity;
import fr.allano.ecm.android.ecm.modules.ccp.LigneCCPActivity;
import fr.allano.ecm.android.ecm.modules.utils.ECMAnimationUtils;
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class AdresseFacturationItem extends CardView {
    private TextView mNbLigne;
    private TextView mNumero;
    private TextView mAdresse;
    private ImageView mDisplay;
    private ImageView mLoadingImageView;

    /**
     * The address and numbers this card renders; the click handlers read it again later.
     */
    AdressFacturationCompteFacturation adressFacturationCompteFacturation;

    /**
     * Count of paid-contracts requests still outstanding; it is -1 until getCCPAdresseFacturation
     * counts the links, and every callback decrements it whether it succeeds or fails.
     */
    int nombreDeContratEnAttente = -1;
    private ContratsPayes contratPayes;
    /**
     * Filtered, non-empty contract sets gathered from the replies; its size becomes the step that
     * chooses the next screen.
     */
    private List<ContratsPayes> contratsPayesList = new ArrayList<>();

    /**
     * Activity used for inflation, alert dialogs, its fragment manager and starting the next
     * screen.
     */
    private AppCompatActivity context;

    public AdresseFacturationItem(AppCompatActivity context, AdressFacturationCompteFacturation adressFacturationCompteFacturation) {
        super(context);

        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // attachToRoot is true, so the inflated views become children of this card and
        // findViewById on this finds them.
        inflater.inflate(R.layout.info_perso_adresse_facturation_element, this, true);
        mNbLigne = findViewById(R.id.form_adresse_facturation_ligne_incluse);
        mNumero = findViewById(R.id.form_adresse_facturation_ligne_numero);
        mDisplay = findViewById(R.id.form_adresse_facturation_ligne_consult);
        mAdresse = findViewById(R.id.form_adresse_facturation_adresse_txt);
        mLoadingImageView = findViewById(R.id.loading_view);

        mAdresse.setOnClickListener(v -> goAdresseFacturation());

        this.adressFacturationCompteFacturation = adressFacturationCompteFacturation;

        // Only fills the texts here; the network flow waits for a tap on the address.
        initComponent(adressFacturationCompteFacturation);
    }


    /**
     * Sets the pending count to the number of items with a contract link before any request
     * starts, so an early callback cannot see 0 too soon.
     */
    private void getCCPAdresseFacturation(AdressFacturationCompteFacturation adressFacturationCompteFacturation, ChangementAdresse changementAdresse) {

        // A fresh list for each flow, so replies from an earlier tap are not mixed in.
        contratsPayesList = new ArrayList<>();
        // Reads the billing accounts held statically by AccountActivity; each item with a
        // paid-contracts link will produce one request.
        if (AccountActivity.compteFacturation != null && AccountActivity.compteFacturation.items != null) {
            nombreDeContratEnAttente = 0;
            for (ComptesFacturationList.Item item : AccountActivity.compteFacturation.items) {
                if (item != null && item._links != null && item._links.contratsPayes != null) {
                    nombreDeContratEnAttente++;
                }
            }
            // With no links no callback would ever arrive, so the handler runs here directly; step
            // 0 then opens no screen and only stops the loader.
            if (nombreDeContratEnAttente == 0) {
                traitementApresRecupCrontratPaye(adressFacturationCompteFacturation, changementAdresse);
            }
            // Requests are fired only after the counter holds its final value, so a reply that
            // arrives quickly cannot bring it to 0 early.
            for (ComptesFacturationList.Item item : AccountActivity.compteFacturation.items) {
                if (item != null) {
                    if (item._links != null && item._links.contratsPayes != null) {
                        getContratPaye(item._links.contratsPayes.href, adressFacturationCompteFacturation, changementAdresse);
                    }
                }
            }
        }
    }

    /**
     * Builds "numero rue", then each complement and the PO box on their own lines, then
     * "codePostal ville", and adds the country only when it is not France (case-insensitive); e.g.
     * 12, Rue X, 75001, Paris, France gives "12 Rue X\n75001 Paris". Returns "" when there is no
     * address.
     */
    private String getFullAdresse(AdressFacturationCompteFacturation adressFacturationCompteFacturation) {
        String adress = "";
        if (adressFacturationCompteFacturation.adresseFacturation == null) {
            return adress;
        }
        if (adressFacturationCompteFacturation.adresseFacturation.numero != null) {
            adress += adressFacturationCompteFacturation.adresseFacturation.numero + " ";
        }
        if (adressFacturationCompteFacturation.adresseFacturation.rue != null) {
            adress += adressFacturationCompteFacturation.adresseFacturation.rue;
        }
        if (adressFacturationCompteFacturation.adresseFacturation.complementAdresse1 != null) {
            adress += "\n" + adressFacturationCompteFacturation.adresseFacturation.complementAdresse1;
        }
        if (adressFacturationCompteFacturation.adresseFacturation.complementAdresse2 != null) {
            adress += "\n" + adressFacturationCompteFacturation.adresseFacturation.complementAdresse2;
        }
        if (adressFacturationCompteFacturation.adresseFacturation.boitePostale != null) {
            adress += "\n" + adressFacturationCompteFacturation.adresseFacturation.boitePostale;
        }
        adress += "\n" + adressFacturationCompteFacturation.adresseFacturation.codePostal + " " + adressFacturationCompteFacturation.adresseFacturation.ville;
        if (adressFacturationCompteFacturation.adresseFacturation.pays != null && adressFacturationCompteFacturation.adresseFacturation.pays.compareToIgnoreCase("France") != 0)
            adress += "\n" + adressFacturationCompteFacturation.adresseFacturation.pays;

        return adress;
    }

    // metthode qui formate les numeros pour afficher le + de nombre de lignes
    private String getFullNumber(AdressFacturationCompteFacturation adressFacturationCompteFacturation) {

        // index counts only non-null entries; each number drops its first character before
        // ConvertUtility.stringNumTel formats it, and no newline follows the entry whose count
        // equals the list size.
        int index = 0;
        String numeros = "";
        for (String nom : adressFacturationCompteFacturation.numeroAffiche) {
            if (nom != null) {
                index++;
                numeros += ConvertUtility.stringNumTel(nom.substring(1)) + (index == adressFacturationCompteFacturation.numeroAffiche.size() ? "" : "\n");
            }
        }
        return numeros;
    }


    /**
     * Collapsed form with at most the first three non-null numbers, one per line; with five
     * numbers the third gets no trailing newline and the fourth triggers the break.
     */
    private String getLongNumer(AdressFacturationCompteFacturation adressFacturationCompteFacturation) {
        int index = 0;
        String numeros = "";
        for (String nom : adressFacturationCompteFacturation.numeroAffiche) {

            if (nom != null) {
                // The check comes before the increment, so the loop stops on the fourth non-null
                // number.
                if (index > 2) {
                    break;
                }
                index++;
                // With fewer than three numbers the last separator is dropped at the list size,
                // otherwise at the third.
                if (adressFacturationCompteFacturation.numeroAffiche.size() < 3)
                    numeros += ConvertUtility.stringNumTel(nom.substring(1)) + (index == adressFacturationCompteFacturation.numeroAffiche.size() ? "" : "\n");
                else
                    numeros += ConvertUtility.stringNumTel(nom.substring(1)) + (index == 3 ? "" : "\n");
            }
        }
        return numeros;
    }


    /**
     * Number of non-empty contract sets collected so far; 0 when there is no list.
     */
    private int getStep() {
        if (contratsPayesList == null) return 0;
        return contratsPayesList.size();
    }

    private void initComponent(AdressFacturationCompteFacturation adressFacturationCompteFacturation) {

        String longNumero = getLongNumer(adressFacturationCompteFacturation);

        // The arrow and the toggle are offered only when there are more than two numbers.
        if (adressFacturationCompteFacturation.numeroAffiche.size() > 2) {

            mDisplay.setVisibility(View.VISIBLE);
            // Fewer rendered lines than numbers means the list is collapsed, so a tap expands it
            // and points the arrow up; otherwise it collapses it and points the arrow down.
            mNumero.setOnClickListener(v -> {
                if (mNumero.getLineCount() < adressFacturationCompteFacturation.numeroAffiche.size()) {
                    mDisplay.setImageResource(R.drawable.ic_arrow_blue_top);
                    mNumero.setText(getFullNumber(adressFacturationCompteFacturation));
                } else {
                    mDisplay.setImageResource(R.drawable.ic_arrow_blue_bottom);
                    mNumero.setText(getLongNumer(adressFacturationCompteFacturation));
                }
            });
            // The arrow carries the same toggle as the number text.
            mDisplay.setOnClickListener(v -> {
                if (mNumero.getLineCount() < adressFacturationCompteFacturation.numeroAffiche.size()) {
                    mDisplay.setImageResource(R.drawable.ic_arrow_blue_top);
                    mNumero.setText(getFullNumber(adressFacturationCompteFacturation));
                } else {
                    mDisplay.setImageResource(R.drawable.ic_arrow_blue_bottom);
                    mNumero.setText(getLongNumer(adressFacturationCompteFacturation));
                }
            });
        }
        // On prepaid-card lines the address loses its compound drawables and is disabled, so a tap
        // does nothing.
        if (isCartePrepayee(adressFacturationCompteFacturation)) {
            mAdresse.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mAdresse.setEnabled(false);
        }


        // The trailing else belongs to this outer if. With one number, or only one billing
        // address, the plural label is shown with its count, or as the "all lines" wording when
        // there are several numbers. Otherwise the plural is formatted with the count.
        if (adressFacturationCompteFacturation.numeroAffiche.size() <= 1 || AccountActivity.allAdresseCompteAdresseFacturation.size() == 1)
            if (adressFacturationCompteFacturation.numeroAffiche.size() > 1 && AccountActivity.allAdresseCompteAdresseFacturation.size() == 1) {
                mNbLigne.setText(Wording.getString("info_perso_label_nb_lign_toutes_lignes"));
            } else {
                // getQuantityString picks the plural form by the count and fills it with the same
                // count.
                mNbLigne.setText(context.getResources().getQuantityString(R.plurals.info_perso_label_nb_ligne_adresse, adressFacturationCompteFacturation.numeroAffiche.size(), adressFacturationCompteFacturation.numeroAffiche.size()));
            }
        else {
            // The plural is picked by the count, then String.format fills in the count using the
            // default locale.
            mNbLigne.setText(
                    String.format(
                            context.getResources().getQuantityString(R.plurals.info_perso_label_nb_ligne_adresse, adressFacturationCompteFacturation.numeroAffiche.size()), adressFacturationCompteFacturation.numeroAffiche.size()
                    )
            );
        }


        // The collapsed list computed at the top is shown first.
        mNumero.setText(longNumero);
        mAdresse.setText(getFullAdresse(adressFacturationCompteFacturation));

    }


    /* Verifier si le contrats payé correspond au ligne carte prepayé */
    private boolean isCartePrepayee(AdressFacturationCompteFacturation adressFacturationCompteFacturation) {

        // True when some billing-number entry has the offer family "CARTE PREPAYEE" and its
        // numeroAffiche contains this card's contract phone number; entries with missing data are
        // skipped.
        for (AccountActivity.CompteFacturationNumero compteFact : AccountActivity.allCompteFacturationNumero) {
            if (compteFact.contratsPayes != null && adressFacturationCompteFacturation.contratsPayes != null) {

                EcmLog.d(AdresseFacturationItem.class, "Je compare : " + compteFact.numeroAffiche + " avec : " + adressFacturationCompteFacturation.contratsPayes.numeroTel);

                if (compteFact.numeroAffiche == null || adressFacturationCompteFacturation.contratsPayes == null || compteFact.contratsPayes == null || compteFact.contratsPayes.abonnement == null) {
                    continue;
                }

                if (adressFacturationCompteFacturation.contratsPayes.numeroTel == null) {
                    continue;
                }

                String libFamilleOffre = compteFact.contratsPayes.abonnement.libFamilleOffre;
                if (libFamilleOffre != null
                        && compteFact.numeroAffiche != null
                        && "CARTE PREPAYEE".contentEquals(libFamilleOffre)
                        && compteFact.numeroAffiche.contains(adressFacturationCompteFacturation.contratsPayes.numeroTel)) {

                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs after every reply, but returns until the counter reaches 0, so only the last reply
     * opens a screen.
     */
    private void traitementApresRecupCrontratPaye(AdressFacturationCompteFacturation adressFacturationCompteFacturation, ChangementAdresse changementAdresse) {

        if (nombreDeContratEnAttente != 0) return;

        ArrayList<String> listNumero = new ArrayList<>();

        Intent intent = null;
        // A step above 1 opens the line picker, a step of 1 opens the address screen on tab 2, and
        // a step of 0 opens nothing.
        int step = getStep();

        // The loader started by goAdresseFacturation stops here even when no screen opens.
        ECMAnimationUtils.stopLoaderAnimation(mLoadingImageView);

        if (step > 1) {
            intent = new Intent(context, LigneCCPActivity.class);
        } else if (step == 1) {
            intent = new Intent(context, AdresseCCPActivity.class);
            intent.putExtra("KEY_TAB_CCP_CCB", 2);
        }

        // Collects this card's numbers that match the phone number of a contract item exactly,
        // across every collected set.
        if (contratsPayesList != null) {
            for (ContratsPayes contratsPayes : contratsPayesList) {
                for (int i = 0; i < contratsPayes.items.size(); i++) {
                    if (contratsPayes != null && contratsPayes.items != null && contratsPayes.items.get(i) != null) {
                        if (contratsPayes != null && contratsPayes.items.get(i).numeroTel != null && adressFacturationCompteFacturation != null && adressFacturationCompteFacturation.numeroAffiche != null) {
                            for (String numerosAffiche : adressFacturationCompteFacturation.numeroAffiche) {
                                if (contratsPayes.items.get(i).numeroTel.equals(numerosAffiche)) {
                                    listNumero.add(contratsPayes.items.get(i).numeroTel);
                                }
                            }
                        }
                    }
                }
            }
        }

        if (intent != null) {
            // on écarte les doubles numeros.
            HashSet<String> listNoDoublon = new HashSet<>(listNumero);
            // The HashSet drops repeats but does not keep their order.
            listNumero = new ArrayList<>(listNoDoublon);

            intent.putExtra("CCP_NUMEROS", listNumero);
            // The cast selects the Serializable overload, since putExtra has none for List.
            intent.putExtra("CCP_CONTRAT_PAYES", (Serializable) contratsPayesList);
            intent.putExtra("CCP_CHANGEMENT_ADRESSE=", changementAdresse);
            // NEW_TASK is added to the flags of the started activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Removes in place the items with statut "RESILIE" and the prepaid-card items with
     * partitionSic "2", and returns the same object; a null object or null items passes through
     * unchanged.
     */
    public static ContratsPayes verificationStatu(ContratsPayes contratsPayes) {
        if (contratsPayes != null && contratsPayes.items != null) {
            // E.g. items [A RESILIE, B active]: at i=0 A is removed, i becomes -1, the loop moves
            // it to 0 and B is checked.
            for (int i = 0; i < contratsPayes.items.size(); i++) {
                if (contratsPayes.items.get(i) != null && contratsPayes.items.get(i).statut != null && contratsPayes.items.get(i).statut.equals("RESILIE")
                        || (contratsPayes.items.get(i).abonnement != null && contratsPayes.items.get(i).abonnement.libFamilleOffre != null && contratsPayes.items.get(i).abonnement.libFamilleOffre.equals("CARTE PREPAYEE") && contratsPayes.items.get(i).partitionSic != null && contratsPayes.items.get(i).partitionSic.equals("2"))
                ) {
                    contratsPayes.items.remove(contratsPayes.items.get(i));
                    // the next item has shifted to index i
                    i--;
                }
            }
        }
        return contratsPayes;
    }

    /**
     * Requests one paid-contracts set; both callbacks decrement the shared counter and call the
     * handler, so a failed request still counts toward completion.
     */
    public void getContratPaye(String path, AdressFacturationCompteFacturation adressFacturationCompteFacturation, ChangementAdresse changementAdresse) {
        contratPayes = null;

        RequeteurApi360Utils requeteurApi360Utils = new RequeteurApi360Utils(this.context, false);
        requeteurApi360Utils.setListenerEcm(new EcmApi360Interface<ContratsPayes>() {
            @Override
            public void EcmApi360Error(Exception error) {
                if (error != null) {
                    EcmLog.e("error ContratsPayes", " " + error.getMessage());
                }
                nombreDeContratEnAttente--;
                traitementApresRecupCrontratPaye(adressFacturationCompteFacturation, changementAdresse);
            }

            @Override
            public void EcmApi360Done(ContratsPayes contratsPayes) {

                if (contratsPayes != null) {
                    contratPayes = contratsPayes;

                    if (contratPayes.items != null) {
                        // The reply is filtered, then kept only if items remain and an equal set
                        // is not already in the list.
                        contratsPayes = verificationStatu(contratsPayes);
                        if (CollectionUtils.isNotEmpty(contratsPayes.items)) {
                            if (!contratsPayesList.contains(contratsPayes)) {
                                contratsPayesList.add(contratsPayes);
                            }
                        }
                    }
                }

                nombreDeContratEnAttente--;
                traitementApresRecupCrontratPaye(adressFacturationCompteFacturation, changementAdresse);
            }
        });
        requeteurApi360Utils.GetOne360Objet(ContratsPayes.class, Url360.INSTANCE.absulotPath(path), true);
    }


    /**
     * Chains three steps: billing addresses, then eligibility, then contracts; every path that
     * ends the flow stops the loader, except the eligible path, which hands that job to
     * traitementApresRecupCrontratPaye.
     */
    public void goAdresseFacturation() {
        if (UtilsMethod.isNetworkAvailable(this.context.getApplicationContext())) {
            // The loader runs until an alert is shown or the contract flow finishes.
            ECMAnimationUtils.startLoaderAnimation(mLoadingImageView);

            RequeteurApi360Utils requeteurApi360Utils = new RequeteurApi360Utils(this.context, false);
            requeteurApi360Utils.setListenerEcm(new EcmApi360Interface<AdressesFacturation>() {
                @Override
                public void EcmApi360Error(Exception error) {
                    UtilsMethod.displayAlert(Wording.getString("text_popup_ccp_connexion_erreur"), context, context.getSupportFragmentManager());
                    ECMAnimationUtils.stopLoaderAnimation(mLoadingImageView);
                }

                @Override
                public void EcmApi360Done(AdressesFacturation adressesFacturation) {

                    // A separate requester for the eligibility call; it shadows the outer one.
                    RequeteurApi360Utils requeteurApi360Utils = new RequeteurApi360Utils(context, false);
                    requeteurApi360Utils.setListenerEcm(new EcmApi360Interface<ChangementAdresse>() {
                        @Override
                        public void EcmApi360Error(Exception error) {
                            UtilsMethod.displayAlert(Wording.getString("text_popup_ccp_connexion_erreur"), context, context.getSupportFragmentManager());
                            ECMAnimationUtils.stopLoaderAnimation(mLoadingImageView);
                        }

                        @Override
                        public void EcmApi360Done(ChangementAdresse changementAdresse) {
                            // When statut is true the flow continues with the contracts and
                            // returns early, so the loader keeps running. When it is false and the
                            // first message code is COMMANDE_EN_COURS, an order-in-progress alert
                            // is shown. Any other answer shows the not-eligible alert.
                            if (changementAdresse != null && changementAdresse._actions != null && changementAdresse._actions.changerAdresse != null) {

                                if (changementAdresse._actions.changerAdresse.statut) {
                                    getCCPAdresseFacturation(adressFacturationCompteFacturation, changementAdresse);
                                    return;
                                } else if (!changementAdresse._actions.changerAdresse.statut && changementAdresse._actions.changerAdresse.messages != null && !changementAdresse._actions.changerAdresse.messages.isEmpty() && "COMMANDE_EN_COURS".equals(changementAdresse._actions.changerAdresse.messages.get(0).code)) {
                                    UtilsMethod.displayAlert(Wording.getString("text_popup_ccp_commande_en_cours"), context, context.getSupportFragmentManager());
                                } else {
                                    UtilsMethod.displayAlert(Wording.getString("text_popup_ccp_not_eligibilite"), context, context.getSupportFragmentManager());
                                }

                            } else {
                                UtilsMethod.displayAlert(Wording.getString("text_popup_ccp_not_eligibilite"), context, context.getSupportFragmentManager());
                            }
                            ECMAnimationUtils.stopLoaderAnimation(mLoadingImageView);
                        }
                    });
                    // Without an eligibility link the flow ends with the connection-error alert.
                    if (adressesFacturation._links != null
                            && adressesFacturation._links.eligibiliteChangementAdresseFacturation != null
                            && adressesFacturation._links.eligibiliteChangementAdresseFacturation.href != null) {
                        requeteurApi360Utils.GetOne360Objet(ChangementAdresse.class, Url360.INSTANCE.absulotPath(adressesFacturation._links.eligibiliteChangementAdresseFacturation.href), false);
                    } else {
                        UtilsMethod.displayAlert(Wording.getString("text_popup_ccp_connexion_erreur"), context, context.getSupportFragmentManager());
                        ECMAnimationUtils.stopLoaderAnimation(mLoadingImageView);
                    }
                }
            });

            // The first request uses the billing-address link from the person data held statically
            // by Authentification.
            if (Authentification.personnes != null && Authentification.personnes._links != null && Authentification.personnes._links.adressesFacturation != null) {

                requeteurApi360Utils.GetOne360Objet(AdressesFacturation.class, Url360.INSTANCE.absulotPath(Authentification.personnes._links.adressesFacturation.href), false);
            } else {
                UtilsMethod.displayAlert(Wording.getString("text_popup_ccp_connexion_erreur"), context, context.getSupportFragmentManager());
                ECMAnimationUtils.stopLoaderAnimation(mLoadingImageView);
            }

        } else {
            // Without a network no request is made and no loader starts.
            UtilsMethod.displayAlertConnection(context);
        }
    }
}
