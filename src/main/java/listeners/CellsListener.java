/*
 * Callback interface that receives a list of cells in one call.
 */
package listeners;

import java.util.List;

public interface CellsListener {

    void onCells(List cells);
}
