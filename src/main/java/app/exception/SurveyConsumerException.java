package app.exception;

import app.kpi3.ConsumerException;

/**
 * A survey or scenario request refused for what the caller handed in, with its client code.
 */
public class SurveyConsumerException extends ConsumerException {

    public SurveyConsumerException(int code, String message) {
        super(code, message);
    }
}
