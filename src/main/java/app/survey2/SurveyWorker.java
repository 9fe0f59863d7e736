package app.survey2;

public class SurveyWorker {


    public SurveyWorker() {
    }

}
