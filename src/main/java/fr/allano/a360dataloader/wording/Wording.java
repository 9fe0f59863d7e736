/*
 * Holds the app's remote configuration as one process-wide instance. On construction it takes the
 * stored or bundled JSON from WordingManager and parses it into lookup maps for labels,
 * destinations and flags, plus separate collections for URLs, home buttons, tracking events and
 * other sections. The static helpers getString, is, getInt and getLong all go through getInstance
 * and the private getWordingValue lookup, then convert the text or fall back to a default.
 * WordingManager.save swaps in a new instance through reload after a download, so a caller that
 * kept a value from the old instance keeps the old data. In preprod builds, locally stored flag
 * debug values can override remote flag values.
 */
package fr.allano.a360dataloader.wording;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fr.allano.a360dataloader.SharedPreferencesManager;
import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.objetjson.AccueilBouton;
import fr.allano.a360dataloader.objetjson.Revive;
import fr.allano.a360dataloader.utils.CommunDataService;
import fr.allano.a360dataloader.utils.CollectionUtils;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.Url360Utils;
import fr.allano.a360dataloader.utils.UrlBase;
import fr.allano.a360dataloader.utils.StringUtils2;
import fr.allano.a360dataloader.wording.entities.IBANSepa;
import fr.allano.a360dataloader.wording.entities.JournalActiviteItem;
import fr.allano.a360dataloader.wording.entities.RessourcesWording;
import fr.allano.ecm.android.ecm.modules.reseauMobile.model.ReseauForceSignal;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;
import org.json.JSONObject;

public class Wording {

    private Gson gson = new Gson();
    /**
     * The single shared instance. It is volatile so that a replacement made by reload on one
     * thread is seen by readers on other threads.
     */
    private static volatile Wording instance = null;

    private List<UrlBase> urlItems;
    private List<AccueilBouton> homeItems;
    private JSONObject commanderJSONObject;
    /**
     * These start empty rather than null, so getAdjustEvent and getReseauForceSignal still work
     * when their JSON section is absent.
     */
    private Map<String, String> adjustEvents = new HashMap<>();
    private List<ReseauForceSignal> reseauForceSignal = new ArrayList<>();
    private JSONObject pepiteJSONObject;
    private JSONObject histoiquePaiementJsonObject;
    private JSONObject awsConfigJSONObject;
    private RessourcesWording[] flagItems;
    private IBANSepa[] ibanItems;
    private int[] optionsMasquees;
    private String[] gestionBboxTypeEole;
    private String[] listPdvRegionCommerciale;
    private String[] listPdvZoneCommerciale;
    /**
     * Only parsingJson fills these two maps, keyed by entry name. The resource map holds label and
     * destination entries; the flag map is consulted second by getWordingValue.
     */
    private Map<String, RessourcesWording> hashMapRessources;
    private Map<String, RessourcesWording> hashMapFlags;
    private List<JournalActiviteItem> journalActiviteItems;

    /**
     * With no context available the parse receives null and the instance ends up with empty maps,
     * so every wording lookup yields the empty string.
     */
    private Wording() {
        String wording = null;
        if (CommunDataService.getContext() != null) {
            wording = WordingManager.getInstance(CommunDataService.getContext()).getRemoteWording();
        }

        parsingJson(wording);
    }

    /**
     * Creates the instance lazily under a class lock that is taken on every call. The first call
     * parses the stored wording on the calling thread.
     */
    public static Wording getInstance() {
        synchronized (Wording.class) {
            if (instance == null) {
                instance = new Wording();
            }
        }
        return instance;
    }

    /**
     * Replaces the singleton with a freshly constructed instance, which re-reads the wording
     * through WordingManager.getRemoteWording rather than parsing the given string.
     */
    public void reload(String jsonContent) {
        instance = new Wording();
    }

