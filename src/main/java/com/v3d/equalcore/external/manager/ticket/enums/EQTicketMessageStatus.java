package com.v3d.equalcore.external.manager.ticket.enums;

/**
 * State of a ticket message.
 */
public enum EQTicketMessageStatus {
    READ,
    RECEIVED,
    SENT
}
