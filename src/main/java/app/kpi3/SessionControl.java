/*
 * Declares controls over stored results: checking whether a session is active, clearing and
 * enabling results per service mode and protocol, clearing by date, and reading or setting storage
 * limits by minimum size, minimum percentage and maximum age.
 */
package app.kpi3;

import com.v3d.equalcore.external.EQServiceMode;
import app.provider2.ProtocolType;

import java.util.Date;

public interface SessionControl extends SdkMarker {
	boolean isSessionActive(EQServiceMode modeNode, ProtocolType protocolNode);

	void reset();

	void clearResults(EQServiceMode managementMode, ProtocolType protocolType);

	int getMinStorage();

	boolean supports(int feature);

	int getMinStoragePercent();

	void setMinStorage(int minStorageMb);

	void setMinStoragePercent(int minStoragePercent);

	int getMaxStorageTime();

	void clearResultsBefore(Date date);

	void setMaxStorageTime(int maxStorageDays);

	/**
	 * Unlike clearResults(EQServiceMode, ProtocolType), this takes an explicit date.
	 */
	void clearResults(EQServiceMode mode, ProtocolType protocolType, Date date);

	void enableResults(EQServiceMode mode, ProtocolType... protocolTypes);
}
