package app.kpi3;

public class FtpConnection {

    private Unk__FtpConnection__ServerBanner mServerBanner;
    private Boolean mConnected;
    private Integer mTimeout;
    private String mHost;
    private Unk__FtpConnection__ReplyCode mReplyCode;

    public FtpConnection() {
    }

    public Unk__FtpConnection__ServerBanner getServerBanner() {
        return mServerBanner;
    }

    public Boolean isConnected() {
        return mConnected;
    }

    public void setTimeout(Integer timeout) {
        mTimeout = timeout;
    }

    public void setHost(String host) {
        mHost = host;
    }

    public Unk__FtpConnection__ReplyCode getReplyCode() {
        return mReplyCode;
    }

    public static class Unk__FtpConnection__ServerBanner implements java.io.Serializable {
    }

    public static class Unk__FtpConnection__ReplyCode implements java.io.Serializable {
    }

}
