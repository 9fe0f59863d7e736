package app.kpi3;

/**
 * Clase con IDs de recursos
 */
public abstract class ResourceIds {

    // strings
    public static int errorMessageResId = R.string.kpi3_test_error_KpiUnavailable;

}
