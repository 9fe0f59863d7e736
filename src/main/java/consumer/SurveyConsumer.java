package consumer;

public class SurveyConsumer {


    public SurveyConsumer() {
    }

}
