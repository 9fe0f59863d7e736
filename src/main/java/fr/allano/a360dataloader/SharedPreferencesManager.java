package fr.allano.a360dataloader;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import fr.allano.a360dataloader.utils.ExceptionLogger;

import java.util.Hashtable;
import java.util.Map;

/**
 * Every read and write goes through one private preferences file. Types are enforced by key-name
 * prefixes instead of by separate files.
 */
public class SharedPreferencesManager {

    /**
     * Vérification de l'objet donné en valeur vis a vis de la cle fourni
     *
     * Si l'on utilise l'enumeration , il est automatiquement déclaré dans la bonne case, sinon, les checks engloberont toutes les autres variables singulieres
     *
     * @param key
     * @param value
     */
    private static void CheckValueFromKeyTypeAndThrowExeption(SharedPrefKey key, Object value) {
        // Only the exact boxed type is accepted, with no widening. setValue(L_x, 5) is rejected
        // because 5 boxes to Integer, so 5L must be passed. Null is always rejected, and a key
        // with no known prefix accepts any value.
        String keyString = key.toString();

        if (value == null)
            throw new IllegalArgumentException("Le type d'objet de value est null (non autorisé) pour la cle " + keyString + " !");

        if (keyString.startsWith("B_")) {
            if (value instanceof Boolean) {
                // Tout semble correspondre
            } else
                throw new IllegalArgumentException("Le type d'objet de value n'est pas un 'Boolean' par rapport à la declaration de la cle " + keyString + " !");
        } else if (keyString.startsWith("F_")) {

            if (value instanceof Float) {
                // Tout semble correspondre
            } else
                throw new IllegalArgumentException("Le type d'objet de value n'est pas un 'Float' par rapport à la declaration de la cle " + keyString + " !");
        } else if (keyString.startsWith("I_")) {

            if (value instanceof Integer) {
                // Tout semble correspondre
            } else
                throw new IllegalArgumentException("Le type d'objet de value n'est pas un 'Integer' par rapport à la declaration de la cle " + keyString + " !");
        } else if (keyString.startsWith("L_")) {

            if (value instanceof Long) {
                // Tout semble correspondre
            } else
                throw new IllegalArgumentException("Le type d'objet de value n'est pas un 'Long' par rapport à la declaration de la cle " + keyString + " !");
        } else if (keyString.startsWith("S_")) {

            if (value instanceof String) {
                // Tout semble correspondre
            } else
                throw new IllegalArgumentException("Le type d'objet de value n'est pas un 'String' par rapport à la declaration de la cle " + keyString + " !");
        } else if (keyString.startsWith("O_")) {
            // Always true here because null was rejected above, so any object passes for an O_
            // key.
            if (value instanceof Object) {
                // Tout semble correspondre
            } else
                throw new IllegalArgumentException("Le type d'objet de value n'est pas un 'Object' par rapport à la declaration de la cle " + keyString + " !");
        }
    }

