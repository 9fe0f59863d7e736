package listeners;

import cell.CellData;

/**
 * Handles local mobile connection events.
 */
public interface ConnectionListener {

    void onConnected();
    /**
     * Receives the current CellData whenever the state updates.
     */
    void onStateUpdate(CellData cellData);
}
