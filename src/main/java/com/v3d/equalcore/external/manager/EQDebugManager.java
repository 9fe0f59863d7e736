package com.v3d.equalcore.external.manager;

import com.v3d.equalcore.external.manager.debug.EQDataSpoolerListener;

/**
 * Manager 200: debugging actions, such as sending the spooled KPIs now.
 */
public interface EQDebugManager extends EQManagerInterface {

    void sendDataSpooler(EQDataSpoolerListener listener);
}