    /**
     * Migration des anciennes valeurs des anciens fichiers de preferences vers le SharedPreferences unique
     */
    public static void MigrationAllOldValue(Context context) {
        // 1- Migration & controle des types

        /*
         * Pour connaitre le type de la cle , voir les préfixes devant chaque chaine
         * Définition de cle
         * B_ Boolean
         * I_ Integer
         * S_ String
         * F_ Float
         * L_ Long
         * O_ Object (stocké en JSON)
         */
        {
            // Nettoyage Global du Sharepreference <UNIQUE>
            SharedPreferences mSharedPreference = context.getSharedPreferences("fr.allano.fr.ecm.android.uniquepreferences", Context.MODE_PRIVATE);
            // Nettoyage de la cle S_Password qui n'est plus utilisée
            if (mSharedPreference.contains("S_Password"))
                mSharedPreference.edit().remove("S_Password").apply();
        }
        {
            {
                // Migration Frequence Commentaire
                String mPreferenceFileId = "fr.allano.fr.ecm.android.cachepreferences";
                Class mClass = Integer.class;
                String mPreferenceId = "seuilNbLancementCommentaire";
                int mMode = Context.MODE_PRIVATE;
                SharedPrefKey mNewValueKey = SharedPrefKey.I_NbLancement;
                MigrationOfThisKey(context, mPreferenceFileId, mMode, mClass, mPreferenceId, mNewValueKey);
            }
            {
                // Migration Frequence Concentement
                String mPreferenceFileId = "fr.allano.fr.ecm.android.cachepreferences";
                Class mClass = Integer.class;
                String mPreferenceId = "seuilNbLancementConcentementV3D";
                int mMode = Context.MODE_PRIVATE;
                SharedPrefKey mNewValueKey = SharedPrefKey.I_NbLancementConcentementV3D;
                MigrationOfThisKey(context, mPreferenceFileId, mMode, mClass, mPreferenceId, mNewValueKey);
            }
            {
                // Migration Formulaire - Frequence de demande
                String mPreferenceFileId = "fr.allano.fr.ecm.android.cachepreferences";
                Class mClass = Integer.class;
                String mPreferenceId = "seuilNbLancementFormulaireID";
                int mMode = Context.MODE_PRIVATE;
                SharedPrefKey mNewValueKey = SharedPrefKey.I_NbLancementFormulaireID;
                MigrationOfThisKey(context, mPreferenceFileId, mMode, mClass, mPreferenceId, mNewValueKey);
            }
            {
                // Migration rmeId
                String mPreferenceFileId = "a360_data_preference";
                Class mClass = String.class;
                String mPreferenceId = "rmeId";
                int mMode = Context.MODE_PRIVATE;
                SharedPrefKey mNewValueKey = SharedPrefKey.S_rmeId;
                MigrationOfThisKey(context, mPreferenceFileId, mMode, mClass, mPreferenceId, mNewValueKey);
            }
            {
                // Migration prefDerniereFacturation
                String mPreferenceFileId =  "facturePrefs";
                Class mClass = String.class;
                String mPreferenceId = "prefDerniereFacturation";
                int mMode = Context.MODE_PRIVATE;
                SharedPrefKey mNewValueKey = SharedPrefKey.S_DerniereFacturation;
                MigrationOfThisKey(context, mPreferenceFileId, mMode, mClass, mPreferenceId, mNewValueKey);
            }
            { // Migration du DATE_UNIX_PROCHAIN_V3D
                String mPreferenceFileId = "consentementV3DPrefs";
                Class mClass = String.class;
                String mPreferenceId = "frequenceServiceV3D";
                int mMode = Context.MODE_PRIVATE;
                SharedPrefKey mNewValueKey = SharedPrefKey.S_DateStartFrequenceV3D;
                MigrationOfThisKey(context, mPreferenceFileId, mMode, mClass, mPreferenceId, mNewValueKey);
            }
            {
                // Migration B_ChoixV3DToSend
                String mPreferenceFileId = "consentementV3DPrefs";
                Class mClass = Boolean.class;
                String mPreferenceId = "ChoixV3DToSend";
                int mMode = Context.MODE_PRIVATE;
                SharedPrefKey mNewValueKey = SharedPrefKey.B_ChoixV3DToSend;
                MigrationOfThisKey(context, mPreferenceFileId, mMode, mClass, mPreferenceId, mNewValueKey);
            }
        }
    }


    /**
     * Returns early once the new key exists, so running it again never overwrites a newer value
     * with an old one. mClass must be one of the five handled types and must match the prefix of
     * newValueKey. Otherwise setValue throws before the old key is removed. A stored value of
     * another type makes the getter throw, and that exception leaves MigrationAllOldValue.
     */
    private static <T> void MigrationOfThisKey(Context context, String preferenceFileId, int mMode, Class<T> mClass, String oldPreferenceId, SharedPrefKey newValueKey) {
        if (existValue(context, newValueKey))
            return; // Déjà eu sa migration
        SharedPreferences mSharedPreferences = context.getSharedPreferences(preferenceFileId, mMode);
        if (mSharedPreferences.contains(oldPreferenceId)) {
            Object value = null;
            // Sauvegarde de l'ancienne valeur
            if (mClass == String.class)
                value = mSharedPreferences.getString(oldPreferenceId, "");
            if (mClass == Integer.class)
                value = mSharedPreferences.getInt(oldPreferenceId, 0);
            if (mClass == Long.class)
                value = mSharedPreferences.getLong(oldPreferenceId, 0L);
            if (mClass == Boolean.class)
                value = mSharedPreferences.getBoolean(oldPreferenceId, false);
            if (mClass == Float.class)
                value = mSharedPreferences.getFloat(oldPreferenceId, 0f);
            // The old key is removed only after this write has been queued. A failure here
            // therefore leaves the old value in place for a later attempt.
            setValue(context, newValueKey, value);
            // On supprime l'ancienne cle du sharedPref
            mSharedPreferences.edit().remove(oldPreferenceId).apply();
        }
    }

