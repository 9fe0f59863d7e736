/*
 * Groups plain holders for the box screens: QR codes, pairing progress, remote access, box and
 * decoder status, TV entries, lighting and Wi-Fi configuration. Each nested class carries public
 * fields that callers fill and read directly, with only small derived checks on top. Two
 * serial-number constants and the five-valued State enum sit alongside, and RemoteAccess.state
 * takes its value from that enum.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.entities;

import android.content.Context;
import android.graphics.Bitmap;

import fr.allano.a360dataloader.utils.StringUtils2;
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.BboxNavigation;

public class Bbox {

    // Entités
    // =============================================================================================

    public static class QRCode {

        public String name;
        public Bitmap image;
    }

    public static class Pairing {

        public BboxWps.State state;
        public String detection;
        public String action;
        public String remaining;
        public int progress;

        public void onLaunch(final Context context) {
            // nothing
        }

        /**
         * Any state other than None counts as started, so a null state also returns true.
         */
        public boolean isStarted() {
            return BboxWps.State.None != state;
        }
    }

    public static class RemoteAccess {

        public String description;
        public State state;
        public boolean isEnabled;
        public boolean isActivated;
        public String ipAddress;
        public boolean isEditable;

        /**
         * Only whether the address is present matters here; its format is not checked.
         */
        public boolean hasIp() {
            return StringUtils2.isNotEmpty(ipAddress);
        }
    }

    public static class Status {

        public Device box;
        public Device decoder;
        public boolean isMobile;
        public boolean isOptimized;

        /**
         * Opening the optimization screen is handed to BboxNavigation with the caller's context.
         */
        public void onClickOptimiser(final Context context) {
            BboxNavigation.openOptimization(context);
        }
    }

    public static class Device {

        public int image;
        public String title;
        public String description;
    }

    public static class TV {

        public String name;
        public String status;
        public String channel;
        public BboxTV.BboxIptv logo;
    }

    public static class Lighting {

        public boolean isOn;
        public String name;
        public int level;
    }

    public static class Config {

        public double brand;
        public int available;

        public BboxWireless.BboxFrequency f24;
        public BboxWireless.BboxFrequency f5;
        public String ssid;
        public String password;

        /**
         * Brand mode is read from available: 1 gives single and 0 gives two, while any other value
         * makes both checks return false.
         */
        public boolean isSingleBrand() {
            return available == 1;
        }

        public boolean isTwoBrand() {
            return available == 0;
        }
    }

    public static final String EOLE_SERIAL_NUMBER = "127";
    public static final String AIRTIES_SERIAL_NUMBER = "124";

    // Enumeration

    public enum State {

        /**
         * Each constant names one combination of connection, remote-access enablement and DMZ/NAT
         * setup that RemoteAccess.state can hold.
         */
        NOT_CONNECTED_REMOTE_ACCESS,
        CONNECTED_NOT_REMOTE_ACCESS_NOT_ENABLED,
        CONNECTED_NOT_REMOTE_ACCESS_ENABLED_NOT_DMZ_NAT,
        CONNECTED_NOT_REMOTE_ACCESS_ENABLED_DMZ_NAT,
        CONNECTED_REMOTE_ACCESS
    }
}
