package app.kpi3;

public class FtpCommand {


    public FtpCommand() {
    }

}
