/*
 * Builds a store from a JSON object and derives its opening status, weekly timetable display and
 * distance. The constructor reads flat string fields, then coordinates, then the weekly hours.
 * These form a HorairesSemaine of seven HorairesJour indexed like Calendar.DAY_OF_WEEK minus one,
 * with 0 for Sunday, and each day holds one or two Horaire ranges. Exceptional dates one to six
 * days ahead then overwrite the matching weekday in that list, so the weekly hours must be parsed
 * first. isOpen, getOuverture and getHoraire each rerun initCurrentHoursInfo against the clock.
 * getTabHoraireFiche groups equal consecutive days, and calculeDistance gives great-circle
 * kilometres.
 */
package fr.allano.ecm.android.ecm.modules.storeLocator;

import fr.allano.a360dataloader.utils.CommunUtils;
import fr.allano.a360dataloader.utils.EcmLog;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Magasin du store locator
 */
public class Magasin {

    public String storeCode;
    public String nom;
    public String brand;
    public String adresse1;
    public String adresse2;
    public String ville;
    public String cp;
    public String telephone;
    public double latitude = 0;
    public double longitude = 0;
    /**
     * The constructor does not fill this field. getStrDistance formats whatever value callers
     * store here, in km.
     */
    public double distance;

    public HorairesSemaine horaires;
    /**
     * Cached result of initCurrentHoursInfo, together with the horaire and ouverture fields
     * declared further down. It is read only through isOpen, which refreshes it first.
     */
    private boolean isOpen = false;


    public Onglets onglets;

    /**
     * Null when the exceptional-hours JSON is missing or malformed, and listeDescription is then
     * left null too.
     */
    public HorairesExceptionnels horaires_exceptionnels;
    public List<String> listeDescription;

    public Magasin() {

    }

    /**
     * Field order matters, because the weekly horaires must exist before exceptional days
     * overwrite entries in it. getJsonValue turns every missing key into an empty string rather
     * than an error.
     */
    public Magasin(JSONObject jsonObject) {
        // parsing du JSon jsonObject pour remplir l'objet

        storeCode = getJsonValue(jsonObject, "store_code");
        nom = getJsonValue(jsonObject, "nom");
        brand = getJsonValue(jsonObject, "brand");
        adresse1 = getJsonValue(jsonObject, "adresse1");
        adresse2 = getJsonValue(jsonObject, "adresse2");
        ville = getJsonValue(jsonObject, "ville");
        cp = getJsonValue(jsonObject, "cp");
        telephone = getJsonValue(jsonObject, "telephone");
        try {
            // Accepts a decimal comma, e.g. "48,85" becomes 48.85. Both values share one try, so
            // if latitude fails (an empty string fails too), longitude is not parsed and both stay
            // 0.
            latitude = Double.parseDouble((getJsonValue(jsonObject, "latitude").replace(',', '.')));
            longitude = Double.parseDouble((getJsonValue(jsonObject, "longitude").replace(',', '.')));
        } catch (NumberFormatException ex) {
            EcmLog.e(ListeMagasins.class, "[Magasin][init] erreur DOUBLE latitude et longitude ");

        }


        // Null when the value is absent or lacks any key from "1" to "7".
        horaires = getHorairesFromString(getJsonValue(jsonObject, "horaires"));

        horaires_exceptionnels = getHoursExceptionnels(getJsonValue(jsonObject, "horaires_exceptionnels"));

        if (horaires_exceptionnels != null) {

            listeDescription = new ArrayList<String>();
            // Truncating today to midnight makes the difference below a count of whole days, since
            // parsed dates are also at local midnight.
            Calendar todayCal = Calendar.getInstance();
            todayCal.set(Calendar.HOUR_OF_DAY, 0);
            todayCal.set(Calendar.MINUTE, 0);
            todayCal.set(Calendar.SECOND, 0);
            todayCal.set(Calendar.MILLISECOND, 0);
            Date today = todayCal.getTime();
            for (DateExceptionnelles i : horaires_exceptionnels) {
                if (i.date != null) {
                    // detection des jours specifiques -> Uniquement ceux sur la semaine
                    long differenceDate = Math.round((i.date.getTime() - today.getTime()) / (24.0 * 60 * 60 * 1000));
                    // Only dates strictly after today and fewer than seven days ahead apply, so
                    // today itself (0) and past dates are ignored.
                    if (differenceDate < 7 && (differenceDate > 0)) {
                        // Date.getDay is 0 for Sunday to 6 for Saturday, and the % 7 leaves that
                        // unchanged. So jour - 1 equals getDay and lines up with the DAY_OF_WEEK -
                        // 1 lookup in getHorairesAujourdhui; a Wednesday gives 3, then jour 4,
                        // then index 3.
                        int jour = (i.date.getDay() % 7) + 1;
                        // The override replaces that weekday's entry for the life of this object.
                        // The description is recorded even when horaires is null.
                        if (horaires != null)
                            horaires.set(jour - 1, i.horairesJour);
                        listeDescription.add(i.description);
                    }
                }
            }
        }

        // Null when the value is absent or is not a JSON array.
        onglets = getOngletsFromString(getJsonValue(jsonObject, "onglets"));
    }

