package app.kpi3;

public class Registry {


    public Registry() {
    }

}
