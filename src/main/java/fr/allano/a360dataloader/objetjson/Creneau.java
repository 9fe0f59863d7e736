/*
 * A meeting slot read with Gson, whose @SerializedName maps the JSON keys startDate and endDate
 * onto startTime and endTime.
 */
package fr.allano.a360dataloader.objetjson;

import com.google.gson.annotations.SerializedName;

import fr.allano.a360dataloader.ConvertUtility;

import java.io.Serializable;

public class Creneau implements Serializable {
    @SerializedName("idMeeting")
    private int idMeeting;

    @SerializedName("startDate")
    private String startTime;

    @SerializedName("endDate")
    private String endTime;

    private String date;

    public int getIdMeeting() {
        return idMeeting;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Ignores the date field and recomputes the day on each call by parsing startTime with
     * ConvertUtility and formatting the result, so a null or unparsable startTime goes straight
     * into ConvertUtility.
     */
    public String getDate() {
        return ConvertUtility.stringFromDateYearMoisDayUberisation(ConvertUtility.dateFromStringUberisation(startTime));
    }
}
