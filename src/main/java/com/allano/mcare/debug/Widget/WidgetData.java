/*
 * Plain holder for the widget's figures, filled by Gson in WidgetUtils.getData from the JSON
 * string stored under "appData". Gson maps JSON keys to these field names, so renaming a field
 * changes which key it reads.
 */
package com.allano.mcare.debug.Widget;

public class WidgetData {
    private String number;
    private String date;
    private String pack;
    /**
     * Floats default to 0 when the key is missing from the stored JSON.
     */
    private float quantityTotal;
    private float quantityConsum;
    private String consumption;
    private String chosenContractId;

    public String getNumber() {
        return number;
    }

    public String getDate() {
        return date;
    }

    public float getQuantityTotal() {
        return quantityTotal;
    }

    public float getQuantityConsum() {
        return quantityConsum;
    }

    public String getPack() {
        return pack;
    }

    public String getConsumption() {
        return consumption;
    }

    public String getChosenContractId() {
        return chosenContractId;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setQuantityTotal(float quantityTotal) {
        this.quantityTotal = quantityTotal;
    }

    public void setQuantityConsum(float quantityConsum) {
        this.quantityConsum = quantityConsum;
    }

    public void setPack(String pack) {
        this.pack = pack;
    }

    public void setConsumption(String consumption) {
        this.consumption = consumption;
    }

    public void setChosenContractId(String chosenContractId) {
        this.chosenContractId = chosenContractId;
    }

    @Override
    public String toString() {
        // Builds one line of bracketed labels with a trailing newline, e.g. Values[3.0 - 10.0];
        // date and chosenContractId are left out.
        String trackList = "";

        trackList += "Number[" + number + "]";
        trackList += "Pack[" + pack + "]";
        trackList += "Consumption[" + consumption + "]";

        trackList += "Values[" + String.valueOf(quantityConsum) + " - " + String.valueOf(quantityTotal) + "]";
        trackList += "\n";

        return trackList;
    }
}