    /**
     * getString coerces non-string values, so nested objects and arrays come back as JSON text
     * that the parsers below read again. A missing key, or an OutOfMemoryError while reading,
     * yields an empty string.
     */
    private static String getJsonValue(JSONObject jsonObject, String str) {
        String jsonData = "";
        try {
            // lecture jsonObj
            jsonData = jsonObject.getString(str);
        } catch (JSONException e) {
            String errmsg = e.getMessage();
            EcmLog.d(ListeMagasins.class, "[getJsonValue] Erreur lors de la lecture de la valeur " + str + " ,errmsg=" + errmsg);
        } catch (OutOfMemoryError e) {
            String errmsg = e.getMessage();
            EcmLog.d(ListeMagasins.class, "[getJsonValue] Erreur out of memory " + str + " ,errmsg=" + errmsg);
        }

        return jsonData;
    }


    /**
     * Renders one or two ranges, e.g. 9:00–12:30 and 14:00–19:00 become "9h00 - 12h30 | 14h00 -
     * 19h00". Null, empty and all-zero days, the last being how "[]" is parsed, give "fermé".
     * Three or more ranges give an empty string.
     */
    public static String getHorairesString(HorairesJour horaire) {
        String str = "";
        if (horaire == null || horaire.size() == 0) {
            str = "fermé";
        } else if (horaire.size() == 1) {
            str = String.format(Locale.FRANCE, "%dh%02d - %dh%02d", horaire.get(0).heureOuverture, horaire.get(0).minuteOuverture, horaire.get(0).heureFermeture, horaire.get(0).minuteFermeture);
        } else if (horaire.size() == 2) {
            str = String.format(Locale.FRANCE, "%dh%02d - %dh%02d | %dh%02d - %dh%02d",
                    horaire.get(0).heureOuverture, horaire.get(0).minuteOuverture, horaire.get(0).heureFermeture, horaire.get(0).minuteFermeture,
                    horaire.get(1).heureOuverture, horaire.get(1).minuteOuverture, horaire.get(1).heureFermeture, horaire.get(1).minuteFermeture
            );
        }
        if ("0h00 - 0h00".equals(str))
            str = "fermé";
        if ("0h00 - 0h00 | 0h00 - 0h00".equals(str))
            str = "fermé";
        return str;
    }

    /**
     * DecimalFormat keeps at most one decimal and groups thousands with the default locale's
     * separators. A distance of 12.0 prints as "12 km".
     */
    public String getStrDistance() {
        String df = "0";
        try {
            df = new DecimalFormat("###,###.#").format(distance);
        } catch (Exception e) {
            EcmLog.e(ListeMagasins.class, "[getStrDistance] erreur : %s", e.getMessage());
        }
        return df + " km";
    }

    /**
     * Each of these three getters recomputes the status from the current time before returning the
     * cached value.
     */
    public String getOuverture() {
        initCurrentHoursInfo();
        return ouverture;
    }

    public String getHoraire() {
        initCurrentHoursInfo();
        return horaire;
    }

    public boolean isOpen() {
        initCurrentHoursInfo();
        return isOpen;
    }

    /**
     * These are inner, not static, classes, so only code holding a Magasin instance can create
     * them.
     */
    public class Onglets extends ArrayList<Onglet> {
        public Onglets() {

        }
    }

