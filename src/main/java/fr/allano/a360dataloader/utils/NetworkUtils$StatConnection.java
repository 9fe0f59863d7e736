package fr.allano.a360dataloader.utils;

/**
 * Résultat d'un scan
 * - SCAN_SUCCESS : Scan effectué avec succès
 * - SCAN_FAILED : Scan effectué en erreur
 */
public enum NetworkUtils$StatConnection {
    /**
     * The declaration order defines ordinal() and the compareTo results.
     */
    SCAN_SUCCESS,
    SCAN_FAILED
}
