package app.kpi3;

import com.v3d.equalcore.external.EQServiceMode;
import app.provider2.ProtocolType;

import java.util.Date;

public interface SessionControl extends SdkMarker {
	boolean isSessionActive(EQServiceMode modeNode, ProtocolType protocolNode);

	void reset();

	void startSession(EQServiceMode managementMode, ProtocolType protocolType);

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
	void scheduleSession(EQServiceMode node, ProtocolType n2, Date start);

	/**
	 * Varargs, so callers may pass one, many or no protocol types.
	 */
	void runSession(EQServiceMode node, ProtocolType... protocolTypes);
}