    /* ***********************/
    /* * Suppression de cle * */
    /* ***********************/

    /**
     * Supprimer une liste de valeur dans le SharedPreferences , même si elle est inexistante
     *
     * @param context
     * @param sharedPrefKey
     */
    public static void deleteAllMultiValue(Context context, SharedPrefKey sharedPrefKey) {
        // getAllMultiValues builds a separate map, so deleting entries while iterating over it
        // does not disturb the loop.
        Map<String, ?> allValue = getAllMultiValues(context, sharedPrefKey);
        for (Map.Entry<String, ?> m : allValue.entrySet()) {
            String key = m.getKey();
            deleteMultiValue(context, sharedPrefKey, key);
        }
    }

    /**
     * Supprimer une chaine du SharedPreferences , même si elle est inexistante
     *
     * @param context
     * @param sharedPrefKey
     * @param multiKey
     */
    public static void deleteMultiValue(Context context, SharedPrefKey sharedPrefKey, String multiKey) {
        deleteValue(context, getkeyFinalNameOfMultiValue(sharedPrefKey, multiKey));
    }

    /**
     * Supprimer une chaine du SharedPreferences , même si elle est inexistante
     *
     * @param context
     * @param sharedPrefKey
     */
    public static void deleteValue(Context context, SharedPrefKey sharedPrefKey) {
        deleteValue(context, sharedPrefKey.toString());
    }

    /* *****************************************/
    /* * Verification d'existance de cle/value * */
    /* *****************************************/
    public static boolean existMultiValue(Context context, SharedPrefKey sharedPrefKey, String multiKey) {
        return existValue(context, getkeyFinalNameOfMultiValue(sharedPrefKey, multiKey));
    }

    public static boolean existValue(Context context, SharedPrefKey sharedPrefKey) {
        return existValue(context, sharedPrefKey.toString());
    }

    /* ************/
    /* * Getter* */
    /* ***********/
    public static Map<String, ?> getAllMultiValues(Context context, SharedPrefKey sharedPrefKey) {
        Map<String, Object> set = new Hashtable<>();
        SharedPreferences all = getSharedPreferences(context);
        // Every stored key starting with "<name>_" is included. That also covers a plain key of
        // another constant whose name begins with the same text.
        for (Map.Entry<String, ?> m : all.getAll().entrySet()) {
            String header = sharedPrefKey.toString() + "_";
            if (m.getKey().startsWith(header)) {
                String label = m.getKey().substring(header.length());
                String className = m.getValue().getClass().getName();
                // The value is the raw stored object. O_ entries are returned as their
                // "<class>:<json>" string and are not decoded.
                set.put(label, m.getValue());
            }
        }
        return set;
    }

    /**
     * Returns false for a missing key, a non-B_ key or a wrongly typed value. The cause is only
     * logged.
     */
    public static Boolean getBoolean(Context context, SharedPrefKey SharedPrefKey) {
        Boolean toReturn = new Boolean(false);
        try {
            String KeyFinal = SharedPrefKey.toString();
            if (!KeyFinal.startsWith("B_"))
                throw new IllegalArgumentException("La cle " + KeyFinal + " ne permet pas de retourner un boolean !");
            Object mOo = readValueInSharePref(context, KeyFinal);
            toReturn = (Boolean) mOo;
        } catch (Exception e) {
            ExceptionLogger.e(e);

        }
        return toReturn;
    }

    /**
     * récuperer une chaine dans le SharedPreferences
     *
     * @param context
     * @param sharedPrefKey
     * @param multiKey
     */
    public static <T> T getMultiValue(Context context, SharedPrefKey sharedPrefKey, String multiKey) {
        Object value = null;
        try {
            value = readValueInSharePref(context, getkeyFinalNameOfMultiValue(sharedPrefKey, multiKey));
        } catch (Exception e) {
        }
        return (T) value;
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences("fr.allano.fr.ecm.android.uniquepreferences", Context.MODE_PRIVATE);
    }

