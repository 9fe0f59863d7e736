package app.kpi3;

public class ScreenCondition {


    public ScreenCondition() {
    }

}
