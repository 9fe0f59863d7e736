/*
 * Five kinds of cell information, including not-available and multiple.
 */
package cell;

public enum CellInfoType {
    NOT_AVAILABLE,
    CELL_INFO,
    CELL_LOCATION,
    CELL_LOCATION_SIGNAL_STRENGTH,
    MULTIPLE
}
