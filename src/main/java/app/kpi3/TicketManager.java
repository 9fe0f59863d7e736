/*
 * Wraps a bound remote ticket service and offers its operations to the rest of the SDK.
 * bindService stores the service proxy. After that, each public method hands a RemoteCall or
 * RemoteCallWithFallback to the inherited execute or executeWithRetry, tagged with the manager
 * name and an operation name. Asynchronous operations wrap the caller's listener in a callback
 * Stub that relays completion and results, and query methods return the service's answer or the
 * fallback value given to executeWithRetry.
 */
package app.kpi3;

import listeners.CellsListener;
import listeners.ConnectionListener;
import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import com.v3d.android.library.ticket.configuration.Questionnaire2;
import com.v3d.android.library.ticket.database.model.DatabaseMessage;
import com.v3d.android.library.ticket.database.model.DatabaseTicket;
import com.v3d.android.library.ticket.model.Ticket2;

/**
 * Manager class responsible for ticket management.
 *
 */
public class TicketManager extends ServiceBinding {


    // ------- variables ------- //
    /**
     * Current service. Null until the service is bound.
     */
    private TicketManagerApi ticketService;
    // ------ Constructors ------ //

    /**
     * Constructor.
     *
     * @param context   Application context.
     * @param scheduler ScheduleKeys instance.
     * @param eventBus  ListenerAdapter instance.
     */
    public TicketManager(Context context, ScheduleKeys scheduler, ListenerAdapter eventBus) {
        // The service proxy is not available yet; bindService sets it later.
        super(context, scheduler, eventBus);
    }
    // ------ private methods ------ //

    /**
     * Function to be executed once the service get lost.
     */
    @Override
    protected void onServiceLost() {
    }

    /**
     * Acknowledging goes through the service's addMessage method, with an AcknowledgeCallback
     * relaying the outcome.
     */
    private Void acknowledgeMessageRemote(DatabaseMessage message, DatabaseTicket ticket, ConnectionListener listener) throws RemoteException {
        // The callback gets this manager and the listener, and a null listener is accepted because
        // the callbacks check for it.
        ticketService.addMessage(message, ticket, new AcknowledgeCallback(this, listener));

        return null;
    }

    /**
     * Adding a message goes through the service's updateStatus method, not addMessage.
     */
    private Void addMessageRemote(String lMessageContent, DatabaseTicket ticket, ConnectionListener listener) throws RemoteException {
        ticketService.updateStatus(lMessageContent, ticket, new AddMessageCallback(this, listener));

        return null;
    }

    /**
     * Unlike the other remote helpers, this one catches any exception from submitTicket and sends
     * it to the listener as ErrorInfo2 with code 0 and the exception message, so it never reaches
     * execute.
     */
    private Void createTicketRemote(Ticket2 ticket, ConnectionListener listener) {
        try {
            ticketService.submitTicket(ticket, new CreateTicketCallback(this, listener));
        } catch (Exception e1) {
            if (listener != null) {
                // With a null listener, the failure is dropped without notice.
                listener.onStateUpdate(new ErrorInfo2(0, e1.getMessage()));
            }
        }
        return null;
    }

    /**
     * Deleting is sent as saveTicket, with a DeleteTicketCallback.
     */
    private Void deleteTicketRemote(DatabaseTicket ticket, ConnectionListener listener) throws RemoteException {
        ticketService.saveTicket(ticket, new DeleteTicketCallback(this, listener));

        return null;
    }

    /**
     * The synchronous fetchers return the service's answer directly and let RemoteException
     * propagate to executeWithRetry.
     */
    private Questionnaire2 fetchQuestionnaire() throws RemoteException {
        return ticketService.getQuestionnaire();
    }

    private DatabaseTicket fetchTicketById(String pTicketId) throws RemoteException {
        return ticketService.getTicket(pTicketId);
    }

    /**
     * Registers an update callback rather than fetching once, so the listener can receive onCells
     * for each later update the service reports.
     */
    private Void fetchTickets(CellsListener listener) throws RemoteException {
        ticketService.registerUpdateCallback(new GetTicketsCallback(this, listener));

        return null;
    }

    /**
     * Answer mode maps to the service's isAvailable, location to isSupported, activation to
     * isConnected and status display to isActive.
     */
    private Boolean fetchAnswerModeEnabled() throws RemoteException {
        return ticketService.isAvailable();
    }

    private List fetchTicketList() throws RemoteException {
        return ticketService.getTickets();
    }

    private Boolean fetchLocationEnabled() throws RemoteException {
        return ticketService.isSupported();
    }

    private Boolean fetchServiceActivated() throws RemoteException
    {
        return ticketService.isConnected();
    }

    private Boolean fetchStatusShown() throws RemoteException
    {
        return ticketService.isActive();
    }



    // ---------------- Remote Calls ---------------- //
    public void addMessage(final String lMessageContent, final DatabaseTicket ticket, final ConnectionListener listener) {
        // The result reaches the caller only through the listener and is never returned.
        execute("TICKET_MANAGER", "ADD_NEW_MESSAGE", new RemoteCall() {
            @Override
            public Object run() throws RemoteException {
                return addMessageRemote(lMessageContent, ticket, listener);
            }
        });
    }

