/*
 * Holds one exceptional-hours entry from JSON: a date, a list of time strings and a description.
 * Gson's date handling turns the "date" key into a Date. OldStore turns the time strings into
 * OpeningHour objects.
 */
package fr.allano.ecm.android.ecm.modules.storeLocator.model.olds;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HorairesExceptionnel {

@SerializedName("date")
private Date date;

/**
 * Starts as an empty list, so an entry without a "horaires" key yields an empty list.
 */
@SerializedName("horaires")
private List<String> horaires = new ArrayList<String>();

@SerializedName("description")
private String description;

/**
*
* @return
* The date
*/
public Date getDate() {
return date;
}

/**
*
* @param date
* The date
*/
public void setDate(Date date) {
this.date = date;
}

/**
*
* @return
* The horaires
*/
public List<String> getHoraires() {
return horaires;
}

/**
*
* @param horaires
* The horaires
*/
public void setHoraires(List<String> horaires) {
this.horaires = horaires;
}

/**
*
* @return
* The description
*/
public String getDescription() {
return description;
}

/**
*
* @param description
* The description
*/
public void setDescription(String description) {
this.description = description;
}
@Override
public String toString() {
// Builds text like "\nDate[...]Horaires[...]Description[...]", printing null for any missing
// field.
String str = "";
str += "\nDate["+date+"]";
str += "Horaires["+horaires+"]";
str += "Description["+description+"]";
return str;
}

}
