/*
 * Turns a KpiRecord into one semicolon-separated line and writes null fields as empty text, so
 * every field keeps its column position.
 */
package app.kpi3;

final class ResultCsvFormatter {

    ResultCsvFormatter() {
    }

    private String nullToEmpty(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * Every value is followed by ";", so the line ends with one. The doubled ";;" after RssiDbm,
     * ServedSignal, ServedQuality and Snr leaves an empty column at each of those points. Example:
     * a record with only key "k" set starts "k;;;" and has 31 separators in all.
     */
    String format(KpiRecord kpi) {
        return nullToEmpty(kpi.getKey()) +";"+
        nullToEmpty(kpi.getNetworkStatus()) +";"+
        nullToEmpty(kpi.getDataState()) +";"+
        nullToEmpty(kpi.getMcc()) +";"+
        nullToEmpty(kpi.getMnc()) +";"+
        nullToEmpty(kpi.getCid()) +";"+
        nullToEmpty(kpi.getLac()) +";"+
        nullToEmpty(kpi.getBearer()) +";"+
        nullToEmpty(kpi.getScramblingCode()) +";"+
        nullToEmpty(kpi.getRssiDbm()) +";;"+
        nullToEmpty(kpi.getCqi()) +";"+
        nullToEmpty(kpi.getServedSignal()) +";;"+
        nullToEmpty(kpi.getServedQuality()) +";;"+
        nullToEmpty(kpi.getSnr()) +";;"+
        nullToEmpty(kpi.getOperator()) +";"+
        nullToEmpty(kpi.getNetworkName()) +";"+
        nullToEmpty(kpi.getWifiType()) +";"+
        nullToEmpty(kpi.getSsid()) +";"+
        nullToEmpty(kpi.getBssid()) +";"+
        nullToEmpty(kpi.getReserved()) +";"+
        nullToEmpty(kpi.getSpeed()) +";"+
        nullToEmpty(kpi.getRssi()) +";"+
        nullToEmpty(kpi.getSubscriberId()) +";"+
        nullToEmpty(kpi.getLatitude()) +";"+
        nullToEmpty(kpi.getLongitude()) +";"+
        nullToEmpty(kpi.getAccuracy()) +";"+
        nullToEmpty(kpi.getTime()) +";";
    }
}
