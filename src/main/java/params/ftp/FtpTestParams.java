package params.ftp;

public class FtpTestParams {


    public FtpTestParams() {
    }

}
