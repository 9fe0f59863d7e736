/*
 * Exposes a parcelable ticket message carrying its content, and routes both unparceling and array
 * creation to TicketMessageImpl's creator so the interface type itself can be read from a Parcel.
 */
package com.v3d.equalcore.external.manager.ticket;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.equalcore.internal.ticket.imp.TicketMessageImpl;

public interface EQTicketMessage extends Parcelable
{
    /**
     * 
     * Creator<EQTicketMessage>
     *
     *
     */
    public static final Parcelable.Creator<EQTicketMessage> CREATOR =
            new Parcelable.Creator<EQTicketMessage>()
            {
                @Override
                public EQTicketMessage createFromParcel(final Parcel in)
                {
                    // The parcel layout is fixed by whatever TicketMessageImpl.CREATOR reads.
                    return TicketMessageImpl.CREATOR.createFromParcel(in);
                }

                @Override
                public EQTicketMessage[] newArray(final int size)
                {
                    // The array's runtime type comes from TicketMessageImpl.CREATOR, not from this
                    // interface.
                    return TicketMessageImpl.CREATOR.newArray(size);
                }
            };
            
            
     /**
      * Get the message content
      */
    String getContent();
    
}
