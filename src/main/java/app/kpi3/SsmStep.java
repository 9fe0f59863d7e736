package app.kpi3;

import ftpstep.Direction;

public class SsmStep {

    private NetworkNorm mNetworkNorm;
    private Unk__SsmStep__Size mSize;
    private Unk__SsmStep__Timeout mTimeout;
    private Unk__SsmStep__Login mLogin;
    private Unk__SsmStep__Password mPassword;
    private Direction mDirection;
    private Unk__SsmStep__Url mUrl;

    public SsmStep() {
    }

    public NetworkNorm getNetworkNorm() {
        return mNetworkNorm;
    }

    public Unk__SsmStep__Size getSize() {
        return mSize;
    }

    public Unk__SsmStep__Timeout getTimeout() {
        return mTimeout;
    }

    public Unk__SsmStep__Login getLogin() {
        return mLogin;
    }

    public Unk__SsmStep__Password getPassword() {
        return mPassword;
    }

    public Direction getDirection() {
        return mDirection;
    }

    public Unk__SsmStep__Url getUrl() {
        return mUrl;
    }

    public static class Unk__SsmStep__Size implements java.io.Serializable {
    }

    public static class Unk__SsmStep__Timeout implements java.io.Serializable {
    }

    public static class Unk__SsmStep__Login implements java.io.Serializable {
    }

    public static class Unk__SsmStep__Password implements java.io.Serializable {
    }

    public static class Unk__SsmStep__Url implements java.io.Serializable {
    }

}
