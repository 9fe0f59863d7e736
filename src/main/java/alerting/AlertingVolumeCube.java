package alerting;

public class AlertingVolumeCube {


    public AlertingVolumeCube() {
    }

}
