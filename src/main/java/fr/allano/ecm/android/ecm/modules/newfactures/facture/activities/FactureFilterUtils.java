/*
 * Groups invoices into month buckets keyed by LocalDate, orders them newest month first, and
 * narrows those buckets by invoice type, year or paying account as chosen in a Filtre. Month keys
 * are always rebuilt from an invoice date through ConvertUtility and stringMonthToDate, so filter
 * results line up with the buckets made by getHashMapFacturesParDate. Each of the three filters
 * returns null when its filter is inactive, and otherwise a new map holding only months that have
 * a match. Around these sit helpers for a first-load flag kept in SharedPreferences, a loading
 * snackbar with a spinning icon, and pruning of a contract list.
 */
package fr.allano.ecm.android.ecm.modules.newfactures.facture.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import fr.allano.a360dataloader.ConvertUtility;
import fr.allano.a360dataloader.objetjson.ContratsPayes;
import fr.allano.a360dataloader.objetjson.FactureMensuelle;
import fr.allano.a360dataloader.objetjson.NewFactures;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.newfactures.facture.model.Filtre;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.joda.time.LocalDate;

public class FactureFilterUtils {

    /**
     * Full month name plus year. Both stringMonthToDate overloads share it in the French locale,
     * so formatting and parsing agree.
     */
    private static final String ANNEE_MOIS = "MMMM yyyy";
    /**
     * Key of the first-load flag in the preferences opened by FacturePrefs.
     */
    private static final String IS_FIRST_LOAD = "IS_FIRST_LOAD";

    /**
     * Builds the month buckets. As side effects it adds each distinct invoice year to the caller's
     * anness list and fills each invoice's year and month-year fields from its date. Null invoices
     * are skipped, a null or empty list yields an empty map, and an invoice already in its month
     * (by equals) is not added twice. Both the map and anness are reordered by sortedHashMap
     * before returning.
     */
    public static Map<LocalDate, List<NewFactures>> getHashMapFacturesParDate(List<NewFactures> listFactures, List<String> anness) {

        String dateNewFacturesToString;
        Map<LocalDate, List<NewFactures>> listNewFacturesParDate = new LinkedHashMap<>();

        if (listFactures != null && !listFactures.isEmpty()) {
            for (NewFactures newFactures : listFactures) {
                if (newFactures != null) {
                    newFactures.setAnneeFacture(newFactures.getDateFacture());
                    newFactures.setMoisAnneeFacture(newFactures.getDateFacture());
                    LocalDate localFacture = new LocalDate(stringMonthToDate(ConvertUtility.stringMontheAndYearDateFromDate(newFactures.getDateFacture())));
                    dateNewFacturesToString = ConvertUtility.stringYearDateFromDate(newFactures.getDateFacture());
                    if (!anness.contains(dateNewFacturesToString)) {
                        anness.add(dateNewFacturesToString);
                    }
                    // The first invoice of a month creates its list and later ones of the same
                    // month append to it, so invoices dated in the same month end up under one
                    // key.
                    if (listNewFacturesParDate.get(localFacture) != null) {
                        if (!listNewFacturesParDate.get(localFacture).contains(newFactures)) {
                            listNewFacturesParDate.get(localFacture).add(newFactures);
                            listNewFacturesParDate.put(localFacture, listNewFacturesParDate.get(localFacture));
                        }
                    } else {
                        List<NewFactures> listNewFactures = new ArrayList<>();
                        listNewFactures.add(newFactures);
                        listNewFacturesParDate.put(localFacture, listNewFactures);
                    }
                }
            }
        }
        sortedHashMap(listNewFacturesParDate, anness);
        return listNewFacturesParDate;
    }

