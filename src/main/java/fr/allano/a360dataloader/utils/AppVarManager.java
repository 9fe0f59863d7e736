/*
 * Keeps process-wide static state: the signed contracts, mesLignes filtered from them, a second
 * list set through setContratsSignesWithResilie, and the selected contract. The readers derive
 * their views from tabContratsSignes on each call, such as type filters, lookups by id, a profile
 * category and a contract type. setContratsSignes keeps mesLignes in step by rebuilding it from
 * the new list, so changing tabContratsSignes any other way leaves mesLignes stale.
 * initVarsAfterLogout resets these fields and clears related caches and preferences.
 */
package fr.allano.a360dataloader.utils;

import android.content.Context;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.CachePreference;
import fr.allano.a360dataloader.FingerprintPreference;
import fr.allano.a360dataloader.RequeteurApi360;
import fr.allano.a360dataloader.SharedPreferencesManager;
import fr.allano.a360dataloader.SharedPreferencesManager.SharedPrefKey;
import fr.allano.a360dataloader.amazon.invocation.AwsNotification;
import fr.allano.a360dataloader.commander.CommanderData;
import fr.allano.a360dataloader.objetjson.ContratsList;

import java.util.ArrayList;
import java.util.List;

public class AppVarManager {

    /**
     * Within this class this list object is never replaced, only cleared and refilled, so a
     * reference that a caller keeps still sees later updates.
     */
    public static ArrayList<ContratsList.Item> mesLignes = new ArrayList<>();

    /**
     * Contient les contrats signés
     */
    public static ArrayList<ContratsList.Item> tabContratsSignes = new ArrayList<>();

    /**
     * Contient les contrats signés, résiliés compris
     */
    public static ArrayList<ContratsList.Item> contratsSignesWithResilie = new ArrayList<>();

    /**
     * Null until setCurrentContratSigne stores a contract, and set back to null on logout.
     */
    private static ContratsList.Item currentContratSigne = null;

    public enum EnmTypeContrat {
        FIXE,
        BBOX,
        MOBILE,
        NotExist
    }

    public enum EnmProfilUtilisateur {

        TITULAIRE("Titulaire"),
        DELEGUE("Delegue"),
        RESTREINT("Restreint ");

        private String profileValue;

        EnmProfilUtilisateur(String profileValue) {
            this.profileValue = profileValue;
        }

        public String getProfileValue() {
            return profileValue;
        }

    }


    /**
     * Scans the signed contracts by profilDroits. Code "1" ends the scan at once with TITULAIRE.
     * Codes "2" and "3" overwrite the result as they are met, so without a "1" the last of them
     * wins. For example, "3" then "2" gives DELEGUE, "2" then "3" gives RESTREINT, and "2" then
     * "1" gives TITULAIRE. Other codes are skipped, and an empty list gives null.
     */
    public static EnmProfilUtilisateur getCategorieClient() {

        EnmProfilUtilisateur category = null;

        if (getContratsSignes() != null) {
            for (ContratsList.Item contrat : AppVarManager.getContratsSignes()) {
                if (contrat != null && contrat.utilisateur != null && contrat.utilisateur.profilDroits != null) {
                    if (contrat.utilisateur.profilDroits.equals("1")) {
                        category = EnmProfilUtilisateur.TITULAIRE;
                        break;
                    }
                    if (contrat.utilisateur.profilDroits.equals("2")) {
                        category = EnmProfilUtilisateur.DELEGUE;
                        continue;
                    }
                    if (contrat.utilisateur.profilDroits.equals("3")) {

                        category = EnmProfilUtilisateur.RESTREINT;
                    }
                }
            }
        }

        return category;
    }


    public static ContratsList.Item getContratFromDeepLink(String deepLinkId) {
        // Matches only signed contracts, by exact id, and returns the first hit. A null or empty
        // id returns null without scanning.
        if (deepLinkId != null && !deepLinkId.isEmpty()) {
            if (getContratsSignes() != null) {
                for (ContratsList.Item contrat : AppVarManager.getContratsSignes()) {
                    if (contrat != null && contrat.id != null && contrat.id.equals(deepLinkId)) {
                        return contrat;
                    }
                }
            }
        }
        return null;
    }


    /**
     * @param idContrat
     * @return le contrat correspond
     */
    public static ContratsList.Item getContratWhereIdContrat(String idContrat) {
        // Same first-match search by exact id as getContratFromDeepLink.
        if (idContrat != null && !idContrat.isEmpty()) {
            if (getContratsSignes() != null) {
                for (ContratsList.Item contrat : AppVarManager.getContratsSignes()) {
                    if (contrat != null && contrat.id != null && contrat.id.equals(idContrat)) {
                        return contrat;
                    }
                }
            }
        }
        return null;
    }

