package server;

/**
 * What the measurement server answered to a test's result request.
 */
public class ServerResponse {

    public enum Status {
        OK,
        MISSING_MSCORE_HEADER,
        NO_RESULTS_FOUND,
        WRONG_PARAMETERS,
        /**
         * The server was not reached, or gave no usable answer: the request may be tried again.
         */
        UNREACHABLE
    }

    private Status mStatus;

    private String mBody;

    public ServerResponse(Status status) {
        mStatus = status;
    }

    public ServerResponse(Status status, String body) {
        mStatus = status;
        mBody = body;
    }

    public Status getStatus() {
        return mStatus;
    }

    public String getBody() {
        return mBody;
    }

    @Override
    public String toString() {
        return "ServerResponse{status=" + mStatus + "}";
    }

}
