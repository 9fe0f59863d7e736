package app.entry;

import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;

public interface VolumeEntry {

    boolean isRoamingActive();

    long getDownloadedBytes();

    long getUploadedBytes();

    String getPackageName();

    long getDate();

    long getDuration();

    EQNetworkGeneration getGeneration();

}
