/*
 * Contract for a component's status. It has boolean setters for flags such as active, visible,
 * roaming and silent that report success, plus status queries. It can read and restore state
 * through an ItemVisitor, and start or stop a measure for a service mode and protocol.
 */
package app.kpi3;

import app.provider2.ProtocolType;
import visitor.ItemVisitor;
import com.v3d.equalcore.external.EQServiceMode;

public interface FlagStatus extends SdkMarker {

    boolean setActive(boolean status);

    boolean setVisible(boolean status);

    boolean setRoaming(boolean status);

    boolean setForeground(boolean status);

    boolean setEnabled(boolean status);

    boolean setLocked(boolean status);

    boolean setSilent(boolean status);

    boolean isSuspended();

    boolean isReady();

    boolean isStarted();

    ItemVisitor getState();

    boolean applyState(ItemVisitor state);

    boolean isClosed();

    boolean isRunning();

    boolean isPaused();

    boolean isConnected();

    boolean startMeasure(EQServiceMode scenarioType, ProtocolType type, boolean value);

    boolean stopMeasure(EQServiceMode scenarioType, ProtocolType type);

}
