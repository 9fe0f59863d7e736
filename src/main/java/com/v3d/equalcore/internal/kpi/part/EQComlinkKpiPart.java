package com.v3d.equalcore.internal.kpi.part;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * Comlink message KPI-part
 */
@DatabaseTable(tableName = "comlink_kpipart")
public class EQComlinkKpiPart extends KpiPart implements Parcelable {

    /**
     * DATABASE CONSTANTS *
     */
    public static final String TABLE_NAME = "comlink_kpipart";

    public static final String FIELD_ID = "comlink_part_id";


    /**
     * Key for storing the new messages.
     */
    public static final String NEW_MESSAGES_FILE_KEY = "com.v3d.eqcore.newMessages";

    /**
     * Flags for the KPI related to a comlink message.
     */
    public static final String ACK_FLAG = "ACK";
    /**
     * Flags for a comlink message KPI: ACK_FLAG marks its acknowledgement and READ_FLAG marks that
     * it was read.
     */
    public static final String READ_FLAG = "READ";

    /**
     * Specify the "kpi sent state" for the comlink reception and read KPIs
     */
    public static final int RECEPTION_KPI_SENT = 100;
    /**
     * The hundreds digit picks the KPI (1 reception, 2 read) and the last digit the state (0 sent,
     * 1 not sent), e.g. 201 is a read KPI not yet sent.
     */
    public static final int RECEPTION_KPI_NOT_SENT = 101;
    public static final int READ_KPI_SENT = 200;
    public static final int READ_KPI_NOT_SENT = 201;
    /**
     * ******************
     */

    final private static long serialVersionUID = 1;

    @DatabaseField(columnName = FIELD_ID, generatedId = true)
    private int mId;

    /**
     * ID of the message
     */
    @DatabaseField(columnName = "comlink_message_id")
    private int mMessageID;

    /**
     * The title of the message
     */
    @DatabaseField(columnName = "comlink_title")
    private String mTitle;

    /**
     * The content of the message
     */
    @DatabaseField(columnName = "comlink_content")
    private String mContent;

    /**
     * Read status of the message
     */
    @DatabaseField(columnName = "comlink_readstatus")
    private int mReadStatus;

    /**
     * Reception date of the message
     */
    @DatabaseField(columnName = "comlink_receptiondate")
    private Date mReceptionDate;

    /**
     * Expiration date of the message
     */
    @DatabaseField(columnName = "comlink_expirationdate")
    private Date mExpirationDate;

    /**
     * The 'sent' state of the reception KPI
     */
    @DatabaseField(columnName = "comlink_receptionkpi_status")
    private int mReceptionKPIStatus;

    /**
     * The 'sent' state of the read KPI
     */
    @DatabaseField(columnName = "comlink_readkpi_status")
    private int mReadKPIStatus;

    /**
     * The receipt type
     */
    @DatabaseField(columnName = "comlink_receipt_type")
    private String mReceiptType;

    @DatabaseField(columnName = "comlink_header_title")
    private String mHeaderTitle;

    public EQComlinkKpiPart() {
        //Empty constructor
    }

    /**
     * Constructor
     *
     * @param messageID    Message id
     * @param title        Message title
     * @param content      Message content
     * @param readStatus   Read status
     * @param receptionDate Date & time of reception
     * @param expirationDate       Expiration date & time
     * @param receptionKpi Status of the reception KPI
     * @param readKpi      Status of the read KPI
     */
    public EQComlinkKpiPart(int messageID, String title, String content, int readStatus, Date receptionDate, Date expirationDate, int receptionKpi, int readKpi) {
        // Header title and receipt type are not set here and stay null until set elsewhere.
        mMessageID = messageID;
        mTitle = title;
        mContent = content;
        mReadStatus = readStatus;
        mReceptionDate = receptionDate;
        mExpirationDate = expirationDate;
        mReceptionKPIStatus = receptionKpi;
        mReadKPIStatus = readKpi;
    }

    /**
     * Copy Constructor
     *
     * @param other Comlink part to copy
     */
    public EQComlinkKpiPart(EQComlinkKpiPart other) {
        // mId is not copied, so the copy has id 0 and is saved as a new row with a newly generated
        // id.
        this.mMessageID = other.mMessageID;
        this.mTitle = other.mTitle;
        this.mHeaderTitle = other.mHeaderTitle;
        this.mContent = other.mContent;
        this.mReadStatus = other.mReadStatus;
        // The dates are copied into new Date objects, so changing a date on the copy leaves the
        // source unchanged; null stays null.
        if (other.mReceptionDate != null)
            this.mReceptionDate = new Date(other.mReceptionDate.getTime());
        if (other.mExpirationDate != null)
            this.mExpirationDate = new Date(other.mExpirationDate.getTime());
        this.mReceptionKPIStatus = other.mReceptionKPIStatus;
        this.mReadKPIStatus = other.mReadKPIStatus;
        this.mReceiptType = other.mReceiptType;
    }

    /**
     * Return the message id
     *
     * @return The Message id
     */
    public int getMessageID() {
        return mMessageID;
    }

    /**
     * Return the message title
     *
     * @return The message title
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * Return the message content
     *
     * @return The message content
     */
    public String getContent() {
        return mContent;
    }

    /**
     * Return the read status
     *
     * @return The read status
     */
    public int getReadStatus() {
        return mReadStatus;
    }