    public static ArrayList<ContratsList.Item> getContratsSignes() {
        // Returns the stored list itself, so changes made through it reach all readers but do not
        // rebuild mesLignes.
        return tabContratsSignes;
    }

    public static ArrayList<ContratsList.Item> getContratsSignesTypeFixe() {
        // Builds a new list on each call, holding the contracts that are fixed and for which
        // isResilie() is false, in list order. The list is empty when none match.
        ArrayList<ContratsList.Item> contratsFixe = new ArrayList<ContratsList.Item>();
        if (getContratsSignes() != null && getContratsSignes().size() > 0) {
            for (int i = 0; i < getContratsSignes().size(); i++) {
                if (getContratsSignes() != null && getContratsSignes().get(i) != null
                        && getContratsSignes().get(i).isFixe() && !getContratsSignes().get(i).isResilie()) {
                    contratsFixe.add(getContratsSignes().get(i));
                }
            }
        }
        return contratsFixe;
    }

    /**
     * @return une liste de contrats mobiles.
     */
    public static ArrayList<ContratsList.Item> getContratsSignesTypeMobile() {
        ArrayList<ContratsList.Item> mesMobiles = new ArrayList<>();
        // Excludes Meursault contracts and those for which isResilie() is true, but unlike
        // getTabContratMobileNonFAIM it keeps FAIM ones.
        if (getContratsSignes() != null && getContratsSignes().size() > 0) {
            for (int i = 0; i < getContratsSignes().size(); i++) {
                if (getContratsSignes() != null && getContratsSignes().get(i) != null
                        && !getContratsSignes().get(i).isMeursault() && getContratsSignes().get(i).isMobile()
                        && !getContratsSignes().get(i).isResilie()) {
                    mesMobiles.add(getContratsSignes().get(i));
                }
            }
        }
        return mesMobiles;
    }

    public static List<ContratsList.Item> getContratsSignesWithResilie() {
        return contratsSignesWithResilie;
    }

    /**
     * @return le contrat selectionné par l'utilsateur.
     */
    public static ContratsList.Item getCurrentContractSigned() {
        return currentContratSigne;
    }

    /**
     * The contract that setCurrentContratSigne selected, under the name most callers use.
     */
    public static ContratsList.Item getCurrentContratSigne() {
        return getCurrentContractSigned();
    }

    public static String getCurrentContractSignedID() {
        // Null when no contract is selected.
        return getCurrentContractSigned() != null ? getCurrentContractSigned().id : null;
    }

    /**
     * Contient une liste contenant uniquement les lignes sans meursault<br/>
     * liste constitué de contrats signes (AppVarManager.tabContratsSignes)
     *
     * @return mesLignes
     */
    public static ArrayList<ContratsList.Item> getMesLignes() {
        return mesLignes;
    }

    public static String getStatusLigne(ContratsList.Item contrat) {
        if (contrat != null) {
            // Mobile is tested first, so a contract that is both mobile and Bbox 4G gets "Bbox
            // 4G". The fixed test runs only for non-mobile contracts, and null or neither yields
            // "".
            if (contrat.isMobile()) {
                return contrat.isBBox4G() ? "Bbox 4G" : "ligne Mobile";
            } else if (contrat.isFixe()) {
                return "Bbox";
            }
        }
        return "";
    }

    /**
     * @return une liste contenant tout les contrats dans tabContratsSignes (mobile).<br/>
     * à l'excpetion des FAIM .
     */
    public static ArrayList<ContratsList.Item> getTabContratMobileNonFAIM() {
        ArrayList<ContratsList.Item> contratsSignesMobile = new ArrayList<>();
        if (getContratsSignes() != null && getContratsSignes().size() > 0) {
            for (ContratsList.Item contrat : getContratsSignes()) {
                // Selects by the exact typeLigne text "MOBILE" rather than isMobile() and drops
                // FAIM and Meursault contracts. Unlike getContratsSignesTypeMobile, it does not
                // check isResilie().
                if (contrat != null && contrat.typeLigne != null && contrat.typeLigne.equals("MOBILE")
                        && !contrat.isFAIM() && !contrat.isMeursault()) {
                    contratsSignesMobile.add(contrat);
                }
            }
        }
        return contratsSignesMobile;
    }

