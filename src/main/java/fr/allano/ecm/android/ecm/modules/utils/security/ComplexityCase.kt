package fr.allano.ecm.android.ecm.modules.utils.security

import fr.allano.ecm.android.R

/**
 * useCases for the password custom input.
 *
 * this class manage the following data:
 *
 * The UI update (which account for the different validation).
 *
 * 1.[progressPercentage]
 * 2.[progressColorRes]
 * 3.[errorWordingKey]
 * 4. displaying of [hasInfoIcon]
 */

enum class ComplexityCase(val progressPercentage : Int, val errorWordingKey : String?, val hasInfoIcon: Boolean?, val progressColorRes: Int) {

    /**
     * Progress steps are 0, 33, 66, 100. Only the last two leave the danger colour, and a null
     * hasInfoIcon is forwarded as is.
     */
    IDLE(0, null, null,R.color.trilogy_danger),
    ENTRY_NOT_EMPTY_BUT_NOT_TESTABLE(33, null, null,R.color.trilogy_danger),
    INVALID_ENTRY_AND_COMPLEXITIES_NOT_VALID(33, "erreur_mdp_invalide_titre", true,R.color.trilogy_danger),
    INVALID_ENTRY_AND_COMPLEXITIES_VALID(33, "erreur_mdp_invalide_titre", true, R.color.trilogy_danger),
    COMPLEXITIES_NOT_VALID(33, "erreur_mdp_invalide_exigences", false, R.color.trilogy_danger),
    VALID_ENTRY_AND_3_COMPLEXITIES_VALID(66, null, null, R.color.trilogy_warning),
    VALID_ENTRY_AND_ALL_COMPLEXITIES_VALID(100, null, null, R.color.trilogy_success)
}