    /**
     * récuperer une chaine dans le SharedPreferences
     *
     * @param context
     * @param sharedPrefKey
     */
    public static <T> T getValue(Context context, SharedPrefKey sharedPrefKey) {
        Object value = null;
        try {
            value = readValueInSharePref(context, sharedPrefKey.toString());
        } catch (Exception e) {
        }
        return (T) value;
    }

    /**
     * For example, key S_ELIGIBILITE_FIBRE with multiKey "TYPE" gives "S_ELIGIBILITE_FIBRE_TYPE".
     * The S_ prefix of the enum name then decides the stored type.
     */
    private static String getkeyFinalNameOfMultiValue(SharedPrefKey sharedPrefKey, String multiKey) {
        return sharedPrefKey.toString() + "_" + multiKey;
    }

    /**
     * si l'instance est non null et si <code>SharedPrefKey</code> a un boolean a vrai , returne vrai sinon faux
     *
     * @param context
     * @param SharedPrefKey
     * @return
     */
    public static boolean is(Context context, SharedPrefKey SharedPrefKey) {
        // The existence check comes before getBoolean, so a missing key yields false without an
        // exception being logged.
        return context != null && SharedPrefKey != null && existValue(context, SharedPrefKey) && getBoolean(context, SharedPrefKey).booleanValue();
    }

    /**
     * Picks the getter from the key's prefix. For a multi-value key, the prefix comes from the
     * enum name, since the final key starts with it. A missing key throws, and a key with no known
     * prefix returns null.
     */
    private static Object readValueInSharePref(Context context, String KeyFinal) throws Exception {
        SharedPreferences all = getSharedPreferences(context);
        if (!all.contains(KeyFinal))
            throw new RuntimeException("La cle " + KeyFinal + " n'a pas de donnée !");

        Object value = null;

        try {

            if (KeyFinal.startsWith("B_"))
                value = all.getBoolean(KeyFinal, false);

            if (KeyFinal.startsWith("F_"))
                value = all.getFloat(KeyFinal, 0f);

            if (KeyFinal.startsWith("I_"))
                value = all.getInt(KeyFinal, 0);

            if (KeyFinal.startsWith("L_"))
                value = all.getLong(KeyFinal, 0L);

            if (KeyFinal.startsWith("S_"))
                value = all.getString(KeyFinal, "");

            if (KeyFinal.startsWith("O_")) {
                String mInternalData = all.getString(KeyFinal, "");
                // Splits on the first colon only, since a Java class name never holds one but the
                // JSON may. For example "com.example.Foo:{"a":"b:c"}" gives class
                // "com.example.Foo" and content {"a":"b:c"}.
                int posSeperator = mInternalData.indexOf(":");
                if (posSeperator == -1)
                    throw new IllegalArgumentException("Erreur interne Format inconnu");
                String className = mInternalData.substring(0, posSeperator);
                String content = mInternalData.substring(posSeperator + 1);

                Class mClass;
                try {
                    // The stored class name must still resolve, so renaming or moving a class
                    // stored under an O_ key makes its saved data unreadable.
                    mClass = Class.forName(className);
                } catch (ClassNotFoundException e) {
                    throw new IllegalArgumentException("La classe defini dans le cache pour cette cle " + KeyFinal + " n'existe pas ou plus");
                }

                Gson gson = new GsonBuilder().create();

                // fromJson rebuilds the object from the raw stored class, without generic type
                // information.
                value = gson.fromJson(content, mClass);
            }

        } catch (ClassCastException e) {
            throw new IllegalArgumentException("La cle " + KeyFinal + " a une données stocké qui n'est pas du bon type! contenu : ");
        }

        return value;
    }

    /* ************/
    /* * Setter* */
    /* ***********/

    /**
     * Ecriture d'une valeur dans le SharedPreferences. Compatible avec une chaine qui provient de l'enumeration <code>SharedPrefKey</code>.  ( et il est fortement conseillé
     * d'utiliser l'enumeration )
     * <p>
     * Le dernier parametre doit être typé , soit il ne correspond a rien et donc une exception se déclenchera .
     *
     * @param context       contexte courant
     * @param sharedPrefKey la clé correspondante à l'enumeration donnée
     * @param value         l'objet qui doit correspondre au type d'objet de la clé.
     */
    public static void setMultiValue(Context context, SharedPrefKey sharedPrefKey, String multiKey, Object value) {
        CheckValueFromKeyTypeAndThrowExeption(sharedPrefKey, value);
        String keyFinal = getkeyFinalNameOfMultiValue(sharedPrefKey, multiKey);
        writeValueInSharePref(context, keyFinal, value);
    }

