package requirements;

/**
 * What a provider needs.
 */
public enum DataRequirement {
    DATA
}
