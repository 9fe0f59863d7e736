/*
 * Entity for ticket handling: each send, save, update and put call takes a connection listener as
 * its callback, while reads fetch tickets as a list or by string id and expose a questionnaire.
 * Four boolean queries report ready, enabled, running and valid states.
 */
package ticketing;

import com.v3d.android.library.ticket.configuration.Questionnaire2;
import com.v3d.android.library.ticket.database.model.DatabaseMessage;
import com.v3d.android.library.ticket.database.model.DatabaseTicket;
import com.v3d.android.library.ticket.model.Ticket2;
import listeners.CellsListener;
import listeners.ConnectionListener;

import java.util.List;

public interface TicketStore extends Entity {

    void sendTicket(Ticket2 ticket, ConnectionListener callback);

    void registerCallback(CellsListener callback);

    boolean isReady();

    void saveTicket(DatabaseMessage message, DatabaseTicket databaseTicket, ConnectionListener callback);

    void updateTicket(DatabaseTicket databaseTicket, ConnectionListener callback);

    boolean isEnabled();

    List getTickets();

    boolean isRunning();

    Questionnaire2 getQuestionnaire();

    /**
     * Unlike updateTicket, this call names the target ticket by an explicit string id.
     */
    void putTicketById(String databaseTicketId, DatabaseTicket databaseTicket, ConnectionListener callback);

    boolean isValid();

    DatabaseTicket findTicket(String databaseTicketId);
}
