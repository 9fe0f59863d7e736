package params.ftp;

import com.v3d.equalcore.internal.kpi.enums.EQDirection;

import com.v3d.equalcore.internal.configuration.server.model.steps.Ftptesturl;

import technology.ProtoTechnologyBearer;

/**
 * The FTP test of one bearer: server URL, credentials, file size (kB), timeout (s) and direction
 * (FtpScenarioConfig's processors, SsmStepSerializer2's stored form).
 */
public class FtpTestParams {

    private final ProtoTechnologyBearer networkNorm;
    private final long size;
    private final int timeout;
    private final String login;
    private final String password;
    private final EQDirection direction;
    private final String url;

    public FtpTestParams(ProtoTechnologyBearer networkNorm, int size, int timeout, String login, String password, EQDirection direction, String url) {
        this.networkNorm = networkNorm;
        this.size = size;
        this.timeout = timeout;
        this.login = login;
        this.password = password;
        this.direction = direction;
        this.url = url;
    }

    public FtpTestParams(Ftptesturl testUrl) {
        this(testUrl.getBearer(), testUrl.getSize(), testUrl.getTimeout(), testUrl.getLogin(), testUrl.getPassword(), testUrl.getDirection(), testUrl.getUrl());
    }

    public ProtoTechnologyBearer getNetworkNorm() {
        return networkNorm;
    }

    public long getSize() {
        return size;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getLogin() {
        return login;
    }

    public String getPassword() {
        return password;
    }

    public EQDirection getDirection() {
        return direction;
    }

    public String getUrl() {
        return url;
    }
}
