package device.identity;

public class ReportException {


    public ReportException() {
    }

}
