package app.kpi3;

public class SurveyDeserializer {


    public SurveyDeserializer() {
    }

}
