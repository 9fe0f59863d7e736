package server;

/**
 * What the measurement server answered to a test's result request.
 */
public class ServerResponse {

    public enum Status {
        OK,
        MISSING_MSCORE_HEADER,
        NO_RESULTS_FOUND,
        WRONG_PARAMETERS
    }

    private Status mStatus;

    public ServerResponse(Status status) {
        mStatus = status;
    }

    public Status getStatus() {
        return mStatus;
    }

    @Override
    public String toString() {
        return "ServerResponse{status=" + mStatus + "}";
    }

}
