/*
 * Maps the box's device description from JSON through Gson, with Response wrapping it under the
 * "device" key. The fields are public and also have getters and setters. Luminosity is not stored
 * in its own field: it is read from and written to the optional display object. isEole matches the
 * model name against a list held in Wording, and toString gives a one-line summary for logs.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.entities;

import com.google.gson.annotations.SerializedName;

import fr.allano.a360dataloader.utils.CollectionUtils;
import fr.allano.a360dataloader.wording.Wording;

public class BboxDevice {

    /**
     * Non-static inner class, so each Response instance is tied to an enclosing BboxDevice
     * instance.
     */
    public class Response {
        @SerializedName("device")
        public BboxDevice device;

        public BboxDevice getDevice() {
            return device;
        }

        public void setDevice(final BboxDevice device) {
            this.device = device;
        }
    }

    @SerializedName("user_configured")
    public int userConfigured;

    @SerializedName("modelname")
    public String modelname;

    @SerializedName("serialnumber")
    public String serialNumber;

    @SerializedName("optimisation")
    public int optimisation;

    @SerializedName("now")
    public String now;

    @SerializedName("status")
    public int status;

    @SerializedName("numberofboots")
    public int numberofboots;

    /**
     * Private unlike the other fields, so luminosity is reached through getLuminosity and
     * setLuminosity.
     */
    @SerializedName("display")
    private BboxWan.Display display;

    public BboxDevice() {
        // nothing
    }

    public int getLuminosity() {
        // Returns -1 when no display block was supplied, so callers can tell an absent value from
        // a real level.
        return display != null ? display.luminosity : -1;
    }

    // Getters
    // =============================================================================================

    public BboxWan.Display getDisplay() {
        return display;
    }

    public String getModelname() {
        return modelname;
    }

    public String getNow() {
        return now;
    }

    public int getNumberofboots() {
        return numberofboots;
    }

    public int getOptimisation() {
        return optimisation;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public int getStatus() {
        return status;
    }

    public int getUserConfigured() {
        return userConfigured;
    }

    public boolean isEole() {
        // The type is decided by whether modelname appears in the list from Wording, not by the
        // serial number.
        return CollectionUtils.contains(Wording.getInstance().getGestionBboxTypeEole(), modelname);
    }

    // Setters
    // =============================================================================================

    public void setDisplay(final BboxWan.Display display) {
        this.display = display;
    }

    public void setLuminosity(final int luminosity) {
        // With no display object the new value is dropped, so a display must be set first for the
        // value to stick.
        if (display != null) display.luminosity = luminosity;
    }

    public void setModelname(final String modelname) {
        this.modelname = modelname;
    }

    public void setNow(final String now) {
        this.now = now;
    }

    public void setNumberofboots(final int numberofboots) {
        this.numberofboots = numberofboots;
    }

    public void setOptimisation(final int optimisation) {
        this.optimisation = optimisation;
    }

    public void setSerialNumber(final String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setStatus(final int status) {
        this.status = status;
    }

    public void setUserConfigured(final int userConfigured) {
        this.userConfigured = userConfigured;
    }

    // Business
    // =============================================================================================

    @Override
    public String toString() {
        // Example: model X, serial S and no display give Model[X]SerialNumber[S]Luminosity[-1].
        String string = "";
        string += "Model[" + getModelname() + "]";
        string += "SerialNumber[" + getSerialNumber() + "]";
        string += "Luminosity[" + getLuminosity() + "]";
        return string;
    }
}