    /**
     * The two maps are recreated before the null check, so null input leaves them empty. The keys
     * "label", "url" and "destinations" must be present: getJSONArray throws when one is missing,
     * and the catch below then leaves the maps empty and the later optional sections unparsed.
     */
    public void parsingJson(String jsonContent) {

        hashMapRessources = new HashMap<>();
        hashMapFlags = new HashMap<>();
        if (jsonContent != null) {

            try {
                JSONObject jsonReponse = new JSONObject(jsonContent);
                RessourcesWording[] labelItems = gson.fromJson(jsonReponse.getJSONArray("label").toString(), RessourcesWording[].class);
                urlItems = Arrays.asList(gson.fromJson(jsonReponse.getJSONArray("url").toString(), UrlBase[].class));

                RessourcesWording[] destinationsItems = gson.fromJson(jsonReponse.getJSONArray("destinations").toString(), RessourcesWording[].class);

                // Each optional section is read only when its key exists; when it is absent the
                // field keeps its initial value, which is null, or empty for adjustEvents and
                // reseauForceSignal.
                if (jsonReponse.has("home")) {
                    homeItems = Arrays.asList(gson.fromJson(jsonReponse.getJSONArray("home").toString(), AccueilBouton[].class));
                }

                if (jsonReponse.has("commander")) {
                    commanderJSONObject = jsonReponse.getJSONObject("commander");
                }
                if (jsonReponse.has("adjust")) {
                    adjustEvents = gson.fromJson(jsonReponse.getJSONObject("adjust").toString(), new TypeToken<Map<String, String>>() {
                    }.getType());
                }
                if (jsonReponse.has("pepite")) {
                    pepiteJSONObject = jsonReponse.getJSONObject("pepite");
                }

                if (jsonReponse.has("privacy")) {
                    jsonReponse.getJSONObject("privacy");
                }

                if (jsonReponse.has("historique_paiement_libelle")) {
                    histoiquePaiementJsonObject = jsonReponse.getJSONObject("historique_paiement_libelle");
                }

                if (jsonReponse.has("aws_config")) {
                    awsConfigJSONObject = jsonReponse.getJSONObject("aws_config");
                }

                if (jsonReponse.has("iban_sepa")) {
                    ibanItems = gson.fromJson(jsonReponse.getJSONArray("iban_sepa").toString(), IBANSepa[].class);
                }

                if (jsonReponse.has("options_masquees")) {
                    optionsMasquees = gson.fromJson(jsonReponse.getJSONArray("options_masquees").toString(), int[].class);
                }

                if (jsonReponse.has("GestionBbox_type_BboxEole")) {
                    gestionBboxTypeEole = gson.fromJson(jsonReponse.getJSONArray("GestionBbox_type_BboxEole").toString(), String[].class);
                }

                if (jsonReponse.has("liste_pdv_exclut_regionCommerciale")) {
                    listPdvRegionCommerciale = gson.fromJson(jsonReponse.getJSONArray("liste_pdv_exclut_regionCommerciale").toString(), String[].class);
                }

                if (jsonReponse.has("liste_pdv_exclut_zoneCommerciale")) {
                    listPdvZoneCommerciale = gson.fromJson(jsonReponse.getJSONArray("liste_pdv_exclut_zoneCommerciale").toString(), String[].class);
                }

                if (ExceptionLogger.isPreprod() && jsonReponse.has("InstantGagnant_HTML_Preprod")) {
                    Revive revive = gson.fromJson(jsonReponse.getJSONObject("InstantGagnant_HTML_Preprod").toString(), Revive.class);
                } else if (!ExceptionLogger.isPreprod() && jsonReponse.has("InstantGagnant_HTML_Prod")) {
                    Revive revive = gson.fromJson(jsonReponse.getJSONObject("InstantGagnant_HTML_Prod").toString(), Revive.class);
                }

                if (jsonReponse.has("flag")) {
                    flagItems = gson.fromJson(jsonReponse.getJSONArray("flag").toString(),
                            RessourcesWording[].class);
                }

                if (jsonReponse.has("journal_activite")) {
                    journalActiviteItems = Arrays.asList(gson.fromJson(jsonReponse.getJSONArray("journal_activite").toString(), JournalActiviteItem[].class));
                }

                if (jsonReponse.has("reseau_force_signal")) {
                    reseauForceSignal = Arrays.asList(gson.fromJson
                            (jsonReponse.getJSONArray("reseau_force_signal").toString(), ReseauForceSignal[].class
                            ));
                }
                // Flag entries are indexed by name, and a later entry with the same name replaces
                // an earlier one.
                if (flagItems != null && flagItems.length > 0) {
                    for (RessourcesWording ressourcesWording : flagItems) {
                        if (hashMapFlags != null)
                            hashMapFlags.put(ressourcesWording.getName(), ressourcesWording);
                    }

                }

                //Appel d'init taggcommander une seule fois
                if (!CommunDataService.isSendTagCo()) {
                    // The shared flag is set before init is called, so an init that throws is not
                    // retried on later parses or reloads.
                    CommunDataService.setSendTagCo(true);
                    CommanderUtils.getInstance().initZentatix(CommunDataService.getContext());
                }

                // Destinations are appended after labels, so when a destination has the same name
                // as a label, the destination entry replaces the label in the map.
                RessourcesWording[] ressourcesItemsJson = ArrayUtils.addAll(labelItems, destinationsItems);
                for (RessourcesWording ressourcesWording : ressourcesItemsJson) {
                    if (hashMapRessources != null) {
                        hashMapRessources.put(ressourcesWording.getName(), ressourcesWording);
                    }
                }

            } catch (Exception e) {
                // A parse failure is only logged. Fields assigned before the failing key keep
                // their values, and the instance is still used.
                ExceptionLogger.logException(e);
            }
        }
    }

