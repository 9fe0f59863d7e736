package sim;

/**
 * Role of a SIM.
 */
public enum SimRole {
    DATA_SIM
}