    /**
     * Collects years the same way as getHashMapFacturesParDate but without grouping, keeping them
     * in order of first appearance and unsorted. It also fills each invoice's year and month-year
     * fields, which filtrerParLesAnneesLaListeDesFactures later reads through getAnneeFacture.
     */
    public static List<String> getAnnees(List<NewFactures> listFactures) {

        String dateNewFacturesToString;
        List<String> anness = new ArrayList<>();

        if (listFactures != null && !listFactures.isEmpty()) {
            for (NewFactures newFactures : listFactures) {
                if (newFactures != null) {
                    newFactures.setAnneeFacture(newFactures.getDateFacture());
                    newFactures.setMoisAnneeFacture(newFactures.getDateFacture());
                    dateNewFacturesToString = ConvertUtility.stringYearDateFromDate(newFactures.getDateFacture());
                    if (!anness.contains(dateNewFacturesToString)) {
                        anness.add(dateNewFacturesToString);
                    }
                }
            }
        }
        return anness;
    }

    /**
     * Reorders the map in place. The keys are sorted newest first and copied into a fresh
     * LinkedHashMap in that order, then the original is cleared and refilled, so callers holding
     * the map see the new order. The order survives only if the passed map keeps insertion order,
     * as the LinkedHashMap from getHashMapFacturesParDate does. The years list is sorted ascending
     * in natural string order.
     */
    public static void sortedHashMap(Map<LocalDate, List<NewFactures>> map, List<String> anness) {
        Filtre filtre = new Filtre();
        List<LocalDate> listDateFactures = new ArrayList<>(map.keySet());
        Collections.sort(listDateFactures, Collections.reverseOrder());
        Map<LocalDate, List<NewFactures>> dateNewFacturesList = new LinkedHashMap<>();
        if (!listDateFactures.isEmpty()) {
            for (int i = 0; i < listDateFactures.size(); i++) {
                LocalDate localFacture = listDateFactures.get(i);
                dateNewFacturesList.put(localFacture, map.get(localFacture));
            }
        }
        map.clear();
        map.putAll(dateNewFacturesList);
        Collections.sort(anness);
        filtre.setAnnees(anness);
    }

    /**
     * Joins the French full month name and the year with a space, the same shape that the
     * ANNEE_MOIS pattern produces.
     */
    public static String getHeaderFromDate(LocalDate localDate) {
        return localDate.monthOfYear().getAsText(Locale.FRANCE) + " " + localDate.getYear();
    }

    /**
     * Reports true until false has been stored, and also whenever FacturePrefs holds no
     * preferences.
     */
    public static boolean isFirstLoad(Context context) {
        return FacturePrefs.getInstance(context).getBoolean();
    }

    public static void setIsFirstLoad(Context context, boolean isFirstLoad) {
        FacturePrefs.getInstance(context).setBoolean(isFirstLoad);
    }

