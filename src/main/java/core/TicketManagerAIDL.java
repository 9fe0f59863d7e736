package core;

import java.util.List;

public class TicketManagerAIDL {

    private Boolean mLocationEnabled;
    private Boolean mAnswerModeEnabled;
    private Boolean mShowStatus;
    private Boolean mServiceActivated;
    private List<DatabaseTicket> mTickets;
    private Unk__TicketManagerAIDL__Questionnaire mQuestionnaire;

    public TicketManagerAIDL() {
    }

    public Boolean isLocationEnabled() {
        return mLocationEnabled;
    }

    public Boolean isAnswerModeEnabled() {
        return mAnswerModeEnabled;
    }

    public Boolean isShowStatus() {
        return mShowStatus;
    }

    public Boolean isServiceActivated() {
        return mServiceActivated;
    }

    public List<DatabaseTicket> getTickets() {
        return mTickets;
    }

    public Unk__TicketManagerAIDL__Questionnaire getQuestionnaire() {
        return mQuestionnaire;
    }

    public static class Unk__TicketManagerAIDL__Questionnaire implements java.io.Serializable {
    }

}
