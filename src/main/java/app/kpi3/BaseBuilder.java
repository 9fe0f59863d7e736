package app.kpi3;

public class BaseBuilder {


    public BaseBuilder() {
    }

}
