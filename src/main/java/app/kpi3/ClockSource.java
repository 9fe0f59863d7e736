package app.kpi3;

public class ClockSource {


    public ClockSource() {
    }

}
