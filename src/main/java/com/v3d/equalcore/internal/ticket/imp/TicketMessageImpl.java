/*
 * Immutable view of one ticket message, built from a message KPI or rebuilt from a Parcel. The KPI
 * constructor converts the creation and read timestamps to Dates. It copies content, ids and
 * operator name, and derives a SENT, READ or RECEIVED status from the origin and read flags.
 * writeToParcel and the Parcel constructor must handle the same seven fields in the same order.
 */
package com.v3d.equalcore.internal.ticket.imp;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.equalcore.external.manager.ticket.EQTicketMessage;
import com.v3d.equalcore.external.manager.ticket.enums.EQTicketMessageStatus;
import com.v3d.equalcore.internal.kpi.ticket.EQTicketMessageKpi;

import java.io.Serializable;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * A TicketMessageImpl describing a message inside a {@link EQTicket}
 */
public class TicketMessageImpl implements Serializable, EQTicketMessage, Parcelable {
    private EQTicketMessageStatus mStatus;
    private Date mCreationDate;
    private Date mReadDate;
    private String mContent;
    private String mCreatorName;
    private String mIdMessage;
    private String mIdTicket;

    /*
     * Parcelable Creator
     */
    public static final Parcelable.Creator<TicketMessageImpl> CREATOR =
            new Parcelable.Creator<TicketMessageImpl>() {
                public TicketMessageImpl createFromParcel(Parcel in) {
                    return new TicketMessageImpl(in);
                }

                public TicketMessageImpl[] newArray(int size) {
                    return new TicketMessageImpl[size];
                }
            };

    /**
     * Constructor for parcelable
     */
    private TicketMessageImpl(Parcel parcel) {
        // Status travels as its constant name; valueOf throws IllegalArgumentException if the
        // string matches no constant.
        mStatus = EQTicketMessageStatus.valueOf(parcel.readString());
        // Both dates travel as epoch milliseconds, as written by writeToParcel.
        mCreationDate = new Date(parcel.readLong());
        mReadDate = new Date(parcel.readLong());
        mContent = parcel.readString();
        mCreatorName = parcel.readString();
        mIdMessage = parcel.readString();
        mIdTicket = parcel.readString();
    }

    /**
     * Constructor of TicketMessageImpl
     */
    public TicketMessageImpl(EQTicketMessageKpi ticketMessageKpi) {
        // One calendar is reused for both timestamps; getTime returns the same instant whatever
        // zone is set, so UTC does not shift the resulting Dates.
        GregorianCalendar gCalendar = new GregorianCalendar();

        gCalendar.setTimeInMillis(ticketMessageKpi.getTimestamp());
        gCalendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        mCreationDate = gCalendar.getTime();

        // Reusing the calendar after the first getTime is safe because that Date was already
        // copied out.
        gCalendar.setTimeInMillis(ticketMessageKpi.getReadTimestamp());
        mReadDate = gCalendar.getTime();

        mContent = ticketMessageKpi.getContent();
        mIdMessage = ticketMessageKpi.getMessageId();
        mIdTicket = ticketMessageKpi.getIdTicket();
        mCreatorName = ticketMessageKpi.getOperatorName();

        // Locally created messages are always SENT; remote ones are READ when marked read,
        // otherwise RECEIVED.
        if (!ticketMessageKpi.isFromRemote()) {
            mStatus = EQTicketMessageStatus.SENT;
        } else {
            mStatus = (ticketMessageKpi.isRead()) ?
                    EQTicketMessageStatus.READ :
                    EQTicketMessageStatus.RECEIVED;
        }


    }

    @Override
    public String getContent() {
        return mContent;
    }

    /**
     * @return TicketMessage Id identifier
     */
    public String getIdMessage() {
        return mIdMessage;
    }

    @Override
    public String toString() {
        // Labels and values are concatenated with no separators between fields.
        return "Message ID : " + mIdMessage + "Ticket ID : " + mIdTicket + "Status : " + mStatus +
                "Creation date : " + mCreationDate + "Read date : " + mReadDate +
                "Creator name : " + mCreatorName + "Content : " + mContent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The status name is paired with valueOf in the Parcel constructor.
        dest.writeString(mStatus.name());
        // Dates are flattened to epoch milliseconds; the constructors always set both dates, so
        // getTime has a value to read.
        dest.writeLong(mCreationDate.getTime());
        dest.writeLong(mReadDate.getTime());
        dest.writeString(mContent);
        dest.writeString(mCreatorName);
        dest.writeString(mIdMessage);
        dest.writeString(mIdTicket);
    }


}
