/*
 * Wraps a ticket KPI and exposes it through the public ticket, ticket-creation and Parcelable
 * interfaces. There are three ways to build one. The survey constructor fills the KPI at the
 * ticket date from the provider orchestrator. The message constructor keeps the message list and
 * derives a location from the KPI's GPS part. The parcel constructor reads fields back in the
 * exact order writeToParcel writes them. Id, issue date, status and survey data are read from the
 * KPI's ticket part, and each falls back to null or CLOSED when no KPI is held.
 */
package com.v3d.equalcore.internal.ticket.imp;

import util.log.Log2;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.android.library.logger.EQLog;
import com.v3d.equalcore.external.manager.survey.EQSurvey;
import com.v3d.equalcore.external.manager.ticket.EQSurveyData;
import com.v3d.equalcore.external.manager.ticket.EQTicket;
import com.v3d.equalcore.external.manager.ticket.EQTicketCreation;
import com.v3d.equalcore.external.manager.ticket.EQTicketLocation;
import com.v3d.equalcore.external.manager.ticket.EQTicketMessage;
import com.v3d.equalcore.external.manager.ticket.enums.EQTicketStatus;
import com.v3d.equalcore.internal.KpiFiller;
import com.v3d.equalcore.internal.kpi.base.EQTicketKpi;
import com.v3d.equalcore.internal.kpi.part.EQGpsKpiPart;
import com.v3d.equalcore.internal.provider.ProviderOrchestrator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Class to define a new ticket
 */
public class TicketImpl implements Serializable, EQTicket, Parcelable, EQTicketCreation {
    /**
     * Set only by the message constructor, when a GPS part exists, or by unparcelling; otherwise
     * null.
     */
    private EQTicketLocation mTicketLocation;
    private EQSurvey mSurvey;
    /**
     * Null after the survey constructor; after unparcelling it is a fresh list, possibly empty.
     */
    private List<EQTicketMessage> mListMessages;
    private EQTicketKpi mTicketKpi;

    /**
     * Parcelable creator
     */
    public static final Parcelable.Creator<TicketImpl> CREATOR = new Parcelable.Creator<TicketImpl>() {
        // Rebuilds a ticket through the private Parcel constructor, which mirrors writeToParcel.
        public TicketImpl createFromParcel(Parcel in) {
            return new TicketImpl(in);
        }

        public TicketImpl[] newArray(int size) {
            return new TicketImpl[size];
        }
    };

    /**
     * Constructor of TicketImpl
     */
    public TicketImpl(EQTicketKpi ticketKpi, EQSurvey survey, ProviderOrchestrator providerOrchestrator) {
        Log2.v("V3D-EQ-TICKET", "TicketImpl()");
        mTicketKpi = ticketKpi;
        mSurvey = survey;

        // Fill the ticket kpi over the period of the ticket date
        KpiFiller.getInstance().fillKpi(mTicketKpi, mTicketKpi.getDate().getTime(), mTicketKpi.getDate().getTime(), providerOrchestrator);

        // Memory figures are filled separately, after the general KPI fill.
        providerOrchestrator.fillMemoryKpiPart(mTicketKpi.getMemoryKpiPart());
    }

    /**
     * Constructor of TicketImpl
     */
    public TicketImpl(EQTicketKpi ticketKpi, List<EQTicketMessage> listMessages) {
        Log2.v("V3D-EQ-TICKET", "TicketImpl()");
        mTicketKpi = ticketKpi;
        mListMessages = listMessages;

        EQGpsKpiPart gpsKpi = ticketKpi.getGpsInfos();
        // Without a GPS part the ticket has no location, and getLocation returns null.
        if (gpsKpi != null) {
            // Uses the ticket part's address when that part exists, otherwise builds the location
            // with a null address.
            mTicketLocation = new EQTicketLocation(gpsKpi.getLatitude(), gpsKpi.getLongitude(), (ticketKpi.getTicketKpiPart() != null) ? ticketKpi.getTicketKpiPart().getAddress() : null);
        }
    }

