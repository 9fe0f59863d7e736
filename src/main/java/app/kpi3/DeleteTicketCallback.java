/*
 * Carries the result of the saveTicket call made by TicketManager.deleteTicket back to a
 * ConnectionListener, mapping completion to onConnected and results to onStateUpdate.
 */
package app.kpi3;

import cell.CellData;
import listeners.ConnectionListener;
class DeleteTicketCallback extends TicketManagerCompletionCallback.Stub {

    final TicketManager ticketManager;
    final ConnectionListener listener;

    DeleteTicketCallback(TicketManager ticketManager, ConnectionListener listener) {
        this.ticketManager = ticketManager;
        this.listener = listener;
    }

    @Override
    public void onComplete() {
        // A null listener makes both callbacks do nothing.
        if (listener != null) {
            listener.onConnected();
        }
    }

    @Override
    public void onResult(CellData cellData) {
        if (listener != null) {
            listener.onStateUpdate(cellData);
        }
    }
}
