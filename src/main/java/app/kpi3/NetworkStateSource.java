/*
 * Contract for a component that reports network, cell, operator and device state, builds live-data
 * reports and summaries from requested EQLiveDataEnum fields, and accepts ConfigurationListener
 * registrations. The interface defines signatures only.
 */
package app.kpi3;

import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.external.manager.result.enums.EQLiveDataEnum;
import com.v3d.equalcore.external.manager.result.data.full.EQLiveData;
import app.license.LicenseState;
import app.provider2.IdentifierType;
import app.provider2.NodeRole;
import app.provider2.ProtocolType;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public interface NetworkStateSource extends SdkMarker {
	void addListener(ConfigurationListener paramConfigurationListenerBinder);
	
	EQLiveData buildReport(int paramInt, EQLiveDataEnum... paramVarArgs);
	
	EQLiveData buildSummary(EQLiveDataEnum... paramVarArgs);
	
	void setDqaId(String paramString);

	/**
	 * Returns a raw List, as getHistory returns a raw ArrayList, so callers must cast the elements
	 * themselves.
	 */
	List getCells();
	
	String getCarrierName();
	
	int getCellId();
	
	int getLac();
	
	int getNetworkId();
	
	String getNetworkName();
	
	String getOperatorCode();
	
	String getOperatorName();
	
	URL getProbeUrl();
	
	int getRsrp();
	
	int getSignalLevel();
	
	int getSnr();
	
	URL getServerUrl();
	
	long getTimestamp();
	
	boolean hasAny(IdentifierType... paramVarArgs);
	
	/**
	 * isAllowed takes protocol then service mode, while isSupported takes them in the reverse
	 * order; the types differ, so swapped arguments fail to compile.
	 */
	boolean isAllowed(ProtocolType paramApngProtocol, EQServiceMode paramManagementMode);
	
	boolean isCellularActive();
	
	boolean isActive();

	boolean isEnabledFlag();

	String getDqaId();

	boolean isConnected();

	boolean isScreenOn();
	
	boolean isLocationEnabled();

	boolean isRoamingAllowed();

	boolean isRunning();
	
	boolean isSupported(EQServiceMode paramManagementMode, ProtocolType paramApngProtocol);
	
	boolean isTestMode();
	
	boolean isWifiActive();
	
	void putResult(String paramString, ResultListener3 paramResultListenerZ2);
	
	void removeListener(ConfigurationListener paramConfigurationListenerBinder);
	
	void setNetworkType(int paramInt);
	
	NodeRole getConnectionInfo();
	
	LicenseState getLocation();
	
	ArrayList getHistory();
}
