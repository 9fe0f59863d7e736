/*
 * Holds a display-ready, Serializable view of one store: name, address, phone, coordinates,
 * distance, open flag, status, and commercial region and zone. It also holds weekly hours keyed by
 * day number, dated exceptional hours, closures, tabs and descriptions. The constructor sets
 * opening to "Fermé". Version starts at 1, and every collection starts empty except the closure
 * list, which stays null until set. Setters store the given references and getters return the live
 * collections, so callers share and may mutate them.
 */
package fr.allano.ecm.android.ecm.modules.storeLocator.model.magasin;

import fr.allano.ecm.android.ecm.modules.storeLocator.model.news.Href;
import fr.allano.ecm.android.ecm.modules.storeLocator.model.news.JoursFermetureExceptionnelles;
import fr.allano.ecm.android.ecm.modules.storeLocator.model.news.RegionCommerciale;
import fr.allano.ecm.android.ecm.modules.storeLocator.model.news.ZoneCommerciale;
import fr.allano.ecm.android.ecm.modules.storeLocator.utils.OpenHourUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store implements Serializable {

    /**
     * Kept separate from opening; the two strings are set independently and neither updates the
     * other.
     */
    private String openingHour;
    private String phone;
    private String code;
    private String name;
    private String address1;
    private String address2;
    private String postCode;
    private String town;
    /**
     * Raw value; getStrDistance formats it for display.
     */
    private double distance;
    /**
     * Independent of the opening string; setOpen leaves opening unchanged.
     */
    private boolean isOpen;
    private double latitude;
    private double longitude;
    private String opening;
    private String statut;
    private String regionCommerciale;
    private String zoneCommerciale;
    /**
     * Keyed by an integer day; addOpeningHour replaces any list already stored for that day.
     */
    private Map<Integer, List<OpeningHour>> openingHours = new HashMap<>();
    private List<DateExceptionnelles> exceptionalOpeningHours = new ArrayList<>();
    private int version = 1;
    /**
     * Not initialised, so it reads null until setJoursFermetureExceptionnelles is called.
     */
    private List<JoursFermetureExceptionnelles> joursFermetureExceptionnelles;
    private Href voirRegistreAccessibilite;
    private Map<String, String> tabs = new HashMap<>();
    private List<String> descriptions = new ArrayList<>();

    public Store() {
        opening = "Fermé";
    }

    public Map<String, String> getTabs() {
        return tabs;
    }

    public void setTabs(final Map<String, String> tabs) {
        this.tabs = tabs;
    }

    public void setVoirRegistreAccessibilite(final Href voirRegistreAccessibilite) {
        this.voirRegistreAccessibilite = voirRegistreAccessibilite;
    }

    public Href getVoirRegistreAccessibilite() {
        return this.voirRegistreAccessibilite;
    }

    public String getRegionCommerciale() {
        return regionCommerciale;
    }

    public void setRegionCommerciale(String regionCommerciale) {
        this.regionCommerciale = regionCommerciale;
    }

    /**
     * A null region clears both region and zone. Otherwise the region takes the libelle, but the
     * zone is overwritten only when the region has a zone. So a region without a zone keeps the
     * previous zone value, e.g. zone "Nord" survives setting a zone-less region "Est".
     */
    public void setRegionCommercialeZone(final RegionCommerciale commerciale) {
        if (commerciale == null) {
            regionCommerciale = null;
            this.zoneCommerciale = null;
        } else {
            regionCommerciale = commerciale.libelle;
            ZoneCommerciale zone = commerciale.zoneCommerciale;
            if (zone != null) {
                this.zoneCommerciale = zone.libelle;
            }
        }
    }

    public String getZoneCommerciale() {
        return zoneCommerciale;
    }

    public void setZoneCommerciale(String zoneCommerciale) {
        this.zoneCommerciale = zoneCommerciale;
    }

    public List<String> getDescriptions() {
        return descriptions;
    }

    /**
     * Replaces the list that addDescription appends to; installing null makes the next
     * addDescription throw NullPointerException.
     */
    public void setDescriptions(List<String> descriptions) {
        this.descriptions = descriptions;
    }

    public void addDescription(String description){
        this.descriptions.add(description);
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(final int version) {
        this.version = version;
    }

    public List<JoursFermetureExceptionnelles> getJoursFermetureExceptionnelles() {
        return joursFermetureExceptionnelles;
    }

    public void setJoursFermetureExceptionnelles(final List<JoursFermetureExceptionnelles> joursFermetureExceptionnelles) {
        this.joursFermetureExceptionnelles = joursFermetureExceptionnelles;
    }

    public List<DateExceptionnelles> getExceptionalOpeningHours() {
        return exceptionalOpeningHours;
    }

    /**
     * Stores the list as given, replacing the empty default.
     */
    public void setExceptionalOpeningHours(final List<DateExceptionnelles> exceptionnelles) {
        this.exceptionalOpeningHours = exceptionnelles;
    }

    public void setOpeningHour(final String openingHours) {
        this.openingHour = openingHours;
    }

    public String getOpeningHour() {
        return openingHour;
    }

    public void setAddress2(final String address) {
        this.address2 = address;
    }

    public String getAddress2() {
        return address2;
    }

    public void setPostCode(final String postCode) {
        this.postCode = postCode;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setTown(final String town) {
        this.town = town;
    }

    public String getTown() {
        return town;
    }

    public void setPhone(final String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Replaces the whole map; later addOpeningHour calls write into the map passed here.
     */
    public void setOpeningHours(final Map<Integer, List<OpeningHour>> openingHours) {
        this.openingHours = openingHours;
    }

    public Map<Integer, List<OpeningHour>> getOpeningHours() {
        return openingHours;
    }

    /**
     * Overwrites any earlier list for the same day, so each day holds only the last list added.
     */
    public void addOpeningHour(final int day, final List<OpeningHour> openingHours) {
        this.openingHours.put(day, openingHours);
    }

    public void setOpening(final String openingDate) {
        this.opening = openingDate;
    }

    public String getOpening() {
        return opening;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setLongitude(final double longitude) {
        this.longitude = longitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLatitude(final double latitude) {
        this.latitude = latitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setOpen(final boolean isOpen) {
        this.isOpen = isOpen;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setDistance(final double distance) {
        this.distance = distance;
    }

    /**
     * Delegates the display format to OpenHourUtils; the stored double is unchanged.
     */
    public String getStrDistance() {
        return OpenHourUtils.formatDistance(distance);
    }

    public double getDistance() {
        return distance;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(final String address) {
        this.address1 = address;
    }

    public void setStatut(final String statut) {
        this.statut = statut;
    }

    public String getStatut() {
        return statut;
    }
}
