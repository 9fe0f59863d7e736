package com.v3d.equalcore.internal.kpi.base;

import com.v3d.equalcore.external.manager.ticket.EQSurveyData;

public class TicketKpiPart {

    private String mAddress;
    private String mTicketId;
    private Long mIssueTimestamp;
    private Unk__TicketKpiPart__TicketStatus mTicketStatus;
    private EQSurveyData mSurvey;

    public TicketKpiPart() {
    }

    public String getAddress() {
        return mAddress;
    }

    public String getTicketId() {
        return mTicketId;
    }

    public Long getIssueTimestamp() {
        return mIssueTimestamp;
    }

    public void setIssueTimestamp(Long issueTimestamp) {
        mIssueTimestamp = issueTimestamp;
    }

    public Unk__TicketKpiPart__TicketStatus getTicketStatus() {
        return mTicketStatus;
    }

    public EQSurveyData getSurvey() {
        return mSurvey;
    }

    public static class Unk__TicketKpiPart__TicketStatus implements java.io.Serializable {
    }

}
