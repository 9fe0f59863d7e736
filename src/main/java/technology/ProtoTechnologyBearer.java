package technology;

/**
 * Normalised bearer family of a network type, as the KPIs report it.
 */
public enum ProtoTechnologyBearer {
    UNKNOWN,
    NORM_GSM,
    NORM_2G,
    NORM_2GP,
    NORM_3G,
    NORM_3GP,
    NORM_4G,
    NORM_4GP,
    NORM_5G,
    WIFI
}
