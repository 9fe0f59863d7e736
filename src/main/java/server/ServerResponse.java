package server;

public class ServerResponse {

    private Unk__ServerResponse__Status mStatus;

    public ServerResponse() {
    }

    public Unk__ServerResponse__Status getStatus() {
        return mStatus;
    }

    public static class Unk__ServerResponse__Status implements java.io.Serializable {
    }

}
