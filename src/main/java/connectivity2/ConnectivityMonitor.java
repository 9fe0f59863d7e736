/*
 * Contract offering start, stop and a registerListener that takes a CellData.
 */
package connectivity2;

import cell.CellData;

public interface ConnectivityMonitor {
  void start();

  void stop();

  void registerListener(CellData cellData);
}
