package app.license;

/**
 * Licence state that the configuration sends.
 */
public enum LicenseState {
    INACTIVE,
    ON_APP_CARE
}
