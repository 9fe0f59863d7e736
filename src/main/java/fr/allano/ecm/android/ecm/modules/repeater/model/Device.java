/*
 * Gson model for a device holding only its serial number, read from the "serialnumber" key.
 */
package fr.allano.ecm.android.ecm.modules.repeater.model;

import com.google.gson.annotations.SerializedName;

public class Device {

    @SerializedName("serialnumber")
    public String serialNumber;


    public String getSerialNumber() {
        return serialNumber;
    }


    @Override
    public String toString() {
        String string = "";
        string += "SerialNumber[" + serialNumber + "]";
        return string;
    }


    /**
     * Inner non-static wrapper for a JSON object whose "device" key holds the Device.
     */
    public class Response {

        @SerializedName("device")
        public Device device;


        public Device getDevice() {
            return device;
        }
    }

}
