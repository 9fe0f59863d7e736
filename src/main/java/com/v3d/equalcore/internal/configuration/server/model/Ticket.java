package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.v3d.equalcore.internal.configuration.server.model.ticket.TicketParams;

public class Ticket {

    @Expose
    @SerializedName("surveytest")
    private SurveyTest surveytest;
    @Expose
    @SerializedName("enable")
    private boolean enable;
    @Expose
    @SerializedName("ticketparams")
    private TicketParams ticketparams;
    @Expose
    @SerializedName("gps")
    private Gps gps;

    public Ticket() {
    }

    public SurveyTest getSurveyTest() {
        return surveytest;
    }

    public boolean isEnable() {
        return enable;
    }

    public TicketParams getTicketParams() {
        return ticketparams;
    }

    public Gps getGps() {
        return gps;
    }

}
