package app.kpi3;

public class SurveyListener {


    public SurveyListener() {
    }

}
