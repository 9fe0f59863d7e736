package com.v3d.equalcore.external.manager.debug;

import com.v3d.equalcore.external.exception.EQError;

/**
 * Answer to a request to send the KPIs waiting in the spooler.
 */
public interface EQDataSpoolerListener {

    void onFailed(EQError error);

    void onNoDataToSend();

    void onSuccess();
}
