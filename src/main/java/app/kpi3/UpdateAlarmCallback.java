package app.kpi3;

/**
 * The outcome of a scheduled alarm update, the Listener that StatsScheduler.execute reports to.
 */
public interface UpdateAlarmCallback extends Listener {
}
