package app.exception;

public class SurveyConsumerException {


    public SurveyConsumerException() {
    }

}