    /**
     * Return the message reception date
     *
     * @return The message reception date
     */
    public Date getReceptionDate() {
        return mReceptionDate;
    }

    /**
     * Return the message expiration date
     *
     * @return The message expiration date
     */
    public Date getExpirationDate() {
        return mExpirationDate;
    }

    /**
     * Return the status of the reception KPI-part
     *
     * @return The status of the reception KPI-part
     */
    public int getReceptionKPIStatus() {
        return mReceptionKPIStatus;
    }

    /**
     * Return the status of the read KPI-part
     *
     * @return The status of the read KPI-part
     */
    public int getReadKPIStatus() {
        return mReadKPIStatus;
    }

    /**
     * Return the receipt type
     *
     * @return The receipt type
     */
    public String getReceiptType() {
        return mReceiptType;
    }

    /**
     * Set the message title
     *
     * @param title The message title to set
     */
    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * Set the message content
     *
     * @param content The message content to set
     */
    public void setContent(String content) {
        mContent = content;
    }

    /**
     * Set the message read status
     *
     * @param status The read status to set
     */
    public void setReadStatus(int status) {
        mReadStatus = status;
    }

    /**
     * Set the message reception date
     *
     * @param date The reception date to set
     */
    public void setReceptionDate(Date date) {
        mReceptionDate = date;
    }

    /**
     * Set the message expiration date
     *
     * @param date The expiration date to set
     */
    public void setExpirationDate(Date date) {
        mExpirationDate = date;
    }

    /**
     * Set the KPI-part reception status
     *
     * @param status The reception status to set
     */
    public void setReceptionKPIStatus(int status) {
        mReceptionKPIStatus = status;
    }

    /**
     * Set the KPI-part read status
     *
     * @param status The status to set
     */
    public void setReadKPIStatus(int status) {
        mReadKPIStatus = status;
    }

    /**
     * Set the message ID
     *
     * @param id The message ID
     */
    public void setMessageID(int id) {
        mMessageID = id;
    }

    /**
     * Set the message receipt type
     *
     * @param type The message receipt type
     */
    public void setReceiptType(String type) {
        mReceiptType = type;
    }

    /**
     * The output includes the full title and content of the message.
     */
    @Override
    public String toString() {
        return "EQComlinkKpiPart{" +
                "mId=" + mId +
                ", mMessageID=" + mMessageID +
                ", mTitle='" + mTitle + '\'' +
                ", mHeaderTitle='" + mHeaderTitle + '\'' +
                ", mContent='" + mContent + '\'' +
                ", mReadStatus=" + mReadStatus +
                ", mReceptionDate=" + mReceptionDate +
                ", mExpirationDate=" + mExpirationDate +
                ", mReceptionKPIStatus=" + mReceptionKPIStatus +
                ", mReadKPIStatus=" + mReadKPIStatus +
                ", mReceiptType='" + mReceiptType + '\'' +
                '}';
    }

    @Override
    public int getId() {
        return mId;
    }

    /**
     * Always returns null; callers of formatKpi must handle a null result.
     */
    @Override
    public String formatKpi() {
        //Not implemented by default
        return null;
    }

    /*
     * PROTOBUF UTILITY *
     */
    public int getProtoMessageID() {
        return mMessageID;
    }

    public String getProtoReceiptType() {
        return mReceiptType;
    }

    /**
     * Returns the same value as serialVersionUID.
     */
    public static long getSerialversionuid() {
        return 1L;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every field written here must be read back in the same order and with the same type by
        // the parcel constructor.
        dest.writeInt(mId);
        dest.writeInt(mMessageID);
        dest.writeString(mTitle);
        dest.writeString(mHeaderTitle);
        dest.writeString(mContent);
        dest.writeInt(mReadStatus);
        // -1 stands for a null date, so a Date of exactly -1 ms comes back as null.
        dest.writeLong((mReceptionDate != null ? mReceptionDate.getTime() : -1));
        dest.writeLong((mExpirationDate != null ? mExpirationDate.getTime() : -1));
        dest.writeInt(mReceptionKPIStatus);
        dest.writeInt(mReadKPIStatus);
        dest.writeString(mReceiptType);
    }

    /**
     * Used by the Android framework to rebuild instances from a Parcel through the protected
     * constructor below.
     */
    public static final Creator<EQComlinkKpiPart> CREATOR = new Creator<EQComlinkKpiPart>() {
        @Override
        public EQComlinkKpiPart createFromParcel(Parcel in) {
            return new EQComlinkKpiPart(in);
        }

        @Override
        public EQComlinkKpiPart[] newArray(int size) {
            // The array's slots are all null; the framework fills them.
            return new EQComlinkKpiPart[size];
        }
    };

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a mismatch shifts every
     * later field.
     */
    protected EQComlinkKpiPart(Parcel in) {
        mId = in.readInt();
        mMessageID = in.readInt();
        mTitle = in.readString();
        mHeaderTitle = in.readString();
        mContent = in.readString();
        mReadStatus = in.readInt();
        long receptionDateLong = in.readLong();
        // The -1 sentinel is turned back into null, matching the write side.
        mReceptionDate = receptionDateLong == -1 ? null : new Date(receptionDateLong);
        long expirationDateLong = in.readLong();
        mExpirationDate = expirationDateLong == -1 ? null : new Date(expirationDateLong);
        mReceptionKPIStatus = in.readInt();
        mReadKPIStatus = in.readInt();
        mReceiptType = in.readString();
    }

}
