/*
 * Classifies repeater hardware. getType maps a device's serial-number prefix to one of three type
 * strings. macAddress picks the MAC prefix list for a type, which isValidMacAddress matches
 * against a discovered WPS device. The remaining methods are plain predicates over a device's
 * active flag or a type string.
 */
package fr.allano.ecm.android.ecm.modules.repeater.utils;

import fr.allano.a360dataloader.utils.StringUtils;
import fr.allano.ecm.android.ecm.modules.gestionBbox.entities.BboxWpsDevice;
import fr.allano.ecm.android.ecm.modules.repeater.model.Device;

public class Repeater {

    // MAC ADDRESS
    private static final String[] AIRTIES_MA = new String[]{"F4:17:B8", "88:41:FC"};
    private static final String[] EOLE_MA = new String[]{"08:D5:9D"};

    /**
     * Only an exact match on the type string that getType returns for "124" serials selects the
     * two-prefix list. Any other value, including "Other", falls through to the single-prefix
     * list.
     */
    public static String[] macAddress(String type) {
        return StringUtils.equals("AirTies", type) ? AIRTIES_MA : EOLE_MA;
    }

    public static boolean isValidMacAddress(String type, BboxWpsDevice device) {
        return device != null && StringUtils.isNotEmpty(device.getMacaddress()) && StringUtils.startsWith(device.getMacaddress(), macAddress(type));
    }

    public static boolean isDeviceConnected(BboxWpsDevice device) {
        return device != null && device.isActive();
    }

    /**
     * The serial prefix is tested for "124" first and then "127". A missing device, an empty
     * serial or any other prefix yields "Other", so a serial such as "1309..." is "Other".
     */
    public static String getType(Device device) {
        // Check device
        if (device == null || StringUtils.isEmpty(device.getSerialNumber()))
            return "Other";
        // Detect type
        if (StringUtils.startsWith(device.getSerialNumber(), "124")) {
            return "AirTies";
        }
        if (StringUtils.startsWith(device.getSerialNumber(), "127")) {
            return "Eole";
        }
        return "Other";
    }


    public static boolean isEole(String type) {
        return StringUtils.isNotEmpty(type) && StringUtils.equals("Eole", type);
    }
    public static boolean isOther(String type) {
        return StringUtils.isNotEmpty(type) && StringUtils.equals("Other", type);
    }

}
