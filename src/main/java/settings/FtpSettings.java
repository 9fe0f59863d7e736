package settings;

import com.v3d.equalcore.internal.kpi.enums.EQDirection;

public class FtpSettings {

    private EQDirection mDirection;
    private Integer mTimeout;
    private String mUser;
    private String mPassword;
    private Long mSize;

    public FtpSettings() {
    }

    public EQDirection getDirection() {
        return mDirection;
    }

    public Integer getTimeout() {
        return mTimeout;
    }

    public String getUser() {
        return mUser;
    }

    public String getPassword() {
        return mPassword;
    }

    public Long getSize() {
        return mSize;
    }

}
