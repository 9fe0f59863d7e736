package app.kpi3;

public class Date {


    public Date() {
    }

}
