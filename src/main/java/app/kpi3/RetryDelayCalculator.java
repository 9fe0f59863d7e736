package app.kpi3;

public class RetryDelayCalculator {
    /**
     * Mode 1: getCount seconds in ms, e.g. 5 gives 5000. Mode 2: ms left until the next day
     * starts. Any other value gives 0.
     */
    public long getDelay(TaskConfig taskConfig) {
        int type = taskConfig.getRepeatCount();
        if(type == 1){
            return taskConfig.getCount()* 1000L;
        }
        if(type == 2){
            // time left until the start of the next day
            return DateUtils.truncateToDay(System.currentTimeMillis()) + 86400000L - System.currentTimeMillis();
        }
        return 0;
    }
}