    public class Onglet {
        public String titre;
        public String texte;
    }


    public class HorairesExceptionnels extends ArrayList<DateExceptionnelles> {
        public HorairesExceptionnels() {
        }
    }

    public class DateExceptionnelles {
        public Date date;
        public HorairesJour horairesJour;
        public String description;
    }


    /**
     * Holds its times in plain int fields, not as JSON entries. A new Horaire reads 0h00 - 0h00,
     * which the rest of the class treats as closed.
     */
    public class Horaire extends JSONObject {
        public int heureOuverture;
        public int minuteOuverture;
        public int heureFermeture;
        public int minuteFermeture;

        public boolean egaleA(Horaire horaire) {

            return this.heureOuverture == horaire.heureOuverture
                    && this.heureFermeture == horaire.heureFermeture
                    && this.minuteOuverture == horaire.minuteOuverture
                    && this.minuteFermeture == horaire.minuteFermeture;
        }
    }

    public class HorairesJour extends ArrayList<Horaire> {
        /**
         * Two days match only when they have the same number of ranges and the ranges are equal
         * pairwise, in order.
         */
        public boolean egaleA(HorairesJour jour) {
            int size = this.size();
            if (size != jour.size())
                return false;

            for (int i = 0; i < size; i++) {
                if (!this.get(i).egaleA(jour.get(i)))
                    return false;
            }

            return true;
        }
    }

    public class HorairesSemaine extends ArrayList<HorairesJour> {
        public HorairesSemaine() {

        }
    }

    /**
     * Expects an array of objects with date, horaires and description. Entries whose date doesn't
     * parse as yyyy-MM-dd are skipped, and malformed or empty input returns null.
     */
    public HorairesExceptionnels getHoursExceptionnels(String horaires_exceptionnels) {

        HorairesExceptionnels list = new HorairesExceptionnels();

        try {
            JSONArray jArray = new JSONArray(horaires_exceptionnels);

            for (int i = 0; i < jArray.length(); i++) {
                JSONObject horaireJSON = jArray.getJSONObject(i);

                String date = getJsonValue(horaireJSON, "date");
                String horaires = getJsonValue(horaireJSON, "horaires");
                String description = getJsonValue(horaireJSON, "description");

                DateExceptionnelles exceptionnelles = new DateExceptionnelles();

                Date dd = getDateFromString(date);
                if (dd != null) {

                    exceptionnelles.date = dd;
                    exceptionnelles.horairesJour = getPlagesHorairesFromString(horaires);
                    exceptionnelles.description = description;

                    list.add(exceptionnelles);
                }

            }
        } catch (JSONException e) {
            CommunUtils.handleException(e);
            return null;
        }

        return list;
    }

    /**
     * Parses in the default time zone, so the result is local midnight, matching the midnight
     * reference in the constructor. Returns null on failure, including for an empty string.
     */
    private Date getDateFromString(String temp) {

        /**
         * Parsing date horaire exeptionnelle
         */
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date dd = null;
        try {
            dd = formatter.parse(temp);
        } catch (ParseException e) {
            String errMsg = e.getMessage();
            EcmLog.e(ListeMagasinsFragment.class, "[getDateFromString] [error] " + errMsg);
        }

        return dd;
    }


    /**
     * Reads keys "1" to "7" in order into indices 0 to 6. Since today's lookup uses DAY_OF_WEEK -
     * 1, key "1" is Sunday. A missing key discards the whole week and returns null.
     */
    public HorairesSemaine getHorairesFromString(String horaires) {

        HorairesSemaine list = new HorairesSemaine();

        try {
            JSONObject obj = new JSONObject(horaires);

            for (int idx = 1; idx < 8; ++idx) {

                String temp = obj.getString(String.valueOf(idx));

                /**
                 * Creating object
                 */
                HorairesJour plagedujour = getPlagesHorairesFromString(temp);

                list.add(plagedujour);
            }

        } catch (JSONException e) {
            CommunUtils.handleException(e);
            return null;
        }

        return list;
    }

