/*
 * Holds licence values set once in the constructor (DQA identifier, cluster identifier, server
 * URL, folder, retry count, anonymous flag and DQA version), all final and exposed through
 * getters. isValid checks only the DQA identifier's length, and toString prints every field except
 * the retry count.
 */
package app.kpi3;

import java.net.URL;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import util.log.Log2;

public class LicenseInfo
{

    public LicenseInfo(String dqaId, String clusterId, URL urlServer, String folder, int retryCount, boolean anonymous, String dqaVersion)
    {

        mDqaId = dqaId;
        mClusterId = clusterId;
        mUrlServer = urlServer;
        mRetryCount = retryCount;
        mAnonymous = anonymous;
        mDqaVersion = dqaVersion;
        mFolder = folder;
    }

    /**
     * Null is allowed for the cluster and DQA identifiers; the constructor performs no null check
     * on the fields marked NonNull either.
     */
    @Nullable
    private final String mClusterId;

    @Nullable
    private final String mDqaId;

    @NonNull
    private final URL mUrlServer;

    private final int mRetryCount;

    private final boolean mAnonymous;

    @NonNull
    private final String mDqaVersion;

    @NonNull
    private final String mFolder;

    @Nullable
    public String getClusterId()
    {
        return mClusterId;
    }

    @Nullable
    public String getDqaId()
    {
        return mDqaId;
    }

    @NonNull
    public String getDqaVersion()
    {
        return mDqaVersion;
    }

    public int getRetryCount()
    {
        return mRetryCount;
    }

    @NonNull
    public String getFolder()
    {
        return mFolder;
    }

    @NonNull
    public URL getServerUrl()
    {
        return mUrlServer;
    }

    public boolean isAnonymous()
    {
        return mAnonymous;
    }

    /**
     * Accepts only a non-null DQA identifier of exactly 16 or 32 characters, whatever its content;
     * a 20-character identifier, for example, is logged as a warning and the method returns false.
     */
    public boolean isValid()
    {

        // Test Format
        if((mDqaId != null) && (mDqaId.length() == 32 || mDqaId.length() == 16))
        {
            return true;
        }
        else
        {
            Log2.warning("V3D-EQ-AGREEMENT", "DQA ID is not valid: " + mDqaId);
            return false;
        }
    }

    @Override
    public String toString()
    {
        return "License [" + "DQA ID=" + mDqaId + ", Cluster ID=" + mClusterId + ", Server=" + mUrlServer + ", IsAnonymous=" + mAnonymous + ", DQA Version : " + mDqaVersion + ", Folder = " + mFolder + "]";
    }
}