    /**
     * Constructor for parcelable
     */
    private TicketImpl(Parcel in) {
        // Read order must match writeToParcel exactly: location, survey, messages, then the KPI.
        mTicketLocation = (EQTicketLocation) in.readSerializable();
        mSurvey = in.readParcelable(EQSurvey.class.getClassLoader());

        // readList appends into an existing list, so the list must be created first.
        mListMessages = new ArrayList<EQTicketMessage>();
        in.readList(mListMessages, EQTicketMessage.class.getClassLoader());

        mTicketKpi = (EQTicketKpi) in.readSerializable();
    }

    @Override
    public String getId() {

        if (mTicketKpi != null) {
            return mTicketKpi.getTicketKpiPart().getTicketId();
        }

        return null;
    }

    public Date getIssueDate() {
        if (mTicketKpi != null) {
            // The issue timestamp is in milliseconds since the epoch and becomes a new Date on
            // every call.
            return new Date(mTicketKpi.getTicketKpiPart().getIssueTimestamp());
        }
        return null;
    }

    @Override
    public EQTicketLocation getLocation() {
        return mTicketLocation;
    }

    @Override
    public List<EQTicketMessage> getMessages() {
        return mListMessages;
    }

    @Override
    public EQTicketStatus getStatus() {

        if (mTicketKpi != null) {
            // Maps raw status codes: 1 gives OPEN, 4 gives REOPEN, and any other value, such as 0
            // or 2, gives CLOSED.
            switch (mTicketKpi.getTicketKpiPart().getTicketStatus()) {
                case 1:
                    return EQTicketStatus.OPEN;
                case 4:
                    return EQTicketStatus.REOPEN;
                default:
                    return EQTicketStatus.CLOSED;
            }
        }

        // A ticket without a KPI is reported as CLOSED.
        return EQTicketStatus.CLOSED;
    }

    public EQSurvey getSurvey() {
        return mSurvey;
    }

    public EQSurveyData getSurveyData() {
        if (mTicketKpi != null) {
            return mTicketKpi.getTicketKpiPart().getSurvey();
        }
        return null;
    }

    /**
     * Getter of mTicketKpi
     */
    public EQTicketKpi getTicketKpi() {
        return mTicketKpi;
    }

    /**
     * This method resets the radio, WiFi and technology information (start & end) if the kpi date is too far from the issue date (+/- 10 min)
     */
    public void resetRadioInfoIfToFarAway() {
        if (mTicketKpi != null) {
            // The threshold is 10*60*1000 = 600000 ms. A KPI date of 12:00:00 with an issue time
            // of 12:11:00 gives 660000, which is greater, so the data is reset; a gap of exactly
            // 600000 is kept.
            if (Math.abs(mTicketKpi.getDate().getTime() - mTicketKpi.getTicketKpiPart().getIssueTimestamp()) > 10 * 60 * 1000) {
                mTicketKpi.getRadioInfoStart().reset();
                mTicketKpi.getRadioInfoEnd().reset();
                mTicketKpi.getWifiInfoStart().reset();
                mTicketKpi.getWifiInfoEnd().reset();
                mTicketKpi.getTechnologyStart().reset();
                mTicketKpi.getTechnologyEnd().reset();
            }
        }
    }


    /**
     * Does nothing when no KPI is held; otherwise date must be non-null, because getTime is called
     * on it.
     */
    public void setIssueDate(Date date) {
        if (mTicketKpi != null) {
            mTicketKpi.getTicketKpiPart().setIssueTimestamp(date.getTime());
        }
    }

    @Override
    public String toString() {

        String id = null;

        if (mTicketKpi != null) {
            id = mTicketKpi.getTicketKpiPart().getTicketId();

        }

        // Logs the id each time toString is called.
        Log2.i("V3D-EQ-TICKET", "ID = " + id);

        return "Ticket identifier = " + id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order the Parcel constructor reads: location, survey, messages, KPI.
        dest.writeSerializable(mTicketLocation);
        // Flags 0 means the survey is written with no special parcelable write options.
        dest.writeParcelable(mSurvey, 0);
        dest.writeList(mListMessages);
        dest.writeSerializable(mTicketKpi);
    }

}
