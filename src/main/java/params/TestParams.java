package params;

import com.v3d.equalcore.internal.configuration.server.model.steps.Throughputtesturl;
import com.v3d.equalcore.internal.kpi.enums.EQDirection;

import technology.ProtoTechnologyBearer;

/**
 * The HTTP throughput test of one bearer (HttpScenarioConfig's processors): server URL, file size
 * (kB), timeout (s), direction, mode (1: the test ends on the timeout), socket counts and the URL
 * that is pinged during the transfer. A step restored from its stored JSON (SsmStepSerializer8)
 * has no ping URL and no initial socket count.
 */
public class TestParams {

    private final ProtoTechnologyBearer mNetwork;
    private final Integer mAbstractSize;
    private final Integer mTimeout;
    private final String mUrl;
    private final EQDirection mDirection;
    private final Integer mSocketCount;
    private final Integer mMode;
    private final Integer mInitSocketCount;
    private final String mPingUrl;

    public TestParams(Throughputtesturl testUrl) {
        mNetwork = testUrl.getBearer();
        mAbstractSize = testUrl.getSize();
        mTimeout = testUrl.getTimeout();
        mUrl = testUrl.getUrl();
        mDirection = testUrl.getDirection();
        mSocketCount = testUrl.getSocketCount();
        mMode = testUrl.getMode();
        mInitSocketCount = testUrl.getInitSocketCount();
        mPingUrl = testUrl.getPingUrl();
    }

    public TestParams(ProtoTechnologyBearer network, Integer size, Integer timeout, Integer mode, Integer socketCount,
                      EQDirection direction, String url) {
        mNetwork = network;
        mAbstractSize = size;
        mTimeout = timeout;
        mMode = mode;
        mSocketCount = socketCount;
        mDirection = direction;
        mUrl = url;
        mInitSocketCount = null;
        mPingUrl = null;
    }

    public ProtoTechnologyBearer getNetwork() {
        return mNetwork;
    }

    public Integer getAbstractSize() {
        return mAbstractSize;
    }

    public Integer getTimeout() {
        return mTimeout;
    }

    public String getUrl() {
        return mUrl;
    }

    public EQDirection getDirection() {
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
