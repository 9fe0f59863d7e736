/*
 * Mirrors the store JSON read by Gson and derives display values from it. Address getters reach
 * through etablissement and its adresse, and each falls back to an empty string, null or 0 when a
 * level is missing. getAllOpeningHours turns weekly slots into a map keyed by day number, and
 * getAllExceptionalOpeningsHours merges two dated lists into DateExceptionnelles labelled by
 * source. Contacts and links are looked up by type or key. Each call builds fresh collections, so
 * results do not track later changes to the fields.
 */
package fr.allano.ecm.android.ecm.modules.storeLocator.model.news;

import com.google.gson.annotations.SerializedName;

import fr.allano.a360dataloader.utils.CollectionUtils;
import fr.allano.a360dataloader.utils.StringUtils2;
import fr.allano.ecm.android.ecm.modules.storeLocator.model.magasin.DateExceptionnelles;
import fr.allano.ecm.android.ecm.modules.storeLocator.model.magasin.OpeningHour;
import fr.allano.ecm.android.ecm.modules.storeLocator.utils.OpenHourUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * NewStore.
 */
public class NewStore implements Serializable {

    /**
     * Référentiel magasin
     */
    public static final String CONSULTER_POINT_DE_VENTE = "consulterPointDeVente";

    /**
     * Keys for getLinkOf into the map read from "_links"; CONSULTER_POINT_DE_VENTE above is one of
     * them.
     */
    public static final String CONSULTER_URLS = "consulterUrls";

    public static final String CONSULTER_INFOS_COMMERCIALES = "consulterInfosCommerciales";

    /**
     * Values for CoordonneesContact.type that callers can pass to getContactOf.
     */
    public static final String TELEPHONE = "TELEPHONE";

    public static final String EMAIL = "EMAIL";

    public static final String FAX = "FAX";

    public static final String CS = "CS";
    public static final String CA = "CA";
    public static final String GD = "GD";
    public static final String TLV = "TLV";
    public static final String SC = "SC";
    public static final String PROXY = "PROXY";
    public static final String CM = "CM";
    public static final String DAD = "DAD";

    public static final String INITIALISE = "INITIALISE";
    public static final String EN_PREPARATION = "EN_PREPARATION";
    public static final String OUVERT_COMMERCIALEMENT = "OUVERT_COMMERCIALEMENT";
    public static final String FERME_TEMPORAIREMENT = "FERME_TEMPORAIREMENT";
    public static final String FERME_COMMERCIALEMENT = "FERME_COMMERCIALEMENT";
    public static final String FERME_DEFINITIVEMENT = "FERME_DEFINITIVEMENT";

    public static final String LUNDI = "LUNDI";
    public static final String MARDI = "MARDI";
    public static final String MERCREDI = "MERCREDI";
    public static final String JEUDI = "JEUDI";
    public static final String VENDREDI = "VENDREDI";
    public static final String SAMEDI = "SAMEDI";
    public static final String DIMANCHE = "DIMANCHE";

    @SerializedName("codePdv")
    public String codePdv;
    @SerializedName("idPdv")
    public String idPdv;
    @SerializedName("statut")
    public String statut;
    @SerializedName("libelle")
    public String libelle;
    @SerializedName("vieDuReseau")
    public VieReseau vieDuReseau;
    @SerializedName("type")
    public String type;
    /**
     * A primitive, so it stays false when the key is absent from the JSON.
     */
    @SerializedName("pdvOrphelin")
    public boolean pdvOrphelin;
    @SerializedName("etablissement")
    public Etablissement etablissement;
    @SerializedName("regionCommerciale")
    public RegionCommerciale regionCommerciale;

    @SerializedName("horairesHabituels")
    public List<HorairesHabituels> horairesHabituels = new ArrayList<>();
    @SerializedName("horairesExceptionnels")
    public List<HorairesExceptionnels> horairesExceptionnels = new ArrayList<>();
    @SerializedName("joursOuvertureExceptionnelles")
    public List<HorairesExceptionnels> joursOuvertureExceptionnelles = new ArrayList<>();
    @SerializedName("joursFermetureExceptionnelles")
    public List<JoursFermetureExceptionnelles> joursFermetureExceptionnelles = new ArrayList<>();

    /**
     * Stays null when "_links" is missing; getLinkOf checks for this before any lookup.
     */
    @SerializedName("_links")
    public Map<String, Href> links;

    public NewStore() {
    }

    /**
     * Returns the live list held by etablissement, not a copy, or null when there is no
     * etablissement.
     */
    public List<CoordonneesContact> getContacts() {
        if (etablissement != null) {
            return etablissement.coordonneesContact;
        } else {
            return null;
        }
    }

    public Adresse getFullAddress() {
        if (etablissement != null) {
            return etablissement.adresse;
        } else {
            return null;
        }
    }

    /**
     * Falls back to "" rather than null, as getTown and getNumber do; getPostCode and
     * getAddressSupplement may return null instead.
     */
    public String getStreet() {
        return getFullAddress() != null && getFullAddress().rue != null ? getFullAddress().rue : "";
    }

    public String getTown() {
        return getFullAddress() != null && getFullAddress().ville != null ? getFullAddress().ville : "";
    }