    /**
     * Shows an indefinite snackbar with the wording for key and a spinner placed beside its text.
     * It stays on screen until the returned snackbar is dismissed.
     */
    public static Snackbar showSnackBar(Context context, View view, String key) {

        Snackbar snackBar = Snackbar.make(view, Wording.getString(key), Snackbar.LENGTH_INDEFINITE);

        // The spinner is added to the parent of the snackbar's text view so it sits in the same
        // container as the message.
        ViewGroup group = (ViewGroup) snackBar.getView().findViewById(R.id.snackbar_text).getParent();

        snackBar.getView().setBackgroundColor(ContextCompat.getColor(context, R.color.primary));
        RelativeLayout layoutSpinner = new RelativeLayout(snackBar.getContext());
        ImageView ivSpinnerBT = new ImageView(context);
        ivSpinnerBT.setImageResource(R.drawable.ico_spinner_bt);
        ImageView ivSpinnerAndroid = new ImageView(context);
        ivSpinnerAndroid.setImageResource(R.drawable.ico_spinner_android);
        // Both images are stacked in one RelativeLayout, and only the second is animated below.
        layoutSpinner.addView(ivSpinnerBT);
        layoutSpinner.addView(ivSpinnerAndroid);

        // getLayoutParams is read only after addView, which gives each image its
        // RelativeLayout.LayoutParams; before that it returns null. The value -1 is
        // RelativeLayout.TRUE, so the rule centres the image.
        RelativeLayout.LayoutParams layoutParamsSpinnerBT = (RelativeLayout.LayoutParams) ivSpinnerBT.getLayoutParams();
        layoutParamsSpinnerBT.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        ivSpinnerBT.setLayoutParams(layoutParamsSpinnerBT);

        RelativeLayout.LayoutParams layoutParamsSpinnerAndroid = (RelativeLayout.LayoutParams) ivSpinnerAndroid.getLayoutParams();
        layoutParamsSpinnerAndroid.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        ivSpinnerAndroid.setLayoutParams(layoutParamsSpinnerAndroid);

        group.addView(layoutSpinner, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

        snackBar.show();

        // One full turn about the image's own centre (pivot at half width and half height). The
        // linear interpolator keeps the speed even, and each 500 ms turn repeats forever.
        RotateAnimation rotateAnim = new RotateAnimation(
                0.0f, 360.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );

        rotateAnim.setInterpolator(new LinearInterpolator());
        rotateAnim.setDuration(500);
        rotateAnim.setRepeatCount(Animation.INFINITE);

        ivSpinnerAndroid.startAnimation(rotateAnim);
        return snackBar;
    }

    /**
     * Keeps only invoices whose type equals one of the selected types. The filter is active only
     * when some types are selected but not all; with none or all selected it returns null. For
     * example, with three types and only MENSUELLE selected, each month keeps just its monthly
     * invoices, and months with no match get no entry.
     */
    public static Map<LocalDate, List<NewFactures>> filtrerParTypesLaListeDesFactures(Map<LocalDate, List<NewFactures>> listNewFacturesParDate,
                                                                                      Filtre filtre) {

        Map<LocalDate, List<NewFactures>> listNewFacturesParDateTypesFilters = null;
        List<NewFactures> list;

        if (filtre.getTypeFactures().size() != filtre.getFiltreTypeFactures().size() && !filtre.getFiltreTypeFactures().isEmpty()) {

            listNewFacturesParDateTypesFilters = new LinkedHashMap<>();
            for (int i = 0; i < filtre.getFiltreTypeFactures().size(); i++) {

                for (Map.Entry<LocalDate, List<NewFactures>> entry : listNewFacturesParDate.entrySet()) {

                    // The month's list is reused across selected types, so invoices of a second
                    // type are appended to those found for the first; contains stops an invoice
                    // from being added twice.
                    list = listNewFacturesParDateTypesFilters.get(entry.getKey());
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    List<NewFactures> listNewFactures = entry.getValue();
                    for (int index = 0; index < listNewFactures.size(); index++) {

                        if (filtre.getFiltreTypeFactures().get(i).equals(listNewFactures.get(index).getTypeFacture()) && !list.contains(listNewFactures.get(index))) {

                            list.add(listNewFactures.get(index));
                            listNewFacturesParDateTypesFilters.put(new LocalDate(stringMonthToDate(ConvertUtility.stringMontheAndYearDateFromDate(listNewFactures.get(index).getDateFacture()))), list);
                        }
                    }
                }
            }
        }
        return listNewFacturesParDateTypesFilters;
    }

    public static Map<LocalDate, List<NewFactures>> filtrerParLesAnneesLaListeDesFactures(Map<LocalDate, List<NewFactures>> listNewFacturesParDate,
                                                                                          Filtre filtre) {

        Map<LocalDate, List<NewFactures>> listMapFacturesFilterAnnees = null;
        List<NewFactures> listFactures;

        // Active only when some but not all years are selected; otherwise null is returned.
        // Invoices are matched on their year field, filled by getHashMapFacturesParDate or
        // getAnnees, so one of them must have run on these invoices first. An invoice whose year
        // field is null never matches.
        if (filtre.getAnness().size() != filtre.getFiltreAnness().size() && !filtre.getFiltreAnness().isEmpty()) {

            listMapFacturesFilterAnnees = new LinkedHashMap<>();

            for (String anness : filtre.getFiltreAnness()) {

                for (Map.Entry<LocalDate, List<NewFactures>> entry : listNewFacturesParDate.entrySet()) {

                    // A fresh list is made per month and per selected year, and the map entry is
                    // written only once a match is found.
                    listFactures = new ArrayList<>();
                    List<NewFactures> listNewFactures = entry.getValue();
                    for (int i = 0; i < listNewFactures.size(); i++) {

                        if (listNewFactures.get(i).getAnneeFacture() != null && listNewFactures.get(i).getAnneeFacture().equals(anness)) {

                            if (!listFactures.contains(listNewFactures.get(i))) {
                                listFactures.add(listNewFactures.get(i));
                                listMapFacturesFilterAnnees.put(new LocalDate(stringMonthToDate(ConvertUtility.stringMontheAndYearDateFromDate(listNewFactures.get(i).getDateFacture()))), listFactures);
                            }
                        }
                    }
                }
            }
        }
        return listMapFacturesFilterAnnees;
    }

    /**
     * Keeps monthly invoices whose billing account id equals an entry of filtreContratPayeur, and
     * keeps invoices of every other type unchanged. It is active only when filtreContrats is
     * non-empty; a null filter, a null map or an empty filtreContrats returns null. The inner loop
     * runs over filtreContratPayeur, so when that list is empty no invoice is kept.
     */
    public static Map<LocalDate, List<NewFactures>> filtrerParLesContratsLaListeDesFactures(Map<LocalDate, List<NewFactures>> listNewFacturesParDate,
                                                                                            Filtre filtre) {

        Map<LocalDate, List<NewFactures>> listMapFacturesFilterContrats = null;
        List<NewFactures> listFactures;

        if (filtre != null && listNewFacturesParDate != null && filtre.getFiltreContrats() != null && !filtre.getFiltreContrats().isEmpty()) {

            listMapFacturesFilterContrats = new LinkedHashMap<>();

            for (Map.Entry<LocalDate, List<NewFactures>> entry : listNewFacturesParDate.entrySet()) {

                listFactures = new ArrayList<>();
                List<NewFactures> listNewFactures = entry.getValue();
                for (int i = 0; i < listNewFactures.size(); i++) {

                    for (int index = 0; index < filtre.getFiltreContratPayeur().size(); index++) {

                        // A type string equal to MENSUELLE is taken to mean the object is a
                        // FactureMensuelle; the cast throws ClassCastException otherwise.
                        if (listNewFactures.get(i) != null && listNewFactures.get(i).getTypeFacture().equals(TypeFacture.MENSUELLE.getmType())) {

                            if (filtre.getFiltreContratPayeur().get(index).equals(((FactureMensuelle) listNewFactures.get(i)).idCompteFacturation)) {
                                if (!listFactures.contains(listNewFactures.get(i))) {
                                    listFactures.add(listNewFactures.get(i));
                                    listMapFacturesFilterContrats.put(new LocalDate(stringMonthToDate(ConvertUtility.stringMontheAndYearDateFromDate(listNewFactures.get(i).getDateFacture()))), listFactures);
                                }
                            }
                        } else {
                            // Other types are kept whatever accounts are selected, and contains
                            // keeps them from being added again on each pass of the account loop.
                            if (!listFactures.contains(listNewFactures.get(i))) {
                                listFactures.add(listNewFactures.get(i));
                                listMapFacturesFilterContrats.put(new LocalDate(stringMonthToDate(ConvertUtility.stringMontheAndYearDateFromDate(listNewFactures.get(i).getDateFacture()))), listFactures);
                            }
                        }
                    }
                }
            }
        }
        return listMapFacturesFilterContrats;
    }

    /**
     * Process-wide holder for the first-load flag. The first context passed to getInstance decides
     * which preferences are used and later contexts are ignored. A null first context leaves
     * preferences null for the instance's life, so getBoolean returns true and setBoolean does
     * nothing.
     */
    public static class FacturePrefs {

        private static FacturePrefs instance;
        private final SharedPreferences preferences;

        /**
         * Synchronized so concurrent first calls still create a single instance.
         */
        public static synchronized FacturePrefs getInstance(Context context) {
            if (instance == null) {
                instance = new FacturePrefs(context);
            }
            return instance;
        }

        public FacturePrefs(Context context) {
            preferences = context == null ? null : context.getSharedPreferences("", Context.MODE_PRIVATE);
        }

        public boolean getBoolean() {
            return preferences == null || preferences.getBoolean(IS_FIRST_LOAD, true);
        }

        public void setBoolean(boolean value) {
            if (preferences != null) {
                // apply writes to disk asynchronously but updates the in-memory value at once, so
                // a following getBoolean already sees it.
                preferences.edit().putBoolean(IS_FIRST_LOAD, value).apply();
            }
        }
    }

    /**
     * Each constant's string equals its name. getmType and toString return it, and it is compared
     * against NewFactures.getTypeFacture values.
     */
    public enum TypeFacture {
        MANUELLE("MANUELLE"),
        MEDOC("MEDOC"),
        MENSUELLE("MENSUELLE");

        private final String mType;

        TypeFacture(String mType) {
            this.mType = mType;
        }

        public String getmType() {
            return mType;
        }

        @Override
        public String toString() {
            return mType;
        }
    }

    /**
     * Removes from contratsPayes.items, in place, every contract whose statut is RESILIE and every
     * CARTE PREPAYEE contract whose partitionSic is 2, then returns the same object. A null
     * argument or a null items list is returned as is. Because && binds tighter than ||, the test
     * is two alternatives, each with its own null checks.
     */
    public static ContratsPayes verificationStatu(ContratsPayes contratsPayes) {
        if (contratsPayes != null && contratsPayes.items != null) {
            for (int i = 0; i < contratsPayes.items.size(); i++) {
                if (contratsPayes.items.get(i) != null &&
                        contratsPayes.items.get(i).statut != null && contratsPayes.items.get(i).statut.equals("RESILIE") ||
                        contratsPayes.items.get(i) != null &&
                                contratsPayes.items.get(i).abonnement != null &&
                                contratsPayes.items.get(i).abonnement.libFamilleOffre != null &&
                                contratsPayes.items.get(i).abonnement.libFamilleOffre.equals("CARTE PREPAYEE") &&
                                contratsPayes.items.get(i).partitionSic != null &&
                                contratsPayes.items.get(i).partitionSic.equals("2")) {
                    contratsPayes.items.remove(contratsPayes.items.get(i));
                    // the next item has shifted into this index
                    i--;
                }
            }
        }
        return contratsPayes;
    }

    /**
     * Formats with ANNEE_MOIS in French. A fresh SimpleDateFormat per call avoids sharing that
     * non-thread-safe class between threads.
     */
    public static String stringMonthToDate(Date date) {

        SimpleDateFormat sdf = new SimpleDateFormat(ANNEE_MOIS, Locale.FRANCE);
        return sdf.format(date);
    }

    /**
     * Parses a month-and-year string into a Date on the first day of that month at midnight in the
     * default time zone. On a parse error it logs and returns null.
     */
    public static Date stringMonthToDate(String dateString) {

        Date date = null;
        SimpleDateFormat sdf = new SimpleDateFormat(ANNEE_MOIS, Locale.FRANCE);
        try {
            date = sdf.parse(dateString);
        } catch (ParseException e) {
            ExceptionLogger.e(e);
        }
        return date;
    }
}
