package app.kpi3;

public class Generation {


    public Generation() {
    }

}
