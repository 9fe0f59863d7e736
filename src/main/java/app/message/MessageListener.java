/*
 * Single-method callback that takes a CellData value through onMessage.
 */
package app.message;

import cell.CellData;

public interface MessageListener {
    void onMessage(CellData arg0);
}
