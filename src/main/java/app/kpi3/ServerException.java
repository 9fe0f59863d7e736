package app.kpi3;

public class ServerException {

    private Unk__ServerException__Message mMessage;
    private Unk__ServerException__HttpCode mHttpCode;
    private Unk__ServerException__ErrorCode mErrorCode;

    public ServerException() {
    }

    public Unk__ServerException__Message getMessage() {
        return mMessage;
    }

    public Unk__ServerException__HttpCode getHttpCode() {
        return mHttpCode;
    }

    public Unk__ServerException__ErrorCode getErrorCode() {
        return mErrorCode;
    }

    public static class Unk__ServerException__Message implements java.io.Serializable {
    }

    public static class Unk__ServerException__HttpCode implements java.io.Serializable {
    }

    public static class Unk__ServerException__ErrorCode implements java.io.Serializable {
    }

}