    /**
     * A day's value arrives as JSON text, e.g. ["09:00-12:00","14:00-19:00"], and "[]" becomes one
     * all-zero range, meaning closed. With a comma, only the first two pieces are read, here
     * ["09:00-12:00" and "14:00-19:00"], and getPlageHoraireFromString cleans each one. Any
     * further ranges are dropped.
     */
    private HorairesJour getPlagesHorairesFromString(String temp) {
        HorairesJour plagedujour = new HorairesJour();
        String[] plage;
        if ("[]".equals(temp)) {
            plagedujour.add(new Horaire());
        } else {
            if (!temp.contains(",")) {
                plagedujour.add(getPlageHoraireFromString(temp));
            } else {

                plage = temp.split(",");

                Horaire prev = getPlageHoraireFromString(plage[0]);
                Horaire next = getPlageHoraireFromString(plage[1]);
                plagedujour.add(prev);
                plagedujour.add(next);

            }
        }
        return plagedujour;
    }

    /**
     * Strips quotes and brackets, then splits on '-' and ':', so "09:30-19:00" gives 9, 30, 19 and
     * 0. Input lacking either separator, or with non-numeric parts, throws a runtime exception
     * that the JSONException handlers in this class don't catch.
     */
    private Horaire getPlageHoraireFromString(String temp) {
        String[] heure;
        temp = temp.replace("\"", "");
        temp = temp.replace("[", "");
        temp = temp.replace("]", "");

        Horaire horaire = new Horaire();
        String[] tmp = temp.split("-");
        String open = tmp[0];//"10:00";
        String close = tmp[1];//"19:00";

        heure = open.split(":");
        horaire.heureOuverture = Integer.parseInt(heure[0]);
        horaire.minuteOuverture = Integer.parseInt(heure[1]);

        heure = close.split(":");
        horaire.heureFermeture = Integer.parseInt(heure[0]);
        horaire.minuteFermeture = Integer.parseInt(heure[1]);

        return horaire;
    }

    /**
     * recuperation horaire du jour courrant
     */

    private String horaire = "";
    /**
     * Cached display strings written only by initCurrentHoursInfo: ouverture holds the open/closed
     * line and horaire holds the hours line.
     */
    private String ouverture = "";

    /**
     * Describes a run of days sharing the same hours. jourDebut and jourFin are inclusive indices
     * in the Monday-first order used by getTabHoraireFiche.
     */
    public class HoraireFiche {
        public HorairesJour horaires;
        public int jourDebut;
        public int jourFin;

        public HoraireFiche(HorairesJour horaires, int jourDebut, int jourFin) {
            super();
            this.horaires = horaires;
            this.jourDebut = jourDebut;
            this.jourFin = jourFin;
        }
    }

