/*
 * Adapts a ticket client to the TicketStore interface by forwarding each store operation to one
 * TicketManager call. Asynchronous results come back through lambdas that turn an ApiResult into
 * ConnectionListener calls: onConnected on success, or onStateUpdate with an ErrorInfo2 otherwise.
 * Creating a ticket first builds a protobuf Radio message from the SIM information provider and
 * from radio KPI values that the session fills for the SIM's slot. Fetched ticket updates pass
 * their cells to a CellsListener and broadcast the ticket list. Configuration flags are read from
 * the manager on every call, and equality and hashing depend only on the settings field.
 */
package app.ticket;

import android.content.Context;

import app.kpi3.BroadcastSender;
import app.kpi3.BundleBuilder;
import app.kpi3.ErrorInfo2;
import app.kpi3.KpiProviderHost2;
import app.kpi3.SdkMarker;
import app.kpi3.TicketManager2;

import com.v3d.android.library.radio.sim.SimInformationExtended;
import com.v3d.android.library.radio.sim.SimInformationProvider;

import kotlin.Unit;

import com.v3d.android.library.core.client.ApiResult;
import com.v3d.android.library.ticket.TicketManager;
import com.v3d.android.library.ticket.configuration.Questionnaire2;
import com.v3d.android.library.ticket.database.model.DatabaseMessage;
import com.v3d.android.library.ticket.database.model.DatabaseTicket;
import com.v3d.android.library.ticket.model.Ticket2;
import com.v3d.android.library.ticket.protobuf.ProtobufWrappers;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPartExtended;

import fr.v3d.model.proto.agent.Radio;

import java.util.ArrayList;
import java.util.List;

import listeners.CellsListener;
import listeners.ConnectionListener;

import ticketing.TicketStore;

/**
 * {@link TicketStore} implementation that delegates to the {@link TicketManager} client.
 *
 * <p>New tickets are sent together with the current radio metadata (cell identity,
 * signal values, IMSI and MSISDN). Ticket updates are broadcast with
 * {@link BroadcastSender} when any tickets changed.</p>
 */
public class TicketRepository implements SdkMarker, TicketStore {

    private final TicketManager ticketManager;
    /**
     * Used only for getSettings, equals and hashCode, so it decides the identity of a repository.
     */
    private final TicketManager2 settings;
    private final BroadcastSender broadcaster;
    private final Context context;
    private final KpiProviderHost2 session;
    /**
     * Captured once in the constructor; sendTicket reads the current extended SIM snapshot from it
     * on each call.
     */
    private final SimInformationProvider state;

    public TicketRepository(final Context context, TicketManager ticketManager, TicketManager2 settings,
                            BroadcastSender broadcaster, KpiProviderHost2 session) {
        this.ticketManager = ticketManager;
        this.settings = settings;
        this.broadcaster = broadcaster;
        this.context = context;
        this.session = session;
        // The session and its provider state must already be available when the repository is
        // built, since the SIM provider is looked up here.
        this.state = session.getProviderState().getSimInformationProvider();
    }

