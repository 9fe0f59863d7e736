package app.kpi3;

public class ErrorInfoFactory {


    public ErrorInfoFactory() {
    }

}
