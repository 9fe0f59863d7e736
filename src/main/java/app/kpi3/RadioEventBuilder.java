package app.kpi3;

public class RadioEventBuilder {


    public RadioEventBuilder() {
    }

}