    /**
     * Returns null when there is no snapshot. Otherwise each Radio field is set only when its
     * source value is non-null, so a missing value stays unset in the message rather than being
     * written as a default. For example, if the KPI part has a cell id but no LAC, only
     * cellIdentity is set.
     */
    private Radio buildRadio(SimInformationExtended snapshot) {
        Radio radio = null;
        if (snapshot != null) {
            Radio.Builder builder = Radio.newBuilder();
            // The session fills a fresh radio KPI part for the snapshot's slot index, so the cell
            // and signal values belong to the same SIM as the IMSI and MSISDN read below.
            EQRadioKpiPart radioPart = (EQRadioKpiPart) session.fillKpiForSim(snapshot.getSlotIndex(), new EQRadioKpiPart());
            Integer rawCellId = radioPart.getProtoCid();
            if (rawCellId != null) {
                builder.setCellIdentity(ProtobufWrappers.INSTANCE.toInt64Value(rawCellId));
            }
            Integer area = radioPart.getProtoLac();
            if (area != null) {
                builder.setLacTac(ProtobufWrappers.INSTANCE.toInt32Value(area));
            }
            // RNC, eNodeB, served signal and served quality come from the extended part, not from
            // the base KPI part.
            EQRadioKpiPartExtended extension = radioPart.getRadioKpiPartExtended();
            Integer rncId = extension.getRnc();
            if (rncId != null) {
                builder.setRnc(ProtobufWrappers.INSTANCE.toInt32Value(rncId));
            }
            Integer technology = radioPart.getProtoTechnologyKey();
            if (technology != null) {
                builder.setBearer(ProtobufWrappers.INSTANCE.toInt32Value(technology));
            }
            Integer enb = extension.getEnodeB();
            if (enb != null) {
                builder.setEnodeB(ProtobufWrappers.INSTANCE.toInt32Value(enb));
            }
            Float rsrp = extension.getServedSignal();
            if (rsrp != null) {
                builder.setServedSignal(ProtobufWrappers.INSTANCE.toFloatValue(rsrp));
            }
            Float rsrq = extension.getServedQuality();
            if (rsrq != null) {
                builder.setSignalQuality(ProtobufWrappers.INSTANCE.toFloatValue(rsrq));
            }
            Integer mcc = radioPart.getProtoMcc();
            if (mcc != null) {
                builder.setMcc(ProtobufWrappers.INSTANCE.toInt32Value(mcc));
            }
            Integer mnc = radioPart.getProtoMnc();
            if (mnc != null) {
                builder.setMnc(ProtobufWrappers.INSTANCE.toInt32Value(mnc));
            }
            // The subscriber identifiers come from the SIM snapshot itself, not from the KPI part.
            String imsi = snapshot.getImsi();
            if (imsi != null) {
                builder.setImsi(ProtobufWrappers.INSTANCE.toStringValue(imsi));
            }
            String msisdn = snapshot.getMsisdn();
            if (msisdn != null) {
                builder.setMsisdn(ProtobufWrappers.INSTANCE.toStringValue(msisdn));
            }
            radio = (Radio) builder.build();
        }
        return radio;
    }

    /**
     * A null listener means the result is dropped. The null return only satisfies the
     * Unit-returning callback type.
     */
    private Unit completeWithResult(ConnectionListener listener, ApiResult result) {
        // The callbacks for put, save and send below follow this same success-or-error mapping.
        if (listener != null) {
            if (result instanceof ApiResult.Success) {
                listener.onConnected();
            } else {
                listener.onStateUpdate(toApiError(result));
            }
        }
        return null;
    }

    /**
     * Must only be given a Failure, because the cast below fails for any other result; every
     * caller in this class calls it only in the branch where the result is not Success. A
     * throwable takes precedence and gives code 14005 with its message. Otherwise a response body
     * gives 14006 with the response message. If neither is present, the Integer.MAX_VALUE fallback
     * stays.
     */
    private ErrorInfo2 toApiError(ApiResult result) {
        ErrorInfo2 error = new ErrorInfo2(Integer.MAX_VALUE, "Something unexpected happened");
        ApiResult.Failure failure = (ApiResult.Failure) result;
        Throwable throwable = failure.getThrowable();
        if (throwable != null) {
            error = new ErrorInfo2(14005, throwable.getMessage());
        } else {
            // The failure value is cast to the ticket API response type, and its message is used
            // when there is no throwable.
            com.v3d.android.library.ticket.apis.TicketApiResponse response = (com.v3d.android.library.ticket.apis.TicketApiResponse) failure.getValue();
            if (response != null) {
                error = new ErrorInfo2(14006, response.getMessage());
            }
        }
        return error;
    }

    /**
     * Callback for putTicketById.
     */
    private Unit completeSendResult(ConnectionListener listener, ApiResult result) {
        if (listener != null) {
            if (result instanceof ApiResult.Success) {
                listener.onConnected();
            } else {
                listener.onStateUpdate(toApiError(result));
            }
        }
        return null;
    }

    /**
     * Callback for saveTicket.
     */
    private Unit completeResult(ConnectionListener listener, ApiResult result) {
        if (listener != null) {
            if (result instanceof ApiResult.Success) {
                listener.onConnected();
            } else {
                listener.onStateUpdate(toApiError(result));
            }
        }
        return null;
    }

