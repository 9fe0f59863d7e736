/*
 * Models a store from the older JSON format, keeping the raw strings Gson reads and building typed
 * views from them on request. Weekly hours and exceptional hours are stored as lists of time
 * strings. Each string is turned into an OpeningHour by OpenHourUtils.parseOpeningHour.
 * Exceptional entries are also repackaged as DateExceptionnelles, and the list of tab maps is
 * merged into a single map. Coordinates are stored as strings and converted to double by
 * OpenHourUtils.parseDouble. Nothing is cached, so every call to a view method builds new
 * collections.
 */
package fr.allano.ecm.android.ecm.modules.storeLocator.model.olds;

import com.google.gson.annotations.SerializedName;

import fr.allano.ecm.android.ecm.modules.storeLocator.model.magasin.DateExceptionnelles;
import fr.allano.ecm.android.ecm.modules.storeLocator.model.magasin.OpeningHour;
import fr.allano.ecm.android.ecm.modules.storeLocator.utils.OpenHourUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OldStore {

    @SerializedName("nom")
    private String nom;
    @SerializedName("brand")
    private String brand;
    @SerializedName("store_code")
    private String storeCode;
    /**
     * Coordinates are kept as text; getDoubleLatitude and getDoubleLongitude convert them when
     * called.
     */
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("longitude")
    private String longitude;
    @SerializedName("adresse1")
    private String adresse1;
    @SerializedName("adresse2")
    private String adresse2;
    @SerializedName("cp")
    private String cp;
    @SerializedName("ville")
    private String ville;
    @SerializedName("forme_juridique")
    private String formeJuridique;
    @SerializedName("telephone")
    private String telephone;
    @SerializedName("fax")
    private String fax;
    @SerializedName("url_homepage")
    private String urlHomepage;
    @SerializedName("url_facebook")
    private String urlFacebook;
    @SerializedName("url_googleplus")
    private String urlGoogleplus;
    @SerializedName("url_twitter")
    private String urlTwitter;
    @SerializedName("autodetect_ville")
    private String autodetectVille;
    @SerializedName("autodetect_cp")
    private String autodetectCp;

    /**
     * Typed as Object, so Gson fills it with whatever JSON structure arrives: a map, a list, a
     * string, a number or a boolean.
     */
    @SerializedName("paiements")
    private Object paiements;

    /**
     * Keys are day numbers that Gson reads from the JSON object's string keys. There is no
     * initializer, so the field stays null when the key is absent; getAllOpeningHours handles that
     * case.
     */
    @SerializedName("horaires")
    private Map<Integer, List<String>> horaires;

    /**
     * Starts empty, so a store without this key yields no exceptional dates.
     */
    @SerializedName("horaires_exceptionnels")
    private List<HorairesExceptionnel> horairesExceptionnels = new ArrayList<HorairesExceptionnel>();

    /**
     * A list of small maps that getAllOnglets merges into one map.
     */
    @SerializedName("onglets")
    private List<Map<String, String>> onglets = new ArrayList<Map<String, String>>();

    /**
     *
     * @return
     * The nom
     */
    public String getNom() {
        return nom;
    }

    /**
     *
     * @param nom
     * The nom
     */
    public void setNom(String nom) {
        this.nom = nom;
    }

    /**
     *
     * @return
     * The brand
     */
    public String getBrand() {
        return brand;
    }

    /**
     *
     * @param brand
     * The brand
     */
    public void setBrand(String brand) {
        this.brand = brand;
    }

    /**
     *
     * @return
     * The storeCode
     */
    public String getStoreCode() {
        return storeCode;
    }

    /**
     *
     * @param storeCode
     * The store_code
     */
    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    /**
     *
     * @return
     * The latitude
     */
    public String getLatitude() {
        return latitude;
    }

    /**
     *
     * @param latitude
     * The latitude
     */
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     *
     * @return
     * The longitude
     */
    public String getLongitude() {
        return longitude;
    }

    /**
     *
     * @param longitude
     * The longitude
     */
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     *
     * @return
     * The adresse1
     */
    public String getAdresse1() {
        return adresse1;
    }

    /**
     *
     * @param adresse1
     * The adresse1
     */
    public void setAdresse1(String adresse1) {
        this.adresse1 = adresse1;
    }

    /**
     *
     * @return
     * The adresse2
     */
    public String getAdresse2() {
        return adresse2;
    }

    /**
     *
     * @param adresse2
     * The adresse2
     */
    public void setAdresse2(String adresse2) {
        this.adresse2 = adresse2;
    }

    /**
     *
     * @return
     * The cp
     */
    public String getCp() {
        return cp;
    }

    /**
     *
     * @param cp
     * The cp
     */
    public void setCp(String cp) {
        this.cp = cp;
    }

    /**
     *
     * @return
     * The ville
     */
    public String getVille() {
        return ville;
    }

    /**
     *
     * @param ville
     * The ville
     */
    public void setVille(String ville) {
        this.ville = ville;
    }

    /**
     *
     * @return
     * The formeJuridique
     */
    public String getFormeJuridique() {
        return formeJuridique;
    }

    /**
     *
     * @param formeJuridique
     * The forme_juridique
     */
    public void setFormeJuridique(String formeJuridique) {
        this.formeJuridique = formeJuridique;
    }

    /**
     *
     * @return
     * The telephone
     */
    public String getTelephone() {
        return telephone;
    }

    /**
     *
     * @param telephone
     * The telephone
     */
    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    /**
     *
     * @return
     * The fax
     */
    public String getFax() {
        return fax;
    }

    /**
     *
     * @param fax
     * The fax
     */
    public void setFax(String fax) {
        this.fax = fax;
    }

    /**
     *
     * @return
     * The urlHomepage
     */
    public String getUrlHomepage() {
        return urlHomepage;
    }

    /**
     *
     * @param urlHomepage
     * The url_homepage
     */
    public void setUrlHomepage(String urlHomepage) {
        this.urlHomepage = urlHomepage;
    }

    /**
     *
     * @return
     * The urlFacebook
     */
    public String getUrlFacebook() {
        return urlFacebook;
    }

    /**
     *
     * @param urlFacebook
     * The url_facebook
     */
    public void setUrlFacebook(String urlFacebook) {
        this.urlFacebook = urlFacebook;
    }

    /**
     *
     * @return
     * The urlGoogleplus
     */
    public String getUrlGoogleplus() {
        return urlGoogleplus;
    }

    /**
     *
     * @param urlGoogleplus
     * The url_googleplus
     */
    public void setUrlGoogleplus(String urlGoogleplus) {
        this.urlGoogleplus = urlGoogleplus;
    }

    /**
     *
     * @return
     * The urlTwitter
     */
    public String getUrlTwitter() {
        return urlTwitter;
    }

    /**
     *
     * @param urlTwitter
     * The url_twitter
     */
    public void setUrlTwitter(String urlTwitter) {
        this.urlTwitter = urlTwitter;
    }

    /**
     *
     * @return
     * The autodetectVille
     */
    public String getAutodetectVille() {
        return autodetectVille;
    }

    /**
     *
     * @param autodetectVille
     * The autodetect_ville
     */
    public void setAutodetectVille(String autodetectVille) {
        this.autodetectVille = autodetectVille;
    }

    /**
     *
     * @return
     * The autodetectCp
     */
    public String getAutodetectCp() {
        return autodetectCp;
    }

    /**
     *
     * @param autodetectCp
     * The autodetect_cp
     */
    public void setAutodetectCp(String autodetectCp) {
        this.autodetectCp = autodetectCp;
    }

    /**
     *
     * @return
     * The paiements
     */
    public Object getPaiements() {
        return paiements;
    }

    /**
     *
     * @param paiements
     * The paiements
     */
    public void setPaiements(Object paiements) {
        this.paiements = paiements;
    }

    /**
     *
     * @return
     * The horaires
     */
    public Map<Integer, List<String>> getHoraires() {
        return horaires;
    }

    /**
     * Builds one DateExceptionnelles per entry, in list order. The date and description are copied
     * as they are, and the time strings are parsed through getOpeningHoursFroTimes. Each call
     * returns a new list.
     */
    public List<DateExceptionnelles> getAllExceptionalOpeningsHours() {
        List<DateExceptionnelles> exceptionnelles = new ArrayList<>();
        for (HorairesExceptionnel exceptionnel : horairesExceptionnels) {
            DateExceptionnelles dateExceptionnelles = new DateExceptionnelles();
            dateExceptionnelles.date = exceptionnel.getDate();
            dateExceptionnelles.horairesJour = getOpeningHoursFroTimes(exceptionnel.getHoraires());
            dateExceptionnelles.description = exceptionnel.getDescription();
            exceptionnelles.add(dateExceptionnelles);
        }
        return exceptionnelles;
    }

    /**
     * Parses each string separately and keeps input order, so n strings give n OpeningHour
     * entries. An empty list gives an empty result.
     */
    public List<OpeningHour> getOpeningHoursFroTimes(List<String> times) {
        List<OpeningHour> openingHourList = new ArrayList<>();
        for (String time : times) {
            openingHourList.add(OpenHourUtils.parseOpeningHour(time));
        }
        return openingHourList;
    }

    /**
     * Copies the maps in list order, so a later key overwrites an earlier one. For example,
     * [{a=1}, {a=2, b=3}] gives {a=2, b=3}. The result is a HashMap, so the original ordering is
     * not kept.
     */
    public Map<String, String> getAllOnglets() {
        Map<String, String> allOnglets = new HashMap<>();
        for (Map<String, String> onglet : onglets) {
            allOnglets.putAll(onglet);
        }
        return allOnglets;
    }
    /**
     * Returns an empty map when horaires is null. Every day key present in horaires appears in the
     * result. For example, {1=["x"], 2=null} gives {1=[parsed x], 2=[]}, so callers can look up
     * any listed day without a null check on the list.
     */
    public Map<Integer, List<OpeningHour>> getAllOpeningHours() {
        Map<Integer, List<OpeningHour>> hours = new HashMap<>();
        if (horaires != null) {
            for (Integer day : horaires.keySet()) {
                List<String> times = horaires.get(day);
                if (times != null) {
                    hours.put(day, getOpeningHoursFroTimes(times));
                } else {
                    hours.put(day, new ArrayList<OpeningHour>());
                }
            }
        }
        return hours;
    }


    /**
     *
     * @param horaires
     * The horaires
     */
    public void setHoraires(Map<Integer, List<String>> horaires) {
        this.horaires = horaires;
    }

    /**
     *
     * @return
     * The horairesExceptionnels
     */
    public List<HorairesExceptionnel> getHorairesExceptionnels() {
        return horairesExceptionnels;
    }

    /**
     *
     * @param horairesExceptionnels
     * The horaires_exceptionnels
     */
    public void setHorairesExceptionnels(List<HorairesExceptionnel> horairesExceptionnels) {
        this.horairesExceptionnels = horairesExceptionnels;
    }

    /**
     *
     * @return
     * The onglets
     */
    public List<Map<String, String>> getOnglets() {
        return onglets;
    }

    /**
     * Parsing happens on every call; what happens with a null or malformed latitude depends on
     * OpenHourUtils.parseDouble.
     */
    public double getDoubleLatitude() {
        return OpenHourUtils.parseDouble(this.latitude);
    }

    public double getDoubleLongitude() {
        return OpenHourUtils.parseDouble(this.longitude);
    }

    /**
     *
     * @param onglets
     * The onglets
     */
    public void setOnglets(List<Map<String, String>> onglets) {
        this.onglets = onglets;
    }

    @Override
    public String toString() {
        // Always returns an empty string, so logging an OldStore shows none of its fields.
        return "";
    }
}
