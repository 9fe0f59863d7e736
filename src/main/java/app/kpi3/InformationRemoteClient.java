package app.kpi3;

public class InformationRemoteClient {


    public InformationRemoteClient() {
    }

}
