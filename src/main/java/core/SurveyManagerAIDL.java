package core;

public class SurveyManagerAIDL {


    public SurveyManagerAIDL() {
    }

}