    /**
     * The listener always receives the cells and is not null-checked. The broadcast happens only
     * when the ticket list is non-empty. A new ArrayList with the same tickets is placed in the
     * bundle under the tickets extra, with the event extra set to "PERCENT".
     */
    private Unit notifyTicketsUpdated(CellsListener listener, List cells, List tickets) {
        listener.onCells(cells);
        if (tickets.size() > 0) {
            broadcaster.sendWithExtras(context, "com.v3d.equalone.ACTION_TICKETS_UPDATED",
                    new BundleBuilder().withParcelableList("com.v3d.eqcore.equalone.EXTRA_TICKETS", new ArrayList<>(tickets))
                            .withString("com.v3d.eqcore.equalone.EXTRA_EVENT", "PERCENT")
                            .getBundle());
        }
        return null;
    }

    /**
     * Callback for sendTicket.
     */
    private Unit completeUpdate(ConnectionListener listener, ApiResult result) {
        if (listener != null) {
            if (result instanceof ApiResult.Success) {
                listener.onConnected();
            } else {
                listener.onStateUpdate(toApiError(result));
            }
        }
        return null;
    }


    @Override
    public void sendTicket(Ticket2 ticket, ConnectionListener listener) {
        // The radio can be null when the provider returns no snapshot; the ticket is still created
        // with it.
        Radio radio = buildRadio(state.simInformationExtended(null));
        ticketManager.createTicket(ticket, radio, result -> completeUpdate(listener, result));
    }

    @Override
    public void registerCallback(CellsListener listener) {
        // Each batch of fetched updates is routed to the given listener and to the broadcast
        // through notifyTicketsUpdated.
        ticketManager.fetchTicketUpdates((cells, tickets) -> notifyTicketsUpdated(listener, cells, tickets));
    }

    @Override
    public boolean isReady() {
        // Read from the current configuration on each call, so a configuration change is seen
        // without rebuilding the repository.
        return ticketManager.getConfiguration().getShowStatus();
    }

    public TicketManager2 getSettings() {
        return settings;
    }

    @Override
    public void saveTicket(DatabaseMessage database_message, DatabaseTicket database_ticket, ConnectionListener connection_listener) {
        // Acknowledges the message for the ticket, and completeResult reports the outcome to the
        // listener.
        ticketManager.acknowledgeMessage(
                database_message,
                database_ticket,
                result -> completeResult(connection_listener, result)
        );
    }

    @Override
    public void updateTicket(DatabaseTicket database_ticket, ConnectionListener connection_listener) {
        // Updating a ticket here means cancelling it through the manager.
        ticketManager.cancelTicket(database_ticket, result -> completeWithResult(connection_listener, result));
    }

    @Override
    public boolean isEnabled() {
        return ticketManager.getConfiguration().getTwoWaysEnabled();
    }

    @Override
    public List getTickets() {
        return ticketManager.getAllTickets();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        // Two repositories with equal settings are equal even if their managers or sessions
        // differ; this matches hashCode below.
        return settings.equals(((TicketRepository) obj).settings);
    }

    @Override
    public boolean isRunning() {
        // Running state follows whether GPS is enabled in the current configuration.
        return ticketManager.getConfiguration().getGpsConfiguration().isEnabled();
    }

    @Override
    public Questionnaire2 getQuestionnaire() {
        return ticketManager.getConfiguration().getQuestionnaire();
    }

    @Override
    public int hashCode() {
        return settings.hashCode();
    }

    @Override
    public void putTicketById(String ticket_id, DatabaseTicket database_ticket, ConnectionListener connection_listener) {
        // The message sent is built from the ticket id alone and is paired with the given stored
        // ticket.
        ticketManager.sendTicketMessage(
                new com.v3d.android.library.ticket.model.Message(ticket_id),
                database_ticket,
                result -> completeSendResult(connection_listener, result)
        );
    }

    @Override
    public boolean isValid() {
        // Always true, with no state checked.
        return true;
    }

    @Override
    public DatabaseTicket findTicket(String ticket_id) {
        // Lookup is delegated to the manager, so what is returned for an unknown id depends on the
        // manager.
        return ticketManager.getTicket(ticket_id);
    }
}
