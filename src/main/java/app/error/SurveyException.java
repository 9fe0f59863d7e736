package app.error;

public class SurveyException {

    private String mMessage;

    public SurveyException() {
    }

    public String getMessage() {
        return mMessage;
    }

}
