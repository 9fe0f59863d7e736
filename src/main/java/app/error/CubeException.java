package app.error;

public class CubeException {

    private Unk__CubeException__Message mMessage;

    public CubeException() {
    }

    public Unk__CubeException__Message getMessage() {
        return mMessage;
    }

    public static class Unk__CubeException__Message implements java.io.Serializable {
    }

}
