/*
 * Receives the result of the submitTicket call made by TicketManager.createTicket and passes it to
 * a ConnectionListener: completion as onConnected, CellData as onStateUpdate.
 */
package app.kpi3;

import cell.CellData;
import listeners.ConnectionListener;
/**
 * Callback for TicketManager.
 *
 */
class CreateTicketCallback extends TicketManagerCompletionCallback.Stub {

    final TicketManager ticketManager;
    final ConnectionListener listener;

    CreateTicketCallback(TicketManager ticketManager, ConnectionListener listener) {
        this.ticketManager = ticketManager;
        this.listener = listener;
    }

    @Override
    public void onComplete() {
        // Nothing is passed on when the listener is null, and the same holds for onResult.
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
