/*
 * Collects the current view of the box connection: reachability, internet, decoder, remote-access
 * flags, DMZ/NAT, signal, luminosity, network state and IP. Other code fills these values through
 * the setters. The derived checks combine stored flags and keep no state of their own. The
 * defaults describe a disconnected box with no features, -1 for signal and luminosity, and a null
 * IP, so an instance read before any setter call reports nothing available.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.entities;

import fr.allano.a360dataloader.utils.NetworkUtils;
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.BboxStringUtils;

public class BboxInfo {

    // Enumérations
    // =============================================================================================

    public enum SignalStrength {

        /**
         * Declared strongest first with weights 3, 2 and 1, held in a private value field.
         */
        STRONG(3),
        MEDIUM(2),
        LOW(1);

        private final int value;

        SignalStrength(int value) {
            this.value = value;
        }
    }

    // Attributs
    // =============================================================================================

    private boolean isConnected = false;
    private boolean isDmzOrNat = false;
    private boolean hasDecoder = false;
    private boolean hasInternet = false;
    private boolean hasRemoteAccess = false;
    private boolean isRemoteAccessEnabled = false;
    private boolean isRemoteAccessActivated = false;
    /**
     * -1 marks a signal not yet set; mapping it to a strength is left to BboxStringUtils.
     */
    private int signal = -1;
    private int luminosity = -1;
    private NetworkUtils.State state = NetworkUtils.State.DISCONNECTED;
    private String ip = null;

    // Business
    // =============================================================================================

    public SignalStrength getSignalStrength() {
        // Delegates the mapping from the raw signal number to a level to
        // BboxStringUtils.toSignalStrength.
        return BboxStringUtils.toSignalStrength(signal);
    }

    public boolean isConnectedWithInternet() {
        // Both flags are required: connected without internet returns false.
        return isConnected && hasInternet;
    }

    public boolean isOnlyRemoteAccess() {
        // True when isConnected is false but hasRemoteAccess is true; a connected box returns
        // false even when it has remote access.
        return !isConnected() && hasRemoteAccess();
    }

    // Getters
    // =============================================================================================

    public boolean getHasDecoder() {
        return hasDecoder;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public boolean isDmzOrNat() {
        return isDmzOrNat;
    }

    public boolean hasInternet() {
        return hasInternet;
    }

    public boolean hasRemoteAccess() {
        return hasRemoteAccess;
    }

    public boolean isRemoteAccessActivated() {
        return isRemoteAccessActivated;
    }

    public boolean isRemoteAccessEnabled() {
        return isRemoteAccessEnabled;
    }

    public String getIp() {
        return ip;
    }

    public int getLuminosity() {
        return luminosity;
    }

    public int getSignal() {
        return signal;
    }

    public NetworkUtils.State getState() {
        return state;
    }

    // Setters
    // =============================================================================================

    public void setConnected(boolean connected) {
        isConnected = connected;
    }

    public void setHasDecoder(boolean hasDecoder) {
        this.hasDecoder = hasDecoder;
    }

    public void setHasInternet(boolean hasInternet) {
        this.hasInternet = hasInternet;
    }

    public void setHasRemoteAccess(boolean hasRemoteAccess) {
        this.hasRemoteAccess = hasRemoteAccess;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setIsDmzOrNat(boolean dmzOrNat) {
        isDmzOrNat = dmzOrNat;
    }

    public void setIsRemoteAccessActivated(boolean remoteAccessActivated) {
        isRemoteAccessActivated = remoteAccessActivated;
    }

    public void setIsRemoteAccessEnabled(boolean remoteAccessEnabled) {
        isRemoteAccessEnabled = remoteAccessEnabled;
    }

    public void setLuminosity(int luminosity) {
        this.luminosity = luminosity;
    }

    public void setSignal(int signal) {
        this.signal = signal;
    }

    public void setState(NetworkUtils.State state) {
        this.state = state;
    }

    // Debug
    // =============================================================================================

    @Override
    public String toString() {
        String string = "\n";
        string += "State[" + state + "]";
        string += "Luminosity[" + luminosity + "]";
        string += "hasRemoteAccess[" + hasRemoteAccess + "]";
        string += "isActivated[" + isRemoteAccessActivated + "]";
        string += "isEnabled[" + isRemoteAccessEnabled + "]";
        string += "isConnected[" + isConnected + "]";
        string += "hasDecoder[" + hasDecoder + "]";
        string += "hasInternet[" + hasInternet + "]";
        string += "isDmzOrNat[" + isDmzOrNat + "]";
        string += "ip[" + ip + "]";
        // Prints the derived strength, not the raw signal number.
        string += "Signal[" + getSignalStrength() + "]";
        return string;
    }
}
