package app.kpi3;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.v3d.equalcore.internal.kpi.enums.EQIpProtocol;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.util.Enumeration;

import util.log.Log2;

/**
 * Utility to deal with internet address objects and their transforms
 */
public abstract class IpAddressUtils {

    private static final String TAG = "ACME-EQ-PDP-SLM";

    /**
     * Get string representation of INetAddress
     *
     * @param address address to convert
     * @return string representation
     */
    public static String toHostString(InetAddress address) {
        // A null address gives UNKNOWN protocol, and formatAddress then returns null.
        EQIpProtocol protocol = getIpProtocol(address);
        return formatAddress(address, protocol);
    }

    /**
     * Transform an address object to its host string, dropping the scope
     * suffix of IPv6 addresses
     *
     * @param address  input address object
     * @param protocol address protocol
     * @return formated string
     */
    public static String formatAddress(InetAddress address, EQIpProtocol protocol) {
        String value = address != null ? address.getHostAddress() : null;
        // An IPv6 host string may carry a scope suffix, as in "fe80::1%wlan0". Only the part
        // before '%' is kept. IPv4 strings and null addresses pass through unchanged.
        if (value != null && protocol == EQIpProtocol.VERSION_6) {
            final int i = value.indexOf("%");
            if (i >= 0) {
                value = value.substring(0, i);
            }
        }
        return value;
    }

    /**
     * Tries to scan network interfaces for matching ones of the mobile type
     * (ccmni*, rmnet*, wwan*) that are up and get their IP address. It returns
     * the first non-loopback address found on such an interface. If no address
     * match the mobile type pattern, it returns null.
     *
     * @return mobile IP address
     */
    public static InetAddress findMobileAddress() {
        // Any failure while listing interfaces or addresses is swallowed, and the result is null.
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                // Loopback interfaces and interfaces that are down are skipped before the name
                // check.
                if (networkInterface.isLoopback() || !networkInterface.isUp()) {
                    continue;
                }

                // The first matching interface in enumeration order wins. Within it, the first
                // non-loopback address is returned, and it may be IPv4 or IPv6.
                if (networkInterface.getName().startsWith("ccmni")
                        || networkInterface.getName().startsWith("rmnet")
                        || networkInterface.getName().startsWith("wwan")) {

                    Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
                    while (addresses.hasMoreElements()) {
                        InetAddress address = addresses.nextElement();
                        if (!address.isLoopbackAddress()) {
                            return address;
                        }
                    }
                }
            }
            return null;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Convert integer address to a INetAddress object
     *
     * @param intAddress raw int address
     * @return adress object
     */
    public static InetAddress fromIntAddress(int intAddress) {
        // The int holds the address low byte first, so the lowest byte becomes the first octet.
        // For example, 0x0101A8C0 gives 192.168.1.1.
        final byte[] rawAddress = new byte[] { (byte) (intAddress & 0xFF), (byte) (intAddress >> 8 & 0xFF),
                (byte) (intAddress >> 16 & 0xFF), (byte) (intAddress >> 24 & 0xFF) };
        try {
            // getByAddress only throws for an illegal array length, so a four-byte array always
            // yields an Inet4Address.
            return InetAddress.getByAddress(rawAddress);
        } catch (UnknownHostException e) {
            // Ignore
            return null;
        }
    }

    private static InetAddress getWifiAddress(Context c) {
        WifiManager wifiMgr = (WifiManager) c.getSystemService(Context.WIFI_SERVICE);
        try {
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            return wifiInfo != null ? IpAddressUtils.fromIntAddress(wifiInfo.getIpAddress()) : null;
        } catch (SecurityException | ExceptionInInitializerError  err) {
            Log2.error(TAG, "" + err);
        } catch (Exception ex) {
            Log2.error(TAG, "" + ex);
        }
        return null;

    }

    /**
     * Only TYPE_WIFI asks WifiManager. Every other network type is looked up by interface name, so
     * a null name yields null.
     */
    public static InetAddress resolveAddress(Context c, int networkType, String interfaceName) {
        if (networkType == ConnectivityManager.TYPE_WIFI) {
            return getWifiAddress(c);
        } else {
            return findInterfaceAddress(interfaceName);
        }
    }

    /**
     * Try to scan network interfaces to find the last non-loopback address for given name
     *
     * @param ifName name of interface to examine
     * @return interface address
     */
    private static InetAddress findInterfaceAddress(String ifName) {
        if (ifName == null) {
            return null;
        }
        // This scan keeps going and returns the last non-loopback address on the named interface.
        // Unlike findMobileAddress, it does not require the interface to be up.
        InetAddress found = null;
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();

            while (interfaces.hasMoreElements()) {

                NetworkInterface networkInterface = interfaces.nextElement();

                Log2.debug(TAG, "Interface name: " + networkInterface.getName() + ", displayname: " + networkInterface.getDisplayName());

                if (!ifName.equals(networkInterface.getName())) {
                    continue;
                }
                Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (!address.isLoopbackAddress()) {
                        found = address;
                    }
                }
            }
        } catch (Exception e) {
            // The failure is logged, and whatever address was found before it is still returned.
            Log2.debugThrowable(TAG, e, "");
        }
        return found;
    }

    /**
     * Check address object to know which IP protocol version it use, if any.
     *
     * @param address address to check
     * @return protocol vesion
     */
    public static EQIpProtocol getIpProtocol(InetAddress address) {
        // A null address, or any address that is neither IPv4 nor IPv6, is reported as UNKNOWN.
        if (address == null) {
            return EQIpProtocol.UNKNOWN;
        }
        if (address instanceof Inet4Address) {
            return EQIpProtocol.VERSION_4;
        }
        if (address instanceof Inet6Address) {
            return EQIpProtocol.VERSION_6;
        }
        return EQIpProtocol.UNKNOWN;
    }
}
