/*
 * Forwards every EQTicketManager operation unchanged to a TicketManagerAIDL handle: setting,
 * ticket and questionnaire queries return whatever that handle returns, and ticket, message and
 * update requests pass their callbacks straight through, so results arrive however the handle
 * invokes them. No state or cache is kept locally; only isAvailable answers without calling the
 * handle.
 */
package com.v3d.equalcore.inpc.client.manager;

import app.kpi3.ResultCallback;
import ticket.TicketsUpdateCallback;

import com.v3d.android.library.ticket.configuration.Questionnaire;
import com.v3d.android.library.ticket.database.model.DatabaseTicket;
import com.v3d.android.library.ticket.database.model.DatabaseMessage;
import com.v3d.android.library.ticket.model.NewTicket;
import com.v3d.equalcore.external.manager.EQTicketManager;

import java.util.List;

import core.TicketManagerAIDL;
import core.AidlProxy;

public class TicketManagerProxy implements EQTicketManager, AidlProxy {

    /**
     * Sole collaborator; it must be non-null before any forwarding method runs, since each one
     * dereferences it directly and would otherwise throw a NullPointerException.
     */
    private TicketManagerAIDL mTicketManagerAIDLProxy;

    public TicketManagerProxy(TicketManagerAIDL pTicketManagerAIDLProxy){

        mTicketManagerAIDLProxy = pTicketManagerAIDLProxy;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isLocationEnabled() {
        // Each settings query below is answered by the handle on every call rather than read from
        // a stored value.
        return mTicketManagerAIDLProxy.isLocationEnabled();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isAnswerModeEnabled() {
        return mTicketManagerAIDLProxy.isAnswerModeEnabled();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isShowStatus() {
        return mTicketManagerAIDLProxy.isShowStatus();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isServiceActivated() {
        return mTicketManagerAIDLProxy.isServiceActivated();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void createTicket(NewTicket ticket, ResultCallback callback) {
        // Returns void, so the outcome of creating the ticket reaches the caller only through the
        // callback.
        mTicketManagerAIDLProxy.createTicket(ticket, callback);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void deleteTicket(DatabaseTicket ticket, ResultCallback callback) {
        mTicketManagerAIDLProxy.deleteTicket(ticket, callback);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addMessage(String message, DatabaseTicket ticket, ResultCallback callback) {
        mTicketManagerAIDLProxy.addMessage(message, ticket, callback);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void acknowledgeMessage(DatabaseMessage message, DatabaseTicket ticket, ResultCallback callback) {
        mTicketManagerAIDLProxy.acknowledgeMessage(message, ticket, callback);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<DatabaseTicket> getTickets() {

        // No filtering, sorting or wrapping happens here; the handle's list is returned as
        // received.
        return mTicketManagerAIDLProxy.getTickets();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DatabaseTicket getTicket(String ticketId) {

        return mTicketManagerAIDLProxy.getTicket(ticketId);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateTickets(TicketsUpdateCallback callback) {
        // Refresh results come back only through the given callback.
        mTicketManagerAIDLProxy.updateTickets(callback);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Questionnaire getQuestionnaire() {
        return mTicketManagerAIDLProxy.getQuestionnaire();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isAvailable() {
        // Returns true without asking the handle, unlike the queries above.
        return true;
    }
}