    /**
     * Works in minutes since midnight. With one range 9:00–19:00 at 18:20, now is 1100 and closing
     * is 1140, so the line reads "Ouvert - Fermeture dans 40min". At 17:00 the 120-minute gap is
     * too long to show, and only "Ouvert " remains. After closing, the hours line switches to
     * tomorrow's hours.
     */
    public void initCurrentHoursInfo() {

        // This local shadows the ouverture field, so the results are stored through this. at the
        // end.
        Boolean ouverture = false;
        String ouverture_tamp = "";
        String horaire_tamp = "";
        Calendar instance = Calendar.getInstance();      //   gets the current date and time
        int hour = instance.get(Calendar.HOUR_OF_DAY);   //  get the hour number
        int minutes = instance.get(Calendar.MINUTE);     //  get the minute number
        int heuremin = hour * 60 + minutes;


        Horaire horaire3;
        int heuremin2;
        int heuremin3;
        int heuremin4;

        HorairesJour horaireAuj = getHorairesAujourdhui();

        // A day with zero ranges, or more than two, matches neither block, leaving both strings
        // empty and isOpen false.
        if (horaireAuj.size() == 1) {
            horaire3 = horaireAuj.get(0);
            heuremin2 = horaire3.heureOuverture * 60 + horaire3.minuteOuverture;
            heuremin3 = horaire3.heureFermeture * 60 + horaire3.minuteFermeture;

            if ((heuremin2 <= heuremin) && (heuremin < heuremin3)) {
                ouverture_tamp = "Ouvert " + getFermetureOuvertureDeltaString("- Fermeture dans ", heuremin3 - heuremin);
                ouverture = true;
                horaire_tamp = "Aujourd'hui " + getHorairesString(getHorairesAujourdhui());
            } else if (heuremin < heuremin2) {
                ouverture_tamp = "Fermé " + getFermetureOuvertureDeltaString("- Ouverture dans ", heuremin2 - heuremin);
                ouverture = false;
                horaire_tamp = "Aujourd'hui " + getHorairesString(getHorairesAujourdhui());
            } else if (heuremin3 <= heuremin) {
                ouverture_tamp = "Fermé ";
                ouverture = false;
                horaire_tamp = "Demain " + getHorairesString(getHorairesDemain());
            }
        }

        // Two ranges add a midday gap. Between the first closing and the second opening, the delay
        // to reopening is always shown, whatever its length.
        if (horaireAuj.size() == 2) {
            horaire3 = horaireAuj.get(0);
            heuremin2 = horaire3.heureOuverture * 60 + horaire3.minuteOuverture;
            heuremin3 = horaire3.heureFermeture * 60 + horaire3.minuteFermeture;
            Horaire horaire4 = horaireAuj.get(1);
            heuremin4 = horaire4.heureOuverture * 60 + horaire4.minuteOuverture;
            int heuremin5 = horaire4.heureFermeture * 60 + horaire4.minuteFermeture;

            if ((heuremin2 <= heuremin) && (heuremin < heuremin3)) {
                ouverture_tamp = "Ouvert " + getFermetureOuvertureDeltaString("- Fermeture dans ", heuremin3 - heuremin);
                ouverture = true;
                horaire_tamp = "Aujourd'hui " + getHorairesString(getHorairesAujourdhui());

            } else if ((heuremin4 <= heuremin) && (heuremin < heuremin5)) {
                ouverture_tamp = "Ouvert " + getFermetureOuvertureDeltaString("- Fermeture dans ", heuremin5 - heuremin);
                ouverture = true;
                horaire_tamp = "Aujourd'hui " + getHorairesString(getHorairesAujourdhui());
            } else if (heuremin < heuremin2) {
                ouverture_tamp = "Fermé " + getFermetureOuvertureDeltaString("- Ouverture dans ", heuremin2 - heuremin);
                ouverture = false;
                horaire_tamp = "Aujourd'hui " + getHorairesString(getHorairesAujourdhui());
            } else if ((heuremin3 <= heuremin) && (heuremin < heuremin4)) {
                ouverture_tamp = "Fermé " + getReouvertureMidiString("- Réouverture dans ", heuremin4 - heuremin);
                ouverture = false;
                horaire_tamp = "Aujourd'hui " + getHorairesString(getHorairesAujourdhui());
            } else if (heuremin5 <= heuremin) {
                ouverture_tamp = "Fermé ";
                ouverture = false;
                horaire_tamp = "Demain " + getHorairesString(getHorairesDemain());
            }
        }

        // All three cached fields are updated together, and only here.
        this.ouverture = ouverture_tamp;
        this.horaire = horaire_tamp;
        this.isOpen = ouverture;
    }

    /**
     * A value under an hour gives minutes alone, e.g. 45 gives "45min". Otherwise it gives hours
     * and padded minutes, e.g. 125 gives "2h05". Callers test for "min" to detect the
     * under-an-hour case.
     */
    public String getHeureString(int minutes) {
        int h = minutes / 60;
        int m = minutes - 60 * h;
        String ret = "";
        if (h == 0)
            ret = String.valueOf(m) + "min";
        else
            ret = String.format(Locale.FRANCE, "%dh%02d", h, m);
        return ret;
    }

    /**
     * Returns the prefixed delay only when it is under an hour; otherwise it returns an empty
     * string.
     */
    public String getFermetureOuvertureDeltaString(String prefix, int minutesDelta) {
        String ret = "";
        if (getHeureString(minutesDelta).contains("min")) {
            ret = prefix + getHeureString(minutesDelta);
        }
        return ret;
    }

    public String getReouvertureMidiString(String prefix, int minutesDelta) {
        String ret = "";
        ret = prefix + getHeureString(minutesDelta);
        return ret;
    }