    /**
     * tabContratsSignes and contratsSignesWithResilie get fresh objects, so references that
     * callers took earlier still hold the old contracts, while mesLignes is cleared in place. The
     * notification unsubscribe, the CommanderData reset and the preference deletions run before
     * the Context check; the cache cleanup and the rmeId handling run after it.
     */
    public static void initVarsAfterLogout(Context context) {
        AwsNotification.getInstance(context).unsubscribe();
        Authentification.personnes = null;
        Authentification.coordonneesContact = null;
        Authentification.token = null;
        tabContratsSignes = new ArrayList<>();
        mesLignes.clear();
        contratsSignesWithResilie = new ArrayList<>();
        currentContratSigne = null;
        CommanderData.getInstance(context).reinit();
        PreferencesDashboard.clearAllPrefs();
        PreferencesDashboard.clearPrefsPoliziano();
        SharedPreferencesManager.deleteAllMultiValue(context, SharedPrefKey.S_ELIGIBILITE_FIBRE);
        SharedPreferencesManager.deleteValue(context, SharedPrefKey.S_ID_SUIVI_COMMANDE);
        // The widget contract id is removed only if one is stored.
        if (SharedPreferencesManager.existValue(context, SharedPrefKey.S_Id_Contrat_Widget)) {
            SharedPreferencesManager.deleteValue(context, SharedPrefKey.S_Id_Contrat_Widget);
        }
        if (context != null) {
            RequeteurApi360.clearCache();           //Vider tout les données du cache
            CachePreference.getInstance(context).cleanPreference();  //Nettoyage des preference du Cache

            // Le rmeId n'est conservé que si l'empreinte est enregistrée
            if (FingerprintPreference.getInstance(context).isFingerprintRegistred()) {
                String rmeId = FingerprintPreference.getInstance(context).getRmeID();
                // Written into shared preferences so the value read from FingerprintPreference
                // remains after the logout cleanup.
                SharedPreferencesManager.setValue(context, SharedPrefKey.S_rmeId, rmeId);
            } else {
                SharedPreferencesManager.deleteValue(context, SharedPrefKey.S_rmeId);
            }
        }
        EcmLog.v(context.getClass(), "[deconnexion][ACCENGAGE][STATE] null");
    }

    public static void setContratsSignes(ArrayList<ContratsList.Item> tabDesSignes) {
        // Stores the given list by reference, then rebuilds mesLignes from it; without this step
        // mesLignes would keep the previous contracts.
        AppVarManager.tabContratsSignes = tabDesSignes;
        setMesLignes(tabDesSignes);
    }

    public static void setContratsSignesWithResilie(ArrayList<ContratsList.Item> apres3jours) {
        // Stored by reference, with no filtering.
        AppVarManager.contratsSignesWithResilie = apres3jours;
    }

    public static void setCurrentContratSigne(ContratsList.Item currentContratSigne) {
        // Stores the reference as given; passing null clears the selection.
        AppVarManager.currentContratSigne = currentContratSigne;
        if (currentContratSigne != null) {
            String typeLigne = currentContratSigne.typeLigne;
        }
    }

    /**
     * Contient une liste contenant uniquement les lignes sans meursault<br/>
     * liste constitué de contrats signes (AppVarManager.tabContratsSignes)
     *
     * @param contrat
     */
    public static void setMesLignes(ArrayList<ContratsList.Item> contrat) {
        // Clears the list first, then keeps the non-null, non-Meursault entries in their original
        // order.
        mesLignes.clear();
        if (tabContratsSignes != null) {
            for (ContratsList.Item con : contrat) {
                if (con != null && !con.isMeursault()) {
                    mesLignes.add(con);
                }
            }
        }
    }

    /**
     * @param contratId
     * @return
     */
    public static EnmTypeContrat typeContrat(String contratId) {
        // Returns the type of the first contract with this id that falls into one. Mobile, not
        // FAIM, not Bbox 4G and not Meursault gives MOBILE; otherwise Bbox 4G gives BBOX;
        // otherwise fixed or FAIM gives FIXE. Any other contract is skipped and the scan goes on.
        // For example, a mobile FAIM contract gives FIXE, while a mobile Meursault contract that
        // is neither fixed nor FAIM is skipped, giving NotExist unless another contract has that
        // id. A null or empty id gives NotExist.
        EnmTypeContrat type = EnmTypeContrat.NotExist;
        if (contratId != null && !contratId.isEmpty()) {
            if (AppVarManager.getContratsSignes() != null) {
                for (ContratsList.Item contrat : AppVarManager.getContratsSignes()) {
                    if (contrat != null && contrat.id != null && contrat.id.equals(contratId)) {
                        if (contrat.isMobile() && !contrat.isFAIM() && !contrat.isBBox4G() && !contrat.isMeursault()) {
                            type = EnmTypeContrat.MOBILE;
                        } else if (contrat.isBBox4G()) {
                            type = EnmTypeContrat.BBOX;
                        } else if (contrat.isFixe() || contrat.isFAIM()) {
                            type = EnmTypeContrat.FIXE;
                        } else {
                            continue;
                        }
                        break;
                    }
                }
            }
        }
        return type;
    }
}
