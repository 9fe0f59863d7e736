package app.kpi3;

public class ReflectionHelper {


    public ReflectionHelper() {
    }

}
