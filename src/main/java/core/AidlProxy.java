package core;

import app.kpi3.ResultCallback;
import com.v3d.equalcore.external.manager.onclick.EQOnClickScenario;
import java.util.List;
import ticket.TicketsUpdateCallback;

public interface AidlProxy {

    boolean isAvailable();

    EQOnClickScenario getScenario(int scenarioId);

    boolean isLocationEnabled();

    boolean isAnswerModeEnabled();

    boolean isShowStatus();

    boolean isServiceActivated();

    void createTicket(NewTicket ticket, ResultCallback callback);

    void deleteTicket(DatabaseTicket ticket, ResultCallback callback);

    void addMessage(String message, DatabaseTicket ticket, ResultCallback callback);

    void acknowledgeMessage(DatabaseMessage message, DatabaseTicket ticket, ResultCallback callback);

    List<DatabaseTicket> getTickets();

    DatabaseTicket getTicket(String ticketId);

    void updateTickets(TicketsUpdateCallback callback);

    Questionnaire getQuestionnaire();

    boolean isReportDataEnabled();

    boolean setReportDataEnabled(boolean enabled);

}
