package app.kpi3;

public class BaseConverter {


    public BaseConverter() {
    }

}
