/*
 * Exposes the ticket store as a TicketManagerApi.Stub that is built once in the constructor, held
 * in the inherited value field and returned by computeValue. Each stub method first looks up the
 * TicketStore registered under ticket_manager through KernelApi, so calls follow whatever manager
 * is registered at that moment. Asynchronous calls adapt the store's ConnectionListener to the
 * caller's completion callback: a state update becomes onResult with the CellData, and a
 * connection becomes onComplete. Queries return the store's answers directly.
 */
package app.kpi3;

import cell.CellData;
import android.os.RemoteException;
import android.util.Log;

import com.v3d.android.library.ticket.configuration.Questionnaire2;
import com.v3d.android.library.ticket.database.model.DatabaseMessage;
import com.v3d.android.library.ticket.database.model.DatabaseTicket;
import com.v3d.android.library.ticket.model.Ticket2;
import listeners.ConnectionListener;
import ticketing.TicketStore;

import java.util.List;

public class TicketServiceStub extends AbstractSupplier
{

	public TicketServiceStub()
	{
		super();
		// Stub and store names differ: submitTicket calls sendTicket, addMessage calls saveTicket,
		// saveTicket calls updateTicket and updateStatus calls putTicketById, while isConnected
		// pairs with isValid, isSupported with isRunning, isAvailable with isEnabled and isActive
		// with isReady.
		value = new TicketManagerApi.Stub()
		{
			@Override
			public void submitTicket(Ticket2 ticket, final TicketManagerCompletionCallback callback)
			{
				// Send the ticket
				Log.d("TMB", "createTicket " + ticket);
				TicketStore ticketService = lookupTicketManager();
				ticketService.sendTicket(ticket, new ConnectionListener()
				{
					@Override
					public void onStateUpdate(CellData data)
					{
						try
						{
							// A RemoteException from the caller's callback is swallowed, here and
							// in every other forwarder, so it never reaches the ticket store.
							callback.onResult(data);
						}
						catch (RemoteException e)
						{
							// Do nothing
						}
					}

					@Override
					public void onConnected()
					{
						try
						{
							callback.onComplete();
						}
						catch (RemoteException e)
						{
							// Do nothing
						}
					}
				});
			}

			@Override
			public DatabaseTicket getTicket(String ticketId)
			{
				TicketStore ticketService = lookupTicketManager();
				return ticketService.findTicket(ticketId);
			}

			@Override
			public void addMessage(DatabaseMessage databaseMessage, DatabaseTicket databaseTicket, final TicketManagerCompletionCallback callback)
			{
				TicketStore ticketService = lookupTicketManager();
				ticketService.saveTicket(databaseMessage, databaseTicket, new ConnectionListener()
				{
					@Override
					public void onStateUpdate(CellData data)
					{
						try
						{
							callback.onResult(data);
						}
						catch (RemoteException e)
						{
							// Do nothing
						}
					}

					@Override
					public void onConnected()
					{
						try
						{
							callback.onComplete();
						}
						catch (RemoteException e)
						{
							// Do nothing
						}
					}
				});
			}

			@Override
			public void saveTicket(DatabaseTicket databaseTicket, final TicketManagerCompletionCallback callback)
			{
				TicketStore ticketService = lookupTicketManager();
				ticketService.updateTicket(databaseTicket, new ConnectionListener()
				{
					@Override
					public void onStateUpdate(CellData data)
					{
						try
						{
							callback.onResult(data);
						}
						catch (RemoteException e)
						{
							// Do nothing
						}
					}

					@Override
					public void onConnected()
					{
						try
						{
							callback.onComplete();
						}
						catch (RemoteException e)
						{
							// Do nothing
						}
					}
				});
			}

			@Override
			public void updateStatus(String ticketId, DatabaseTicket databaseTicket, final TicketManagerCompletionCallback callback)
			{
				TicketStore ticketService = lookupTicketManager();
				ticketService.putTicketById(ticketId, databaseTicket, new ConnectionListener()
				{
					@Override
					public void onStateUpdate(CellData data)
					{
						try
						{
							callback.onResult(data);
						}
						catch (RemoteException e)
						{
							// Do nothing
						}
					}

					@Override
					public void onConnected()
					{
						try
						{
							callback.onComplete();
						}
						catch (RemoteException e)
						{
							// Do nothing
						}
					}
				});
			}

			@Override
			public List getTickets()
			{
				TicketStore ticketService = lookupTicketManager();
				return ticketService.getTickets();
			}

			@Override
			public boolean isConnected()
			{
				TicketStore ticketService = lookupTicketManager();
				return ticketService.isValid();
			}

			@Override
			public boolean isSupported()
			{
				TicketStore ticketService = lookupTicketManager();
				return ticketService.isRunning();
			}

			@Override
			public boolean isAvailable()
			{
				TicketStore ticketService = lookupTicketManager();
				return ticketService.isEnabled();
			}

			@Override
			public void registerUpdateCallback(final ITicketManagerUpdateCallback callback)
			{
				TicketStore ticketService = lookupTicketManager();
				// The store receives a lambda and not the caller's callback, so each ticket list
				// is forwarded through dispatchTickets, which drops any RemoteException.
				ticketService.registerCallback(tickets -> dispatchTickets(callback, tickets));

			}

			// Static, so it captures no stub state and only forwards the list.
			private static void dispatchTickets(ITicketManagerUpdateCallback cb2, List tickets) {
				try {
					cb2.onTicketsUpdated(tickets);
				} catch (RemoteException e) {
					// Do nothing
				}

			}

			@Override
			public boolean isActive()
			{
				TicketStore ticketService = lookupTicketManager();
				return ticketService.isReady();
			}

			@Override
			public Questionnaire2 getQuestionnaire()
			{
				TicketStore ticketService = lookupTicketManager();
				return ticketService.getQuestionnaire();
			}

		};
	}

	private TicketStore lookupTicketManager()
	{
		// Looked up on every call and not cached; the result is cast to TicketStore, so a manager
		// of another type under this key throws ClassCastException.
		return (TicketStore) KernelApi.getManager("ticket_manager");
	}


	@Override
	protected Object computeValue()
	{
		// Returns the stub created in the constructor; no new stub is built per call.
		return value;
	}
}
