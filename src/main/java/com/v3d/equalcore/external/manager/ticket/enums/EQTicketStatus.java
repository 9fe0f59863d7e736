package com.v3d.equalcore.external.manager.ticket.enums;

/**
 * State of a ticket.
 */
public enum EQTicketStatus {
    CLOSED,
    OPEN,
    REOPEN
}
