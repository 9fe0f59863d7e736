package common;

public class QuestionConfiguration {


    public QuestionConfiguration() {
    }

}
