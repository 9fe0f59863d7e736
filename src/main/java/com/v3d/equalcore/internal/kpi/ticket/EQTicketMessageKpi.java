package com.v3d.equalcore.internal.kpi.ticket;

public class EQTicketMessageKpi {

    private Long mTimestamp;
    private Long mReadTimestamp;
    private String mContent;
    private String mMessageId;
    private String mIdTicket;
    private String mOperatorName;
    private Boolean mFromRemote;
    private Boolean mRead;

    public EQTicketMessageKpi() {
    }

    public Long getTimestamp() {
        return mTimestamp;
    }

    public Long getReadTimestamp() {
        return mReadTimestamp;
    }

    public String getContent() {
        return mContent;
    }

    public String getMessageId() {
        return mMessageId;
    }

    public String getIdTicket() {
        return mIdTicket;
    }

    public String getOperatorName() {
        return mOperatorName;
    }

    public Boolean isFromRemote() {
        return mFromRemote;
    }

    public Boolean isRead() {
        return mRead;
    }

}