    /**
     * Recupere la valeur d'un wording ou d'un flag,
     * chaine vide si la clef est absente
     */
    private String getWordingValue(String key) {
        // Resources take priority over flags: a name present in both returns the resource value.
        // An absent key yields the empty string.
        String chaine = "";
        if (hashMapRessources != null && hashMapRessources.containsKey(key)) {
            chaine = hashMapRessources.get(key).getValue();
        } else if (hashMapFlags != null && hashMapFlags.containsKey(key)) {
            // In preprod, when the locally stored flag list has changed entries, a lookup map is
            // built from that list. The stored debug value then takes precedence over the remote
            // value.
            if (ExceptionLogger.isPreprod() && this.getListOfFlagsFromLocal() != null && this.getListOfFlagsChanged() != null && this.getListOfFlagsChanged().size() > 0) {
                Map<String, RessourcesWording> localFlags = new HashMap<>();
                for (RessourcesWording item : getListOfFlagsFromLocal()) {
                    if (localFlags != null) {
                        localFlags.put(item.getName(), item);
                    }
                }
                if (localFlags.get(key) != null && localFlags.get(key).getDebugValue() != null) {
                    chaine = localFlags.get(key).getDebugValue();
                } else
                    chaine = hashMapFlags.get(key).getValue();
            } else
                chaine = hashMapFlags.get(key).getValue();
        }
        // An empty result, whether from a missing key or from an empty stored value, is logged at
        // debug level.
        if (chaine != null && chaine.isEmpty()) {
            Map<String, String> data = new HashMap<>();
            data.put("data", key);
            EcmLog.d(Wording.class, "[Wording Introuvable] Impossible de trouver ce wording : " + key);
            chaine = chaine.replace("\\n", " ");
            chaine = chaine.replace("\\", "");
        }

        return chaine;
    }

