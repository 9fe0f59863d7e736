package category;

/**
 * Kind of a service.
 */
public enum ServiceType {
    DATA
}
