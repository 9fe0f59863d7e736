/*
 * Wraps a single EQualOneApiClient shared by the whole app. The first getINSTANCE call builds the
 * client, registers this object as its connection callback and connects; later calls return the
 * same object whatever context they pass. Enabling goes through setmCoreClientEnable, which also
 * needs the remote flag from UtilsV3D. A configuration refresh follows each effective enable and
 * each connection.
 */
package fr.allano.ecm.android.ecm.modules.v3d;

import android.content.Context;
import android.util.Log;

import com.v3d.equalcore.external.bootstrap.EQConnectionCallbacks;
import com.v3d.equalcore.external.bootstrap.EQualOneApiClient;
import com.v3d.equalcore.external.exception.EQError;
import com.v3d.equalcore.external.manager.EQAgentInformationManager;
import com.v3d.equalcore.external.manager.agentinformation.EQConfigurationListener;

public class EQualOne implements EQConnectionCallbacks {

    private static EQualOne INSTANCE;
    private EQualOneApiClient mCoreClient;

    private EQualOne(Context context) {

        try {
            // Only the application context reaches the builder, so the passed Activity is not
            // held. If build or connect throws, the error is logged and mCoreClient may stay null,
            // which setmCoreClientEnable, onConnected and updateConfiguration check before use.
            mCoreClient = new EQualOneApiClient.Builder(context.getApplicationContext()).addCallback(this).build();
            if (mCoreClient != null) {
                mCoreClient.connect();
            }
        } catch (Exception e) {
            Log.e("EQ-INFO", " V3D " + e);
        }
    }

    /**
     * Synchronized so that concurrent first calls, such as from a worker thread and the UI, cannot
     * build two clients.
     */
    public  synchronized  static  EQualOne getINSTANCE(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new EQualOne(context);
        }
        return INSTANCE;
    }

    /**
     * May return null when construction failed.
     */
    public EQualOneApiClient getmCoreClient() {
        return mCoreClient;
    }

    public void setmCoreClientEnable(boolean enable) {
        if (mCoreClient != null) {
            // The client is enabled only when both the flag and the argument are true. With the
            // flag "true" and enable false, or the flag off and enable true, it gets enable(false)
            // and no configuration refresh.
            mCoreClient.enable(UtilsV3D.isV3DSupportedVersions() && enable);
            if (UtilsV3D.isV3DSupportedVersions() && enable) {
                updateConfiguration();
            }
        }
    }

    @Override
    public void onConnected() {
        Log.i(KpiOverloadFactory.TAG, "EQConnectionCallbacks: onConnected");
        if (mCoreClient != null) {
            updateConfiguration();
        }
    }

    public void updateConfiguration() {
        if (mCoreClient != null) {
            EQAgentInformationManager informationManager = (EQAgentInformationManager) mCoreClient
                    .getManager(100);
            if (informationManager != null) {
                informationManager.updateConfiguration(new EQConfigurationListener() {

                    @Override
                    public void onUpdated(long l) {
                        Log.i("EQ-INFO", "EQConfigurationListener::onUpdated::" + l);
                    }

                    @Override
                    public void onUptodate() {
                        Log.i("EQ-INFO", "EQConfigurationListener::onUptodate");
                    }


                    @Override
                    public void onError(EQError error) {
                        Log.e("EQ-INFO", error != null ? error.getErrorCode() + "::" + error.getErrorMessage() : " error ");
                    }
                });
            }
        }
    }

    @Override
    public void onDisconnected(int i) {
        Log.e("EQ-INFO", "EQConnectionCallbacks onDisconnected::" + i);
    }
}
