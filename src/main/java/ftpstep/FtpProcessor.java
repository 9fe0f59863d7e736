package ftpstep;

public class FtpProcessor {

    private String mServer;
    private Integer mTimeout;
    private Long mSize;
    private Direction mDirection;

    public FtpProcessor() {
    }

    public String getServer() {
        return mServer;
    }

    public Integer getTimeout() {
        return mTimeout;
    }

    public Long getSize() {
        return mSize;
    }

    public Direction getDirection() {
        return mDirection;
    }

}