    // Source: Calendar.SUNDAY (1) to Calendar.SATURDAY (7)
    public HorairesJour getHorairesAujourdhui() {
        // Stays empty when the weekly hours failed to parse, and initCurrentHoursInfo then
        // produces no status.
        HorairesJour horaires = new HorairesJour();
        Calendar c = Calendar.getInstance();   // this takes current date
        int source = c.get(Calendar.DAY_OF_WEEK);
        if (this.horaires != null)
            horaires = this.horaires.get(source - 1);
        return horaires;
    }

    public HorairesJour getHorairesDemain() {
        Calendar instance = Calendar.getInstance();
        // le lendemain du samedi est le dimanche (index 0)
        int dayDemain = instance.get(Calendar.DAY_OF_WEEK) % 7;
        if (dayDemain < this.horaires.size())
            return this.horaires.get(dayDemain);
        else return null;
    }

    /**
     * Each key–value pair of each array object becomes one tab titled by the key. Order within an
     * object follows the JSONObject's key iteration. A malformed or empty string returns null.
     */
    public Onglets getOngletsFromString(String strOnglets) {

        Onglets onglets = new Onglets();

        try {
            JSONArray jArray = new JSONArray(strOnglets);

            for (int idx = 0; idx < jArray.length(); ++idx) {
                JSONObject onglet = jArray.getJSONObject(idx);
                Iterator<String> iterkeys = onglet.keys();
                while (iterkeys.hasNext()) {
                    Onglet portlet = new Onglet();

                    String key = iterkeys.next();

                    String textValue = getJsonValue(onglet, key);

                    portlet.titre = key;
                    portlet.texte = textValue;

                    onglets.add(portlet);
                }
            }

        } catch (JSONException e) {
            String strErr = e.getMessage();
            EcmLog.e(Magasin.class, "[getOngletsFromString] Error : " + strErr);
            return null;
        }

        return onglets;
    }

    public List<HoraireFiche> getTabHoraireFiche() {
        HorairesJour jours[] = new HorairesJour[7];
        ArrayList<HoraireFiche> ret = new ArrayList<HoraireFiche>();
        // Returns an empty list when the weekly hours failed to parse.
        if (horaires == null) return ret;

        // Rotates to Monday first, so jours[0] is index 1 (Monday) and jours[6] is index 0
        // (Sunday). The target slot and the source index both use j before the increment.
        int j = 0;
        while (j < 7) {
            jours[j] = horaires.get(((1 + j++) % 7));
        }

        int i = 0;
        int k;
        // Extends a run while the next day equals the run's first day, with j ending on the run's
        // last day, and i then jumps by k + 1. With Monday to Friday equal, Saturday different and
        // Sunday closed, this yields (0,4), (5,5) and (6,6).
        while (i < 7) {
            j = i;
            k = 0;
            while (j < 6) {
                if (jours[j + 1].egaleA(jours[i])) {
                    ++k;
                    j++;
                } else break;
            }

            ret.add(new HoraireFiche(jours[i], i, j));
            i = i + k + 1;
        }

        return ret;
    }

    /**
     * Applies the haversine formula on a sphere of radius 6371 km, so the result is in kilometres.
     * Points one degree of latitude apart on the same meridian give about 111.2 km. Any exception
     * yields 0.
     */
    public double calculeDistance(double latitude2, double longitude2) {
        double res = 0;
        try {
            res = (double) (6371 * 2 * Math.atan2(
                    Math.sqrt(Math.pow(Math.sin(convertToRadians(this.latitude - latitude2) / 2), 2)
                            + Math.cos(convertToRadians(latitude2)) * Math.cos(convertToRadians(this.latitude))
                            * Math.pow(Math.sin(convertToRadians(this.longitude - longitude2) / 2), 2)),
                    Math.sqrt(1 - (Math.pow(Math.sin(convertToRadians(this.latitude - latitude2) / 2), 2)
                            + Math.cos(convertToRadians(latitude2)) * Math.cos(convertToRadians(this.latitude))
                            * Math.pow(Math.sin(convertToRadians(this.longitude - longitude2) / 2), 2)))));
        } catch (Exception e) {
            return 0;
        }

        return res;
    }

    private double convertToRadians(double angleInDegrees) {
        // The factor is π/180.
        return angleInDegrees * 0.017453292519943295;
    }
}
