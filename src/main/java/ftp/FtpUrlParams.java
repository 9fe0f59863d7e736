package ftp;

public class FtpUrlParams {


    public FtpUrlParams() {
    }

}
