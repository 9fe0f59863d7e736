package app.kpi3;

import cell.CellData;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Contain information about an error in the system.
 *
 */
public class ErrorInfo2 implements CellData
{
    /**
     * Name of the error. This is a human readable string used to identify error.
     */
    private final String name;

    /**
     * Code of the error.
     */
    private final int code;

    /**
     * Getter of the error name
     * @return the name of the error
     */
    public String getName() {
        return name;
    }

    /**
     * Creator taken from the parcelable interface
     */
    Parcelable.Creator CREATOR = CellData.CREATOR;

    /**
     * Constructor
     * @param code Unique code of the error
     * @param message Human readable message describing the error
     */
    public ErrorInfo2(int code, String message)
    {
        // The message is stored as the name, so getName returns the message text.
        this.name = message;
        this.code = code;
    }

    /**
     * Constructor with support of exception
     * @param exception an exception
     */
    public ErrorInfo2(ConsumerException exception) {
        // Only code and message are taken from the exception; the exception itself is not kept.
        this(exception.getCode(), exception.getMessage());
    }

    /**
     * Constructor with support of exception
     * @param event an Event
     */
    public ErrorInfo2(MeasurementEvent event) {
        this(event.getCode(), event.getMessage());
    }

    @Override
    public int getErrorCode() {
        return code;
    }

    @Override
    public String getErrorMessage() {
        return name;
    }

    @Override
    public String toString() {
        return code + ": " + name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is name then code; the Parcel constructor reads in the same order, so both
        // must change together.
        dest.writeString(name);
        dest.writeInt(code);
    }

    /**
     * Constructor from a Parcel
     * @param in the Parcel
     */
    public ErrorInfo2(Parcel in)
    {
        this.name = in.readString();
        this.code = in.readInt();
    }
}
