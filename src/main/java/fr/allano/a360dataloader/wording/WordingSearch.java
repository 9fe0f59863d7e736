/*
 * Holds the app's wording configuration as one lazily created singleton: the constructor fetches
 * remote wording text, falls back to the bundled wording.json asset, and parsingJson fills maps
 * and arrays from it. Text lookups go through getWordingValue, which searches the label, url and
 * destinations resources first and the flags second, and the typed getters (getStr, getInt,
 * getLong, is, matches) build on it. In debug builds, flags saved in shared preferences can
 * override the wording's flags. Other sections such as home buttons, commander, pepite,
 * aws_config, iban_sepa and options_masquees are kept as parsed and handed out by getters.
 */
package fr.allano.a360dataloader.wording;

import android.text.TextUtils;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import fr.allano.a360dataloader.objetjson.AccueilBouton;
import fr.allano.a360dataloader.objetjson.Revive;
import fr.allano.a360dataloader.SharedPreferencesManager;
import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.utils.CommunDataService;
import fr.allano.a360dataloader.utils.CommunUtils;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.StringUtils;
import fr.allano.a360dataloader.wording.entities.IBANSepa;
import fr.allano.a360dataloader.wording.entities.RessourcesWording;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class WordingSearch {

    /**
     * Created on the first getInstance call; reload replaces it.
     */
    private static WordingSearch INSTANCE;
    /**
     * Name-to-resource map built from label, url and destinations; replaced by an empty map at the
     * start of each parse.
     */
    private Map<String, RessourcesWording> hashMapRessources;
    /**
     * Name-to-flag map built from the flag array; in debug builds getWordingValue may replace it
     * with a copy that also holds locally saved flags.
     */
    private Map<String, RessourcesWording>  hashMapFlags;
    private RessourcesWording[] labelItems;
    private RessourcesWording[] urlItems;
    private RessourcesWording[] flagItems;
    private AccueilBouton[] homeItems;
    private RessourcesWording[] destinationsItems;
    private JSONObject commanderJSONObject;
    private JSONObject pepiteJSONObject;
    private JSONObject aWSConfigJSONObject;
    private JSONObject histoiquePaiementJsonObject;
    private IBANSepa[] ibanItems;
    private int[] optionsMasquees;
    private Revive instantGagnat;
    private Gson gson;

    public static WordingSearch getInstance() {
        if(INSTANCE == null)
            INSTANCE = new WordingSearch();
        return INSTANCE;
    }

    /**
     * Remote wording is used when a context exists and the manager returns text; otherwise the
     * wording.json asset is read with the same, possibly null, context.
     */
    private  WordingSearch(){
        gson = new Gson();
        String wordingJson = null;
        if(CommunDataService.getContext() != null) {
            WordingManager wordingManager = WordingManager.getInstance(CommunDataService.getContext());
            wordingJson = wordingManager.getRemoteWording();
        }

        if(wordingJson == null) {
            wordingJson = CommunUtils.getFileFromAssets("wording.json",CommunDataService.getContext()).toString();
        }
        parsingJson(wordingJson);
    }

    /**
     * recharge le wording en recréant l'instance
     *
     */
    public void reload(String wording) {
        // Builds a fresh instance that re-reads remote or asset wording and stores it as the
        // singleton; this object keeps its old data, so callers must call getInstance again to see
        // the new wording.
        INSTANCE = new WordingSearch();
    }

    /**
     * A JSONException or Gson syntax error stops parsing where it occurs: fields already set keep
     * their new values, fields not yet reached keep earlier ones, and the resource map stays empty
     * because it is filled last. The label, url and destinations arrays are required, as
     * getJSONArray throws when a key is missing; every other section is optional.
     */
    public void parsingJson(String wordingJson){

        hashMapRessources = new HashMap<String, RessourcesWording>();
        hashMapFlags = new HashMap<>();
        if(wordingJson != null) {
            JSONObject json = null;
            try {
                json = new JSONObject(wordingJson);
                labelItems = gson.fromJson(json.getJSONArray("label").toString(), RessourcesWording[].class);
                urlItems = gson.fromJson(json.getJSONArray("url").toString(), RessourcesWording[].class);
                destinationsItems = gson.fromJson(json.getJSONArray("destinations").toString(), RessourcesWording[].class);
                if (json.has("home")) {
                    homeItems = gson.fromJson(json.getJSONArray("home").toString(), AccueilBouton[].class);
                }
                if (json.has("commander")) {
                    commanderJSONObject = json.getJSONObject("commander");
                }
                if (json.has("pepite")) {
                    pepiteJSONObject = json.getJSONObject("pepite");
                }
                if (json.has("historique_paiement_libelle")) {
                    histoiquePaiementJsonObject = json.getJSONObject("historique_paiement_libelle");
                }
                if (json.has("aws_config")) {
                    aWSConfigJSONObject = json.getJSONObject("aws_config");
                }
                if (json.has("iban_sepa")) {
                    ibanItems = gson.fromJson(json.getJSONArray("iban_sepa").toString(), IBANSepa[].class);
                }
                if (json.has("options_masquees")) {
                    optionsMasquees = gson.fromJson(json.getJSONArray("options_masquees").toString(), int[].class);
                }
                // Debug builds read the InstantGagnant_HTML_Preprod object and other builds the
                // InstantGagnant_HTML_Prod one; when the matching key is absent the field is left
                // unchanged.
                if (CommunDataService.isDebugVariant() && json.has("InstantGagnant_HTML_Preprod")) {
                    instantGagnat = gson.fromJson(json.getJSONObject("InstantGagnant_HTML_Preprod").toString(), Revive.class);
                } else if (!CommunDataService.isDebugVariant() && json.has("InstantGagnant_HTML_Prod")) {
                    instantGagnat = gson.fromJson(json.getJSONObject("InstantGagnant_HTML_Prod").toString(), Revive.class);
                }
                if (json.has("flag")) {
                    flagItems = gson.fromJson(json.getJSONArray("flag").toString(), RessourcesWording[].class);
                }
                // A later flag with the same name replaces an earlier one in the map.
                if (flagItems != null && flagItems.length > 0) {
                    for (RessourcesWording flag : flagItems) {
                        if (hashMapFlags != null) {
                            hashMapFlags.put(flag.getName(), flag);
                        }
                    }
                }
                // The commander initialisation runs only while the send-tag flag is false, and the
                // flag is set first, so a later parse skips it as long as the flag stays set.
                if (!CommunDataService.isSendTagCo()) {
                    CommunDataService.setSendTagCo(true);
                    CommanderUtils.getInstance().initZentatix(CommunDataService.getContext());
                }
                // The merge order sets precedence for duplicate names: a destinations entry
                // overrides a url entry, which overrides a label entry.
                RessourcesWording[] tableauTotal = ArrayUtils.addAll(labelItems, urlItems);
                tableauTotal = ArrayUtils.addAll(tableauTotal, destinationsItems);
                for (RessourcesWording r : tableauTotal) {
                    if (hashMapRessources != null) {
                        hashMapRessources.put(r.getName(), r);
                    }
                }
            } catch (JSONException | JsonSyntaxException e) {
                CommunUtils.handleException(e);
                Log.e("Wording", " " + e.toString());
                FlurryAgent.logEvent("WORDING_ERREUR_PARSING");
            }
        }
    }

    /**
     * Only locally saved flags marked as changed are returned; with nothing saved the list is
     * empty.
     */
    public List<RessourcesWording> getListOfFlagsChanged(){
        List<RessourcesWording> listRessourcesWording = getListOfFlagsFromLocal();
        List<RessourcesWording> listOfFlagsChanged = new ArrayList<>();
        if (listRessourcesWording == null) return listOfFlagsChanged;
        for (RessourcesWording data: listRessourcesWording) {
            if(data != null && data.isChanged())
                listOfFlagsChanged.add(data);
        }
        return listOfFlagsChanged;
    }

    /**
     * With no saved preference the default "" is parsed, and Gson returns null for empty input, so
     * callers must handle a null result.
     */
    public ArrayList<RessourcesWording> getListOfFlagsFromLocal(){
        String listDataJson = (String) SharedPreferencesManager.getValue(CommunDataService.getContext(), SharedPreferencesManager.SharedPrefKey.S_ListFlags,"");
        Type dataType = new TypeToken<List<RessourcesWording>>() {}.getType();
        return  new Gson().fromJson(listDataJson, dataType);
    }

    /**
     * Returns the editable flags from the parsed wording, not from preferences; null entries are
     * skipped.
     */
    public List<RessourcesWording> getListOfFlags(){
        List<RessourcesWording> listRessourcesWording = new ArrayList<>();
        if (flagItems == null) return listRessourcesWording;
        for (RessourcesWording data: flagItems) {
            if(data != null && data.getIsEditable())
                listRessourcesWording.add(data);

        }
        return listRessourcesWording;
    }

    /**
     * Returns -1 when the key resolves to an empty string, otherwise its integer value, so "5"
     * gives 5.
     */
    public int getSeuilNbLancement(String seuilNbLancement){
        int  seuilNbLancementInt = -1;
        String temp = getWordingValue(seuilNbLancement);
        if(!temp.isEmpty())
            seuilNbLancementInt = Integer.valueOf(temp);
        return seuilNbLancementInt;
    }

    public AccueilBouton[] getHomeItems() {
        return homeItems;
    }

    /**
     * Returns the resource entry itself rather than its value, or null when the name is not a
     * label, url or destinations entry.
     */
    public RessourcesWording getUrlWithBase(String idUrl) {
        RessourcesWording url = null;

        if (hashMapRessources != null && hashMapRessources.containsKey(idUrl)) {
            url = hashMapRessources.get(idUrl);
        }

        return url;
    }

    /**
     * A key present in both the resources and the flags resolves to the resource, since flags are
     * only searched when the resource map lacks the key. An unknown key yields "", which is
     * reported to Flurry as WORDING_NOT_FOUND with the key and written to the debug log; a null
     * value is returned as null without logging.
     */
    public String getWordingValue(String idWording) {
        String wording = "";

        if (hashMapRessources != null && hashMapRessources.containsKey(idWording)) {
            wording = hashMapRessources.get(idWording).getValue();
        } else if (hashMapFlags != null && hashMapFlags.containsKey(idWording)){
            // en debug, les flags modifiés localement remplacent ceux du wording
            if ( CommunDataService.isDebugVariant() && getListOfFlagsFromLocal() != null && getListOfFlagsChanged() != null && getListOfFlagsChanged().size() > 0) {
                // In debug builds with locally changed flags, the flags stored in shared
                // preferences are merged into the flag map on every lookup. A flag's debugValue then wins over its value.
                hashMapFlags = new HashMap<String, RessourcesWording>(hashMapFlags);
                // The merged copy is kept in the field, so overrides from preferences stay in
                // place for later lookups even when the debug condition no longer holds.
                List<RessourcesWording> listOfFlagFromLocal = getListOfFlagsFromLocal();
                for (RessourcesWording flag: listOfFlagFromLocal) {
                    if (hashMapFlags != null) {
                        hashMapFlags.put(flag.getName(),flag);
                    }
                }
                if(hashMapFlags.get(idWording) != null && hashMapFlags.get(idWording).getDebugValue() != null) {
                    wording = hashMapFlags.get(idWording).getDebugValue();
                } else {
                    wording = hashMapFlags.get(idWording).getValue();
                }
            }else {
                // Release builds, and debug builds without changed local flags, use the value from
                // the current flag map.
                wording = hashMapFlags.get(idWording).getValue();
            }
        }
        if (wording != null && wording.isEmpty()) {
            String devMessage;
            Map<String, String> messageFlurry = new HashMap<String, String>();
            messageFlurry.put("data", idWording);
            FlurryAgent.logEvent("WORDING_NOT_FOUND", messageFlurry);
            devMessage = "[Wording Introuvable] Impossible de trouver ce wording : " + idWording;
            EcmLog.d(WordingSearch.class, devMessage);
            wording = wording.replace("\\n", " ").replace("\\","");
        }
        return wording;
    }

    /**
     * récupère un wording de type String
     *
     * @param idWording
     *            la clé du wording à récupérer
     */
    public String getStr(String idWording, String defaultValue) {
        // A null or empty wording, including an unknown key, gives defaultValue.
        String wording = defaultValue;

        if (! TextUtils.isEmpty(getWordingValue(idWording))) {
            wording = getWordingValue(idWording);
        }

        return wording;
    }

    /**
     * récupère un wording de type Integer
     *
     * @param idWording
     *            la clé du wording à récupérer
     */
    public int getInt(String idWording, int defaultValue) {
        int value = defaultValue;

        try {
            // An unknown key gives "", whose parse fails, so defaultValue is returned after the
            // exception is reported; "42" gives 42.
            value = Integer.parseInt(getWordingValue(idWording));
        } catch (Exception e) {
            CommunUtils.handleException(e);
        }
        return value;
    }

    /**
     * récupère un wording de type Long
     *
     * @param idWording
     *            la clé du wording à récupérer
     */
    public long getLong(String idWording, int defaultValue) {
        // Same rules as getInt, with the int default widened to long; "3000000000" parses here,
        // though it would overflow in getInt and give its default.
        long value = defaultValue;

        try {
            value = Long.parseLong(getWordingValue(idWording));
        } catch (Exception e) {
            CommunUtils.handleException(e);
        }
        return value;
    }

    /**
     * retourne true si le wording a une valeur égale à "true", false sinon
     *
     * @param idWording
     *            la clé du wording à récupérer
     */
    public boolean is(String idWording) {
        // Only the exact lowercase text "true" gives true; "TRUE" or "1" give false.
        boolean value = false;

        if (!TextUtils.isEmpty(getWordingValue(idWording))) {
            value = "true".equals(getWordingValue(idWording));
        }
        return value;
    }

    /**
     * compare une chaîne de caractères à l'expression régulière contenue dans le wording.
     *
     * @param idWording
     *            la clé du wording contenant l'expression régulière
     * @param input
     * 			la chaîne à analyser
     * @return true si la chaîne correspond à l'expression régulière du wording, false sinon
     */
    public boolean matches(String idWording, String input) {
        // The wording holds a regex that must match the whole input; an unknown key or an empty
        // input gives false.
        return StringUtils.matches(getWordingValue(idWording), input);
    }

    /**
     * Null when pageName is null, no commander section was parsed, or the page entry is missing or
     * is not a JSON object.
     */
    public JSONObject getCommanderJSONObject(String pageName) {
        JSONObject jsonObject = null;
        if (pageName != null && commanderJSONObject != null) {
            jsonObject = commanderJSONObject.optJSONObject(pageName);
        }
        return jsonObject;
    }

    /**
     * Null when the wording had no pepite section or parsing stopped before reaching it.
     */
    public JSONObject getPepiteJSONObject() {
        JSONObject jsonObject = null;
        if (pepiteJSONObject != null) {
            jsonObject = pepiteJSONObject;
        }
        return jsonObject;
    }

    public Revive getInstantGagnat() {
        return instantGagnat;
    }

    public JSONObject getHistoiquePaiementJsonObject() {
        return histoiquePaiementJsonObject;
    }

    public JSONObject getAWSConfigJSONObject() {
        JSONObject jsonObject = null;
        if (aWSConfigJSONObject != null) {
            jsonObject = aWSConfigJSONObject;
        }
        return jsonObject;
    }

    /**
     * The stored array is returned as is, so a change made by one caller is seen by every other
     * caller.
     */
    public IBANSepa[] getIbanItems() {
        return ibanItems;
    }

    /**
     * Null when the wording has no options_masquees array or parsing stopped before it.
     */
    public int[] getOptionsMasquees() {
        return optionsMasquees;
    }
}
