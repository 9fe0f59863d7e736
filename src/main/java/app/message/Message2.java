/*
 * Parcelable message contract whose shared CREATOR hands every read to SimpleMessage, so any
 * Message2 taken from a Parcel comes back as a SimpleMessage.
 */
package app.message;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public interface Message2 extends Parcelable {
    /**
     * Any implementation parceled through this creator must write its fields in SimpleMessage's
     * order.
     */
    Creator<Message2 > CREATOR = new Creator<Message2>() {
        @Override
        public Message2 createFromParcel(Parcel source) {
            return SimpleMessage.CREATOR.createFromParcel(source);
        }

        @Override
        public Message2[] newArray(int i) {
            return SimpleMessage.CREATOR.newArray(i);
        }
    };

    String getContent();

    Date getEndDate();

    int getId();

    int getMessageId();

    Date getStartDate();

    MessageStatus getStatus();

    String getTitle();
}
