package app.error;

/**
 * A cube that is asked for before its database is ready.
 */
public class CubeException extends SurveyException {

    private static final long serialVersionUID = 1L;

    public CubeException() {
    }
}
