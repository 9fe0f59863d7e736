/*
 * Splits a KPI's time span, from its date to that date plus its duration in milliseconds, into
 * one-hour (3600000 ms) intervals through DateUtils.
 */
package app.kpi3;

import kpi.KpiInterfaceBase;

import java.util.List;


public abstract class HourlySlices {
    protected static List splitIntoHours(KpiInterfaceBase dateKpi) {
        return DateUtils.splitIntoIntervals(dateKpi.getDate().getTime(), dateKpi.getDate().getTime() + dateKpi.getDuration(), 3600000L);
    }
}