    public static String getString(String key, String defaultValue) {
        // The lookup runs twice. An empty or null result falls back to defaultValue; for example,
        // a missing key with default "OK" returns "OK".
        return !TextUtils.isEmpty(getInstance().getWordingValue(key)) ? getInstance().getWordingValue(key) : defaultValue;
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getEvent(String key) {
        return getInstance().getAdjustEvent(key);
    }

    /**
     * This overload delegates to Url360Utils and does not scan this instance's url list, unlike
     * the two-argument form below.
     */
    public static String getUrl(String key) {
        return Url360Utils.INSTANCE.getUrl(key);
    }

    public static String getUrl(String key, String defaultValue) {

        UrlBase urlBase = getUrlBase(key);

        if (urlBase != null) {
            return urlBase.getValue();
        }

        return defaultValue;
    }

    /**
     * Does a linear scan of the parsed url section and returns the first entry whose key matches;
     * null entries are skipped. Returns null when the section was not parsed or nothing matches.
     */
    public static UrlBase getUrlBase(String key) {

        if (CollectionUtils.isNotEmpty(getInstance().getUrlItems())) {
            for (UrlBase item : getInstance().getUrlItems()) {
                if (item != null && StringUtils2.isSame(item.getKey(), key)) {
                    return item;
                }
            }
        }

        return null;
    }

    /**
     * A missing key formats the empty pattern and returns "". A stored value with more format
     * specifiers than args throws MissingFormatArgumentException.
     */
    public static String getStringFormat(String key, Object... args) {
        return String.format(getString(key), args);
    }

    public static boolean is(String flagKey) {
        // Only the exact lowercase text "true" enables a flag; "True", "1" or a missing key all
        // give false.
        return !TextUtils.isEmpty(getString(flagKey)) && "true".equals(getString(flagKey));
    }

    public static boolean matches(String key, String regex) {
        return StringUtils2.isMatching(getString(key), regex);
    }

    /**
     * Any parse failure is logged and defaultValue is returned. For example, "12" gives 12, while
     * "12a" or a value beyond the int range gives defaultValue.
     */
    public static int getInt(String wordingKey, int defaultValue) {
        try {
            String wording = getString(wordingKey);
            if (StringUtils2.isNotEmpty(wording)) {
                return Integer.parseInt(wording);
            }
        } catch (Exception ex) {
            ExceptionLogger.logException(ex);
        }
        return defaultValue;
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    /**
     * The boxed defaultValue is unboxed on return, so it must not be null.
     */
    public static long getLong(String wordingKey, Long defaultValue) {
        try {
            String wording = getString(wordingKey);
            if (StringUtils2.isNotEmpty(wording)) {
                return Long.parseLong(wording);
            }
        } catch (Exception ex) {
            ExceptionLogger.logException(ex);
        }
        return defaultValue;
    }

    public static long getLong(String key) {
        return getLong(key, 0L);
    }

    // Accesseurs
    public List<UrlBase> getUrlItems() {
        return urlItems;
    }

    public List<AccueilBouton> getHomeItems() {
        return homeItems;
    }

    /**
     * optJSONObject returns null when the key is missing or its value is not a JSON object.
     */
    public JSONObject getCommanderJSONObject(String zentaTixKey) {

        if (zentaTixKey != null && commanderJSONObject != null) {
            return commanderJSONObject.optJSONObject(zentaTixKey);
        }

        return null;
    }

    /**
     * Returns null for an empty key or one absent from the adjust section.
     */
    public String getAdjustEvent(String key) {

        if (StringUtils2.isNotEmpty(key) && adjustEvents.containsKey(key)) {
            return adjustEvents.get(key);
        }

        return null;
    }

    public JSONObject getPepiteJSONObject() {
        if (pepiteJSONObject != null) {
            return pepiteJSONObject;
        }
        return null;
    }

    public JSONObject getHistoiquePaiementJsonObject() {
        return histoiquePaiementJsonObject;
    }

    public JSONObject getAWSConfigJSONObject() {
        if (awsConfigJSONObject != null) {
            return awsConfigJSONObject;
        }
        return null;
    }


    /**
     * Lists only the non-null entries marked editable. Returns an empty list when no flag section
     * was parsed.
     */
    public List<RessourcesWording> getListOfFlags() {
        ArrayList<RessourcesWording> list = new ArrayList<>();
        if (flagItems == null) return list;
        for (RessourcesWording ressourcesWording : flagItems) {
            if (ressourcesWording != null && ressourcesWording.getIsEditable()) {
                list.add(ressourcesWording);
            }
        }
        return list;
    }

    /**
     * The local list must exist: iterating a null result throws. getWordingValue checks
     * getListOfFlagsFromLocal for null before calling this method.
     */
    public List<RessourcesWording> getListOfFlagsChanged() {
        List<RessourcesWording> flags = this.getListOfFlagsFromLocal();
        List<RessourcesWording> list = new ArrayList<>();
        for (RessourcesWording ressourcesWording : flags) {
            if (ressourcesWording != null && ressourcesWording.isChanged()) {
                list.add(ressourcesWording);
            }
        }
        return list;
    }

    public ArrayList<RessourcesWording> getListOfFlagsFromLocal() {
        // The stored value is a JSON list. When nothing is stored, Gson returns null for the empty
        // default rather than an empty list.
        String flags = (String) SharedPreferencesManager.getValue(CommunDataService.getContext(), SharedPreferencesManager.SharedPrefKey.S_ListFlags, "");
        Type listType = new TypeToken<List<RessourcesWording>>() {
        }.getType();
        Gson gson = new Gson();
        return gson.fromJson(flags, listType);
    }

    public IBANSepa[] getIbanItems() {
        return ibanItems;
    }

    public int[] getOptionsMasquees() {
        return optionsMasquees;
    }

    public String[] getGestionBboxTypeEole() {
        return gestionBboxTypeEole;
    }

    public String[] getListPdvRegionCommerciale() {
        return listPdvRegionCommerciale;
    }

    public String[] getListPdvZoneCommerciale() {
        return listPdvZoneCommerciale;
    }

    public List<JournalActiviteItem> getJournalActiviteItems() {
        return journalActiviteItems;
    }

    public List<ReseauForceSignal> getReseauForceSignal() {
        return reseauForceSignal;
    }

    /**
     * An absent value gives -1. Unlike getInt, a non-numeric value throws NumberFormatException to
     * the caller.
     */
    public int getSeuilNbLancement(String seuil) {
        String wordingSeuil = getString(seuil);
        if (!wordingSeuil.isEmpty()) {
            return Integer.valueOf(wordingSeuil);
        }
        return -1;
    }
}
