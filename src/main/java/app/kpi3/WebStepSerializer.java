package app.kpi3;

public class WebStepSerializer {


    public WebStepSerializer() {
    }

}
