/*
 * Models one parental-control time window as it appears in JSON, with start and end held in the
 * inner date type as strings for day, hour and minute. The date type turns those strings into
 * zero-padded HH:mm text and back, and the rule also carries spare date slots and edit flags next
 * to the mapped fields.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.model.parentalcontrol;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public class ParentalControlRule {

    @SerializedName("id")
    public String id;
    @SerializedName("enable")
    public String enable;
    @SerializedName("start")
    public ParentalControlDate start;
    @SerializedName("end")
    public ParentalControlDate end;

    /**
     * Left null by both constructors.
     */
    public ParentalControlDate oldStart;
    public ParentalControlDate oldEnd;

    public Boolean isEdit = false;
    public Boolean isUpdated = false;

    /**
     * Default rule: disabled, running from 00:00 to 01:00 with an empty day, and a null id.
     */
    public ParentalControlRule() {
        enable = "0";
        start = new ParentalControlDate("", "00", "00");
        end = new ParentalControlDate("", "01", "00");
    }

    public ParentalControlRule(String id, String enable, ParentalControlDate start, ParentalControlDate end, Boolean isEdit) {
        this.id = id;
        this.enable = enable;
        this.start = start;
        this.end = end;
        this.isEdit = isEdit;
    }

    /**
     * Returns a new date with the same day, hour and minute strings, so later changes to the
     * copy's fields leave the argument untouched; a null argument throws NullPointerException.
     */
    public ParentalControlDate copyDate(ParentalControlDate date) {
        return new ParentalControlDate(date.day, date.hour, date.minute);
    }

    @Override
    public String toString() {
        return "[(ParentalControlRule) id : " +id + ", enable : " +enable
                + ", start : " +start +", end : " + end +"]";
    }

    /**
     * Non-static inner class, so every instance is tied to an enclosing rule.
     */
    public class ParentalControlDate {

        @SerializedName("day")
        public String day;
        @SerializedName("hour")
        public String hour;
        @SerializedName("minute")
        public String minute;

        public ParentalControlDate(String day, String hour, String minute) {
            this.day = day;
            this.hour = hour;
            this.minute = minute;
        }

        /**
         * Parses hour and minute as integers and pads each to two digits, so hour "7" and minute
         * "5" give "07:05"; a non-numeric or null field throws NumberFormatException.
         */
        public String getTime() {
            return String.format(Locale.FRANCE, "%02d", Integer.parseInt(hour))
                    + ":" + String.format(Locale.FRANCE, "%02d", Integer.parseInt(minute));
        }

        public void setTime(String value) {
            // Expects "HH:mm": "08:30" sets hour "08" and minute "30". Text without a colon throws
            // ArrayIndexOutOfBoundsException, and the parts are not checked as numbers until
            // getTime.
            String[] parts = value.split(":");
            this.hour = parts[0];
            this.minute = parts[1];
        }

        public String getDay() {
            return day;
        }

        public void setDay(String value) {
            this.day = value;
        }

        public String getFullDate() {
            return getDay() + " " + getTime();
        }

        @Override
        public String toString() {
            return "[(ParentalControlDate) day : " +day + ", hour : " +hour + ", minute : " +minute +"]";
        }
    }

}
