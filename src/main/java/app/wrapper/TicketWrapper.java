/*
 * Adapts a TicketManager to TicketStore by one-to-one forwarding, where several store methods land
 * on manager methods of other names. saveTicket acknowledges a message, updateTicket deletes,
 * putTicketById adds a message, and registerCallback fetches tickets into the callback. The
 * boolean queries read the status-shown, answer-mode, location and service-activation states,
 * while isAvailable is fixed at true.
 */
package app.wrapper;

import java.util.List;

import com.v3d.android.library.ticket.configuration.Questionnaire2;
import com.v3d.android.library.ticket.database.model.DatabaseMessage;
import com.v3d.android.library.ticket.database.model.DatabaseTicket;
import com.v3d.android.library.ticket.model.Ticket2;

import app.kpi3.Availability;
import app.kpi3.TicketManager;
import listeners.CellsListener;
import listeners.ConnectionListener;
import ticketing.TicketStore;

public class TicketWrapper implements TicketStore, Availability {
    private TicketManager delegate;
    
    public TicketWrapper(TicketManager delegate) {
        this.delegate = delegate;
    }
    
    @Override
    public void sendTicket(Ticket2 ticket, ConnectionListener listener) {
        delegate.createTicket(ticket, listener);
    }
    
    @Override
    public void registerCallback(CellsListener callback) {
        delegate.getTickets(callback);
    }
    
    @Override
    public boolean isReady() {
        return delegate.isStatusShown();
    }
    
    @Override
    public void saveTicket(DatabaseMessage message, DatabaseTicket ticket, ConnectionListener listener) {
        delegate.acknowledgeMessage(message, ticket, listener);
    }
    
    @Override
    public void updateTicket(DatabaseTicket ticket, ConnectionListener listener) {
        // Forwards to the manager's deleteTicket with the same ticket and listener.
        delegate.deleteTicket(ticket, listener);
    }
    
    @Override
    public boolean isEnabled() {
        return delegate.isAnswerModeEnabled();
    }
    
    @Override
    public boolean isAvailable() {
        return true;
    }
    
    @Override
    public List getTickets() {
        // Raw List exactly as the manager returns it; element types are not checked here.
        return delegate.getTicketList();
    }
    
    @Override
    public boolean isRunning() {
        return delegate.isLocationEnabled();
    }
    
    @Override
    public Questionnaire2 getQuestionnaire() {
        return delegate.getQuestionnaire();
    }
    
    @Override
    public void putTicketById(String id, DatabaseTicket ticket, ConnectionListener listener) {
        delegate.addMessage(id, ticket, listener);
    }
    
    @Override
    public boolean isValid() {
        return delegate.isServiceActivated();
    }
    
    @Override
    public DatabaseTicket findTicket(String id) {
        // Whatever the manager returns for an unknown id, null included, is passed back as is.
        return delegate.getTicketById(id);
    }
}
