package params;

import ftpstep.Direction;

public class TestParams {

    private Integer mAbstractSize;
    private Integer mNbSockets;
    private Integer mTimeout;
    private String mUrl;
    private Direction mDirection;
    private Integer mSocketCount;
    private Integer mMode;
    private Integer mInitSocketCount;
    private String mPingUrl;

    public TestParams() {
    }

    public Integer getAbstractSize() {
        return mAbstractSize;
    }

    public Integer getNbSockets() {
        return mNbSockets;
    }

    public Integer getTimeout() {
        return mTimeout;
    }

    public String getUrl() {
        return mUrl;
    }

    public Direction getDirection() {
        return mDirection;
    }

    public Integer getSocketCount() {
        return mSocketCount;
    }

    public Integer getMode() {
        return mMode;
    }

    public Integer getInitSocketCount() {
        return mInitSocketCount;
    }

    public String getPingUrl() {
        return mPingUrl;
    }

}
