/*
 * Groups bills by month and narrows them with the user's filters. getHashMapFacturesParDate builds
 * a LinkedHashMap keyed by the first day of each bill's month and collects the years seen;
 * sortedHashMap then reorders both in place, newest month first. Each filter method reads such a
 * map and a Filtre and returns a new map, or null when its filter is not active. Month keys are
 * rebuilt through the same French "MMMM yyyy" text round trip everywhere, which keeps them equal
 * across maps. A loading snackbar and a stored first-load flag complete the helpers.
 */
package fr.allano.ecm.android.ecm.modules.newFactures;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import fr.allano.a360dataloader.ConvertUtility;
import fr.allano.a360dataloader.objetjson.ContratsPayes;
import fr.allano.a360dataloader.objetjson.FactureMensuelle;
import fr.allano.a360dataloader.objetjson.NewFactures;
import fr.allano.a360dataloader.utils.CommunUtils;
import fr.allano.ecm.android.R;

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
     * Parses a French month and year, e.g. "mars 2023" gives 1 March 2023 at local midnight; text
     * that does not parse goes to the exception handler and null is returned.
     */
    public static Date stringMonthToDate(String inputDate){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMMM yyyy", Locale.FRANCE);
        Date date = null;
        try {
            date = simpleDateFormat.parse(inputDate);
        } catch (ParseException e) {
            CommunUtils.handleException(e);
        }
        return date;
    }

    /**
     * Inverse of the parser above, with the same pattern; a new formatter is made per call since
     * SimpleDateFormat is not thread-safe.
     */
    public static String stringMonthToDate(Date inputDate){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMMM yyyy", Locale.FRANCE);
        return  simpleDateFormat.format(inputDate);
    }


    /**
     * Retire les contrats résiliés et les cartes prépayées (partition SIC 2)
     * @param contratsPayes
     */
    public static ContratsPayes verificationStatu(ContratsPayes contratsPayes){

        // Works on the given object in place and returns it; a null input or null item list comes
        // back unchanged.
        if(contratsPayes != null && contratsPayes.items != null)
            for (int i = 0 ; i < contratsPayes.items.size() ; i++){
                boolean statutPrepaye = contratsPayes.items.get(i) != null &&
                        contratsPayes.items.get(i).abonnement != null &&
                        contratsPayes.items.get(i).abonnement.libFamilleOffre != null &&
                        contratsPayes.items.get(i).abonnement.libFamilleOffre.equals("CARTE PREPAYEE") &&
                        contratsPayes.items.get(i).partitionSic != null &&
                        contratsPayes.items.get(i).partitionSic.equals("2");

                if((contratsPayes.items.get(i) != null &&
                        contratsPayes.items.get(i).statut != null &&
                        contratsPayes.items.get(i).statut.equals("RESILIE")) || statutPrepaye){
                    contratsPayes.items.remove(contratsPayes.items.get(i));
                    // Removal shifts the next item into slot i, so i steps back to check it: with
                    // [A resiliated, B], A goes at i = 0, i becomes -1, then 0 again, and B is
                    // checked.
                    i--;
                }
            }
        return contratsPayes;
    }



    /**
     * Filtre des factures par les contrats sélectionnés
     * @param mapFactures
     * @param filtre
     */
    public static LinkedHashMap<LocalDate, ArrayList<NewFactures>> filtrerParLesContratsLaListeDesFactures(Map<LocalDate, ArrayList<NewFactures>> mapFactures, Filtre filtre) {

        LinkedHashMap<LocalDate, ArrayList<NewFactures>> mapFiltrer= null;
        ArrayList<NewFactures> newFacturesList = null;
        // Active only with a filter, a map and a non-empty contract list; otherwise null is
        // returned.
        if(filtre != null && mapFactures != null && filtre.getFiltreContrats()!= null && filtre.getFiltreContrats().size() > 0) {
            mapFiltrer = new LinkedHashMap<>();

            for (Map.Entry<LocalDate,ArrayList<NewFactures>> element : mapFactures.entrySet()) {
                // A fresh list per month; a month appears in the result only once one of its bills
                // is added.
                newFacturesList = new ArrayList<>();
                List<NewFactures> list = element.getValue();

                for (int k = 0 ; k < list.size() ; k++) {
                    // Bills are kept only inside this payer loop, so with an empty payer list
                    // nothing is added and the result is an empty map.
                    for (int j = 0; j < filtre.getFiltreContratPayeur().size(); j++) {
                        // Monthly bills are kept only when their billing account id matches one of
                        // the payer ids; bills of any other type pass as soon as the payer list
                        // has one entry.
                        if (list.get(k) != null && list.get(k).getTypeFacture().equals(TypeFacture.MENSUELLE.getmType())) {


                            if (filtre.getFiltreContratPayeur().get(j).equals(((FactureMensuelle) list.get(k)).idCompteFacturation) && !newFacturesList.contains(list.get(k))) {
                                newFacturesList.add(list.get(k));
                                // The key is rebuilt from the bill date rather than taken from the
                                // entry; putting the same list again on each match just replaces
                                // the value with itself.
                                mapFiltrer.put(new LocalDate(stringMonthToDate(ConvertUtility.stringMontheAndYearDateFromDate(list.get(k).getDateFacture()))), newFacturesList);
                            }

                        } else {

                            if (!newFacturesList.contains(list.get(k))) {
                                newFacturesList.add(list.get(k));
                                mapFiltrer.put(new LocalDate(stringMonthToDate(ConvertUtility.stringMontheAndYearDateFromDate(list.get(k).getDateFacture()))), newFacturesList);
                            }

                        }

                    }
                }
            }
        }
        return mapFiltrer;
    }



    /**
     * Filtre des factures par les années sélectionnés
     * @param mapFactures
     * @param filtre
     */
    public static LinkedHashMap<LocalDate, ArrayList<NewFactures>> filtrerParLesAnneesLaListeDesFactures(Map<LocalDate, ArrayList<NewFactures>> mapFactures, Filtre filtre) {
        LinkedHashMap<LocalDate, ArrayList<NewFactures>> mapFiltrer = null;
        // Runs only when some, but not all, years are selected: with years [2022, 2023], selecting
        // [2023] filters, while selecting both or none returns null. Only the counts are compared.
        if(filtre.getAnness().size() != filtre.getFiltreAnness().size() && filtre.getFiltreAnness().size() != 0) {
            mapFiltrer = new LinkedHashMap<>();

            // Years form the outer loop, so months enter the result in the order of the selected
            // years; re-putting an existing key keeps its first position.
            for (String it: filtre.getFiltreAnness()) {
                for (Map.Entry<LocalDate,ArrayList<NewFactures>> element : mapFactures.entrySet()) {
                    ArrayList<NewFactures> newFacturesList = new ArrayList<>();
                    List<NewFactures> list = element.getValue();

                    for (int k = 0 ; k < list.size() ; k++) {
                        if (list.get(k).getAnneeFacture() != null && list.get(k).getAnneeFacture().equals(it) && !newFacturesList.contains(list.get(k))) {
                            newFacturesList.add(list.get(k));
                            mapFiltrer.put(new LocalDate(stringMonthToDate(ConvertUtility.stringMontheAndYearDateFromDate(list.get(k).getDateFacture()))), newFacturesList);
                        }

                        }
                    }
                }
            }
        return mapFiltrer;
    }



    /**
     * Filtre des factures par les types sélectionnés
     * @param mapFactures
     * @param filtre
     */
    public static LinkedHashMap<LocalDate, ArrayList<NewFactures>> filtrerParTypesLaListeDesFactures(Map<LocalDate, ArrayList<NewFactures>> mapFactures, Filtre filtre) {
        LinkedHashMap<LocalDate, ArrayList<NewFactures>> mapFiltrer = null;
        // Same activation rule as the year filter, applied to the selected bill types.
        if(filtre.getTypeFactures().size() != filtre.getFiltreTypeFactures().size() && filtre.getFiltreTypeFactures().size() != 0) {
            mapFiltrer = new LinkedHashMap<>();

            for (int k = 0; k < filtre.getFiltreTypeFactures().size(); k++) {
                for (Map.Entry<LocalDate,ArrayList<NewFactures>> element : mapFactures.entrySet()) {

                    // Reuses the list already built for this month, so bills of several selected
                    // types gather in one list: with [MENSUELLE, MANUELLE], the first pass stores
                    // March's monthly bills and the second appends its manual ones.
                    ArrayList<NewFactures> newFacturesList = mapFiltrer.containsKey(element.getKey()) ? mapFiltrer.get(element.getKey()) : new ArrayList<NewFactures>();
                    List<NewFactures> list = element.getValue();

                    for (int j = 0 ; j < list.size() ; j++) {
                        if (filtre.getFiltreTypeFactures().get(k).equals(list.get(j).getTypeFacture()) && !newFacturesList.contains(list.get(j))) {
                            newFacturesList.add(list.get(j));
                            mapFiltrer.put(new LocalDate(stringMonthToDate(ConvertUtility.stringMontheAndYearDateFromDate(list.get(j).getDateFacture()))), newFacturesList);

                            }
                        }
                    }
                }
            }
        return mapFiltrer;
    }

    public static String getHeaderFromDate(LocalDate date){
        // Builds a section header, e.g. a key of 2023-03-01 gives "mars 2023".
        return date.monthOfYear().getAsText(Locale.FRANCE) + " " + date.getYear();
    }


    /**
     * The anness list given is filled in place with each distinct year and then sorted, so it must
     * not be null; each bill also gets its year fields set from its own date.
     */
    public static LinkedHashMap<LocalDate, ArrayList<NewFactures>> getHashMapFacturesParDate(List<NewFactures> newFacturesList, ArrayList<String> anness){

        LinkedHashMap<LocalDate, ArrayList<NewFactures>> mapFactures = new LinkedHashMap<>();

        if(newFacturesList!=null && newFacturesList.size()>0){

            for (NewFactures it: newFacturesList){

                if(it != null) {
                    it.setAnneeFacture(it.getDateFacture());
                    it.setMoisAnneeFacture(it.getDateFacture());

                    // The date is reduced to month and year text and parsed back, so all bills of
                    // one month share a key on the first of that month.
                    LocalDate key = new LocalDate(stringMonthToDate(ConvertUtility.stringMontheAndYearDateFromDate(it.getDateFacture())));


                    String annee = ConvertUtility.stringYearDateFromDate(it.getDateFacture());
                    if (!anness.contains(annee)) {
                        anness.add(annee);
                    }

                    ArrayList<NewFactures> newFacturesArrayList = mapFactures.get(key);

                    if (newFacturesArrayList != null) {

                        // A bill already in the month list, by equals, is not added twice.
                        if(!newFacturesArrayList.contains(it)) {
                            newFacturesArrayList.add(it);
                            mapFactures.put(key, newFacturesArrayList);
                        }

                    } else {
                        newFacturesArrayList = new ArrayList<>();
                        newFacturesArrayList.add(it);
                        mapFactures.put(key, newFacturesArrayList);
                    }
                }
            }
        }


        // Reorders the map and sorts anness in place; the Filtre it returns is not used here.
        sortedHashMap(mapFactures, anness);

        return mapFactures;
    }

    /**
     * Same year extraction as above without grouping; years stay in order of first appearance and
     * are not sorted.
     */
    public static ArrayList<String> getAnnees(List<NewFactures> list){

        ArrayList<String> mAnness = new ArrayList<>();

        if(list!=null && list.size()>0){
            for (NewFactures it: list){
                if(it != null) {
                    it.setAnneeFacture(it.getDateFacture());
                    it.setMoisAnneeFacture(it.getDateFacture());

                    String annee = ConvertUtility.stringYearDateFromDate(it.getDateFacture());
                    if (!mAnness.contains(annee)) {
                        mAnness.add(annee);
                    }
                }
            }
        }
        return mAnness;
    }



    /***
     * Trie la liste par les dates les plus récentes en premier
     * @param mapFactures
     * @param anness
     */
    public static Filtre sortedHashMap(Map<LocalDate,ArrayList<NewFactures>> mapFactures , ArrayList<String> anness){
        // Keys are copied so they can be sorted; LocalDate orders chronologically, so reverse
        // order puts the latest month first.
        List<LocalDate> mapKeys = new ArrayList<>(mapFactures.keySet());
        Filtre filtre= new Filtre();
        //Sort keys, most recent first
        Collections.sort(mapKeys, Collections.reverseOrder());

        Map<LocalDate, ArrayList<NewFactures>> sortedMap = new LinkedHashMap<>();
        ArrayList<NewFactures> value=null;
        if(mapKeys.size()>0) {
            for (int i = 0; i < mapKeys.size(); i++) {
                LocalDate it = mapKeys.get(i);
                value = mapFactures.get(it);
                sortedMap.put(it, value);
            }
        }
        // The caller's map is emptied and refilled rather than replaced, so holders of that
        // reference see the new order; this order lasts only if the map keeps insertion order, as
        // a LinkedHashMap does.
        mapFactures.clear();
        mapFactures.putAll(sortedMap);
        // Years are sorted as text, ascending, which matches numeric order for four-digit years,
        // e.g. "2021" before "2023".
        Collections.sort(anness);
        filtre.setAnness(anness);
        return filtre;
    }


    /**
     * Shows an indefinite loading snackbar with a spinner; it never hides by itself, so the caller
     * must keep the returned snackbar and dismiss it.
     */
    public static Snackbar showSnackBar(Context context, RelativeLayout lay){

        Snackbar snackBar = Snackbar.make(lay, "Chargement des données en cours...", Snackbar.LENGTH_INDEFINITE);
        // The parent of the snackbar text view is the row the spinner is appended to.
        ViewGroup contentLay = (ViewGroup)snackBar.getView().findViewById(R.id.snackbar_text).getParent();
        snackBar.getView().setBackgroundColor(ContextCompat.getColor(context, R.color.p_2));
        // two stacked spinner icons, the inner one rotates
        RelativeLayout linearLayout = new RelativeLayout(snackBar.getContext());
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.ico_spinner_bt);
        ImageView imageView1 =new ImageView(context);
        imageView1.setImageResource(R.drawable.ico_spinner_android);
        linearLayout.addView(imageView);
        linearLayout.addView(imageView1);

        // These casts work because addView above already gave each image RelativeLayout
        // parameters; before that call getLayoutParams would return null.
        RelativeLayout.LayoutParams relativeLayoutLp     = (RelativeLayout.LayoutParams)imageView.getLayoutParams();
        // -1 is RelativeLayout.TRUE, centring both images so the spinning one sits over the still
        // one.
        relativeLayoutLp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

        RelativeLayout.LayoutParams relativeLayoutLp1     = (RelativeLayout.LayoutParams)imageView1.getLayoutParams();
        relativeLayoutLp1.addRule(RelativeLayout.CENTER_IN_PARENT, -1);



        imageView.setLayoutParams(relativeLayoutLp);

        imageView1.setLayoutParams(relativeLayoutLp1);

        contentLay.addView(linearLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        snackBar.show();
        // One full turn every 500 ms around the image centre, at constant speed, repeated without
        // end.
        RotateAnimation rotate = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setDuration(500);
        rotate.setRepeatCount(Animation.INFINITE);
        imageView1.startAnimation(rotate);
        return snackBar;


    }

    public static void setIsFirstLoad(Context context, boolean isFirstLoad) {
        // Stored in shared preferences, so the flag survives app restarts.
        FactureFilterUtils.FacturePrefs.getInstance(context).setBoolean(isFirstLoad);
    }

    public static boolean isFirstLoad(@NonNull Context context) {
        return FactureFilterUtils.FacturePrefs.getInstance(context).getBoolean();
    }




    public static class FacturePrefs {
        /**
         * Created once, by the first getInstance call; the context of later calls is ignored.
         */
        private static volatile FacturePrefs sInstance;
        private final SharedPreferences sharedPreferences;

        public static synchronized FacturePrefs getInstance(Context context) {
            if (sInstance == null) {
                sInstance = new FacturePrefs(context);
            }
            return sInstance;
        }

        public FacturePrefs(Context context) {
            // With a null context there is no storage: setBoolean does nothing and getBoolean
            // reports true. If the first call gets a null context, the singleton keeps it this way
            // for the rest of the process.
            sharedPreferences = context == null ? null :
                    context.getSharedPreferences("", Context.MODE_PRIVATE);
        }

        public void setBoolean( boolean visible) {
            if (sharedPreferences != null)
                sharedPreferences.edit().putBoolean("IS_FIRST_LOAD", visible).apply();
        }

        public boolean getBoolean() {
            // Defaults to true when nothing has been stored yet.
            return sharedPreferences == null || sharedPreferences.getBoolean("IS_FIRST_LOAD", true);
        }

    }


    /**
     * getmType gives the text compared with a bill's getTypeFacture, as the contract filter does
     * for MENSUELLE.
     */
    public enum TypeFacture {
        MANUELLE("MANUELLE"),
        MEDOC("MEDOC"),
        MENSUELLE("MENSUELLE");

        private final String mType;

        TypeFacture(String type) {
            mType = type;
        }

        public String getmType() {
            return mType;
        }

        public String toString() {
            return mType;
        }

    }
}
