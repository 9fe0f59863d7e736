/*
 * Holds a message's two identifiers, title, content, start and end dates and status as a value
 * that can be sent through a Parcel. Instances come either from copying any EQMessage through the
 * public constructor or from CREATOR, which rebuilds them from a Parcel filled by writeToParcel.
 * The write and read sides must keep the same field order and the same -1 markers for an absent
 * date or status.
 */
package com.v3d.equalcore.external.manager.message;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class EQMessageImp implements EQMessage
{
    /**
     * 
     * Creator<EQMessageImp>
     *
     *
     */
    public static final Parcelable.Creator<EQMessageImp> CREATOR =
            new Parcelable.Creator<EQMessageImp>()
            {
                @Override
                public EQMessageImp createFromParcel(final Parcel in)
                {
                    // Delegates to the protected Parcel constructor, which reads the fields back
                    // in the order writeToParcel wrote them.
                    return new EQMessageImp(in);
                }
    
                @Override
                public EQMessageImp[] newArray(final int size)
                {
                    return new EQMessageImp[size];
                }
            };

    
    /**
     * mId and mMessageId are separate integers; both are parcelled, mId first.
     */
    private int mId;
    private int mMessageId;
    private String mTitle;
    private String mContent;
    private Date mStartDate;
    private Date mEndDate;
    private EQMessageStatus mStatus;

    
    /**
     * Constructor Message Implementation
     * 
     * @param message the message to copy
     */
    public EQMessageImp(final EQMessage message)
    {
        // Copies each field through the source's getters, so any EQMessage implementation can be
        // turned into this parcelable form.
        mId = message.getId();
        mTitle = message.getTitle();
        mContent = message.getContent();        
        mStartDate = message.getStartDate();  
        mEndDate = message.getEndDate();
        mStatus = message.getStatus();
        mMessageId = message.getMessageId();
    }
    
    
    /**
     * @return the content
     */
    @Override
    public String getContent()
    {
        return mContent;
    }
    /**
     * @return the endDate
     */
    @Override
    public Date getEndDate()
    {
        return mEndDate;
    }
    /**
     * @return the id
     */
    @Override
    public int getId()
    {
        return mId;
    }
    /**
     * @return the messageId
     */
    @Override
    public int getMessageId()
    {
        return mMessageId;
    }
    /**
     * @return the startDate
     */
    @Override
    public Date getStartDate()
    {
        return mStartDate;
    }
    /**
     * @return the status
     */
    @Override
    public EQMessageStatus getStatus()
    {
        return mStatus;
    }
    /**
     * @return the title
     */
    @Override
    public String getTitle()
    {
        return mTitle;
    }
    
    
    @Override
    public String toString() 
    {
    	// Prints only id, title and content, e.g. id: 3 title: "Hi" content: "Body"; the dates,
    	// status and messageId are left out.
    	return "id: "+ getId() + " title: \"" + getTitle() + "\" content: \"" + getContent() + "\""; 
    	
    }
    
    @Override
    public int describeContents()
    {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(mId);
        dest.writeInt(getMessageId());
        dest.writeString(mTitle);
        dest.writeString(mContent);
        // A null date is written as -1 so the reader can restore null; otherwise the date goes out
        // as milliseconds since the epoch.
        dest.writeLong(mStartDate != null ? mStartDate.getTime() : -1);
        dest.writeLong(mEndDate != null ? mEndDate.getTime() : -1);
        // Status travels as its enum ordinal, so reordering or inserting EQMessageStatus constants
        // changes how parcels written earlier are read back; -1 stands for null.
        dest.writeInt(mStatus == null ? -1 : mStatus.ordinal());
    }

    /**
     * Must read in exactly the order writeToParcel writes: id, messageId, title, content, start
     * time, end time, status ordinal; any mismatch shifts every later field.
     */
    protected EQMessageImp(Parcel in)
    {
        mId = in.readInt();
        mMessageId = in.readInt();
        mTitle = in.readString();
        mContent = in.readString();
        
        long timeMs  = in.readLong();
        mStartDate = timeMs == -1 ? null : new Date(timeMs);
        
        timeMs  = in.readLong();
        mEndDate = timeMs == -1 ? null : new Date(timeMs);
        
        int ordinal = in.readInt();
        // Maps the ordinal back through values(), e.g. 0 gives the first declared constant, while
        // -1 restores null.
        mStatus = ordinal == -1 ? null : EQMessageStatus.values()[ordinal];
    }
}
