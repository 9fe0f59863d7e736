/*
 * Holds a weekly schedule of a per-day flag plus opening and closing time strings, read from JSON
 * or a Parcel. isOpenForDate checks whether a given instant falls inside today's open window, and
 * getopeningsHours builds a closed-service message for a given date. Both look up the schedule by
 * Joda weekday number (1 = Monday to 7 = Sunday) through three parallel switch helpers, and a flag
 * of 0 makes either method treat the day as closed.
 */
package fr.allano.ecm.android.ivr.entities;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.R;

import java.text.ParseException;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONException;
import org.json.JSONObject;

public class CallToActionOh implements Parcelable {
    /**
     * Per-day flag: 0 makes the day closed for both public methods, any other value lets its open
     * and close strings be used.
     */
    private int monday;
    private String mondayOpen;
    private String mondayClose;

    private int tuesday;
    private String tuesdayOpen;
    private String tuesdayClose;

    private int wednesday;
    private String wednesdayOpen;
    private String wednesdayClose;

    private int thursday;
    private String thursdayOpen;
    private String thursdayClose;

    private int friday;
    private String fridayOpen;
    private String fridayClose;

    private int saturday;
    private String saturdayOpen;
    private String saturdayClose;

    private int sunday;
    private String sundayOpen;
    private String sundayClose;


    /**
     * Each weekday flag is required and getInt throws when it is missing; the time strings are
     * optional and become null through getStringFromJSON.
     */
    public CallToActionOh(JSONObject json) throws JSONException {
        this.monday = json.getInt("monday");
        this.mondayClose = getStringFromJSON(json, "monday_close");
        this.mondayOpen = getStringFromJSON(json, "monday_open");

        this.tuesday = json.getInt("tuesday");
        this.tuesdayClose = getStringFromJSON(json, "tuesday_close");
        this.tuesdayOpen = getStringFromJSON(json, "tuesday_open");

        this.wednesday = json.getInt("wednesday");
        this.wednesdayClose = getStringFromJSON(json, "wednesday_close");
        this.wednesdayOpen = getStringFromJSON(json, "wednesday_open");

        this.thursday = json.getInt("thursday");
        this.thursdayClose = getStringFromJSON(json, "thursday_close");
        this.thursdayOpen = getStringFromJSON(json, "thursday_open");

        this.friday = json.getInt("friday");
        this.fridayClose = getStringFromJSON(json, "friday_close");
        this.fridayOpen = getStringFromJSON(json, "friday_open");

        this.saturday = json.getInt("saturday");
        this.saturdayClose = getStringFromJSON(json, "saturday_close");
        this.saturdayOpen = getStringFromJSON(json, "saturday_open");

        this.sunday = json.getInt("sunday");
        this.sundayClose = getStringFromJSON(json, "sunday_close");
        this.sundayOpen = getStringFromJSON(json, "sunday_open");
    }


    /**
     * Reads the seven days in the same int, open, close order that writeToParcel writes, Monday
     * first.
     */
    public CallToActionOh(Parcel in) {
        monday = in.readInt();
        mondayOpen = in.readString();
        mondayClose = in.readString();

        tuesday = in.readInt();
        tuesdayOpen = in.readString();
        tuesdayClose = in.readString();

        wednesday = in.readInt();
        wednesdayOpen = in.readString();
        wednesdayClose = in.readString();

        thursday = in.readInt();
        thursdayOpen = in.readString();
        thursdayClose = in.readString();

        friday = in.readInt();
        fridayOpen = in.readString();
        fridayClose = in.readString();

        saturday = in.readInt();
        saturdayOpen = in.readString();
        saturdayClose = in.readString();

        sunday = in.readInt();
        sundayOpen = in.readString();
        sundayClose = in.readString();
    }

    public static final Creator<CallToActionOh> CREATOR = new Creator<CallToActionOh>() {
        @Override
        public CallToActionOh createFromParcel(Parcel in) {
            return new CallToActionOh(in);
        }

        @Override
        public CallToActionOh[] newArray(int size) {
            return new CallToActionOh[size];
        }
    };


    /**
     * JSONObject.isNull is true both for a missing key and for a JSON null, so either case yields
     * a Java null instead of an exception or a text value.
     */
    private String getStringFromJSON(JSONObject object, String var) throws JSONException {
        String ret = null;
        boolean isNull = object.isNull(var);
        if (!isNull) {
            ret = object.getString(var);
        }
        return ret;
    }

