package app.kpi3;

public class FtpClient {

    private String mReply;
    private Unk__FtpClient__SystemType mSystemType;
    private Integer mFileType;
    private Boolean mAsciiMode;

    public FtpClient() {
    }

    public String getReply() {
        return mReply;
    }

    public Unk__FtpClient__SystemType getSystemType() {
        return mSystemType;
    }

    public void setFileType(Integer fileType) {
        mFileType = fileType;
    }

    public Boolean isAsciiMode() {
        return mAsciiMode;
    }

    public static class Unk__FtpClient__SystemType implements java.io.Serializable {
    }

}