    /**
     * Ecriture d'une valeur dans le SharedPreferences. Compatible avec une chaine qui provient de l'enumeration <code>SharedPrefKey</code>.  ( et il est fortement conseillé
     * d'utiliser l'enumeration )
     * <p>
     * Le dernier parametre doit être typé , soit il ne correspond a rien et donc une exception se déclenchera .
     *
     * @param mContext      contexte courant
     * @param sharedPrefKey la clé correspondante à l'enumeration donnée
     * @param value         l'objet qui doit correspondre au type d'objet de la clé.
     */
    public static void setValue(Context mContext, SharedPrefKey sharedPrefKey, Object value) {
        // A null context makes this a silent no-op. setMultiValue has no such check.
        if (mContext == null)
            // On fait rien car le contexte est à null
            return;

        CheckValueFromKeyTypeAndThrowExeption(sharedPrefKey, value);

        String KeyFinal = sharedPrefKey.toString();
        writeValueInSharePref(mContext, KeyFinal, value);
    }

    /**
     * Chooses the editor method from the runtime type of the value, not from the key prefix. The
     * boxed types must be tested before the Object branch, or every value would be stored as JSON
     * text.
     */
    private static void writeValueInSharePref(Context mContext, String KeyFinal, Object value) {
        SharedPreferences mSharedPreferences = getSharedPreferences(mContext);
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        if (value instanceof Boolean) {
            mEditor.putBoolean(KeyFinal, (Boolean) value);
        } else if (value instanceof Float) {
            mEditor.putFloat(KeyFinal, (Float) value);
        } else if (value instanceof Integer) {
            mEditor.putInt(KeyFinal, (Integer) value);
        } else if (value instanceof Long) {
            mEditor.putLong(KeyFinal, (Long) value);
        } else if (value instanceof String) {
            mEditor.putString(KeyFinal, (String) value);
        } else if (value instanceof Object) {
            Gson gson = new GsonBuilder().create();
            String content = gson.toJson(value);
            // O_ values are stored as "<class name>:<json>", which is the format
            // readValueInSharePref parses back.
            String mInternalData = value.getClass().getName() + ":" + content;
            mEditor.putString(KeyFinal, mInternalData);
        }
        // apply writes asynchronously, while deleteValue uses commit and waits for the write.
        mEditor.apply();
    }

    /**
     * récuperer une chaine du SharedPreferences . Si la chaine n'existe pas , alors la valeur par défaut est retournée ; en cas d'erreur la variable de retour est null
     *
     * @param context
     * @param sharedPrefKey
     * @param valueUnknown valeur par défaut
     */
    public static <T> T getValue(Context context, SharedPrefKey sharedPrefKey, Object valueUnknown) {
        Object value = valueUnknown;
        try {
            // On vérifie la cohérence de nos types
            CheckValueFromKeyTypeAndThrowExeption(sharedPrefKey, valueUnknown);

            // On ** récupere la cle uniquement ** si elle existe , sinon on garde la valeur par défaut
            if (existValue(context, sharedPrefKey)) {
                value = readValueInSharePref(context, sharedPrefKey.toString());
            }


        } catch (Exception e) {
            value = null;
        }
        return (T) value;
    }

    private static void deleteValue(Context context, String keyFinal) {

        SharedPreferences mSharedPreference = getSharedPreferences(context);
        // Removing is skipped when the key is absent, so deleting a missing key does nothing.
        if (existValue(context, keyFinal))
            mSharedPreference.edit().remove(keyFinal).commit();
    }

    private static boolean existValue(Context context, String key) {
        return getSharedPreferences(context).contains(key);
    }


    /**
     * Enumeration des types de donnees pouvant être stocké dans le SharedPreference
     *
     */
    public enum SharedPrefKeyMultiValue {