    /**
     * Returns false at once when alwaysOpen is true or dateLocale is null; otherwise it takes
     * today's weekday, returns false if its flag is 0, and tests dateLocale against today's open
     * and close times.
     */
    public boolean isOpenForDate(Boolean alwaysOpen, DateTime dateLocale) throws ParseException {
        if (alwaysOpen || dateLocale == null)
            return false;
        // The current day and weekday come from the device's default zone, not from dateLocale, so
        // the window always uses today's schedule whatever date dateLocale holds.
        DateTime now = new DateTime();
        DateTimeFormatter fmtDay = DateTimeFormat.forPattern("dd-MM-yyyy");
        String today = fmtDay.print(now);
        int day = now.dayOfWeek().get();

        // Times are read as Europe/Paris wall-clock, so the stored hours must be "HH:mm:ss" text
        // to match this pattern.
        DateTimeFormatter format = DateTimeFormat
                .forPattern("dd-MM-yyyy HH:mm:ss")
                .withZone(DateTimeZone.forID("Europe/Paris"));

        String startString = getOpenHour(day);
        String endString = getCloseHour(day);
        int open = getCloseForDay(day);
        if (open == 0) {
            return false;
        }

        // Today's date is prefixed to each time, so an opening of "09:00:00" becomes today's date
        // followed by " 09:00:00", giving a full timestamp to parse.
        startString = (today + " " + startString);
        endString = (today + " " + endString);
        DateTime dateOpen = format.parseDateTime(startString);
        DateTime dateClose = format.parseDateTime(endString);
        EcmLog.v(getClass(), "dateOpen %s \n dateClose : %s \n dateLocale :%s", dateOpen, dateClose, dateLocale);
        // Both bounds are strict: an instant exactly at the opening or closing time counts as
        // closed.
        if (dateLocale.isAfter(dateOpen) && dateLocale.isBefore(dateClose)) {
            return true;
        }
        return false;
    }

    /**
     * Returns the weekday's flag field; any day number outside 1 to 7 gives 0, which callers treat
     * as closed.
     */
    private int getCloseForDay(int day) {
        switch (day) {
            case 1:
                return monday;
            case 2:
                return tuesday;
            case 3:
                return wednesday;
            case 4:
                return thursday;
            case 5:
                return friday;
            case 6:
                return saturday;
            case 7:
                return sunday;
            default:
                break;
        }
        return 0;
    }

    /**
     * Same day numbering as getCloseForDay; returns null for days outside 1 to 7.
     */
    private String getOpenHour(int day) {
        switch (day) {
            case 1:
                return mondayOpen;
            case 2:
                return tuesdayOpen;
            case 3:
                return wednesdayOpen;
            case 4:
                return thursdayOpen;
            case 5:
                return fridayOpen;
            case 6:
                return saturdayOpen;
            case 7:
                return sundayOpen;
            default:
                break;
        }
        return null;
    }

    /**
     * Same day numbering as getOpenHour; returns null for days outside 1 to 7.
     */
    private String getCloseHour(int day) {
        switch (day) {
            case 1:
                return mondayClose;
            case 2:
                return tuesdayClose;
            case 3:
                return wednesdayClose;
            case 4:
                return thursdayClose;
            case 5:
                return fridayClose;
            case 6:
                return saturdayClose;
            case 7:
                return sundayClose;
            default:
                break;
        }
        return null;
    }

    /**
     * Builds text from the schedule of dateTime's weekday: the formatted resource string when that
     * day has usable hours, otherwise the generic closed-service wording from WordingSearch.
     */
    public String getopeningsHours(DateTime dateTime, Context context) {
        // day is the Joda weekday, 1 = Monday to 7 = Sunday, the same numbering the lookups
        // below use.
        int day = dateTime.dayOfWeek().get();
        String mOpeningHour = getOpenHour(day);
        String mClosingHour = getCloseHour(day);
        int open = getCloseForDay(day);

        // Sunday always takes the generic wording, as does any day with a 0 flag or a null open or
        // close time.
        if (day != 7 && open != 0 && mClosingHour != null && mOpeningHour != null) {
            // Only the first two characters of each time are passed, closing hour first: a close
            // of "18:00:00" and an open of "09:00:00" give "18" and "09"; a time shorter than two
            // characters would make substring throw.
            return context.getResources().getString(R.string.ivr_closed_service_format, mClosingHour.substring(0, 2), mOpeningHour.substring(0, 2));
        }
        return WordingSearch.getInstance().getWordingValue("ivr_closed_service");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Write order here defines the Parcel layout that the Parcel constructor reads back;
        // change both together.
        dest.writeInt(monday);
        dest.writeString(mondayOpen);
        dest.writeString(mondayClose);

        dest.writeInt(tuesday);
        dest.writeString(tuesdayOpen);
        dest.writeString(tuesdayClose);

        dest.writeInt(wednesday);
        dest.writeString(wednesdayOpen);
        dest.writeString(wednesdayClose);

        dest.writeInt(thursday);
        dest.writeString(thursdayOpen);
        dest.writeString(thursdayClose);

        dest.writeInt(friday);
        dest.writeString(fridayOpen);
        dest.writeString(fridayClose);

        dest.writeInt(saturday);
        dest.writeString(saturdayOpen);
        dest.writeString(saturdayClose);

        dest.writeInt(sunday);
        dest.writeString(sundayOpen);
        dest.writeString(sundayClose);
    }
}
