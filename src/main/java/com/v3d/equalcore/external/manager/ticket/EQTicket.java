package com.v3d.equalcore.external.manager.ticket;

import com.v3d.equalcore.external.manager.ticket.enums.EQTicketStatus;
import java.util.List;

public interface EQTicket {

    String getId();

    EQTicketLocation getLocation();

    List<EQTicketMessage> getMessages();

    EQTicketStatus getStatus();

}
