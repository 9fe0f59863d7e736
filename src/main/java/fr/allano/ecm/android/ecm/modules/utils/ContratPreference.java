/*
 * Persists the signed contract list, the selected contract, an OAuth2 token and a Personnes record
 * as Gson JSON strings in one private SharedPreferences file. Each getter reads its key with an
 * empty default and returns whatever Gson yields for that text. Most setters ignore null and leave
 * the previous value in place. setPersonne is the exception: it clears the value on null, and it
 * first asks DonationsRepository to reload its result. The contract list getter accepts both a
 * JSON array and a single stored object.
 */
package fr.allano.ecm.android.ecm.modules.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import fr.allano.a360dataloader.AuthentificationAsync;
import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.objetjson.Personnes;
import fr.allano.ecm.android.ecm.modules.gigasdonations.data.DonationStatus;
import fr.allano.ecm.android.ecm.modules.gigasdonations.data.DonationsRepository;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ContratPreference {

    /**
     * File name shared by every read and write here; the four key constants below index into it.
     */
    private static final String prefsContrat = "ContratsPreferences";
    private static final String keyAllContratsSigns = "AllContratSignes";
    private static final String keyCurrentContratSigns = "CurrentContratSigne";
    private static final String keyToken = "Token";
    private static final String keyPersonnes = "Personnes";

    /**
     * Recuperer la liste des contrats signés
     */
    public static ArrayList<ContratsList.Item> getAllContratSignes(Context context) {
        Gson gson = new Gson();
        SharedPreferences sharedPref = context.getSharedPreferences(prefsContrat, Context.MODE_PRIVATE);
        String tmp = sharedPref.getString(keyAllContratsSigns, "");
        //Le contrat signes peux etre stocker comme un seul item (legacy) ou liste (en cours)
        if (tmp.startsWith("[")) {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // ContratsList.Item objects instead of generic maps.
            Type listType = new TypeToken<ArrayList<ContratsList.Item>>() {
            }.getType();
            return gson.fromJson(tmp, listType);
        }
        // The legacy single-object path returns a one-element list holding whatever Gson yields
        // for the stored text, or an empty list when that is null.
        ArrayList<ContratsList.Item> tmpList = new ArrayList<>();
        ContratsList.Item item = gson.fromJson(tmp, ContratsList.Item.class);
        if (item != null) {
            tmpList.add(item);
        }
        return tmpList;
    }

    /**
     * Recuperer le contrat selectionne
     */
    public static ContratsList.Item getCurrentContratSigne(Context context) {
        Gson gson = new Gson();
        SharedPreferences sharedPref = context.getSharedPreferences(prefsContrat, Context.MODE_PRIVATE);
        String contratSigne = sharedPref.getString(keyCurrentContratSigns, "");
        return gson.fromJson(contratSigne, ContratsList.Item.class);
    }


    /**
     * Setter de la liste des contrats signe
     */
    public static void setAllContratSigne(Context context, List<ContratsList.Item> contratSignes) {
        // A null list keeps the stored value untouched; an empty list is stored as [] and reads
        // back as an empty list.
        if (contratSignes == null) {
            return;
        }
        SharedPreferences sharedPref = context.getSharedPreferences(prefsContrat, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        Gson gson = new Gson();
        // Serialising the List produces a JSON array, which is what sends getAllContratSignes down
        // its list path.
        JsonElement contratAsJson = gson.toJsonTree(contratSignes);
        String contratAsString = contratAsJson.toString();
        editor.putString(keyAllContratsSigns, contratAsString);
        editor.apply();
    }

    /**
     * Setter du contrat courant
     */
    public static void setCurrentContratSigne(Context context, ContratsList.Item currentSigne) {
        // Null keeps the previously selected contract rather than clearing it.
        if (currentSigne == null) {
            return;
        }
        SharedPreferences sharedPref = context.getSharedPreferences(prefsContrat, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        Gson gson = new Gson();
        String contratSigne = gson.toJson(currentSigne);
        editor.putString(keyCurrentContratSigns, contratSigne);
        editor.apply();
    }

    // Recuperer le token
    public static AuthentificationAsync.OAuth2Token getToken(Context context) {
        Gson gson = new Gson();
        SharedPreferences sharedPref = context.getSharedPreferences(prefsContrat, Context.MODE_PRIVATE);
        String token = sharedPref.getString(keyToken, "");
        return gson.fromJson(token, AuthentificationAsync.OAuth2Token.class);
    }

    /**
     * Setter du token
     */
    public static void setToken(Context context, AuthentificationAsync.OAuth2Token token) {
        // Null keeps the stored token; there is no way to clear it through this method.
        if (token == null) {
            return;
        }
        SharedPreferences sharedPref = context.getSharedPreferences(prefsContrat, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        Gson gson = new Gson();
        String currentToken = gson.toJson(token);
        editor.putString(keyToken, currentToken);
        editor.apply();
    }

    public static Personnes getPersonne(@NonNull Context context) {
        Gson gson = new Gson();
        SharedPreferences sharedPref = context.getSharedPreferences(prefsContrat, Context.MODE_PRIVATE);
        String Personne = sharedPref.getString(keyPersonnes, "");
        return gson.fromJson(Personne, Personnes.class);
    }

    /**
     * loadDon runs before any check, even when context is null. A null context skips the write. A
     * null personne stores an empty string rather than removing the key.
     */
    public static void setPersonne(@Nullable Context context, @Nullable Personnes personne) {
        loadDon(context);
        if (context != null) {
            SharedPreferences sharedPref = context.getSharedPreferences(prefsContrat, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            if (personne == null) {
                editor.putString(keyPersonnes, "");
                editor.apply();
            } else {
                Gson gson = new Gson();
                String Personne = gson.toJson(personne);
                editor.putString(keyPersonnes, Personne);
                editor.apply();
            }
        }
    }

    /**
     * Reloads the donation result whenever the repository status is anything other than
     * DonationStatus.FALSE, including when it is still unknown.
     */
    private static void loadDon(Context context) {
        if (DonationsRepository.getInstance(context).getStatus() != DonationStatus.FALSE){
            DonationsRepository.getInstance(context).loadResult();
        }
    }
}
