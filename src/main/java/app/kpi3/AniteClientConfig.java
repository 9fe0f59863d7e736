package app.kpi3;

public class AniteClientConfig {

    private Boolean mEnabled;
    private Integer mPort;

    public AniteClientConfig() {
    }

    public Boolean isEnabled() {
        return mEnabled;
    }

    public Integer getPort() {
        return mPort;
    }

}
