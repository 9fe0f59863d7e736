/*
 * Message2 value with no setters, built either by copying another Message2 or by reading a Parcel.
 * writeToParcel and the Parcel constructor must agree on field order: id, messageId, title,
 * content, start millis, end millis, status ordinal. A -1 stands for a null date or a null status.
 */
package app.message;

import android.os.Parcel;

import java.util.Date;

public class SimpleMessage implements Message2 {
    /**
     * This creator and Message2.CREATOR both end in the Parcel constructor.
     */
    public static final Creator<SimpleMessage> CREATOR = new Creator<SimpleMessage>() {
        @Override
        public SimpleMessage createFromParcel(Parcel source) {
            return new SimpleMessage(source);
        }

        @Override
        public SimpleMessage[] newArray(int size) {
            return new SimpleMessage[size];
        }
    };
    private String content;
    private Date endDate;
    private int id;
    private int messageId;
    private Date startDate;
    private MessageStatus status;
    private String title;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getContent() {
        return this.content;
    }

    @Override
    public Date getEndDate() {
        return this.endDate;
    }

    @Override
    public int getId() {
        return this.id;
    }

    @Override
    public int getMessageId() {
        return this.messageId;
    }

    @Override
    public Date getStartDate() {
        return this.startDate;
    }

    @Override
    public MessageStatus getStatus() {
        return this.status;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    /**
     * Field order here must match the Parcel constructor exactly, because inserting or reordering
     * one write shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int i = -1;
        dest.writeInt(this.id);
        dest.writeInt(this.getMessageId());
        dest.writeString(this.title);
        dest.writeString(this.content);
        long v = this.startDate == null ? -1 : this.startDate.getTime();
        dest.writeLong(v);
        v = this.endDate == null ? -1 : this.endDate.getTime();
        dest.writeLong(v);
        // The ordinal is written, not getKey(), so reordering the MessageStatus constants changes
        // how existing parcels decode.
        if(this.status != null) {
            i = this.status.ordinal();
        }
        dest.writeInt(i);
    }

    /**
     * Each field takes the getter's result by reference, so the Date objects are the ones the
     * source returns.
     */
    public SimpleMessage(Message2 message) {
        this.id = message.getId();
        this.title = message.getTitle();
        this.content = message.getContent();
        this.startDate = message.getStartDate();
        this.endDate = message.getEndDate();
        this.status = message.getStatus();
        this.messageId = message.getMessageId();
    }

    protected SimpleMessage(Parcel in) {
        long v = -1;
        this.id = in.readInt();
        this.messageId = in.readInt();
        this.title = in.readString();
        this.content = in.readString();
        long date = in.readLong();
        // A stored -1 means null, so a real date exactly one millisecond before the epoch also
        // reads back as null.
        this.startDate = date == v ? null : new Date(date);
        date = in.readLong();
        Date endDate = null;
        if(date != v) {
            endDate = new Date(date);
        }

        this.endDate = endDate;
        int tmpStatus = in.readInt();
        MessageStatus[] statuses = MessageStatus.values();
        // The raw int indexes values() directly, so 2 gives MESSAGE_READ_STATUS, and any value
        // outside 0..3 other than -1 throws ArrayIndexOutOfBoundsException.
        this.status = tmpStatus == -1 ? null : statuses[tmpStatus];
    }

    @Override
    public String toString() {
        return "id: " + this.getId() + " title: \"" + this.getTitle() + "\" content: \"" + this.getContent() + "\"";
    }
}
