package common;

public interface SurveyHandler {
}
