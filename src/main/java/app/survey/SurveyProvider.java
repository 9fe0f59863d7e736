package app.survey;

public interface SurveyProvider {
}
