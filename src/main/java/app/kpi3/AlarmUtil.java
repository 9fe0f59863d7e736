package app.kpi3;

public class AlarmUtil {

    private Instance mInstance;

    public AlarmUtil() {
    }

    public Instance getInstance() {
        return mInstance;
    }

}
