/*
 * Single-method contract that accepts a CellData through registerListener.
 */
package connectivity2;

import cell.CellData;

public interface ConnectivityListener {

  void registerListener(CellData cellData);
}
