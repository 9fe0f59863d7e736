/*
 * Translates the radio library's CellInformation.Source into the CellInfoKind constant of the same
 * name, one to one.
 */
package app.kpi3;

import com.v3d.android.library.radio.radio.model.CellInformation;

public abstract class CellInfoMapper {
    /**
     * A source constant without a case throws IllegalArgumentException, and a null argument fails
     * in the switch with NullPointerException.
     */
    static CellInfoKind mapCellType(CellInformation.Source cellType){
        switch (cellType){
            case CELL_INFO: return CellInfoKind.CELL_INFO;
            case CELL_LOCATION: return CellInfoKind.CELL_LOCATION;
            case CELL_LOCATION_SIGNAL_STRENGTH: return CellInfoKind.CELL_LOCATION_SIGNAL_STRENGTH;
            case MULTIPLE: return CellInfoKind.MULTIPLE;
            case NOT_AVAILABLE: return CellInfoKind.NOT_AVAILABLE;
            //Should never happen
            default: throw new IllegalArgumentException();
        }
    }
}
