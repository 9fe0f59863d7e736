/*
 * TicketManager.getTickets registers this as the service's update callback, and each ticket list
 * update goes to CellsListener.onCells.
 */
package app.kpi3;

import listeners.CellsListener;
import java.util.List;

/**
 * Callback for ticket manager.
 *
 */
class GetTicketsCallback extends ITicketManagerUpdateCallback.Stub {

    final TicketManager ticketManager;
    final CellsListener listener;

    GetTicketsCallback(TicketManager ticketManager, CellsListener listener) {
        this.ticketManager = ticketManager;
        this.listener = listener;
    }

    @Override
    public void onTicketsUpdated(List pTicketList) {
        // There is no null check here, so the listener must be non-null.
        listener.onCells(pTicketList);
    }
}
