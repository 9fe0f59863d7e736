/*
 * Works out a repeater's type from a Summary's serial number and checks an Equipment's MAC address
 * against the prefixes for that type. getType returns a type string, which isEole, isOther and
 * macAddress then test. TYPE_AIRTIES is private, so outside code sees AirTies only as a value that
 * getType returns.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.utils;

import fr.allano.a360dataloader.utils.StringUtils2;
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment;
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Summary;

public class Repeater {

    public static final String TYPE_EOLE = "Eole";
    public static final String TYPE_OTHER = "Other";
    private static final String TYPE_AIRTIES = "AirTies";

    /**
     * These MAC prefixes are written colon-separated and are matched against the start of the
     * equipment's address.
     */
    private static final String[] AIRTIES_MA = {
            "F4:17:B8",
            "88:41:FC"};
    private static final String[] EOLE_MA = {"08:D5:9D"};

    /**
     * A null summary or an empty serial gives TYPE_OTHER. Otherwise a serial starting with "124"
     * gives AirTies and one starting with "127" gives Eole, so "127…" yields "Eole".
     */
    public static String getType(Summary summary) {
        String type = TYPE_OTHER;
        if (summary != null && StringUtils2.isNotEmpty(summary.getSerialNumber())) {
            String serial = summary.getSerialNumber();
            if (StringUtils2.startsWith(serial, "124")) {
                type = TYPE_AIRTIES;
            } else if (StringUtils2.startsWith(serial, "127")) {
                type = TYPE_EOLE;
            } else {
                type = TYPE_OTHER;
            }
        }
        return type;
    }

    public static boolean isEole(final String typeRepeater) {
        return StringUtils2.isNotEmpty(typeRepeater) && StringUtils2.areEqual(TYPE_EOLE, typeRepeater);
    }

    public static boolean isOther(final String typeRepeater) {
        return StringUtils2.isNotEmpty(typeRepeater) && StringUtils2.areEqual(TYPE_OTHER, typeRepeater);
    }

    /**
     * Returns false when the equipment is null or its MAC is empty. Otherwise it returns true only
     * when the MAC starts with one of the type's prefixes.
     */
    public static boolean isValidMacAddress(String typeRepeater, Equipment equipment) {
        boolean authorized = false;
        if (equipment != null) {
            String mac = equipment.getMacAddress();
            if (StringUtils2.isNotEmpty(mac)) {
                String[] constants = macAddress(typeRepeater);
                authorized = StringUtils2.startsWithAny(mac, constants);
            }
        }
        return authorized;
    }

    public static String[] macAddress(String type) {
        // Any type other than AirTies, including TYPE_OTHER and null, gets the Eole prefixes.
        return StringUtils2.areEqual(Repeater.TYPE_AIRTIES, type) ? AIRTIES_MA : EOLE_MA;
    }
}
