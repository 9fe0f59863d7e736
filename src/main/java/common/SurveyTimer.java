package common;

public class SurveyTimer {


    public SurveyTimer() {
    }

}