    public String getPostCode() {
        return getFullAddress() != null ? getFullAddress().cp : null;
    }

    public String getAddressSupplement() {
        return getFullAddress() != null ? getFullAddress().complementAdr1 : null;
    }

    public String getNumber() {
        return getFullAddress() != null && getFullAddress().num != null ? getFullAddress().num : "";
    }

    public CoordonneesGps getGps() {
        return getFullAddress() != null ? getFullAddress().coordonneesGps : null;
    }

    /**
     * Joins number and street with a space, e.g. "12" and "Rue Haute" give "12 Rue Haute". A
     * missing number leaves a leading space, and an empty street returns null.
     */
    public String getAddress() {
        return StringUtils2.isNotEmpty(this.getStreet()) ? this.getNumber() + " " + this.getStreet() : null;
    }

    /**
     * Returns 0 when there are no coordinates, so a missing position reads as 0,0.
     */
    public double getLongitude() {
        return getGps() != null ? getGps().longitude : 0;
    }

    public double getLatitude() {
        return getGps() != null ? getGps().latitude : 0;
    }

    /**
     * Builds a new map on each call, with one entry per weekly record keyed by its day number. A
     * later record for the same day replaces an earlier one, and the result is empty when there
     * are no records.
     */
    public Map<Integer, List<OpeningHour>> getAllOpeningHours() {
        Map<Integer, List<OpeningHour>> allOpeningHours = new HashMap<>();
        if (CollectionUtils.isNotEmpty(horairesHabituels)) {
            for (HorairesHabituels horairesHabituels : horairesHabituels) {
                int key = OpenHourUtils.getDayOfWeek(horairesHabituels.jourSemaine);
                List<OpeningHour> horaires = OpenHourUtils.toOpeningHours(horairesHabituels.creneaux);
                allOpeningHours.put(key, horaires);
            }
        }
        return allOpeningHours;
    }

    /**
     * Exceptional hours are added first, then exceptional opening days, each in list order. Null
     * entries and entries without slots are skipped, and the description records which list an
     * entry came from.
     */
    public List<DateExceptionnelles> getAllExceptionalOpeningsHours() {
        List<DateExceptionnelles> allExceptionalOpeningsHours = new ArrayList<>();

        for (HorairesExceptionnels horairesExceptionnels : horairesExceptionnels) {
            if (horairesExceptionnels != null && CollectionUtils.isNotEmpty(horairesExceptionnels.creneaux)) {
                DateExceptionnelles dateExceptionnelles = new DateExceptionnelles();
                dateExceptionnelles.date = horairesExceptionnels.dateJour;
                dateExceptionnelles.horairesJour = OpenHourUtils.toOpeningHours(horairesExceptionnels.creneaux);
                dateExceptionnelles.description = "horairesExceptionnels";
                allExceptionalOpeningsHours.add(dateExceptionnelles);
            }
        }

        for (HorairesExceptionnels joursOuverture : joursOuvertureExceptionnelles) {
            if (joursOuverture != null && CollectionUtils.isNotEmpty(joursOuverture.creneaux)) {
                DateExceptionnelles dateExceptionnelles = new DateExceptionnelles();
                dateExceptionnelles.date = joursOuverture.dateJour;
                dateExceptionnelles.horairesJour = OpenHourUtils.toOpeningHours(joursOuverture.creneaux);
                dateExceptionnelles.description = "joursOuvertureExceptionnelles";
                allExceptionalOpeningsHours.add(dateExceptionnelles);
            }
        }

        return allExceptionalOpeningsHours;
    }

    public List<JoursFermetureExceptionnelles> getJoursFermetureExceptionnelles() {
        return joursFermetureExceptionnelles;
    }

    /**
     * Returns the coordonnee of the first non-null contact whose type matches. It returns null
     * when nothing matches or there is no etablissement.
     */
    public String getContactOf(final String type) {
        List<CoordonneesContact> coordonneesContacts = getContacts();
        if (coordonneesContacts != null) {
            for (CoordonneesContact coordonneesContact : coordonneesContacts) {
                if (coordonneesContact != null && StringUtils2.isEqual(coordonneesContact.type, type)) {
                    return coordonneesContact.coordonnee;
                }
            }
        }
        return null;
    }

    /**
     * Indique le link voulut dans la liste.
     */
    public Href getLinkOf(final String link) {
        // Returns null when the map is null or empty, or when the key is absent.
        if (CollectionUtils.isNotEmptyMap(links)) {
            return links.get(link);
        }
        return null;
    }

    /**
     * Indique l'id.
     */
    public String getId() {
        return idPdv;
    }

    public String getLibelle() {
        return libelle;
    }

    public String getCode() {
        return codePdv;
    }

    /**
     * Output starts with a newline and concatenates tagged fields, e.g.
     * "\nID[42]Libelle[X]Longitude[0.0]Latitude[0.0]".
     */
    @Override
    public String toString() {
        String txt = "\nID[" + idPdv + "]";
        txt += "Libelle[" + libelle + "]";
        txt += "Longitude[" + getLongitude() + "]";
        txt += "Latitude[" + getLatitude() + "]";
        return txt;
    }

}
