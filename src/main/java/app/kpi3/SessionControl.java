package app.kpi3;

import app.provider2.ManagementMode;
import app.provider2.ProtocolType;

import java.util.Date;

public interface SessionControl extends SdkMarker {
	boolean isSessionActive(ManagementMode modeNode, ProtocolType protocolNode);

	void reset();

	void startSession(ManagementMode managementMode, ProtocolType protocolType);

	int getState();

	boolean supports(int feature);

	int getRetryCount();

	void setTimeout(int testDurationSeconds);

	void setMode(int flag);

	int getTimeout();

	void setStartDate(Date startDate);

	void setPriority(int priority);

	/**
	 * Unlike startSession, this takes an explicit start date.
	 */
	void scheduleSession(ManagementMode node, ProtocolType n2, Date start);

	/**
	 * Varargs, so callers may pass one, many or no protocol types.
	 */
	void runSession(ManagementMode node, ProtocolType... protocolTypes);
}
