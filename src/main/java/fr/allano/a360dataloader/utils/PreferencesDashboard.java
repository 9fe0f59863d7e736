package fr.allano.a360dataloader.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import fr.allano.a360dataloader.objetjson.AccueilBouton;
import fr.allano.a360dataloader.objetjson.AlertConsoTokyoNotification;
import fr.allano.a360dataloader.objetjson.PolizianoNotification;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Classe regroupant toute les interactions et manipulations sur les preferences
 * du tableau de bord
 */
public class PreferencesDashboard
{
    /**
     * Methode assurant la suppression de la liste des objets JSON
     * qui etaient enregistres en preferences
     */
    public static void clearAllPrefs() {
        // This file holds only the mesItems key that saveInPrefs writes.
        SharedPreferences sharedPreferences = CommunDataService.getContext().getSharedPreferences("prefsDashboardItems", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        // apply() writes to disk asynchronously, but reads in the same process see the change at
        // once.
        editor.apply();
    }

    /**
     * Methode permettant d'effacer l'integralite des donnees
     * stockees en preferences au niveau de Poliziano
     */
    public static void clearPrefsPoliziano() {

        // Three separate files are cleared one after another; they do not change together as one
        // unit.
        SharedPreferences sharedPreferences = CommunDataService.getContext().getSharedPreferences("prefsPolizianoNotifs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();

        sharedPreferences = CommunDataService.getContext().getSharedPreferences("prefsAlertConso", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();

        sharedPreferences = CommunDataService.getContext().getSharedPreferences("prefsDateReinitialisation", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();

    }

    /**
     * Methode permettant d'obtenir l'integralite des donnees
     * stockees en preferences au niveau d'AlertConso
     */
    public static ArrayList<AlertConsoTokyoNotification> getAlertConsoTokyo() {

        ArrayList<AlertConsoTokyoNotification> mesNotifications = new ArrayList<>();

        SharedPreferences sharedPreferences = CommunDataService.getContext().getSharedPreferences("prefsAlertConso", Context.MODE_PRIVATE);

        if(sharedPreferences == null) {
            return null;
        }

        // The file name and the key are both "prefsAlertConso". An absent key gives an empty list.
        if (sharedPreferences.contains("prefsAlertConso")) {

            String jsonPrefs = sharedPreferences.getString("prefsAlertConso", null);
            Gson gson = new Gson();

            AlertConsoTokyoNotification[] myItems = gson.fromJson(jsonPrefs, AlertConsoTokyoNotification[].class);

            if(myItems != null) {

                for (AlertConsoTokyoNotification item : myItems) {

                    // Null elements in the stored JSON array are dropped.
                    if (item != null) {
                        mesNotifications.add(item);
                    }

                }
            }
        }
        return mesNotifications;
    }

    /**
     * Methode permettant d'obtenir l'integralite des donnees
     * stockees en preferences au niveau du tableau de bord
     */
    public static ArrayList<AccueilBouton> getFromPrefs() {

        SharedPreferences sharedPreferences = CommunDataService.getContext().getSharedPreferences("prefsDashboardItems", Context.MODE_PRIVATE);

        ArrayList<AccueilBouton> mesItems = new ArrayList<>();

        // A missing key gives an empty list, never null.
        if (sharedPreferences.contains("mesItems")) {

            String jsonPrefs = sharedPreferences.getString("mesItems", null);
            Gson gson = new Gson();

            AccueilBouton[] myItems = gson.fromJson(jsonPrefs, AccueilBouton[].class);

            if(myItems != null) {

                List<AccueilBouton> items = Arrays.asList(myItems);
                // Arrays.asList is fixed-size, so copying into an ArrayList lets callers add and
                // remove items.
                mesItems = new ArrayList<>(items);

            } else {
                mesItems = new ArrayList<>();
            }
        }

        return mesItems;
    }

    /**
     * Methode permettant d'obtenir l'integralite des donnees
     * stockees en preferences au niveau de Poliziano
     */
    public static ArrayList<PolizianoNotification> getPolizianoFromPrefs() {

        ArrayList<PolizianoNotification> mesNotifications = new ArrayList<>();

        SharedPreferences sharedPreferences = CommunDataService.getContext().getSharedPreferences("prefsPolizianoNotifs", Context.MODE_PRIVATE);

        if(sharedPreferences == null) {
            return null;
        }

        // The key equals the file name. An absent key gives an empty list.
        if (sharedPreferences.contains("prefsPolizianoNotifs")) {

            String jsonPrefs = sharedPreferences.getString("prefsPolizianoNotifs", null);
            Gson gson = new Gson();

            PolizianoNotification[] myItems = gson.fromJson(jsonPrefs, PolizianoNotification[].class);

            for (PolizianoNotification item : myItems) {

                if (item != null) {

                    mesNotifications.add(item);
                }
            }
        }

        return mesNotifications;
    }

    /**
     * Methode permettant d'obtenir l'integralite des donnees
     * stockees en preferences au niveau des raccourcis
     */
    public static ArrayList<AccueilBouton> getRaccourciFromPrefs() {

        SharedPreferences sharedPreferences = CommunDataService.getContext().getSharedPreferences("raccourciPrefs", Context.MODE_PRIVATE);

        ArrayList<AccueilBouton> mesRaccourcis = new ArrayList<>();

        if (sharedPreferences.contains("mesRaccourcis")) {

            String jsonPrefs = sharedPreferences.getString("mesRaccourcis", null);
            Gson gson = new Gson();

            AccueilBouton[] myRaccourcis = gson.fromJson(jsonPrefs, AccueilBouton[].class);

            if(myRaccourcis != null) {

                List<AccueilBouton> items = Arrays.asList(myRaccourcis);
                mesRaccourcis = new ArrayList<>(items);

            } else {
                mesRaccourcis = new ArrayList<>();
            }
        }

        return mesRaccourcis;
    }

    /**
     * Methode permettant de supprimer les notifications d'un contrat dans les listes
     * Poliziano et AlertConso stockees en preferences
     * @param idContractNotification
     */
    public static void refreshNotificationsConsommation(String idContractNotification) {

        if(idContractNotification == null) {
            return;
        }

        List<PolizianoNotification> notifsPoliziano = getPolizianoFromPrefs();
        List<AlertConsoTokyoNotification> notifsAlertConso = getAlertConsoTokyo();

        ArrayList<PolizianoNotification> notifsPolizianoFinal = new ArrayList<>();
        ArrayList<AlertConsoTokyoNotification> notifsAlertConsoFinal = new ArrayList<>();

        if(notifsPoliziano != null) {

            for (PolizianoNotification notifPoliziano : notifsPoliziano) {

                // This keeps only notifications whose contract id is non-null and different from
                // the given one. Entries with a null id are dropped as well.
                if (notifPoliziano != null && notifPoliziano.mIdContrat != null && !notifPoliziano.mIdContrat.equals(idContractNotification)) {
                    notifsPolizianoFinal.add(notifPoliziano);
                }
            }
        }

        if(notifsAlertConso != null) {

            for (AlertConsoTokyoNotification notifAlertConso : notifsAlertConso) {
                if (notifAlertConso != null && notifAlertConso.mIdContrat != null && !notifAlertConso.mIdContrat.equals(idContractNotification)) {
                    notifsAlertConsoFinal.add(notifAlertConso);
                }
            }

        }

        // Both lists are rewritten even when nothing was removed. An empty result removes the key
        // entirely.
        PreferencesDashboard.saveInPrefsForPoliziano(notifsPolizianoFinal);
        PreferencesDashboard.saveInPrefsAlertConsoTokyo(notifsAlertConsoFinal);

    }

    /**
     * Methode permettant d'enregistrer en preferences
     * une liste d'objets JSON de type AccueilBouton
     * @param list : liste des objets JSON
     */
    public static void saveInPrefs(List<AccueilBouton> list) {

        SharedPreferences sharedPreferences = CommunDataService.getContext().getSharedPreferences("prefsDashboardItems", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // clear() and put run in the same editor, so the file ends up holding only the new key.
        editor.clear();

        // Gson writes a null list as "null", which reads back as a null array and so as an empty
        // list.
        String json = new Gson().toJson(list);

        editor.putString("mesItems", json);

        editor.apply();
    }

    /**
     * Methode permettant d'enregistrer en preferences
     * une liste d'objets JSON de type AlertConsoTokyoNotification
     * @param list : liste des objets JSON
     */
    public static void saveInPrefsAlertConsoTokyo(List<AlertConsoTokyoNotification> list) {

        SharedPreferences sharedPreferences = CommunDataService.getContext().getSharedPreferences("prefsAlertConso", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.clear();

        // An empty list removes the key instead of storing "[]". Readers then find no key and
        // return an empty list.
        if (list.size() != 0) {
            String json = new Gson().toJson(list);
            editor.putString("prefsAlertConso", json);
        }

        editor.apply();
    }


    /**
     * Methode permettant d'enregistrer en preferences
     * une liste d'objets JSON de type PolizianoNotification
     * @param list : liste des objets JSON
     */
    public static void saveInPrefsForPoliziano(List<PolizianoNotification> list) {

        SharedPreferences sharedPreferences = CommunDataService.getContext().getSharedPreferences("prefsPolizianoNotifs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.clear();

        // This is the same rule as for AlertConso: an empty list leaves no key.
        if (list.size() != 0) {
            String json = new Gson().toJson(list);
            editor.putString("prefsPolizianoNotifs", json);
        }

        editor.apply();
    }

    /**
     * Methode permettant d'enregistrer en preferences
     * une liste d'objets JSON de type AccueilBouton pour les raccourcis
     * @param list : liste des objets JSON
     */
    public static void saveRaccourciInPrefs(List<AccueilBouton> list) {

        SharedPreferences sharedPreferences = CommunDataService.getContext().getSharedPreferences("raccourciPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // The clear happens before the put, so the previous shortcuts are fully replaced.
        editor.clear();

        String json = new Gson().toJson(list);

        editor.putString("mesRaccourcis", json);

        editor.apply();
    }
}
