package com.v3d.equalcore.external.manager.ticket;

public interface EQTicket {
}
