/*
 * Decides whether and where to show a fibre offer, and keeps that decision in shared preferences.
 * requestElegibiliteFibre first checks the lines of each signed fixed contract. A line that is
 * already FTTH stores a "none" result. If no line is FTTH, or there is no fixed contract, it asks
 * the remote eligibility service through the caller's listener. A stored result is read back by
 * getEligibiliteFibre and cached in the instance. canDisplay, buildUrl and getMainWording then
 * turn it into a banner decision, a URL and a text.
 */
package fr.allano.ecm.android.ecm.modules.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.RequeteurApi360Utils;
import fr.allano.a360dataloader.SharedPreferencesManager;
import fr.allano.a360dataloader.Url360;
import fr.allano.a360dataloader.amazon.invocation.AwsEligibiliteFibre;
import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.objetjson.Lignes;
import fr.allano.a360dataloader.objetjson.NouvelleAdresse;
import fr.allano.a360dataloader.utils.AppVarManager;
import fr.allano.a360dataloader.utils.Url360Utils;
import fr.allano.a360dataloader.utils.CollectionUtils;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.a360dataloader.utils.StringUtils2;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.ecm.modules.journalactivite.JournalActiviteRepository;

import java.util.List;

import org.joda.time.Days;
import org.joda.time.LocalDateTime;

/**
 * classe permettant de récupérer si l utilisation est eligible ou pas à la fibre
 */
public class EligibiliteFibreChecker {

    /**
     * Single shared instance, created by getInstance and dropped by clear; it keeps the context it
     * was first built with.
     */
    private static EligibiliteFibreChecker INSTANCE;
    /**
     * Cached result, set by setEligibiliteFibre or loaded from preferences by canDisplay;
     * getMainWording and storeInSharedPreferences(true) read it directly and need it set.
     */
    private EligibiliteFibre eligibiliteFibre;
    private Context context;

    private EligibiliteFibreChecker(Context context) {
        this.context = context;
    }