        S_ELIGIBILITE_FIBRE_TYPE("TYPE"),
        S_ELIGIBILITE_FIBRE_DATE("DATE"),
        S_ELIGIBILITE_FIBRE_ADRESSE("ADRESSE"),
        S_ELIGIBILITE_FIBRE_ADRESSE_CODE_POSTAL("codePostal"),
        S_ELIGIBILITE_FIBRE_ADRESSE_CODE_INSEE("codeInsee"),
        S_ELIGIBILITE_FIBRE_ADRESSE_CODE_RIVOLI("codeRivoli"),
        S_ELIGIBILITE_FIBRE_ADRESSE_NUMERO("numero"),
        S_ELIGIBILITE_FIBRE_ADRESSE_EXTENSION("extension"),
        S_ELIGIBILITE_FIBRE_VISIBILITY("visibility");

        private String label;

        /**
         * The constant name and its label differ. toString gives the name and getLabel the label.
         */
        SharedPrefKeyMultiValue(String maString) {
            label = maString;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * Enumeration des types de donnees pouvant être stocké dans le SharedPreference
     */
    public enum SharedPrefKey {
        // ACCOMPAGENEMENT
        I_ACCOMPAGENEMENT_newsPrefs,
        S_Login,
        B_ID_UNIQUE_CREATED,
        S_rmeId,
        S_Date_Reinitialisation,

        // CONCENTEMENT V3D
        O_CommanderPrivacyToSend,
        O_CommanderPrivacyIABToSend,
        /**
         * Nombre de fois ou l'application a été lancé.
         */
        I_NbLancement,
        I_FLAG_LANCEMENT,
        I_NbLancementConcentementV3D,
        I_NbLancementFormulaireID,
        S_DerniereFacturation,
        S_DateStartFrequenceV3D,

        B_ChoixV3DToSend,
        B_IS_MONRESEAU_FINISHED,
        B_FIRST_LOAD_FACTURE,
        B_SHOW_POPUP_V3D,


        // PUSH NOTIFICATION
        /**
         * Identifiant du client pour les notifications
         */
        S_gcmRegistrationId,

        // WIDGET
        S_Id_Contrat_Widget,
        B_IsBandeauDepassementForfait_Closed,

        S_TypeUser,

        // zentaTix data
        S_Support,
        S_Connexion,
        S_CategorieClient,
        S_TypeVisiteur,
        S_IdContrat,
        S_NbLignes,
        S_IdPersonne,
        S_Id_Personne,
        S_Env,
        S_Site,
        S_LignesPossedees,
        S_GammesPossedees,
        S_ListTelephones,
        S_eligibleEnv,
        B_IsTagCoDataStoredInPref,

        B_IsRaccourciVisited,

        // LISTE CONTRATS
        S_ListFlags,
        B_IS_FIRST_INSTALL,
        B_IS_FIRST_TIME_STATUT_INACTIF,

        B_IS_FIRST_TIME_STATUT_JAMAIS_UTILISE_APP,
        B_IS_OK_TO_LAUNCH_NOTIF_FOR_USER_JAMAIS_UTILISE_APP,

        // Widget items
        S_WIDGET_DATA,
        S_WIDGET_CONTRAT,
        S_ELIGIBILITE_FIBRE,
        B_DESACTIVER_DEPANNER_BBOX_ASTUCE,
        // Web services
        S_OAUTH2_BASE,
        S_PICASSO_BASE,
        S_API_BASE,
        S_ACO_BASE,
        S_ECCO_BASE,
        S_MAGENTO_BASE,
        S_RRDV_BASE,
        S_API_MC_BASE,
        S_BANC_TYPE,
        S_WEB_TYPE,
        S_ID_SUIVI_COMMANDE,
        // DETECTION CHANGEMENT POINT DE VENTE
        S_DATE_MODIF_PDV,
        // PERFORMANCE WIDGET
        S_DATE_INTER_REQUETE_Widget,
        S_DATE_DAY_WIDGET,
        I_NBR_MAX_REQUET_WIDGET,
        S_DeepLink,
        S_WIDGET_SIZE,
        // JOURNAL D'ACTIVITE
        B_JOURNAL_ACTIVTE_IS_NEW,
        B_Flag_Debrayer_Appel_Store_Locator,
        // Notif Change Fingerprint
        B_FINGER_PRINT_REGISTRED,
    }
}
