package app.entry;

import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;

/**
 * The data volume that one application used over a period, on one network generation.
 */
public interface VolumeEntry {

    boolean isRoamingActive();

    long getDownloadedBytes();

    long getUploadedBytes();

    String getPackageName();

    long getDuration();

    EQNetworkGeneration getGeneration();

    long getDate();
}