    /**
     * Requests the lines of every fixed contract and stops at the first FTTH line, storing a
     * "none" result. Only when every answer has come back without one does it start the remote
     * eligibility request with the given listener.
     */
    private void checkLignesFTTH(List<ContratsList.Item> contratsFixes, AwsEligibiliteFibre.AwsEligibiliteFibreListener listener) {

        // One requester is shared by all the contract requests below.
        RequeteurApi360Utils requeteurApi360Utils = new RequeteurApi360Utils(this.context, Boolean.valueOf(false));

        // One-element arrays let the anonymous listener change these values, since captured locals
        // must be effectively final.
        final boolean[] stopRequesting = new boolean[1];
        final int[] index = {0};

        for (final ContratsList.Item item : contratsFixes) {
            // Checked when each request is issued and again in each answer, so once set no
            // further answer is handled.
            if (!stopRequesting[0]) {
                requeteurApi360Utils.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Lignes>() {

                    @Override
                    public void EcmApi360Done(Lignes lignes) {

                        if (stopRequesting[0]) {
                            return;
                        }
                        for (Lignes.Item ligne : lignes.items) {
                            if (ligne.isLigneFTTH()) {
                                stopRequesting[0] = true;
                                // An FTTH line already exists, so "none" is stored and the remote
                                // eligibility request is never sent.
                                storeInSharedPreferences(false);
                                return;
                            }
                        }
                        // index grows once per answer without a FTTH line, and is compared with
                        // the number of contracts.
                        index[0]++;
                        if (index[0] == contratsFixes.size()) {
                            startEligibiliteFibreRequest(listener);
                            // Set after starting the remote request so that no later answer can
                            // start it a second time.
                            stopRequesting[0] = true;
                        }

                    }

                    @Override
                    public void EcmApi360Error(Exception e) {
                        ExceptionLogger.log(e);
                    }
                });
                // Fetches this contract's lines, with the contract's relative href made into an
                // absolute path.
                requeteurApi360Utils.GetOne360Objet(Lignes.class, Url360.INSTANCE.absulotPath(item._links.lignes.href), Boolean.valueOf(true));
            }
        }
    }

    /**
     * Wipes every stored eligibility value, if an instance with a context exists. It then drops
     * the instance, so the next getInstance builds a new one with the context it is given.
     */
    public static void clear() {
        if ((INSTANCE != null) && (INSTANCE.context != null)) {
            SharedPreferencesManager.deleteAllMultiValue(INSTANCE.context, SharedPreferencesManager.SharedPrefKey.S_ELIGIBILITE_FIBRE);
        }
        INSTANCE = null;
    }

    public static EligibiliteFibreChecker getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new EligibiliteFibreChecker(context);
        }
        return INSTANCE;
    }

    /**
     * Picks the contract used in the offer-change URL. A fixed contract id is used as given.
     * Otherwise the id of the first signed fixed contract is used. If that list is null, empty, or
     * has a null first item or id, the given id is used.
     */
    private String getUrlMigration(String idContrat) {
        if (AppVarManager.typeContrat(idContrat) == AppVarManager.EnmTypeContrat.FIXE) {
            return Url360Utils.INSTANCE.buildUrl("url_changer_offre_fai", idContrat);
        }
        if ((AppVarManager.getContratsSignesTypeFixe() == null) || (AppVarManager.getContratsSignesTypeFixe().isEmpty()) || (AppVarManager.getContratsSignesTypeFixe().size() <= 0) || (AppVarManager.getContratsSignesTypeFixe().get(0) == null) || (AppVarManager.getContratsSignesTypeFixe().get(0).id == null)) {
            return Url360Utils.INSTANCE.buildUrl("url_changer_offre_fai", idContrat);
        }
        return Url360Utils.INSTANCE.buildUrl("url_changer_offre_fai", AppVarManager.getContratsSignesTypeFixe().get(0).id);
    }

    /**
     * The listener is only handed to the service request. When the person id or the access token
     * is empty, nothing is sent and the listener is never called.
     */
    private void startEligibiliteFibreRequest(AwsEligibiliteFibre.AwsEligibiliteFibreListener listener) {
        AwsEligibiliteFibre awsEligibiliteFibre = new AwsEligibiliteFibre(this.context, listener);
        if ((StringUtils2.isNotEmpty(Authentification.getIdPersons())) && (StringUtils2.isNotEmpty(Authentification.getAccessToken()))) {
            awsEligibiliteFibre.get(Authentification.getIdPersons(), Authentification.getAccessToken(), false);
        }
    }

    /**
     * The URL depends on the stored type. VILLE leads to the interest URL for the city. Any other
     * type, or no stored result (treated as AUCUN), leads to the offer-change URL when a signed
     * fixed contract exists. Otherwise it leads to the eligibility URL built from the billing
     * address, or from null when nothing is stored.
     */
    public String buildUrl(String idContrat) {
        switch ((getEligibiliteFibre() != null) ? getEligibiliteFibre().getType() : EligibiliteFibre.EligibiliteType.AUCUN) {
            case VILLE:
                Log.i("ELIGIBILITE", " --  " + getEligibiliteFibre().getUrlVille());
                return Url360Utils.INSTANCE.buildUrl("url_prise_interet_fibre", getEligibiliteFibre().getUrlVille());
            default:
                if (hasContratTypeFixe()) {
                    return getUrlMigration(idContrat);
                }
                return Url360Utils.INSTANCE.buildUrl("url_eligibilite_fibre", getEligibiliteFibre() != null ? getEligibiliteFibre().urladresseFacturation() : null);
        }
    }

    /**
     * The banner is shown only while the stored result is less than 7 whole days old. For example,
     * stored on day 0 at 10:00, it still shows on day 7 at 09:00 (6 days) but not at 10:00 (7
     * days). With nothing stored it returns false.
     */
    public boolean canDisplay() {
        if (this.eligibiliteFibre == null) {
            this.eligibiliteFibre = getEligibiliteFibre();
        }
        if (this.eligibiliteFibre != null) {
            LocalDateTime localDateTime = LocalDateTime.now();
            return Days.daysBetween(this.eligibiliteFibre.getDate(), localDateTime).getDays() < 7;
        }
        return false;
    }

    /**
     * Returns the cached result, or else rebuilds one from preferences each time it is called.
     * This path does not fill the cache; only canDisplay does. It returns null when no type has
     * been stored.
     */
    public EligibiliteFibre getEligibiliteFibre() {
        if (this.eligibiliteFibre != null) {
            return this.eligibiliteFibre;
        }
        if (SharedPreferencesManager.existMultiValue(this.context, SharedPreferencesManager.SharedPrefKey.S_ELIGIBILITE_FIBRE, SharedPreferencesManager.SharedPrefKeyMultiValue.S_ELIGIBILITE_FIBRE_TYPE.getLabel())) {
            String type = (String) SharedPreferencesManager.getMultiValue(this.context, SharedPreferencesManager.SharedPrefKey.S_ELIGIBILITE_FIBRE, SharedPreferencesManager.SharedPrefKeyMultiValue.S_ELIGIBILITE_FIBRE_TYPE.getLabel());
            // The date string is the one written by LocalDateTime.now().toString() in
            // storeInSharedPreferences.
            LocalDateTime date = new LocalDateTime((String) SharedPreferencesManager.getMultiValue(this.context, SharedPreferencesManager.SharedPrefKey.S_ELIGIBILITE_FIBRE, SharedPreferencesManager.SharedPrefKeyMultiValue.S_ELIGIBILITE_FIBRE_DATE.getLabel()));
            String adresse = (String) SharedPreferencesManager.getMultiValue(this.context, SharedPreferencesManager.SharedPrefKey.S_ELIGIBILITE_FIBRE, SharedPreferencesManager.SharedPrefKeyMultiValue.S_ELIGIBILITE_FIBRE_ADRESSE.getLabel());
            NouvelleAdresse nouvelleAdresse = new NouvelleAdresse();
            nouvelleAdresse.adresseFacturation.codePostal = ((String) SharedPreferencesManager.getMultiValue(this.context, SharedPreferencesManager.SharedPrefKey.S_ELIGIBILITE_FIBRE, SharedPreferencesManager.SharedPrefKeyMultiValue.S_ELIGIBILITE_FIBRE_ADRESSE_CODE_POSTAL.getLabel()));
            nouvelleAdresse.adresseFacturation.codeInsee = ((String) SharedPreferencesManager.getMultiValue(this.context, SharedPreferencesManager.SharedPrefKey.S_ELIGIBILITE_FIBRE, SharedPreferencesManager.SharedPrefKeyMultiValue.S_ELIGIBILITE_FIBRE_ADRESSE_CODE_INSEE.getLabel()));
            nouvelleAdresse.adresseFacturation.codeRivoli = ((String) SharedPreferencesManager.getMultiValue(this.context, SharedPreferencesManager.SharedPrefKey.S_ELIGIBILITE_FIBRE, SharedPreferencesManager.SharedPrefKeyMultiValue.S_ELIGIBILITE_FIBRE_ADRESSE_CODE_RIVOLI.getLabel()));
            nouvelleAdresse.adresseFacturation.numero = ((String) SharedPreferencesManager.getMultiValue(this.context, SharedPreferencesManager.SharedPrefKey.S_ELIGIBILITE_FIBRE, SharedPreferencesManager.SharedPrefKeyMultiValue.S_ELIGIBILITE_FIBRE_ADRESSE_NUMERO.getLabel()));
            nouvelleAdresse.adresseFacturation.extension = ((String) SharedPreferencesManager.getMultiValue(this.context, SharedPreferencesManager.SharedPrefKey.S_ELIGIBILITE_FIBRE, SharedPreferencesManager.SharedPrefKeyMultiValue.S_ELIGIBILITE_FIBRE_ADRESSE_EXTENSION.getLabel()));
            // valueOf needs the stored text to name an EligibiliteType constant. Both "AUCUN" and
            // getType().toString() from storeInSharedPreferences do so; any other text throws
            // IllegalArgumentException.
            return new EligibiliteFibre(EligibiliteFibre.EligibiliteType.valueOf(type), date, adresse, nouvelleAdresse.adresseFacturation);
        }
        return null;
    }

    /**
     * Reads the field directly, so canDisplay or setEligibiliteFibre must have loaded it first.
     */
    public String getMainWording() {
        switch (eligibiliteFibre.getType()) {
            case VILLE:
                return Wording.getString("eligibilite_fibre_ville");
            case LOGEMENT:
                // The address is wrapped in bold tags inside the formatted wording text.
                return String.format(Wording.getString("eligibilite_fibre_logement"), "<b>" + eligibiliteFibre.getAdresse() + "</b>");
            default:
                return Wording.getString("eligibilite_fibre_quartier");
        }
    }

    /**
     * Follows the same fixed-contract test as the non-VILLE branch of buildUrl, so the title
     * matches the migration or eligibility page that is opened.
     */
    public String getWebViewTitle() {
        String key;
        if (hasContratTypeFixe()) {
            key = "url_migration_fai_title";
        } else {
            key = "url_eligibilite_fibre_title";
        }
        return Wording.getString(key);
    }

    /**
     * True when the list of signed fixed contracts holds at least one item.
     */
    public boolean hasContratTypeFixe() {
        return CollectionUtils.isNotEmpty(AppVarManager.getContratsSignesTypeFixe());
    }

    /**
     * Feature switch read from the wording configuration.
     */
    public boolean isFlagEligibiliteFibre() {
        return Wording.is("flag_activer_bandeau_eligibilite_fibre_home");
    }

    /**
     * Entry point. With signed fixed contracts the FTTH line check runs first; without any, the
     * remote request starts at once.
     */
    public void requestElegibiliteFibre(AwsEligibiliteFibre.AwsEligibiliteFibreListener listener) {

        List<ContratsList.Item> contratsFixes = AppVarManager.getContratsSignesTypeFixe();

        if (hasContratTypeFixe()) {
            checkLignesFTTH(contratsFixes, listener);
        } else {
            startEligibiliteFibreRequest(listener);
        }

    }

    public void setEligibiliteFibre(EligibiliteFibre eligibiliteFibre) {
        this.eligibiliteFibre = eligibiliteFibre;
    }

    /**
     * With true, the cached result must already be set, because its type and address are stored
     * together with the current time. With false, a "none" result is written. The notification
     * visibility is updated first; a failure there is only logged, and storing still goes on.
     */
    public void storeInSharedPreferences(boolean luDejaEligiblte) {
        try {
            JournalActiviteRepository.getInstance(this.context).setVisibleNotif("eligibilite_fibre", luDejaEligiblte, this.context);
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        if (luDejaEligiblte) {
            SharedPreferencesManager.setMultiValue(this.context, SharedPreferencesManager.SharedPrefKey.S_ELIGIBILITE_FIBRE, SharedPreferencesManager.SharedPrefKeyMultiValue.S_ELIGIBILITE_FIBRE_TYPE.getLabel(), eligibiliteFibre.getType().toString());
            SharedPreferencesManager.setMultiValue(this.context, SharedPreferencesManager.SharedPrefKey.S_ELIGIBILITE_FIBRE, SharedPreferencesManager.SharedPrefKeyMultiValue.S_ELIGIBILITE_FIBRE_DATE.getLabel(), LocalDateTime.now().toString());
            SharedPreferencesManager.setMultiValue(this.context, SharedPreferencesManager.SharedPrefKey.S_ELIGIBILITE_FIBRE, SharedPreferencesManager.SharedPrefKeyMultiValue.S_ELIGIBILITE_FIBRE_ADRESSE.getLabel(), eligibiliteFibre.getAdresse());
            // Address parts are first reset to empty, then only non-empty parts are written.
            SharedPreferencesManager.setMultiValue(this.context, SharedPreferencesManager.SharedPrefKey.S_ELIGIBILITE_FIBRE, SharedPreferencesManager.SharedPrefKeyMultiValue.S_ELIGIBILITE_FIBRE_ADRESSE_CODE_POSTAL.getLabel(), "");
            SharedPreferencesManager.setMultiValue(this.context, SharedPreferencesManager.SharedPrefKey.S_ELIGIBILITE_FIBRE, SharedPreferencesManager.SharedPrefKeyMultiValue.S_ELIGIBILITE_FIBRE_ADRESSE_CODE_INSEE.getLabel(), "");
            SharedPreferencesManager.setMultiValue(this.context, SharedPreferencesManager.SharedPrefKey.S_ELIGIBILITE_FIBRE, SharedPreferencesManager.SharedPrefKeyMultiValue.S_ELIGIBILITE_FIBRE_ADRESSE_CODE_RIVOLI.getLabel(), "");
            SharedPreferencesManager.setMultiValue(this.context, SharedPreferencesManager.SharedPrefKey.S_ELIGIBILITE_FIBRE, SharedPreferencesManager.SharedPrefKeyMultiValue.S_ELIGIBILITE_FIBRE_ADRESSE_NUMERO.getLabel(), "");
            SharedPreferencesManager.setMultiValue(this.context, SharedPreferencesManager.SharedPrefKey.S_ELIGIBILITE_FIBRE, SharedPreferencesManager.SharedPrefKeyMultiValue.S_ELIGIBILITE_FIBRE_ADRESSE_EXTENSION.getLabel(), "");
            if (eligibiliteFibre.getAdresseFacturation() != null) {
                if (!TextUtils.isEmpty(eligibiliteFibre.getAdresseFacturation().codePostal)) {
                    SharedPreferencesManager.setMultiValue(this.context, SharedPreferencesManager.SharedPrefKey.S_ELIGIBILITE_FIBRE, SharedPreferencesManager.SharedPrefKeyMultiValue.S_ELIGIBILITE_FIBRE_ADRESSE_CODE_POSTAL.getLabel(), eligibiliteFibre.getAdresseFacturation().codePostal);
                }
                if (!TextUtils.isEmpty(eligibiliteFibre.getAdresseFacturation().codeInsee)) {
                    SharedPreferencesManager.setMultiValue(this.context, SharedPreferencesManager.SharedPrefKey.S_ELIGIBILITE_FIBRE, SharedPreferencesManager.SharedPrefKeyMultiValue.S_ELIGIBILITE_FIBRE_ADRESSE_CODE_INSEE.getLabel(), eligibiliteFibre.getAdresseFacturation().codeInsee);
                }
                if (!TextUtils.isEmpty(eligibiliteFibre.getAdresseFacturation().codeRivoli)) {
                    SharedPreferencesManager.setMultiValue(this.context, SharedPreferencesManager.SharedPrefKey.S_ELIGIBILITE_FIBRE, SharedPreferencesManager.SharedPrefKeyMultiValue.S_ELIGIBILITE_FIBRE_ADRESSE_CODE_RIVOLI.getLabel(), eligibiliteFibre.getAdresseFacturation().codeRivoli);
                }
                if (!TextUtils.isEmpty(eligibiliteFibre.getAdresseFacturation().numero)) {
                    SharedPreferencesManager.setMultiValue(this.context, SharedPreferencesManager.SharedPrefKey.S_ELIGIBILITE_FIBRE, SharedPreferencesManager.SharedPrefKeyMultiValue.S_ELIGIBILITE_FIBRE_ADRESSE_NUMERO.getLabel(), eligibiliteFibre.getAdresseFacturation().numero);
                }
                if (!TextUtils.isEmpty(eligibiliteFibre.getAdresseFacturation().extension)) {
                    SharedPreferencesManager.setMultiValue(this.context, SharedPreferencesManager.SharedPrefKey.S_ELIGIBILITE_FIBRE, SharedPreferencesManager.SharedPrefKeyMultiValue.S_ELIGIBILITE_FIBRE_ADRESSE_EXTENSION.getLabel(), eligibiliteFibre.getAdresseFacturation().extension);
                }
            }
        } else {
            // "AUCUN" is the name of an EligibiliteType constant, so getEligibiliteFibre can read
            // this value back.
            SharedPreferencesManager.setMultiValue(this.context, SharedPreferencesManager.SharedPrefKey.S_ELIGIBILITE_FIBRE, SharedPreferencesManager.SharedPrefKeyMultiValue.S_ELIGIBILITE_FIBRE_TYPE.getLabel(), "AUCUN");
            SharedPreferencesManager.setMultiValue(this.context, SharedPreferencesManager.SharedPrefKey.S_ELIGIBILITE_FIBRE, SharedPreferencesManager.SharedPrefKeyMultiValue.S_ELIGIBILITE_FIBRE_DATE.getLabel(), LocalDateTime.now().toString());
            SharedPreferencesManager.setMultiValue(this.context, SharedPreferencesManager.SharedPrefKey.S_ELIGIBILITE_FIBRE, SharedPreferencesManager.SharedPrefKeyMultiValue.S_ELIGIBILITE_FIBRE_ADRESSE.getLabel(), "AUCUNE");
            SharedPreferencesManager.setMultiValue(this.context, SharedPreferencesManager.SharedPrefKey.S_ELIGIBILITE_FIBRE, SharedPreferencesManager.SharedPrefKeyMultiValue.S_ELIGIBILITE_FIBRE_ADRESSE_CODE_POSTAL.getLabel(), "");
            SharedPreferencesManager.setMultiValue(this.context, SharedPreferencesManager.SharedPrefKey.S_ELIGIBILITE_FIBRE, SharedPreferencesManager.SharedPrefKeyMultiValue.S_ELIGIBILITE_FIBRE_ADRESSE_CODE_INSEE.getLabel(), "");
            SharedPreferencesManager.setMultiValue(this.context, SharedPreferencesManager.SharedPrefKey.S_ELIGIBILITE_FIBRE, SharedPreferencesManager.SharedPrefKeyMultiValue.S_ELIGIBILITE_FIBRE_ADRESSE_CODE_RIVOLI.getLabel(), "");
            SharedPreferencesManager.setMultiValue(this.context, SharedPreferencesManager.SharedPrefKey.S_ELIGIBILITE_FIBRE, SharedPreferencesManager.SharedPrefKeyMultiValue.S_ELIGIBILITE_FIBRE_ADRESSE_NUMERO.getLabel(), "");
            SharedPreferencesManager.setMultiValue(this.context, SharedPreferencesManager.SharedPrefKey.S_ELIGIBILITE_FIBRE, SharedPreferencesManager.SharedPrefKeyMultiValue.S_ELIGIBILITE_FIBRE_ADRESSE_EXTENSION.getLabel(), "");

            // The visibility entry is removed only on the "none" path.
            SharedPreferencesManager.deleteMultiValue(this.context, SharedPreferencesManager.SharedPrefKey.S_ELIGIBILITE_FIBRE, SharedPreferencesManager.SharedPrefKeyMultiValue.S_ELIGIBILITE_FIBRE_VISIBILITY.getLabel());
        }
    }

}
