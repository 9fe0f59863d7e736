package app.kpi3;

/**
 * Which API gave the cell information.
 */
public enum CellInfoKind {
    CELL_INFO,
    CELL_LOCATION,
    CELL_LOCATION_SIGNAL_STRENGTH,
    MULTIPLE,
    NOT_AVAILABLE
}