    public void createTicket(final Ticket2 ticket, final ConnectionListener listener) {
        // createTicketRemote handles errors from submitTicket itself, so this call does not rely
        // on execute to report them.
        execute("TICKET_MANAGER", "CREATE_TICKET", new RemoteCall() {
            @Override
            public Object run() throws RemoteException {
                return createTicketRemote(ticket, listener);
            }
        });
    }

    /**
     * @see TicketManagerApi#acknowledgeMessage(DatabaseMessage, DatabaseTicket, TicketManagerCompletionCallback)
     */
    public void acknowledgeMessage(final DatabaseMessage message, final DatabaseTicket ticket, final ConnectionListener listener) {
        execute("TICKET_MANAGER", "ACKNOWLEDGE_MESSAGE", new RemoteCall() {
            @Override
            public Object run() throws RemoteException {
                return acknowledgeMessageRemote(message, ticket, listener);
            }
        });
    }

    public void deleteTicket(final DatabaseTicket ticket, final ConnectionListener listener) {
        execute("TICKET_MANAGER", "DELETE", new RemoteCall() {
            @Override
            public Object run() throws RemoteException {
                return deleteTicketRemote(ticket, listener);
            }
        });
    }

    /**
     * @see Listeners.CellsListener#onCells(List)
     */
    public void getTickets(final CellsListener listener) {
        // Each call registers another GetTicketsCallback, and the listener must be non-null
        // because that callback does not check it.
        execute("TICKET_MANAGER", "GET_TICKETS", new RemoteCall() {
            @Override
            public Object run() throws RemoteException {
                return fetchTickets(listener);
            }
        });
    }

    /**
     * @return The questionnaire used by the ticket service, may be null.
     */
    public Questionnaire2 getQuestionnaire() {
        // Returns null both when the service has no questionnaire and when the null fallback value
        // is used.
        return (Questionnaire2) executeWithRetry("TICKET_MANAGER", "GET_QUESTIONNAIRE", new RemoteCallWithFallback() {
            @Override
            public Object run() throws RemoteException {
                return fetchQuestionnaire();
            }
        }, null);
    }

    /**
     * @return All the tickets, or an empty list as fallback.
     */
    public List getTicketList() {
        // Shares the GET_TICKETS operation name with getTickets and getTicketById. The fallback is
        // a new empty ArrayList on each call.
        return (List) executeWithRetry("TICKET_MANAGER", "GET_TICKETS", new RemoteCallWithFallback() {
            @Override
            public Object run() throws RemoteException {
                return fetchTicketList();
            }
        }, new ArrayList());
    }

    @Override
    public String getName() {
        // Matches the tag passed as the first argument to every execute and executeWithRetry call
        // in this class.
        return "TICKET_MANAGER";
    }


    /**
     * This must happen before any remote helper runs, since they all dereference ticketService.
     */
    @Override
    public void bindService(IBinder service) {
        ticketService = TicketManagerApi.Stub.asInterface(service);
    }

    /**
     * @param pId A ticket id. May be null.
     * @return The ticket with the id corresponding to pId, or null if not found.
     */
    public DatabaseTicket getTicketById(final String pId) {
        // A null id is passed unchanged to the service's getTicket, and the fallback is null.
        return (DatabaseTicket) executeWithRetry("TICKET_MANAGER", "GET_TICKETS", new RemoteCallWithFallback() {
            @Override
            public Object run() throws RemoteException {
                return fetchTicketById(pId);
            }
        }, null);
    }

    /**
     * @return If the answer mode is enabled. True if response are authorized, false otherwise.
     */
    public boolean isAnswerModeEnabled() {
        // The Boolean result is unboxed on return, with false as the fallback value.
        return (Boolean) executeWithRetry("TICKET_MANAGER", "IS_ANSWER_MODE_ENABLED", new RemoteCallWithFallback() {
            @Override
            public Object run() throws RemoteException {
                return fetchAnswerModeEnabled();
            }
        }, false);
    }


    /**
     * @return If the location is enabled.
     */
    public boolean isLocationEnabled() {
        return (Boolean) executeWithRetry("TICKET_MANAGER", "IS_LOCATION_ENABLED", new RemoteCallWithFallback() {
            @Override
            public Object run() throws RemoteException {
                return fetchLocationEnabled();
            }
        }, false);
    }

    /**
     * @return True if the ticket service is activated, false otherwise.
     */
    public boolean isServiceActivated()
    {
        return (Boolean) executeWithRetry("TICKET_MANAGER", "IS_SERVICE_ACTIVATED", new RemoteCallWithFallback() {
            @Override
            public Object run() throws RemoteException {
                return fetchServiceActivated();
            }
        }, false);
    }

    /**
     * @return If the status is shown. True if show status is enabled, false otherwise.
     */
    public boolean isStatusShown()
    {
        return (Boolean) executeWithRetry("TICKET_MANAGER", "IS_SHOW_STATUS", new RemoteCallWithFallback() {
            @Override
            public Object run() throws RemoteException {
                return fetchStatusShown();
            }
        }, false);
    }
}
