package app.kpi3;

public class RadioEventFiller {


    public RadioEventFiller() {
    }

}
