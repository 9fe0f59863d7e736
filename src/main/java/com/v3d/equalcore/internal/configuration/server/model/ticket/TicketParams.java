package com.v3d.equalcore.internal.configuration.server.model.ticket;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

/**
 * Ticket parameters.
 * 
 */

public class TicketParams {

    /**
     * Twoways parameter.
     */
    @Expose
    @SerializedName("twoways")
    private boolean twoways = false;

    /**
     * Flag to indicate if the status should be shown.
     */
    @Expose
    @SerializedName("showstatus")
    private boolean showstatus = false;

    /**
     * Purge parameter for removing old tickets.
     */
    @Expose
    @SerializedName("purge")
    private Integer purge = null;

    /**
     * @return the purge parameter for removing old tickets.
     */
    public Integer getPurge() {
        // An Integer rather than an int, so null means no purge value was given, which is distinct
        // from 0.
        return purge;
    }

    /**
     * @return the showstatus flag.
     */
    public boolean isShowstatus() {
        return showstatus;
    }

    /**
     * @return the boolean for two way.
     */
    public boolean isTwoways() {
        // False unless set.
        return twoways;
    }

    /**
     * Set the purge parameter for removing old tickets.
     * 
     * @param purge
     *        new value.
     */
    public void setPurge(Integer purge) {
        // Accepts null, which puts the value back into its "not given" state.
        this.purge = purge;
    }

    /**
     * Set the showstatus value.
     * 
     * @param showstatus
     *        new value.
     */
    public void setShowstatus(boolean showstatus) {
        this.showstatus = showstatus;
    }

    /**
     * Set the twoways value.
     * 
     * @param twoways
     *        new value.
     */
    public void setTwoways(boolean twoways) {
        this.twoways = twoways;
    }

}
