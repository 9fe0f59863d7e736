/*
 * Lists the information popups with their wording keys and icon; the numeric id is what the dialog
 * stores in its arguments and maps back here.
 */
package fr.allano.ecm.android.ecm.modules.utils.dialog

import fr.allano.ecm.android.R

enum class ECMInfo(
        val id: Int,
        val titleWKey: String?,
        val contentWKey: String?,
        val resIcon: Int,
        val closeWKey: String?
) {

    ERREUR_INCONNUE                 (-1,null, "popup_mdp_erreur", R.drawable.ic_lock, "popup_bouton_quitter"),

    MDP_DIFF_CAR                    (0,"popup_mdp_diff_car_titre","popup_mdp_diff_car_contenu",R.drawable.ic_information, "popup_bouton_quitter"),
    MDP_INVALIDE                    (1,"popup_mdp_invalide_titre","popup_mdp_invalide_contenu",R.drawable.ic_ico_aide_question,"popup_bouton_quitter"),
    ANCIEN_MDP_EGAL_NOUVEAU         (2,null,"popup_mdp_identique_contenu",R.drawable.ic_lock, "popup_bouton_quitter"),
    MDP_EGAL_LOGIN                  (3,null, "popup_mdp_different_contenu", R.drawable.ic_lock, "popup_bouton_quitter");

    companion object {
        /**
         * Ids must stay unique, because associateBy keeps the last entry for a repeated id.
         */
        val map = ECMInfo.values().associateBy(ECMInfo::id);
        /**
         * Null or unknown ids give ERREUR_INCONNUE: fromId(3) is MDP_EGAL_LOGIN, while fromId(7)
         * is ERREUR_INCONNUE.
         */
        fun fromId(integer: Int?): ECMInfo = if(integer == null) ERREUR_INCONNUE else map[integer] ?: ERREUR_INCONNUE
        fun getECMInfoByName(name: String?, default: ECMInfo): ECMInfo {
            if(name == null) return default
            return try {
                // The name is upper-cased, so "mdp_invalide" finds MDP_INVALIDE; an unknown name
                // makes valueOf throw, which returns default.
                valueOf(name.toUpperCase())
            } catch (e : Exception) {
                default
            }
        }
    }
}
