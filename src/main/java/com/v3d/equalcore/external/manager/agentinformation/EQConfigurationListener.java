package com.v3d.equalcore.external.manager.agentinformation;

import com.v3d.equalcore.external.exception.EQError;

/**
 * Answer to a configuration update request.
 */
public interface EQConfigurationListener {

    void onError(EQError error);

    void onUpdated(long version);

    void onUptodate();
}
